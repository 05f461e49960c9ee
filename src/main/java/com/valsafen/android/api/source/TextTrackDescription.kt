package com.valsafen.android.api.source

import com.valsafen.android.api.player.track.texttrack.TextTrackKind

/** A side-loaded text track of a source. */
class TextTrackDescription @JvmOverloads constructor(
    val src: String,
    val isDefault: Boolean? = null,
    val kind: TextTrackKind? = null,
    val srclang: String? = null,
    val label: String? = null,
    val format: String? = null
)
