/*
 * Logs ad loads through Consts.DEBUG_LOG and load failures as warnings with the error code; other
 * ad events keep AdListener's empty defaults.
 */
package com.callerix.fantasy.core.android.util;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener that logs what happens to an ad.
 */
public class LoggingAdListener extends AdListener {
	public static final String TAG = LoggingAdListener.class.getSimpleName();

	@Override
	public void onAdLoaded() {
		Consts.DEBUG_LOG(TAG, "onAdLoaded");
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		Log.w(TAG, String.format("onAdFailedToLoad: errorCode: %d", errorCode));
	}
}
