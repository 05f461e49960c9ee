package com.valsafen.android.internal.player

import android.content.Context
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.contentplayer.ContentPlayerType
import com.valsafen.android.internal.lifecycle.ActivityLifeCycleDispatcher
import com.valsafen.android.internal.rendering.RenderingTargetController

/**
 * createPlayer takes no source, so canPlaySource is how a source is checked against this factory.
 * Checking it first avoids creating a player for content it cannot handle.
 */
interface ContentPlayerFactory {
    /**
     * Identifies which kind of ContentPlayer this factory produces.
     */
    val contentPlayerType: ContentPlayerType

    /**
     * Creates a new [ContentPlayer] instance.
     *
     * @param context          The [Context] in use.
     * @param viewsHolder      The [RenderingTargetController] that holds the player's views.
     * @param config           The [ValsaFenConfig] to initialize this player.
     * @param lifecycleManager An [ActivityLifeCycleDispatcher] to propagate to the player.
     * @param network          The [InterceptingNetwork] to use.
     * @return A [ContentPlayer] instance.
     */
    fun createPlayer(
        context: Context,
        viewsHolder: RenderingTargetController,
        config: ValsaFenConfig,
        lifecycleManager: ActivityLifeCycleDispatcher,
        network: InterceptingNetwork
    ): ContentPlayer

    /**
     * Returns whether this [ContentPlayer] can handle a source.
     *
     * @param source The source description to be loaded into the player.
     * @return Whether this [ContentPlayer] can handle the source.
     */
    fun canPlaySource(source: SourceDescription): Boolean

}
