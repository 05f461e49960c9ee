/*
 * Base state for ad tracking: a mutable list of ad breaks, the current break and a playing flag.
 * Subclasses supply scheduled breaks and current ads.
 */
package com.valsafen.android.internal.ads.wrapper

import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.internal.adbreak.ScheduledAdBreak

internal abstract class AdStateHolder<TAd : Ad, TAdBreak : AdBreak> {

    var adBreaks : MutableList<TAdBreak> = mutableListOf()
    open var currentAdBreak : TAdBreak? = null
    open var adIsPlaying : Boolean = false

    open fun reset() {
        adBreaks.clear()
        currentAdBreak = null
        adIsPlaying = false
    }

    /**
     * Here destroy only runs reset, which leaves the same empty state.
     */
    open fun destroy() {
        this.reset()
    }

    abstract val scheduledAdBreaks : List<ScheduledAdBreak>
    abstract val currentAds : List<TAd>
}
