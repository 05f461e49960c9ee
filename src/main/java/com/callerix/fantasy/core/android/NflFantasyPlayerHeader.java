/*
 * Models a header row in a player list; it reports the PLAYER_HEADER list type, reuses that type's
 * value as its view type, and carries a filter string that starts empty.
 */
package com.callerix.fantasy.core.android;

import android.view.View;
import android.view.ViewGroup;

import com.callerix.fantasy.core.android.interfaces.PlayerListItemInterface;

public class NflFantasyPlayerHeader implements PlayerListItemInterface {
    
	/** class instance data */
	private String mFilterText = "";

    public NflFantasyPlayerHeader() {
    }
    
    public String getFilterText() {
    	return mFilterText;
    }
    
    public void setFilterText(String filterText) {
    	// Stores the value as given, so passing null replaces the empty default and getFilterText
    	// then returns null.
    	mFilterText = filterText;
    }
	
	/** PlayerListItemInterface Methods */
	@Override
	public int getListTypeValue() {
		return Type.PLAYER_HEADER.getValue();
	}
	@Override
	public Type getListType() {
		return Type.PLAYER_HEADER;
	}
	@Override
	public int getViewType() {
		return getListTypeValue();
	}
	@Override
	public View getView(View convertView, ViewGroup parent) {
		// Not implemented
		return null;
	}
	
}
