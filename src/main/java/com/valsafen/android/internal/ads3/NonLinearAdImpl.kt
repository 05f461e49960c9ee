/*
 * Adds a resource URI and a click-through to the AbstractAd fields and merges them in update after
 * the base fields. Both start as empty strings and change only when an AdInit supplies non-null
 * values.
 */
package com.valsafen.android.internal.ads3

import com.valsafen.android.api.ads.AdInit
import com.valsafen.android.api.ads.NonLinearAd

internal class NonLinearAdImpl(
    integration: String,
    adBreak: AdBreakImpl,
    props: AdInit
) : AbstractAd(integration, adBreak), NonLinearAd {

    override val clickThrough: String
        get() = _clickThrough
    override val resourceURI: String
        get() = _resourceURI
    override val type: String = "nonlinear"

    private var _resourceURI: String = ""
    private var _clickThrough: String = ""

    // runs after the fields above are initialized
    init {
        update(props)
    }

    override fun update(props: AdInit) {
        super.update(props)
        props.clickThrough?.let { _clickThrough = it }
        props.resourceURI?.let { _resourceURI = it }
    }
}
