/*
 * Declares Callback2, which takes one response string, and View2, an MvpView that receives either
 * a result or an error message together with the request string.
 */
package com.ixrilia.slaughter.client.ads.module.mvp;

import com.ixrilia.slaughter.client.ads.base.MvpView;

public class Contract {
  public interface Callback2 {
    void onResult(String response);
  }
  public interface View2 extends MvpView {
    void showResult(String response,String req);
    void showError(String msg,String req);
  }
}
