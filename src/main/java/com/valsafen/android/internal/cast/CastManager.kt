/*
 * Returns the single lazily created CastManager, whose getChromeCast always hands back the shared
 * GlobalChromecastImpl instance.
 */
package com.valsafen.android.internal.cast

import com.valsafen.android.api.cast.GlobalCast
import com.valsafen.android.api.cast.chromecast.GlobalChromecast
import com.valsafen.android.internal.castcontrol.GlobalChromecastImpl

class CastManager : GlobalCast {
    override fun getChromeCast(): GlobalChromecast {
        return GlobalChromecastImpl.instance
    }

    companion object {

        @JvmStatic
        val instance: CastManager by lazy { CastManager() }

    }
}
