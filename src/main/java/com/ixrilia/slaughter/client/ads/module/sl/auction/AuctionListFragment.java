/*
 * Shows the fragment_auction_release layout with the bar hidden. It builds a DaggerDataComponent
 * around an AppModule that holds this fragment and its activity, then injects into it. Both
 * Contract.View2 callbacks are empty, so any result or error delivered here is dropped, and
 * initListeners registers nothing.
 */
package com.ixrilia.slaughter.client.ads.module.sl.auction;

import android.view.View;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseFragment;
import com.ixrilia.slaughter.client.ads.module.mvp.AppModule;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerDataComponent;

public class AuctionListFragment extends BaseFragment implements Contract.View2 {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_auction_release;
    }

    @Override
    protected void initContent(View view) {

        DaggerDataComponent.builder()
                .appModule(new AppModule(this, getActivity()))
                .build()
                .inject(this);
    }

    @Override
    protected void initData() {
        setBarVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void showResult(final String result, String method) {

    }

    @Override
    public void showError(String error, String method) {

    }

}
