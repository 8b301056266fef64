/*
 * Presenter that subscribes a request Observable through RetrofitManager.subscribe and turns the
 * reply into view calls tagged with the caller's apiName. Each response body is read as text,
 * logged and parsed as JSON. A "message" of "no token found" sends the user to LoginActivity, and
 * any other reply goes to view.showResult. onSuccess and request subscribe with a
 * ProgressSubscriber, and onFailure with a RawObserver; the handling inside is the same.
 */
package com.ixrilia.slaughter.client.ads.module.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixrilia.slaughter.client.ads.LoginActivity;
import com.ixrilia.slaughter.client.ads.base.BasePresenter;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.net.ProgressSubscriber;
import com.ixrilia.slaughter.client.ads.net.RawObserver;
import com.ixrilia.slaughter.client.ads.net.RetrofitManager;
import com.ixrilia.slaughter.client.ads.util.StringUtil;
import com.ixrilia.slaughter.client.ads.util.ToastUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Observable;

/**
 * 通用的mvp处理
 */

public class CurrencyModelImpl extends BasePresenter<Contract.View2> implements ResultCallback {
    /**
     * Tag used when logging each response and error.
     */
    private String logTag="CurrencyModelImpLog";
    public CurrencyModelImpl(Contract.View2 view, Context context) {
        super(view, context);
    }

    /**
     * 处理token失效的问题
     */
    @Override
    public void onSuccess(Observable observable, final String apiName) {
        RetrofitManager.subscribe(observable, new ProgressSubscriber(context) {
            @Override
            public void onNext(Object o) {
                handleResponse((ResponseBody) o);
            }

            public void handleResponse(ResponseBody o) {
                // The base subscriber receives the item first, before the body is read and parsed.
                super.onNext(o);
                try {
                    String result = readBody(o);
							ToastUtils.logDebug(logTag,apiName+"="+result);

                    // A body that is not a JSON object makes this constructor throw, and the catch
                    // below then only prints the stack trace.
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws when "message" is missing. The exception is caught below,
                    // so the view never receives that response.
                    String message = jsonObject.getString("message");

                    if ("no token found".equals(message)) {
                        // The redirect needs an Activity to finish and to start from. With any
                        // other Context the expired-token reply is dropped, and the view gets
                        // neither a result nor an error.
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            StringUtil.showToast(context, "token失效", 0);
                            Intent intent = new Intent(activity, LoginActivity.class);
                            // Finishing the current screen takes it off the back stack, so backing
                            // out of the login screen does not return to it.
                            activity.finish();
                            activity.startActivity(intent);
                        }
                    } else {
                        view.showResult(result,apiName);
                    }

                } catch (Exception e) {
                    // When parsing fails the request ends here: nothing is sent to the view, so a
                    // caller waiting on showResult or showError for this apiName gets neither.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.logDebug(logTag,apiName+"="+e.getMessage());
                // Errors go to the view with the same apiName, so the view can tell which
                // request failed.
                view.showError(e.getMessage(), apiName);

            }


        });
    }

    /**
     * request only forwards to onSuccess, so both go through the ProgressSubscriber path.
     */
    @Override
    public void request(Observable observable, String apiName) {
        onSuccess(observable, apiName);
    }

    /**
     * 处理token失效的问题
     */
    @Override
    public void onFailure(Observable observable, final String apiName) {
        // Same parsing and token check as onSuccess, but subscribed through a RawObserver instead
        // of a ProgressSubscriber.
        RetrofitManager.subscribe(observable, new RawObserver(context) {
            @Override
            public void onNext(Object o) {
                handleResponse((ResponseBody) o);
            }

            public void handleResponse(ResponseBody o) {
                super.onNext(o);
                try {
                    String result = readBody(o);
						ToastUtils.logDebug(logTag,apiName+"="+result);
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.getString("message");

                    if ("no token found".equals(message)) {
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            StringUtil.showToast(context, "token失效", 0);
                            Intent intent = new Intent(activity, LoginActivity.class);
                            activity.finish();
                            activity.startActivity(intent);
                        }
                    } else {
                        view.showResult(result, apiName);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.logDebug(logTag,apiName+"="+e.getMessage());
                // e.getMessage() can be null, and that null is passed on to showError unchanged.
                view.showError(e.getMessage(), apiName);

            }
        });
    }
}
