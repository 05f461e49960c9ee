/*
 * Adds a duration and a media file list to the AbstractAd fields. Its update runs the base update
 * first, then merges the duration and the media files.
 */
package com.valsafen.android.internal.ads3

import com.valsafen.android.api.ads.AdInit
import com.valsafen.android.api.ads.LinearAd
import com.valsafen.android.api.ads.MediaFile

internal class LinearAdImpl(
        integration: String,
        adBreak: AdBreakImpl,
        props: AdInit
) : AbstractAd(integration, adBreak), LinearAd {

    override val duration: Int
        get() = _duration
    override val mediaFiles: List<MediaFile>
        get() = _mediaFiles
    override val type: String = "linear"

    override fun update(props: AdInit) {
        super.update(props)
        props.duration?.let { _duration = it }
        props.mediaFiles?.let {
            // A non-null mediaFiles list replaces the stored list completely rather than being
            // appended.
            _mediaFiles.clear()
            _mediaFiles += it
        }
    }

    private var _duration: Int = 0
    private val _mediaFiles = mutableListOf<MediaFile>()

    // runs after the fields above are initialized
    init {
        update(props)
    }
}
