/*
 * Keeps one lazily built ExoPlayer with decoder fallback enabled; getPlayer reuses it and ignores
 * later contexts until release frees it and clears the field, so the next call builds a fresh
 * player.
 */
package app.sku.template

import android.content.Context
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer

object PlayerHolder {
    private var _player: ExoPlayer? = null

    fun getPlayer(context: Context): ExoPlayer {

        if (_player == null) {
            val rendererFactory = DefaultRenderersFactory(context).setEnableDecoderFallback(true)

             _player= ExoPlayer.Builder(context)
                    .setRenderersFactory(rendererFactory).build()
        }
        return _player!!

    }

    fun release() {
        _player?.release()
        _player = null
    }
}
