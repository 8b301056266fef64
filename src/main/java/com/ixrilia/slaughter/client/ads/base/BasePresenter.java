package com.ixrilia.slaughter.client.ads.base;

import android.content.Context;

/**
 * Presenter 基类
 */

public class BasePresenter<T extends MvpView>  {
    /**
     * Holds the view side, despite its name.
     */
    protected T presenter;
    /**
     * Tag is the concrete subclass name, used for logging.
     */
    protected String tag = this.getClass().getSimpleName();
    protected Context context;

    public BasePresenter(T presenter,Context context){
        this.context=context;
        this.presenter=presenter;
    }



}
