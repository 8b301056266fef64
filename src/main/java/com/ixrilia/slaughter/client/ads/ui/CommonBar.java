/*
 * Builds the whole title bar in code inside its constructor, with no layout file: a back icon on
 * the left, a centred title, and on the right a text and an icon box that both start hidden.
 * Setters change these parts after construction, and each clickable part reports its fixed index
 * to the single OnBarClickListener.
 */
package com.ixrilia.slaughter.client.ads.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;

/**
 * Title bar of activity_base / fragment_base: back icon, centred title, and on the right a text
 * and an icon (with a red dot). Clicks are reported by index: 0 back, 1 right text, 2 right icon.
 */
public class CommonBar extends RelativeLayout {
    private ImageView backImg;
    private TextView titleText;
    private TextView rightText;
    private ImageView rightImg;
    private View rightRed;
    private OnBarClickListener barClickListener;

    public CommonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp and converted using the screen density; at density 2 the padding
        // is 24 px and the back icon is 96 px square.
        float dp = getResources().getDisplayMetrics().density;
        int pad = (int) (12 * dp);
        setMinimumHeight((int) (48 * dp));
        setBackgroundColor(ContextCompat.getColor(context, R.color.app_style));

        backImg = new ImageView(context);
        backImg.setImageResource(R.drawable.back);
        backImg.setPadding(pad, pad, pad, pad);
        LayoutParams lp = new LayoutParams((int) (48 * dp), (int) (48 * dp));
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        addView(backImg, lp);

        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(18);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(titleText, lp);

        LinearLayout right = new LinearLayout(context);
        right.setId(R.id.action_bar_ll_right);
        right.setGravity(Gravity.CENTER_VERTICAL);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(right, lp);

        rightText = new TextView(context);
        rightText.setTextColor(Color.WHITE);
        rightText.setPadding(pad, 0, pad, 0);
        // Hidden until setRightText gives it text.
        rightText.setVisibility(GONE);
        right.addView(rightText);

        FrameLayout imgBox = new FrameLayout(context);
        rightImg = new ImageView(context);
        rightImg.setPadding(pad, pad, pad, pad);
        imgBox.addView(rightImg, new FrameLayout.LayoutParams((int) (48 * dp), (int) (48 * dp)));
        rightRed = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        rightRed.setBackground(dot);
        rightRed.setVisibility(GONE);
        // An 8 dp red circle pinned 10 dp inside the top-right corner of the 48 dp icon box, so it
        // overlaps the icon.
        FrameLayout.LayoutParams dotLp = new FrameLayout.LayoutParams((int) (8 * dp), (int) (8 * dp), Gravity.TOP | Gravity.RIGHT);
        dotLp.setMargins(0, (int) (10 * dp), (int) (10 * dp), 0);
        imgBox.addView(rightRed, dotLp);
        // The box holds both the icon and the dot, so neither shows until setRightImg makes the
        // box visible.
        imgBox.setVisibility(GONE);
        right.addView(imgBox);

        bindClick(backImg, 0);
        bindClick(rightText, 1);
        // Only these three views report clicks to the listener; the title does not.
        bindClick(rightImg, 2);
    }

    /**
     * The listener is read at click time, so one set after construction still applies, and clicks
     * are ignored while none is set.
     */
    private void bindClick(View view, final int index) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (barClickListener != null) {
                    barClickListener.onBarClick(index);
                }
            }
        });
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void setBackImgVisible(int visibility) {
        backImg.setVisibility(visibility);
    }

    /**
     * Does the same as setBackImgVisible.
     */
    public void setBackVisitility(int visibility) {
        backImg.setVisibility(visibility);
    }

    /** Takes a colour resource id, as the status bar does. */
    public void setBarBgColor(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setRightText(String text) {
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
    }

    public void setRightImg(int resId) {
        // Shows the parent box, which also carries the red dot.
        rightImg.setImageResource(resId);
        ((View) rightImg.getParent()).setVisibility(VISIBLE);
    }

    /** Shows or hides the red dot on the right icon. */
    public void setRightRedVisibility(int visibility) {
        // Has a visible effect only after setRightImg has shown the icon box.
        rightRed.setVisibility(visibility);
    }

    /**
     * An overload taking OnBarClickListener, not View.OnClickListener; it stores the listener for
     * the three parts and leaves the bar's own click handling untouched.
     */
    public void setOnClickListener(OnBarClickListener listener) {
        this.barClickListener = listener;
    }

    public interface OnBarClickListener {
        /**
         * Despite its name, resId receives the index 0, 1 or 2, not a resource id.
         */
        void onBarClick(int resId);
    }
}
