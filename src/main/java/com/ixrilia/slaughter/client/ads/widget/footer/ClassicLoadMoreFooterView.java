package com.ixrilia.slaughter.client.ads.widget.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;

/**
 * Load-more footer for a swipe layout; it changes its text, spinner and tick icon as the pull and
 * load progress.
 */
public class ClassicLoadMoreFooterView extends SwipeLoadMoreFooterLayout {

    private TextView loadMoreText;
    private ImageView successIcon; //加载成功
    private ProgressBar progressBar;
    /**
     * The threshold for how far the footer must be pulled before release starts loading.
     */
    private int footerHeight = getResources().getDimensionPixelOffset(R.dimen.load_more_footer_height_classic);

    public ClassicLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        loadMoreText = (TextView) findViewById(R.id.tvLoadMore);
        successIcon = (ImageView) findViewById(R.id.ivSuccess);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
    }

    @Override
    public void onPrepare() {
        successIcon.setVisibility(GONE);
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // Nothing changes while isComplete is true, so text and icons keep their current state.
        if (isComplete) return;
        successIcon.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        // pulled up past the footer height
        if (-y >= footerHeight) {
            loadMoreText.setText("释放加载更多");
        } else {
            loadMoreText.setText("上拉加载");
        }
    }

    @Override
    public void onLoadMore() {
        //正在加载
        loadMoreText.setText("正在加载...");
        // Spinner shown during loading; it is hidden again in onComplete and in onMove.
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {
        //加载成功
        progressBar.setVisibility(GONE);
        // Swaps the spinner for the tick; onPrepare, onMove and onReset hide the tick again.
        successIcon.setVisibility(VISIBLE);
    }

    @Override
    public void onReset() {
        successIcon.setVisibility(GONE);
    }
}
