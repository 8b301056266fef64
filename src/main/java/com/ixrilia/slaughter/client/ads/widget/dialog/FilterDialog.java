/*
 * Filter dialog that collects a minimum and a maximum value, an optional date and a store type,
 * and passes them to a listener when search is pressed. The type string given at construction
 * chooses which optional rows appear: "auction" shows the date row, and an empty type shows the
 * store-type radio group, preset from storeType. onCreate binds the views, makes the window full
 * width, builds a date picker that writes into the date text, then wires the listeners. Clear
 * empties the three text fields, and search reports the trimmed values and dismisses.
 */
package com.ixrilia.slaughter.client.ads.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.util.PickerUtils;

public class FilterDialog extends Dialog {

    private Context context;
    private Button clearButton, searchButton;
    private RelativeLayout dataLayout, storeLayout;
    private EditText minEdit, maxEdit;
    /**
     * Must not be null, because equals is called on it before the emptiness check; values other
     * than "auction" or empty show neither optional row.
     */
    private String type ;

    /**
     * "1" selects the first radio button and "0" the second; it defaults to "1" with the
     * two-argument constructor and is passed to every onConfirm call, even when the store row is
     * hidden.
     */
    private String storeType = "1";
    private RadioButton storeOneButton, storeTwoButton;
    private OnFilterConfirmListener listener;
    private RadioGroup storeGroup;
    private TextView dataText;
    private com.bigkoo.pickerview.view.TimePickerView datePicker;
        public FilterDialog(Context context, String type) {
        super(context, R.style.DialogStytle);
        this.context = context;
        this.type=type;
    }
    public FilterDialog(Context context, String type,String storeType) {
        super(context, R.style.DialogStytle);
        this.context = context;
        this.type=type;
        this.storeType=storeType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.item_more_pop);
        minEdit = findViewById(R.id.ev_min);
        maxEdit = findViewById(R.id.ev_max);
        clearButton = findViewById(R.id.bt_clean);
        searchButton = findViewById(R.id.bt_search);
//        时间筛选
        dataLayout=findViewById(R.id.rv_data);
        dataText = findViewById(R.id.tv_data);
//储备库类型筛选
        storeLayout=findViewById(R.id.rv_store);
        storeGroup=findViewById(R.id.rg_store);
        storeOneButton=findViewById(R.id.rg_one);
        storeTwoButton=findViewById(R.id.rg_two);
        if (type.equals("auction")) {
            dataLayout.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(type))
        {
                storeLayout.setVisibility(View.VISIBLE);
                // Any other storeType leaves both radio buttons as the layout sets them, and the
                // value is kept until the user picks one.
                if ("1".equals(storeType)){
                    storeOneButton.setChecked(true);
                    storeTwoButton.setChecked(false);
                }else if ("0".equals(storeType)){
                    storeOneButton.setChecked(false);
                    storeTwoButton.setChecked(true);
                }
        }
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        Point size = new Point();
        d.getSize(size);
        // Full screen width and only as tall as the content; the measured display size is not used
        // for these values.
        p.width =WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);

        // The picked date string goes into dataText, which is the only place the search button
        // reads the date from.
        datePicker = PickerUtils.createTimePicker(context, new PickerUtils.StringSelectListener() {
            @Override
            public void onSelected(String date) {
                dataText.setText(date);
            }
        });

        setupListeners();
    }

    private void setupListeners() {
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                minEdit.setText("");
                maxEdit.setText("");
                // Does not reset storeType or the radio buttons.
                dataText.setText("");
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               String min= minEdit.getText().toString().trim();
                String max= maxEdit.getText().toString().trim();
                // Empty fields give empty strings; the values are passed as text, with no numeric
                // parsing and no check that min is at most max.
                String date= dataText.getText().toString().trim();


                if (listener != null) {
                    listener.onConfirm(min, max,date,storeType);
                }
                dismiss();
            }
        });
        dataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.show();
            }
        });
        storeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Turns the checked radio id back into its code; any other id leaves storeType
                // unchanged.
                if (checkedId == R.id.rg_one) {
                    storeType = "1";

                } else if (checkedId == R.id.rg_two) {
                    storeType = "0";
                }
            }
        });
    }

    /**
     * Returns this for chaining; the listener is read only when search is pressed.
     */
    public FilterDialog setOnFilterConfirmListener(OnFilterConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnFilterConfirmListener {
        void onConfirm(String min, String max, String date, String storeType);

    }
}
