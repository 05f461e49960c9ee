/*
 * Holds heartbeat tracking settings for one video, each defaulting to null or false so callers
 * pass only the fields they have.
 */
package com.callerix.dm.rn.android.modules.anvatovideo.model

/**
 * Every field except shieldContentID is read-only, so copy() is the way to change the others;
 * shieldContentID can be set on an existing instance.
 */
data class HeartbeatConfigParams(
    val channel: String? = null,
    val isActive: Boolean = false,
    val isChapterEnabled: Boolean = false,
    val jobId: String? = null,
    val ovp: String? = null,
    val publisher: String? = null,
    val sdk: String? = null,
    val trackingServer: String? = null,
    val videoPlayerName: String? = null,
    val videoName: String? = null,
    val videoId: String? = null,
    val videoStreamType: String? = null,
    val showName: String? = null,
    val showId: String? = null,

    var shieldContentID: String? = null
)
