// Stand-in for ActionBar-PullToRefresh (uk.co.senab.actionbarpulltorefresh, not served): a layout that
// starts a refresh when one of its pullable views, scrolled to its top, is pulled down by the options'
// share of the layout's height. While refreshing it shows a thin progress bar at its top, until
// setRefreshComplete.
package uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class PullToRefreshLayout extends FrameLayout {
    private final List<View> mPullable = new ArrayList<>();
    private View mMask;
    private float mScrollDistance = 0.5f;
    private OnRefreshListener mListener;
    private ProgressBar mHeader;
    private boolean mRefreshing;
    private View mPulledView;
    private float mStartY;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Called by ActionBarPullToRefresh's setup. */
    public void setUp(List<View> pullable, Options options, OnRefreshListener listener) {
        mPullable.clear();
        mPullable.addAll(pullable);
        mListener = listener;
        mMask = options.getMask();
        mScrollDistance = options.getScrollDistance();
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        if (refreshing && mHeader == null) {
            // Progress appears as a 4dp indeterminate bar inside this layout, and only once
            // refreshing. The library instead shows its header over the action bar and tracks the
            // pull as it goes.
            mHeader = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            mHeader.setIndeterminate(true);
            addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT,
                    Math.round(4 * getResources().getDisplayMetrics().density), Gravity.TOP));
        }
        if (mHeader != null) {
            mHeader.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        }
    }

    public void setRefreshComplete() {
        setRefreshing(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPulledView = null;
                if (!mRefreshing && mListener != null && (mMask == null || mMask.getVisibility() != View.VISIBLE)) {
                    mPulledView = pullableAt((int) event.getX(), (int) event.getY());
                    mStartY = event.getY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPulledView != null && event.getY() - mStartY >= mScrollDistance * getHeight()) {
                    View pulled = mPulledView;
                    mPulledView = null;
                    setRefreshing(true);
                    mListener.onRefreshStarted(pulled);
                    return true;
                }
                break;
            default:
                mPulledView = null;
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mRefreshing || super.onTouchEvent(event);
    }

    private View pullableAt(int x, int y) {
        Rect rect = new Rect();
        for (View view : mPullable) {
            if (view.getVisibility() != View.VISIBLE || view.canScrollVertically(-1)) {
                continue;
            }
            view.getDrawingRect(rect);
            offsetDescendantRectToMyCoords(view, rect);
            if (rect.contains(x, y)) {
                return view;
            }
        }
        return null;
    }
}
