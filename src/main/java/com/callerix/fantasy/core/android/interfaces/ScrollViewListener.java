package com.callerix.fantasy.core.android.interfaces;

import com.callerix.fantasy.core.android.styles.NflHorizontalScrollView;

/**
 * Ties into the scroll changed event of all the players in the match up
 * so they all stay in sync.
 *
 */
public interface ScrollViewListener {

    /**
     * The arguments are the new and previous scroll offsets, as in View.onScrollChanged.
     */
    public abstract void onScrollChanged(NflHorizontalScrollView scrollView,
            int x, int y, int oldx, int oldy);

}
