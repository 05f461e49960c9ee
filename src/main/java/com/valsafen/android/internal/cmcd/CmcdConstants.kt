package com.valsafen.android.internal.cmcd

import androidx.media3.exoplayer.upstream.CmcdConfiguration

/** CMCD settings shared by the media sources (written from MediaSourceFactory, its caller). */
internal object CmcdConstants {
    /** The configuration of a source whose CMCD is disabled: no key is sent. */
    val nullCmcdConfiguration = CmcdConfiguration(null, null, object : CmcdConfiguration.RequestConfig {
        override fun isKeyAllowed(key: String) = false
    }, CmcdConfiguration.MODE_REQUEST_HEADER)
}
