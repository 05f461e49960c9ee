package com.valsafen.android.internal.ads.theoads.image

import android.graphics.drawable.Drawable
import com.valsafen.android.internal.http.DefaultNetwork

/**
 * Shares the network with fetchers and keeps the last decoded image paired with its URL.
 */
internal class ImageResultHolder(val network: DefaultNetwork) {
    var loaded: Pair<String, Drawable>? = null
}
