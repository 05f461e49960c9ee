/*
 * Plays one video full screen. onCreate takes the URL from an intent extra and passes it to the
 * Compose VideoPlayerView. Focus changes and configuration changes both re-apply the edge-to-edge
 * layout with the system bars hidden.
 */
package com.mirivan.paywall

import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.compose.VideoPlayerView

class NamiVideoPlayerActivity : AppCompatActivity() {

    /**
     * Runs on every focus change, because the bars can reappear. Swiping from an edge shows them
     * only briefly.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        window?.apply {
            WindowCompat.setDecorFitsSystemWindows(this, false)
            WindowInsetsControllerCompat(this, decorView).let { controller ->
                controller.hide(WindowInsetsCompat.Type.systemBars())
                controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
    }

    /**
     * Repeats the onWindowFocusChanged steps after a handled configuration change, so keep the two
     * blocks matching.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        window?.apply {
            WindowCompat.setDecorFitsSystemWindows(this, false)
            WindowInsetsControllerCompat(this, decorView).let { controller ->
                controller.hide(WindowInsetsCompat.Type.systemBars())
                controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // A missing intent or extra yields an empty URL, which is still passed to the player.
            val videoUri = intent?.getStringExtra("intent_extra_key_video_url") ?: ""
            VideoPlayerView(url = videoUri, appContext = this)
        }
    }

}
