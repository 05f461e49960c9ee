/*
 * Contract for components that expose their NflFragmentTabHost to other code.
 */
package com.callerix.fantasy.core.android.interfaces;

import com.callerix.fantasy.core.android.styles.NflFragmentTabHost;

public interface FragmentTabHostInterface {
	public NflFragmentTabHost getFragmentTabHost();
}
