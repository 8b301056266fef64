// Stand-in for LRecyclerView (com.github.jdsjlzx), not served by Maven Central:
// told when the list is pulled down at its top.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
