/*
 * A labelled row widget with a name text, a value text and an indicator image, styled from
 * OneItemView XML attributes. The constructor reads the attributes into fields, then initViews
 * inflates the layout into this LinearLayout and applies those fields, so the view fields are null
 * until it has run. The value lives both in the value field and in the value TextView. The getters
 * read the TextView, and the numeric getters fall back to the last number they parsed when the
 * text does not parse. A not-empty flag shows a small marker drawable to the left of the name.
 */
package com.ixrilia.slaughter.client.ads.widget.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.util.DimenUtil;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OneItemTextView extends LinearLayout {

    protected TextView nameView, valueView;
    protected ImageView indicatorView;
    protected String name;
    protected CharSequence value;
    protected int valueBackground;
    protected int itemBackground;
    protected float textSize;
    protected int textColor;
    protected float paddingLeft;
    protected float paddingRight;
    protected Context context;
    protected View itemView;
    /**
     * Last integer that getValueInt parsed; returned while the text does not parse and reset to 0
     * when the text is empty.
     */
    private int cachedInt = 0;
    /**
     * Last double that getValueDouble parsed, kept and reset under the same rules as cachedInt.
     */
    private double cachedDouble = 0;
    private int minLines;
    private boolean canNotEmpty;
    private boolean clickable;

    public TextView getValueTv() {
        return valueView;
    }

    public String getName() {
        return name;
    }

    /**
     * Redraws the marker at once through setLeftDrawable, which needs nameView, so this only works
     * after construction.
     */
    public void setCanNotEmpty(boolean canNotEmpty) {
        this.canNotEmpty = canNotEmpty;
        setLeftDrawable(canNotEmpty);
    }

    public OneItemTextView(Context context) {
        this(context, null);
    }

    public OneItemTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneItemTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Defaults apply when an attribute is absent: white backgrounds, 14sp text, the gray66
        // color, zero padding, one line, no marker and no indicator.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.OneItemView, defStyleAttr, 0);
        // attribute indices within the OneItemView styleable
        name = ta.getString(1);
        value = ta.getString(2);
        valueBackground = ta.getResourceId(5, R.color.white);
        itemBackground = ta.getResourceId(6, R.color.white);
        textSize = ta.getDimension(3, DimenUtil.sp(context, 14.0F));
        // Holds a color resource id, not a color: initViews resolves it to a ColorStateList and
        // also compares it with gray66 to choose the value padding.
        textColor = ta.getResourceId(4, R.color.color_gray66);
        paddingLeft = ta.getDimension(7, 0);
        paddingRight = ta.getDimension(8, 0);
        minLines = ta.getInteger(9, 1);
        canNotEmpty = ta.getBoolean(10, false);
        clickable = ta.getBoolean(13, false);
        // The TypedArray is recycled before initViews, which reads only the copied fields.
        ta.recycle();
        initViews();
    }

    /**
     * Unlike initViews, which can only make the indicator visible, this can also hide it.
     */
    public void setClickAble(boolean clickable) {
        this.clickable = clickable;
        if (!clickable) {
            indicatorView.setVisibility(GONE);
        } else {
            indicatorView.setVisibility(VISIBLE);
        }
    }

    /**
     * A dot is required: "1.", ".5" and "-2.50" match, while "12" and "1e3" do not.
     */
    public static boolean isDecimal(String str) {
        return matchesPattern("[-+]{0,1}\\d+\\.\\d*|[-+]{0,1}\\d*\\.\\d+", str);
    }

    /**
     * The whole input must match, and the pattern is compiled on every call.
     */
    private static boolean matchesPattern(String regex, String input) {
        if (input == null || input.trim().equals("")) {
            return false;
        }
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        return matcher.matches();
    }

    protected void initViews() {
        // With this view as the root, inflate attaches the layout to it and returns the root, so
        // itemView is this view itself.
        itemView = LayoutInflater.from(context).inflate(R.layout.one_item_text_layout, this);
        ColorStateList colors = getContext().getResources().getColorStateList(textColor);
        itemView.findViewById(R.id.item_layout).setBackgroundResource(itemBackground);
        nameView = (TextView) itemView.findViewById(R.id.name);
        valueView = (TextView) itemView.findViewById(R.id.value);
        indicatorView = (ImageView) itemView.findViewById(R.id.one_item_text_img);

        setLeftDrawable(canNotEmpty);

        nameView.setText(name);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        nameView.setTextColor(colors);
        nameView.setPadding((int) paddingLeft, 0, 0, 0);

        valueView.setText(value);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        valueView.setTextColor(colors);
        valueView.setBackgroundResource(valueBackground);
        // When clickable is false, the indicator keeps the visibility the layout gives it.
        if (clickable) {
            indicatorView.setVisibility(VISIBLE);
        }
        // Any text color other than the default gray66 gives the value 10dp horizontal and 3dp
        // vertical padding; the default color keeps only the right padding from the attribute.
        if (textColor != R.color.color_gray66) {
            valueView.setPadding(DimenUtil.dp(context, 10.0F), DimenUtil.dp(context, 3.0F), DimenUtil.dp(context, 10.0F), DimenUtil.dp(context, 3.0F));
        } else {
            valueView.setPadding(0, 0, (int) paddingRight, 0);
        }
        // A multi-line value makes the row MATCH_PARENT wide and WRAP_CONTENT high, so it grows to
        // fit the minimum line count.
        if (minLines != 1) {
            LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(params);
            valueView.setMinLines(minLines);
        }
    }

    public void setName(String name) {
        this.name = name;
        nameView.setText(name);
    }

    private void setLeftDrawable(boolean flag) {
        if (flag) {
            Drawable dra = getContext().getResources().getDrawable(R.drawable.icon_not_empty);
            // setCompoundDrawables draws the drawable using its own bounds, so they must be set,
            // here to 20 by 20 pixels.
            dra.setBounds(0, 0, 20, 20);
            nameView.setCompoundDrawables(dra, null, null, null);
        } else {
            nameView.setCompoundDrawables(null, null, null, null);
        }
    }

    public String getValue() {
        return valueView.getText().toString();
    }

    /**
     * setText is skipped when the text already matches, so text watchers do not fire for an
     * unchanged value; a null value is shown as empty text while the field keeps null.
     */
    public void setValue(String value) {
        this.value = value;
        if (!valueView.getText().toString().equals(value)) {
            if (value == null) {
                value = "";
            }
            valueView.setText(value);
        }
    }

    /**
     * Digits-only text is parsed and cached, and empty text returns 0 and resets the cache. Any
     * other text, such as "-3" or "1.5", returns the cached value.
     */
    public int getValueInt() {
        if (!TextUtils.isEmpty(valueView.getText().toString()) && isInteger(valueView.getText().toString())) {
            cachedInt = Integer.valueOf(valueView.getText().toString());
            return Integer.valueOf(valueView.getText().toString());
        } else if (TextUtils.isEmpty(valueView.getText().toString())) {
            cachedInt = 0;
            return 0;
        } else {
            return cachedInt;
        }
    }

    /**
     * Empty or non-digit text counts as -1. For example, setValueInt(5) over "abc" writes "5",
     * while setValueInt(-1) over "abc" leaves "abc".
     */
    public void setValueInt(int value) {
        this.value = String.valueOf(value);
        int oldValue;
        boolean f = !TextUtils.isEmpty(valueView.getText().toString()) && isInteger(valueView.getText().toString());
        if (f) {
            oldValue = Integer.valueOf(valueView.getText().toString());
        } else {
            oldValue = -1;
        }
        if (oldValue != value) {
            valueView.setText(String.valueOf(value));
        }
    }

    /**
     * Text containing a dot or plain digits parses. Other text returns the cached double, and
     * empty text gives 0 and resets the cache.
     */
    public double getValueDouble() {
        // "-2.5" passes isDecimal and "42" passes isInteger, but "-42" passes neither and returns
        // the cached double.
        if (!TextUtils.isEmpty(valueView.getText().toString()) && (isDecimal(valueView.getText().toString()) || isInteger(valueView.getText().toString()))) {
            cachedDouble = Double.valueOf(valueView.getText().toString());
            return Double.valueOf(valueView.getText().toString());
        } else if (TextUtils.isEmpty(valueView.getText().toString())) {
            cachedDouble = 0;
            return 0;
        } else {
            return cachedDouble;
        }
    }

    /**
     * The old value counts only when the text contains a dot; otherwise it is 0, so
     * setValueDouble(0) over "5" leaves "5" shown.
     */
    public void setValueDouble(double value) {
        this.value = String.valueOf(value);
        double oldValue;
        boolean f = !TextUtils.isEmpty(valueView.getText().toString()) && isDecimal(valueView.getText().toString());
        oldValue = f ? Double.valueOf(valueView.getText().toString()) : 0;
        if (oldValue != value) {
            DecimalFormat df = new DecimalFormat(".00");
            // String.valueOf gives a dot for every finite double, so these values are formatted
            // with ".00": 3.0 becomes "3.00" and 0.5 becomes ".50", because the pattern has no
            // integer digit.
            if (String.valueOf(value).contains(".")) {
                valueView.setText(String.valueOf(df.format(value)));
            } else {
                valueView.setText(String.valueOf(value));
            }
        }
    }

    /**
     * Only unsigned digits match, and the empty string matches too because of the star, so callers
     * check for empty text first.
     */
    public boolean isInteger(String value) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(value);
        return isNum.matches();
    }
}
