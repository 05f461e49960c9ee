package com.callerix.fantasy.core.android.interfaces;

/**
 * Handles the NflWebView link click override.
 *
 */
public interface WebViewLinkClickListener {
	/**
	 * Receives the URL of the clicked link in place of default navigation.
	 */
	public void onWebViewLinkClick(String url);
}
