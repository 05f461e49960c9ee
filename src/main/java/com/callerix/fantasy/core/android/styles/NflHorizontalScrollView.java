package com.callerix.fantasy.core.android.styles;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.callerix.fantasy.core.android.interfaces.ScrollViewListener;

/**
 * Horizontal scroll view that tells a listener of its scrolls, so rows of stats can scroll together.
 */
public class NflHorizontalScrollView extends HorizontalScrollView {

    private ScrollViewListener mScrollViewListener;
    private boolean mSkipListener = false;
    private int mInitialX = -1;
    private int mInitialY = -1;

    public NflHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFadingEdgeLength(0);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        mScrollViewListener = scrollViewListener;
    }

    /**
     * Scrolls to the offset once the view is laid out (at once if it already is).
     */
    public void setInitialScrollTo(int x, int y) {
        if (getWidth() > 0) {
            scrollToWithoutListener(x, y);
        } else {
            mInitialX = x;
            mInitialY = y;
        }
    }

    /**
     * Scrolls without telling the listener.
     */
    public void scrollToWithoutListener(int x, int y) {
        mSkipListener = true;
        scrollTo(x, y);
        mSkipListener = false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mInitialX >= 0) {
            scrollToWithoutListener(mInitialX, mInitialY);
            mInitialX = -1;
            mInitialY = -1;
        }
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (mScrollViewListener != null && !mSkipListener) {
            mScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
