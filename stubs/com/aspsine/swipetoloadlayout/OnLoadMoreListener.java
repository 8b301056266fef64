// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout), not served by Maven Central:
// told when the user pulls the list up far enough to load the next page.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
