package com.mirivan.api.model.component

import Rb.g_2
import Rb.i_2
import androidx.annotation.Keep
import app.paywall.conditions.ComponentType
import com.mirivan.Nami
import com.mirivan.api.model.component.custom.UserAction

/**
 * Holds one child list per playback state; spacing defaults to null when absent.
 */
@i_2(generateAdapter = true)
@Keep
data class PlayPauseButtonComponent(

    @g_2(name = "playingOnTap") val onPlayingTap: UserAction?,
    @g_2(name = "pausedOnTap") val onPausedTap: UserAction?,
    @g_2(name = "pausedComponents") val pausedComponents: List<BasePaywallComponent>,
    @g_2(name = "playingComponents") val playingComponents: List<BasePaywallComponent>,
    @g_2(name = "spacing") val spacing: Int? = null
) : BasePaywallComponent(componentType = ComponentType.PLAY_PAUSE_BUTTON) {
    /**
     * Both component lists come back as fresh objects, unlike a shallow copy() that would share
     * them.
     */
    override fun uCopy(): BasePaywallComponent? {
        val type = PlayPauseButtonComponent::class.java
        val moshi = Nami.refs.moshi.value
        // adapter(type).nullSafe().lenient()
        val factory = moshi.c(type).g().f()
        // deep copy through a JSON round trip
        val copy = factory.i(this)
        return factory.c(copy)
    }
}
