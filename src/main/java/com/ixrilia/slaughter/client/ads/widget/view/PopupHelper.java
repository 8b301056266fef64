/*
 * Builds a PopupWindow from options that are set through the nested PopupBuilder. The builder
 * writes straight into a private PopupHelper, and create() builds the window from those fields, so
 * option changes made after create() do not reach that window. showAsDropDown, showAtLocation and
 * dismiss do nothing until a window exists. The content is either a given view or a view inflated
 * from layoutId, sized explicitly or with WRAP_CONTENT.
 */
package com.ixrilia.slaughter.client.ads.widget.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupHelper {

    private View contentView;

    private int width;

    private int height;

    private boolean focusable = true;

    private boolean outsideTouchable = true;

    private PopupWindow.OnDismissListener dismissListener;

    private PopupWindow popupWindow;

    /**
     * -1 marks layoutId, animationStyle, inputMethodMode and softInputMode as unset; the last
     * three are applied only when they are not -1.
     */
    private int layoutId = -1;

    private int animationStyle = -1;

    private boolean clippingEnabled = true;

    private Context context;

    private boolean ignoreCheekPress = false;

    private int inputMethodMode = -1;

    private int softInputMode = -1;

    private boolean touchable = true;

    private View.OnTouchListener touchListener;

    private PopupHelper(Context context) {
        this.context = context;
    }

    /**
     * Dims the whole activity window, for example to 0.5 while a popup shows; nothing in this
     * class sets it back to 1.
     */
    public PopupHelper setWindowAlpha(float alpha, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
        return this;
    }

    public PopupHelper showAsDropDown(View anchor) {
        if (popupWindow != null) {

            popupWindow.showAsDropDown(anchor);
        }
        return this;
    }

    public PopupHelper showAtLocation(View parent, int gravity, int x, int y) {
        if (popupWindow != null) {

            popupWindow.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }

    /**
     * Optional settings are pushed only when they differ from their unset values, while clipping
     * and touchable are always set.
     */
    private void applyOptions(PopupWindow instance) {
        instance.setClippingEnabled(clippingEnabled);
        if (ignoreCheekPress) {
            instance.setIgnoreCheekPress();
        }

        if (inputMethodMode != -1) {
            instance.setInputMethodMode(inputMethodMode);
        }

        if (softInputMode != -1) {
            instance.setSoftInputMode(softInputMode);
        }

        if (dismissListener != null) {
            instance.setOnDismissListener(dismissListener);
        }

        if (touchListener != null) {
            instance.setTouchInterceptor(touchListener);
        }
        instance.setTouchable(touchable);

    }

    private PopupWindow buildPopup() {
        if (contentView == null) {
            // A given content view takes priority; layoutId is inflated only when no view was set.
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
        }
        // The explicit size needs both values to be nonzero: setSize(300, 0) falls back to
        // WRAP_CONTENT for both.
        if (width != 0 && height != 0) {
            popupWindow = new PopupWindow(contentView, width,
                    height);
        } else {
            popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }


        if (animationStyle != -1) {

            popupWindow.setAnimationStyle(animationStyle);
        }
        applyOptions(popupWindow);
        popupWindow.setFocusable(focusable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(outsideTouchable);

        // With a wrap-content size, the content is measured unconstrained and the measured size is
        // stored in width and height, while the window itself stays WRAP_CONTENT.
        if (width == 0 || height == 0) {
            popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            width = popupWindow.getContentView().getMeasuredWidth();
            height = popupWindow.getContentView().getMeasuredHeight();
        }
        popupWindow.update();
        return popupWindow;
    }

    public void dismiss() {
        if (popupWindow != null)
            popupWindow.dismiss();

    }

    /**
     * The only way to obtain a PopupHelper, because its constructor is private; each builder fills
     * exactly one helper.
     */
    public static class PopupBuilder {
        private PopupHelper helper;

        public PopupBuilder(Context context) {
            helper = new PopupHelper(context);
        }

        public PopupBuilder setSize(int width, int height) {
            helper.width = width;
            helper.height = height;

            return this;
        }

        public PopupBuilder setFocusable(boolean focusable) {
            helper.focusable = focusable;
            return this;
        }

        /**
         * layoutId is reset so that the given view is used instead of inflating a layout.
         */
        public PopupBuilder setContentView(View v) {
            helper.contentView = v;
            helper.layoutId = -1;
            return this;
        }

        public PopupBuilder setOutsideTouchable(boolean outsideTouchable) {
            helper.outsideTouchable = outsideTouchable;
            return this;
        }

        public PopupBuilder setAnimationStyle(int animationStyle) {
            helper.animationStyle = animationStyle;
            return this;
        }

        public PopupBuilder setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
            helper.dismissListener = onDismissListener;
            return this;
        }

        public PopupHelper create() {
            helper.buildPopup();
            return helper;
        }

    }
}
