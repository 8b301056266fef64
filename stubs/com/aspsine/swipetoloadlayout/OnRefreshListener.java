// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout), not served by Maven Central:
// told when the user pulls the list down far enough to refresh.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
