package com.callerix.fantasy.core.android.interfaces;

/**
 * Base interface for a listener that has a loadPage method.
 */
public interface LoadDataPage {
	/**
	 * Implement this method to load page data.
	 */
	public void loadPage(Integer pageNumber, Integer pageSize);
}
