/*
 * Channel backed by its endpoint list; url is the first endpoint's source, or null when the list
 * is empty.
 */
package com.valsafen.android.internal.customization

import com.valsafen.android.api.player.theolive.Channel

internal data class Publication(
    override val id: String,
    override val name: String,
    val mode: ChannelMode,
    val deleted: Boolean?,
    val endpoints: List<Endpoint>,
    val insights: ChannelInsights?,
    val customization: PublicationCustomization?
) : Channel {
    override val url: String?
        get() = endpoints.firstOrNull()?.src
}
