/*
 * Lets the user pick a begin date and an end date, then opens the daily sales report page for that
 * range. Both dates start as today. A pick is kept only when DateUtil.daysBetween from it to today
 * is not positive; an end pick also needs a non-positive daysBetween from the begin date to it.
 * The query button checks that both dates are non-empty, builds the report URL from the session
 * token, kf_id and the two dates, and passes it to DailySalesDetailsActivity as "url".
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.util.DateUtil;
import com.ixrilia.slaughter.client.ads.util.StringUtil;
import com.ixrilia.slaughter.client.ads.util.UrlConfig;

public class DailySalesActivity extends BaseActivity implements View.OnClickListener{

    private TextView beginDateView;
    private TextView endDateView;
    private Button queryButton;


    @Override
    public void initData(Bundle savedInstanceState)
    {
        beginDateView = (TextView) findViewById(R.id.tv_begin_data);
        endDateView = (TextView) findViewById(R.id.tv_end_data);
        queryButton = (Button) findViewById(R.id.btn_query);

        // All three clicks go to onClick, which is why initListeners is empty.
        beginDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        queryButton.setOnClickListener(this);
    }

    @Override
    protected void initWidgets()
    {
        setTitleBar("请选择查询日期", 0);
        beginDateView.setText(DateUtil.getTodayString());
        endDateView.setText(DateUtil.getTodayString());
    }

    @Override
    protected void initListeners()
    {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daily_sales;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_begin_data:
                DateUtil.showDatePicker(this, new Contract.Callback2() {
                    @Override
                    public void onResult(String data)
                    {

                        // Keeps the pick when daysBetween(pick, today) <= 0, which includes 0 for
                        // today itself. A positive result only shows a toast and leaves the old
                        // date in place.
                        if (DateUtil.daysBetween(data, DateUtil.getTodayString()) <= 0)
                        {
                            beginDateView.setText(data);
                        } else
                        {
                            Toast.makeText(DailySalesActivity.this,"选择的日期不能大于今天日期",Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                break;
            case R.id.tv_end_data:

                DateUtil.showDatePicker(this, new Contract.Callback2() {
                    @Override
                    public void onResult(String data)
                    {
                        // Runs the same today check as the begin date, before the range check, so
                        // an end date after today is rejected first.
                        if (DateUtil.daysBetween(data, DateUtil.getTodayString()) > 0)
                        {
                            Toast.makeText(DailySalesActivity.this,"选择的日期不能大于今天日期",Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Compares against the begin date as currently shown; equal dates give 0
                        // and are accepted. A later begin pick is checked only against today, not
                        // against this end date.
                        if (DateUtil.daysBetween(beginDateView.getText().toString(), data) <= 0)
                        {
                            endDateView.setText(data);
                        } else
                        {
                            Toast.makeText(DailySalesActivity.this,"选择的日期不能小于开始时间",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case R.id.btn_query:
                if (StringUtil.isEmpty(beginDateView.getText().toString()))
                {
                    Toast.makeText(this,"开始日期不能为空！",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtil.isEmpty(endDateView.getText().toString()))
                {
                    Toast.makeText(this,"结束日期不能为空！",Toast.LENGTH_SHORT).show();
                    return;
                }

                // Dates go into the query string exactly as the picker formatted them. The token
                // sits in the path, and kf_id comes from the global user info.
                String url = UrlConfig.apiBaseUrl + "DirectReport/" + God.TOKEN + "?reportlet=sale/kh_day_dz.cpt&kf_id=" + God.sInfoBean.getKf_id() + "&begin_day=" + beginDateView.getText().toString() + "&end_day=" + endDateView.getText().toString();
                Intent intent = new Intent(this, DailySalesDetailsActivity.class);
                // DailySalesDetailsActivity reads this same "url" extra.
                intent.putExtra("url", url);
                startActivity(intent);

                break;
            default:
                break;
        }
    }
}
