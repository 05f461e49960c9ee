package com.valsafen.android.api.source.ssai.dai

import com.valsafen.android.api.source.ssai.GoogleDaiConfiguration
import com.valsafen.android.api.source.ssai.StreamType

/** An on-demand Google DAI stream, by content source and video id. */
class GoogleDaiVodConfiguration @JvmOverloads constructor(val contentSourceID: String, val videoID: String, apiKey: String? = null) :
    GoogleDaiConfiguration(StreamType.VOD, apiKey)
