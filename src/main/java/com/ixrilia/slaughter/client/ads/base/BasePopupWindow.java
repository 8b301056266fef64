/*
 * Popup whose content is inflated from layoutId without a parent, with a width in pixels and a
 * height that wraps the content; subclasses reach the root through contentView.
 */
package com.ixrilia.slaughter.client.ads.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class BasePopupWindow extends PopupWindow {

    protected Context context;
    protected View contentView;

    public BasePopupWindow(Context context, int layoutId, int pixel){
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(layoutId, null);
        setContentView(contentView);
        setWidth(pixel);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

    }
}
