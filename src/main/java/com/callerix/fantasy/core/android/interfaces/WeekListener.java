/*
 * Callback that passes a week number, as a boxed Integer, to the implementer.
 */
package com.callerix.fantasy.core.android.interfaces;

public interface WeekListener {
	public void setWeek(Integer weekNum);
}
