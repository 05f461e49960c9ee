/*
 * Exposes one video quality's id, bandwidth and bad-network-only flag as read-only values.
 */
package com.valsafen.android.api.player.theolive

interface VideoQuality {
    val id: String
    val bandwidth: Long
    val isBadNetworkOnly: Boolean
}
