/*
 * Extends Integration with setup and destroy calls, where destroy takes a detach-only flag and an
 * optional callback. It also exposes a settable backing ContentPlayer and a content player.
 */
package com.valsafen.android.internal.integration

import com.valsafen.android.api.Integration
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.util.ResultCallback

interface RoutableIntegration : Integration {

    fun setup()

    fun setBackingPlayer(backingPlayer: ContentPlayer)

    fun destroy(detachOnly: Boolean, callback: ResultCallback<Void>?)

    /**
     * The backing ContentPlayer
     */
    val backingPlayer: ContentPlayer

    val contentPlayer: ContentPlayer
}
