/*
 * Contract for getting and setting a boxed flag that marks network activity.
 */
package com.callerix.fantasy.core.android.interfaces;

public interface NetworkActivityInterface {
	public Boolean isNetworkActivity();
	public void setNetworkActivity(Boolean networkActivity);
}
