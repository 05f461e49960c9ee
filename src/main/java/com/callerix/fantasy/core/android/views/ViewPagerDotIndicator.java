/*
 * Draws a row of dot images that shows which page of a ViewPager is in view. setResources must be
 * called after the pager has its adapter. It adds one ImageView per adapter item and marks the
 * first dot active. onPageSelected then repaints every dot: the selected position gets the active
 * image and all others get the inactive one. onPageSelected only runs if this view is registered
 * as the pager's page-change listener.
 */
package com.callerix.fantasy.core.android.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ViewPagerDotIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
	
	private Context mContext;
	private ViewPager mViewPager;
	private int mDotActiveResourceId;
	private int mDotInactiveResourceId;

	public ViewPagerDotIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;	
	}

	public void setResources(ViewPager viewpager, int dotActiveResourceId, int dotInactiveResourceId, int rightMargin) {
		mViewPager = viewpager;
		mDotActiveResourceId = dotActiveResourceId;
		mDotInactiveResourceId = dotInactiveResourceId;
		
		int numIndicators = mViewPager.getAdapter().getCount();
		
		for (int i = 0; i < numIndicators; i++) {
			// Each dot is a square sized from this view's height at the time of the call, and the
			// weight spreads the dots across the row.
			LinearLayout.LayoutParams params = new LayoutParams(getHeight(), getHeight());
			params.weight = 1;
			params.gravity = Gravity.CENTER_VERTICAL;
			ImageView iv = new ImageView(mContext);
			
			// add a right margin to all but the last child
			if (i < numIndicators - 1) {
				params.rightMargin = rightMargin;
			}
			
			// Page 0 starts out active, so the first dot is active before any page change arrives.
			if (i == 0) {
				iv.setBackgroundResource(mDotActiveResourceId);	
			} else {
				iv.setBackgroundResource(mDotInactiveResourceId);
			}
			
			addView(iv, params);
		}
	}
	
	public void onPageScrolled(int arg0, float arg1, int arg2) { }

	public void onPageScrollStateChanged(int arg0) {	}

	public void onPageSelected(int position) {
		if (mViewPager != null) {
			// Child i is treated as the dot for page i, which holds as long as the children added
			// by setResources are the only ones in the layout.
			for (int i = 0; i < mViewPager.getAdapter().getCount(); i++) {			
				ImageView iv = (ImageView) getChildAt(i);
				
				if (position == i) {
					iv.setBackgroundResource(mDotActiveResourceId);
				} else {
					iv.setBackgroundResource(mDotInactiveResourceId);
				}
			}	
		}
	}
}
