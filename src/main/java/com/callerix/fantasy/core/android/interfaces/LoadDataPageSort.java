package com.callerix.fantasy.core.android.interfaces;

/**
 * Adds support for sorting over the LoadDataPage interface.
 *
 */
public interface LoadDataPageSort extends LoadDataPage {
	/**
	 * Set the sort parameter.
	 * @param sortField The name of the field to sort by.
	 * @param sortDirection The direction to sort.
	 * @param column The newly selected column.
	 * @param sortOrder The newly selected order.
	 */
	public void setSortParam(String sortField, String sortDirection, Integer column, Integer sortOrder);
	
}
