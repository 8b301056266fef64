/*
 * Presenter base holding the view it drives and a context; tag is the simple name of the concrete
 * subclass.
 */
package com.ixrilia.slaughter.client.ads.base;

import android.content.Context;

/**
 * Presenter 基类
 */

public class BasePresenter<T extends MvpView>  {
    /**
     * The view side.
     */
    protected T view;
    protected String tag = this.getClass().getSimpleName();
    protected Context context;

    public BasePresenter(T view,Context context){
        this.context=context;
        this.view=view;
    }



}
