/*
 * Shares the network with image fetches and keeps the most recently loaded URL and drawable, or
 * null until one is loaded.
 */
package com.valsafen.android.internal.ads.theoads.image

import android.graphics.drawable.Drawable
import com.valsafen.android.internal.network.InterceptingNetwork

internal class ImageResultHolder(val network: InterceptingNetwork) {
    var loaded: Pair<String, Drawable>? = null
}
