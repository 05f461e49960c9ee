/*
 * Adapts a Chromecast to the Cast interface: it returns that Chromecast as is, and reads its
 * isCasting flag on each call.
 */
package com.valsafen.android.internal.cast

import com.valsafen.android.api.cast.Cast
import com.valsafen.android.api.cast.chromecast.Chromecast

internal class CastWrapper(val _chromecast: Chromecast) : Cast {
    override fun getChromecast(): Chromecast {
        return _chromecast
    }

    override fun isCasting(): Boolean {
        return _chromecast.isCasting
    }
}
