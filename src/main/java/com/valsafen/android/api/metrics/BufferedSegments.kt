package com.valsafen.android.api.metrics

/** How many audio and video segments are buffered ahead. */
interface BufferedSegments {
    val amountOfBufferedAudioSegments: Long
    val amountOfBufferedVideoSegments: Long
}
