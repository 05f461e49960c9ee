/*
 * Contract for objects that report whether they are active.
 */
package com.callerix.fantasy.core.android.interfaces;

public interface ActiveInterface {

	public Boolean isActive();	
}
