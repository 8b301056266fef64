/*
 * Inflates fragment_tender_release and sets the base bar to GONE in initData, with no views, data
 * or listeners of its own.
 */
package com.ixrilia.slaughter.client.ads.module.sl.auction;

import android.view.View;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseFragment;

public class TenderReleaseFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tender_release;
    }

    @Override
    protected void initContent(View view) {

    }

    @Override
    protected void initData() {
        setBarVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {

    }
}
