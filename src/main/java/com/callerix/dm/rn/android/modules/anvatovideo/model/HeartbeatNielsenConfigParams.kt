/*
 * Immutable holder for heartbeat configuration settings; only appID is required, so callers pass
 * named arguments and leave the rest at null.
 */
package com.callerix.dm.rn.android.modules.anvatovideo.model

/**
 * isActive is the one Boolean and defaults to false, while isTVRenabled, isFullEpisode and length
 * stay nullable strings.
 */
data class HeartbeatNielsenConfigParams(
    val adID: String? = null,
    val adLoadType: String? = null,
    val adModel: String? = null,
    val airDate: String? = null,
    val appID: String,
    val appName: String? = null,
    val appVersion: String? = null,
    val assetID: String? = null,
    val channel: String? = null,
    val clientID: String? = null,
    val configKey: String? = null,
    val crossID1: String? = null,
    val crossID2: String? = null,
    val isActive: Boolean = false,
    val isTVRenabled: String? = null,
    val isFullEpisode: String? = null,
    val length: String? = null,
    val program: String? = null,
    val segB: String? = null,
    val segC: String? = null,
    val sfCode: String? = null,
    val title: String? = null,
    val type: String? = null,
    val vcID: String? = null
)
