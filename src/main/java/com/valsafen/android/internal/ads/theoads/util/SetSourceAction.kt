/*
 * Function value that resets the player and sets the given source and config only after the reset
 * reports back. The caller's callback is passed to setSource, so it reports the outcome of the
 * source change, not of the reset.
 */
package com.valsafen.android.internal.ads.theoads.util

import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.util.ResultCallback

class SetSourceAction(
    val player: ContentPlayer,
    private val source: SourceDescription,
    private val config: ValsaFenConfig
) : (ResultCallback<Void>) -> Unit {
    override fun invoke(callback: ResultCallback<Void>) = resetAndSetSource(callback)


    /**
     * Reset the player and set the new source on the player when the reset promise is resolved.
     */
    private fun resetAndSetSource(callback: ResultCallback<Void>) {
        player.reset(setSourceOnReset(player, source, config, callback))
    }

    /**
     * The reset result is ignored, so the source is set whatever the reset callback receives.
     */
    private fun setSourceOnReset(
        player: ContentPlayer,
        source: SourceDescription,
        config: ValsaFenConfig,
        callback: ResultCallback<Void>,
    ) =
        ResultCallback<Void> { _ ->
            player.setSource(source, config, callback)
        }
}
