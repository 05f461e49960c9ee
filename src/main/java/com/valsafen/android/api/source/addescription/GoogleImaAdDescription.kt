package com.valsafen.android.api.source.addescription

import com.valsafen.android.api.source.AdIntegration

/** An IMA ad: its ad tag ([sources], a VAST or VMAP address) and when it plays ([timeOffset]: "start", "end", seconds, "HH:MM:SS" or a percentage). */
class GoogleImaAdDescription @JvmOverloads constructor(
    val sources: String,
    val timeOffset: String? = null,
) : AdDescription {
    override val integration = AdIntegration.GOOGLE_IMA
}
