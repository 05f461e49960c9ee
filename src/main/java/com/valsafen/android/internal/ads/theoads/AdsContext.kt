/*
 * Bundles the state shared by the ad actions: the ad player (exposed only as a ContentPlayer), the
 * event forwarder, the config, the ads state, and a mutable adBreakActive flag.
 */
package com.valsafen.android.internal.ads.theoads

import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.internal.ads.theoads.ima.AdEventForwarder
import com.valsafen.android.internal.contentplayer.SwitchingContentPlayer
import com.valsafen.android.internal.player.ContentPlayer

class AdsContext(
    adPlayer: SwitchingContentPlayer, adEventForwarder: AdEventForwarder,
    config: ValsaFenConfig,
    adsProvider: AdsState
) {

    val player: ContentPlayer = adPlayer

    val adEventForwarder: AdEventForwarder = adEventForwarder

    /**
     * Starts false. AdBreakEndedAction sets it back to false.
     */
    var adBreakActive: Boolean = false

    val config: ValsaFenConfig = config

    val adsProvider: AdsState = adsProvider
}
