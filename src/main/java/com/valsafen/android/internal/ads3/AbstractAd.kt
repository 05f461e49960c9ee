/*
 * Holds the fields shared by custom-integration ads. Id, skip offset and custom data sit in
 * private backing fields. update merges them from an AdInit and leaves a field unchanged when its
 * AdInit value is null. LinearAdImpl and NonLinearAdImpl override update and call it from their
 * init blocks.
 */
package com.valsafen.android.internal.ads3

import com.valsafen.android.api.ads.AdInit
import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.CompanionAd
import com.valsafen.android.api.event.ads.AdIntegrationKind

internal abstract class AbstractAd(override val customIntegration: String, override val adBreak: AdBreakImpl) : Ad {

    open fun update(props: AdInit) {
        props.id?.let { _id = it }
        props.skipOffset?.let { _skipOffset = it }
        props.customData?.let { _customData = it }
    }

    override val integration: AdIntegrationKind = AdIntegrationKind.CUSTOM

    override abstract val type: String

    override val companions: List<CompanionAd>
        get() = _companions
    override val customData: Any?
        get() = _customData
    override val id: String
        get() = _id
    override val skipOffset: Int
        get() = _skipOffset

    private var _id: String = ""
    /**
     * Stays -1 until an AdInit supplies a skipOffset.
     */
    private var _skipOffset: Int = -1
    private var _customData: Any? = null
    private val _companions = mutableListOf<CompanionAd>()

    var played = false

    var progress: Double = 0.0
}
