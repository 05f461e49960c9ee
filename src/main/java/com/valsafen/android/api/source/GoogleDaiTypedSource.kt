package com.valsafen.android.api.source

import com.valsafen.android.api.source.ssai.GoogleDaiConfiguration

/** A stream that Google DAI resolves: its configuration names the stream, the player gets its URL from DAI. */
class GoogleDaiTypedSource @JvmOverloads constructor(override val ssai: GoogleDaiConfiguration, type: SourceType? = null) :
    TypedSource("", type = type, ssai = ssai)
