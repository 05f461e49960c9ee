/*
 * Contract for list items that build their own row view and report a view type.
 */
package com.callerix.fantasy.core.android.interfaces;

import android.view.View;
import android.view.ViewGroup;

public interface ListViewInterface {
	public View getView(View convertView, ViewGroup parent);
	public int getViewType();
}
