/*
 * Models a play/pause button with separate tap actions and child component lists for the playing
 * and paused states. Copies are deep, made by a JSON round trip through Moshi.
 */
package com.mirivan.api.model.component

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import androidx.annotation.Keep
import app.nami.ui.ComponentType
import com.mirivan.Nami
import com.mirivan.api.model.component.custom.UserAction

/**
 * Both component lists are non-null and have no default, so the generated adapter rejects JSON
 * that lacks either key. Spacing may be omitted.
 */
@JsonClass(generateAdapter = true)
@Keep
data class PlayPauseButtonComponent(

    @Json(name = "playingOnTap") val onPlayingTap: UserAction?,
    @Json(name = "pausedOnTap") val onPausedTap: UserAction?,
    @Json(name = "pausedComponents") val pausedComponents: List<BasePaywallComponent>,
    @Json(name = "playingComponents") val playingComponents: List<BasePaywallComponent>,
    @Json(name = "spacing") val spacing: Int? = null
) : BasePaywallComponent(component = ComponentType.PLAY_PAUSE_BUTTON) {
    /**
     * The copy may be null, and both child lists come back as new objects rather than shared ones.
     */
    override fun uCopy(): BasePaywallComponent? {
        val type = PlayPauseButtonComponent::class.java
        val moshi = Nami.refs.moshi.value
        // adapter(type).nullSafe().lenient()
        val factory = moshi.adapter(type).nullSafe().lenient()
        // deep copy through a JSON round trip
        val copy = factory.toJson(this)
        return factory.fromJson(copy)
    }
}
