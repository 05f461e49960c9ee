package com.valsafen.android.api.player.theolive

/**
 * Channel contains information about a THEOlive channel.
 */
interface Channel {
    /**
     * The unique channel id
     */
    val id: String

    /**
     * The human-friendly channel name
     */
    val name: String

    /**
     * The channel url, or null if there is none.
     */
    val url: String?
}
