/*
 * Maps the pages of a ViewPager to consecutive weeks, where page 0 is the league's start week.
 * Page indices and week numbers are converted in both directions. For example, with start week 3,
 * week 5 is item 2. setLeague must be called before setWeek or any page selection, because both
 * read the start week.
 */
package com.callerix.fantasy.core.android.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.interfaces.WeekListener;

public class ViewPagerWeek extends ViewPager {
	
	private WeekListener mListener;
	private NflFantasyLeague mLeague;
	
	public ViewPagerWeek(Context context) {
		super(context);		
	}

	public ViewPagerWeek(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setLeague(NflFantasyLeague league) {
		mLeague = league;
	}
	
	public void setListener(WeekListener listener) {	
		mListener = listener;
		// This listener takes the single page-change listener slot, so any listener set earlier is
		// replaced.
		setOnPageChangeListener(new OnPageChangeListener() {			
			public void onPageSelected(int position) {
				mListener.setWeek(mLeague.getStartWeek() + position);
			}			
			public void onPageScrolled(int arg0, float arg1, int arg2) { }			
			public void onPageScrollStateChanged(int arg0) { }
		});
	}	
	
	public void setWeek(Integer week) {
		setCurrentItem(week - mLeague.getStartWeek());
	}
	
}
