package com.valsafen.android.internal.player

import android.view.Surface
import com.valsafen.android.api.Integration
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.core.player.BasicContentPlayer
import com.valsafen.android.internal.event.EventDispatcherWithAll
import com.valsafen.android.api.event.player.PlayerEvent

/**
 * Player that plays content and also dispatches PlayerEvent to listeners, on top of the basic
 * player contract.
 */
interface ContentPlayer: BasicContentPlayer, EventDispatcherWithAll<PlayerEvent> {
    /**
     * Sets a custom surface to render the video onto.
     *
     * @param surface An instance of the [Surface] class, or null.
     * @param width The width of the surface.
     * @param height The height of the surface.
     * */
    fun setCustomSurface(surface: Surface?, width: Int, height: Int)

    /**
     * The exception that invalidates the player must be given; invalidatePlayer cannot be called
     * without one.
     */
    fun invalidatePlayer(exception: ValsaFenException)

    fun addIntegration(integration: Integration)
    fun removeIntegration(integration: Integration)
    /**
     * The result is nullable, so callers must handle the case where no integration of this type is
     * found.
     */
    fun getIntegration(integrationType: IntegrationType): Integration?
}
