// Stand-in for android-pdfview 1.0.x (com.joanzapata.pdfview.listener), not served by Maven Central.
package com.joanzapata.pdfview.listener;

public interface OnPageChangeListener {

    /**
     * The page now shown, from 1 to pageCount.
     */
    void onPageChanged(int page, int pageCount);
}
