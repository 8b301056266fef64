// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout), not served by Maven Central:
// the steps of a swipe that a header or footer view follows.
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    void onPrepare();

    /** y: how far the target is pulled (negative when pulled up). */
    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
