/*
 * Shows weeks in a horizontal list with three items across, each measured to exactly a third of
 * the view's width. Clicking a week that is not fake makes it current in the adapter, scrolls it
 * toward the middle and notifies the listener. The item width is fixed on the first layout.
 * positionToCurrentWeek polls until that width exists, then jumps to the current week and trims
 * trailing fake weeks from the adapter.
 */
package com.callerix.fantasy.core.android.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.callerix.fantasy.core.android.NflFantasyWeek;
import com.callerix.fantasy.core.android.adapters.WeekAdapter;
import com.callerix.fantasy.core.android.interfaces.WeekListener;
import com.callerix.fantasy.core.android.util.Consts;

public class WeekListView extends HorizontalListView {

	
	private static final int VISIBLE_WEEK_ITEMS = 3;
	public static final String TAG = WeekListView.class.getSimpleName();
	
	private WeekAdapter mWeekAdapter;
	private WeekListener mWeekListener;
	/**
	 * Zero means the width is not yet computed; once set on the first layout, it never changes.
	 */
	private int mWeekItemWidth = 0;
	
	

	public WeekListView(Context context, AttributeSet attrs) {
		super(context, attrs);		
	}

	
	@Override
	public void setAdapter(ListAdapter adapter) {
		
		super.setAdapter(adapter);
		
		// The cast requires a WeekAdapter, and the click handler depends on it.
		mWeekAdapter = (WeekAdapter) adapter;
		
		
		setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				
				NflFantasyWeek week = mWeekAdapter.getItem(position);
				// Fake weeks ignore clicks entirely: no selection, no scrolling, no listener call.
				if (!week.isFake()) {
					mWeekAdapter.setCurrentWeek(week);
					centerToWeek(week);
					Consts.DEBUG_LOG(TAG, "Week Selected: " + week.mWeekNumber);
					
					if (mWeekListener != null) {
						mWeekListener.setWeek(week.mWeekNumber);						
					}
				}
				
			}			
		});
	}

	@Override
	protected synchronized void onLayout(boolean changed, int l, int t, int r, int b) {
		
		if (mWeekItemWidth == 0) {
			// The width is divided by three using integer division, so a width of 1000 gives 333.
			mWeekItemWidth = (int) Math.floor(getWidth() / VISIBLE_WEEK_ITEMS);
		}
				
		super.onLayout(changed, l, t, r, b);		
			
	}	
	
	@Override
	protected void addAndMeasureChild(final View child, int viewPos) {
	        ViewGroup.LayoutParams params = child.getLayoutParams();
	        if (params == null) {
	            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        }
	
	        addViewInLayout(child, viewPos, params, true);
	        // The size is OR'd into an EXACTLY spec, so each child is forced to one item width and
	        // the full height whatever its layout params say.
	        child.measure(MeasureSpec.EXACTLY | mWeekItemWidth, MeasureSpec.EXACTLY | getHeight());
	}
	
	// can't find current week initially if weekitemwidth hasn't been initalized
	// so we just run this a bit later to prevent any race condition
	public void positionToCurrentWeek() {
		
		final NflFantasyWeek week = mWeekAdapter.getCurrentWeek();
		
		if (week != null) {		
			
			final Handler h = new Handler();
			h.postDelayed(new Runnable() {
				
				public void run() {
					
					// Reschedules itself every 100 ms until the first layout has set the item
					// width.
					if (mWeekItemWidth == 0) {
						h.postDelayed(this, 100);
						return;
					}
					
					int weekPosition = mWeekAdapter.getWeekPosition(week);					
					// The offset is one item width short of the week's own start, so that week
					// lands in the middle of the three slots. For example, position 5 with width
					// 360 gives (5-1)*360 = 1440.
					int distanceToGo = (weekPosition - 1) * mWeekItemWidth;				
					
					Consts.DEBUG_LOG(TAG, "Current week: " + String.valueOf(week) + ", Distance to go: " + distanceToGo);
					
					// Writes the parent's next offset directly and then requests layout, so the
					// jump takes effect on the next pass.
					mNextX = distanceToGo;
					requestLayout();
					mWeekAdapter.cleanupTrailingFakeWeeks();
					
				}
			}, 100);
		}
	}	
	
	/**
	 * Centers the week list to the specified week on the screen based on
	 * the item width.
	 * Delayed to prevent any race conditions w/computing widths and dimensions.
	 */
	public void centerToWeek(final NflFantasyWeek week) {
		
		
		final Handler h = new Handler();
		h.postDelayed(new Runnable() {
			
			public void run() {
				// Unlike positionToCurrentWeek, this waits a single 100 ms and does not check that
				// the item width is set.
				int weekPosition = mWeekAdapter.getWeekPosition(week);				
				
				Consts.DEBUG_LOG(TAG, "Will scroll to week position: " + weekPosition);
								
				scrollTo((weekPosition - 1) * mWeekItemWidth);				
			}
		}, 100);
		
	}	
	
	public void setListener(WeekListener weekListener) {
		// May be left null, because the click handler checks for that before calling it.
		mWeekListener = weekListener;
	}

}
