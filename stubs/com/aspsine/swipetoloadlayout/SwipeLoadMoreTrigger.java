// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout), not served by Maven Central:
// a footer view that is told when loading starts.
package com.aspsine.swipetoloadlayout;

public interface SwipeLoadMoreTrigger {
    void onLoadMore();
}
