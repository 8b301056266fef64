/*
 * Shows a zoomable full-screen picture, loaded by Glide from the "url" extra into a PhotoView,
 * with the app bar hidden; tapping the rv_bar layout closes the screen.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.bumptech.glide.Glide;

import uk.co.senab.photoview.PhotoView;

public class PictureActivity extends BaseActivity {

    private Context context = this;
    private RelativeLayout barLayout;

    @Override
    protected void initWidgets() {
        setBarVisibility(View.GONE);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        barLayout = (RelativeLayout) findViewById(R.id.rv_bar);
        PhotoView photoView = (PhotoView) findViewById(R.id.photo_view);
        // Glide loads asynchronously, so the picture appears after initWidgets returns.
        Glide.with(context).load(url).into(photoView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture;
    }

    @Override
    protected void initListeners() {
        // barLayout is bound in initWidgets, which therefore has to run before this listener is
        // set.
        barLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
