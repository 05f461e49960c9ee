package com.valsafen.android.api.player.track.mediatrack.quality

/** One quality (representation) of a media track. */
interface Quality {
    val id: String
    val uid: Int
    val name: String?
    val bandwidth: Long
    val codecs: String?
}

/** A quality of a video track. */
interface VideoQuality : Quality {
    val width: Int
    val height: Int
    val frameRate: Double
    val firstFrame: Double
}

/** A quality of an audio track. */
interface AudioQuality : Quality {
    fun getAudioSamplingRate(): Long
}
