/*
 * Base for fragments: onCreateView inflates fragment_base, finds its title bar and banner, fills
 * the content stub from getLayoutId, then calls initContent, initData and initListeners in that
 * order. Title bar clicks reach the three bar hooks, and showBanner configures and starts the
 * banner carousel.
 */
package com.ixrilia.slaughter.client.ads.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.component.GlideImageLoader;
import com.ixrilia.slaughter.client.ads.net.ApiService;
import com.ixrilia.slaughter.client.ads.net.RetrofitManager;
import com.ixrilia.slaughter.client.ads.ui.CommonBar;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.List;

public abstract class BaseFragment extends Fragment {

    protected View contentView;


    protected CommonBar titleBar;

    protected com.gyf.barlibrary.ImmersionBar barConfig;

    protected Banner banner;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; this root is the view the fragment returns for display.
        View view = inflater.inflate(
                R.layout.fragment_base, null);
        findViews(view);
        initContent(contentView);
        initData();
        initListeners();
        return view;
    }



    private void findViews(View root) {
        // The bar and banner are found before the -1 check, so they are set even when the subclass
        // gives no content layout.
        titleBar = (CommonBar) root.findViewById(R.id.bar);
        banner=(Banner) root.findViewById(R.id.banner);
        // With -1, contentView stays null and initContent receives null.
        if ( getLayoutId() == -1 ) {
            return;
        }
        ViewStub stub = (ViewStub) root.findViewById(R.id.stub_content);
        stub.setLayoutResource( getLayoutId() );
        contentView = stub.inflate();
    }

    protected ApiService getModel() {
        // The host activity serves as context, so this needs the fragment to be attached.
        return RetrofitManager.getService(getActivity());
    }


    protected abstract void initContent(View contentView);


    protected abstract int getLayoutId();

    //初始化数据
    protected abstract void initData();

    //初始化监听器
    protected abstract void initListeners();

    protected void onBarFirstClick() {}

    protected void onBarSecondClick() {}

    protected void onBarThirdClick() {}


    /**
     * Navigate to another activity with extras
     */

    public void navigateTo(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }


    protected void setBarVisibility(int visibility) {
        titleBar.setVisibility(visibility);
    }

    /**
     * Unlike the activity version, click id 0 goes to onBarFirstClick rather than closing
     * anything; ids 0 to 2 map to the three hooks, and other ids are ignored.
     */
    protected void setTitleBar(String titleMsg, int backInvisible) {
        if (titleBar == null) return;
        titleBar.setTitleText(titleMsg);
        titleBar.setBackImgVisible(backInvisible);
        setStatusBarColor(R.color.app_style);

        titleBar.setOnClickListener(new CommonBar.OnBarClickListener() {
            @Override
            public void onBarClick(int resId) {
                switch (resId) {
                    case 0:
                        onBarFirstClick();
                        break;

                    case 1:
                        onBarSecondClick();
                        break;
                    case 2:
                        onBarThirdClick();
                        break;
                }
            }
        });

    }

    protected void setStatusBarColor(int barColor) {
        // barConfig is built from this fragment on the first call and reused later; the bar
        // background follows the colour only when titleBar exists.
        if (barConfig == null) {
            barConfig = com.gyf.barlibrary.ImmersionBar.with(this);
        }
        barConfig
                .fitsSystemWindows(true)
                .statusBarColor(barColor)
                .init();
        if(titleBar !=null){
            titleBar.setBarBgColor(barColor);
        }
    }





    protected void navigateTo(Class clz) {
        startActivity(new Intent(getActivity(), clz));
    }




    //显示轮播
    protected void showBanner(List<String> urls) {
        // Loads the given image URLs through GlideImageLoader, auto-plays every 3000 ms with the
        // CubeIn transition, and start applies all of these settings.
        banner.setVisibility(View.VISIBLE);
        banner.setImageLoader(new GlideImageLoader());//设置加载器
        banner.setImages(urls);
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(7);
        banner.setBannerAnimation(Transformer.CubeIn);
        banner.start();
    }


}
