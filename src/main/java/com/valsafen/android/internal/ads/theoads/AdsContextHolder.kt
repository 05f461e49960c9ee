/*
 * Wraps an Android Context so it can be passed around as one object.
 */
package com.valsafen.android.internal.ads.theoads

import android.content.Context

class AdsContextHolder(val context: Context)
