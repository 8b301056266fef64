// Stand-in for android-pdfview 1.0.x (com.joanzapata.pdfview.PDFView), not served by Maven Central: a small working
// replacement. The page count comes from the PDF itself (its /Type /Pages /Count); it shows one page at a time,
// drawn plain (a white sheet with the page number), and a swipe or jumpTo moves to another page and reports it.
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    private static final Pattern PAGES = Pattern.compile("/Type\\s*/Pages\\b");
    private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page\\b(?!s)");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private int pageCount;
    /**
     * 0-based.
     */
    private int currentPage;
    private boolean swipeEnabled = true;
    private OnPageChangeListener onPageChangeListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            // Only a fling turns the page in this stub, one page at a time. The library instead
            // lets pages be dragged, pinched and double-tapped to scroll and zoom.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // a fling to the left or upwards shows the next page
                float towardNext = Math.abs(velocityX) > Math.abs(velocityY) ? -velocityX : -velocityY;
                jumpTo(currentPage + 1 + (towardNext > 0 ? 1 : -1));
                return true;
            }
        });
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    /**
     * Shows the page (1-based, kept within the document) and reports it.
     */
    public void jumpTo(int page) {
        if (pageCount == 0) return;
        currentPage = Math.max(1, Math.min(page, pageCount)) - 1;
        invalidate();
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(currentPage + 1, pageCount);
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeEnabled && gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.LTGRAY);
        if (pageCount == 0) return;
        int margin = getWidth() / 20;
        paint.setColor(Color.WHITE);
        canvas.drawRect(margin, margin, getWidth() - margin, getHeight() - margin, paint);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(getWidth() / 15f);
        canvas.drawText((currentPage + 1) + " / " + pageCount, getWidth() / 2f, getHeight() / 2f, paint);
    }

    /**
     * The page count of a PDF: the largest /Count of its /Type /Pages objects (the root holds the
     * total), or else the number of /Type /Page objects.
     */
    static int countPages(byte[] pdf) {
        String text = new String(pdf, StandardCharsets.ISO_8859_1);
        int count = 0;
        Matcher pages = PAGES.matcher(text);
        while (pages.find()) {
            int start = Math.max(0, text.lastIndexOf(" obj", pages.start()));
            int end = text.indexOf("endobj", pages.end());
            Matcher m = COUNT.matcher(text.substring(start, end < 0 ? text.length() : end));
            if (m.find()) {
                count = Math.max(count, Integer.parseInt(m.group(1)));
            }
        }
        if (count == 0) {
            Matcher page = PAGE.matcher(text);
            while (page.find()) count++;
        }
        return count;
    }

    public class Configurator {
        private final String assetName;
        private int defaultPage = 1;
        private OnPageChangeListener onPageChangeListener;
        private boolean enableSwipe = true;

        private Configurator(String assetName) {
            this.assetName = assetName;
        }

        /**
         * The page shown first, 1-based.
         */
        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        /**
         * Reads the document and shows the default page, which is reported as the first change.
         */
        public void load() {
            try (InputStream in = getContext().getAssets().open(assetName)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                pageCount = countPages(out.toByteArray());
            } catch (IOException e) {
                throw new IllegalStateException(assetName + " can't be read", e);
            }
            PDFView.this.onPageChangeListener = onPageChangeListener;
            swipeEnabled = enableSwipe;
            jumpTo(defaultPage);
        }
    }
}
