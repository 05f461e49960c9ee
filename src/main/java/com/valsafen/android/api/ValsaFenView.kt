package com.valsafen.android.api

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.valsafen.android.api.cast.Cast
import com.valsafen.android.api.fullscreen.FullScreenManager
import com.valsafen.android.api.player.Player
import com.valsafen.android.internal.integrations.addAutomaticIntegrations
import com.valsafen.android.internal.player.PlayerImpl
import com.valsafen.android.internal.rendering.RenderingTargetController
import resources.R

/**
 * The player's view: a player container holding the content player's container (where the video
 * renders) and the ads' containers, which the integrations find by id; and the [player] that
 * renders into it. The host calls [onPause], [onResume] and [onDestroy] with its activity.
 */
class ValsaFenView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    config: ValsaFenConfig = ValsaFenConfig.Builder().build(),
) : FrameLayout(context, attrs) {
    private val playerContainer = FrameLayout(context).apply { id = R.id.theo_player_container }
    private val contentPlayerContainer = FrameLayout(context).apply { id = R.id.theo_content_player_container }

    val player: Player

    val fullScreenManager = FullScreenManager()

    init {
        addView(playerContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        playerContainer.addView(contentPlayerContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        playerContainer.addView(FrameLayout(context).apply { id = R.id.theo_theoads_container }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(FrameLayout(context).apply { id = R.id.theo_ads_container }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        player = PlayerImpl(context, RenderingTargetController(context, contentPlayerContainer), config, playerContainer)
        if (config.isAutoIntegrations()) {
            addAutomaticIntegrations()
        }
    }

    fun onPause() = (player as PlayerImpl).onPause()

    fun onResume() = (player as PlayerImpl).onResume()

    fun onDestroy() = (player as PlayerImpl).destroy()

    /** The player's casting. */
    val cast: Cast get() = (player as PlayerImpl).cast
}
