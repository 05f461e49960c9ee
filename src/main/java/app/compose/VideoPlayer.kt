/*
 * Shows a full-screen video player with a close button that finishes the activity, and a spinner
 * while the status is idle or loading. A remembered CachedVideoPlayer supplies both the player and
 * the status flow. After composition, an effect loads the URL, and a lifecycle observer pauses or
 * releases the player. The fullscreen button switches the orientation and system bars through
 * setOrientation.
 */
package app.compose

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView

/**
 * Follows baseContext through the wrappers until it reaches an activity; it returns null if the
 * chain ends at any other context.
 */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

/**
 * Sets the requested orientation of the hosting activity; landscape (0) hides the
 * system bars, any other value shows them again.
 */
fun setOrientation(context: Context, orientation: Int) {
    // Without a hosting activity, nothing is changed.
    val act = context.findActivity() ?: return
    act.requestedOrientation = orientation

    if (orientation == 0) {
        context.findActivity()?.window?.let {
            // Content is laid out edge to edge before the bars are hidden, and a swipe brings them
            // back briefly.
            WindowCompat.setDecorFitsSystemWindows(it, false)
            val controller = WindowInsetsControllerCompat(it, it.decorView)
            controller.hide(WindowInsetsCompat.Type.systemBars())
            controller.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    } else {
        context.findActivity()?.window?.let {
            WindowCompat.setDecorFitsSystemWindows(it, true)
            val controller = WindowInsetsControllerCompat(it, it.decorView)
            controller.show(WindowInsetsCompat.Type.systemBars())
        }
    }
}

@Composable
fun VideoPlayerView(url: String, appContext: Activity) {
    // Captures the url only on first composition; because remember has no key, later url arguments
    // are ignored.
    val videoUrl2 = remember { mutableStateOf(url) }
    val state = remember {
        CachedVideoPlayer()
    }

    // Reuses an existing player; otherwise ensurePlayer supplies one for this activity.
    val player = state.player ?: state.ensurePlayer(appContext)
    // Each emission of the status flow recomposes the view and decides whether the spinner shows.
    val playerState by state.playbackState.collectAsState()

    Box(modifier = Modifier.fillMaxSize()) {
        if (playerState == PlayerStatus.IDLE || playerState == PlayerStatus.LOADING) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    color = Color.White,
                    modifier = Modifier.size(48.dp)
                )
            }
        }

        IconButton(
            onClick = {
                appContext.finish()
            },
            modifier = Modifier
                .align(
                    Alignment.TopEnd
                )
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .clip(
                    CircleShape
                )
                .background(
                    Color.DarkGray.copy(alpha = 0.5f),
                    CircleShape
                )
                // keeps the close button above the player view
                .zIndex(1f),
            content = PlayerIconSingletons.playerIconLambda
        )

        // The factory runs once when the view is created, so the player, endless repeat of the
        // current item and autoplay are set up only then.
        AndroidView(
            factory = {
                StyledPlayerView(appContext).apply {
                    this.player = player
                    player.repeatMode = Player.REPEAT_MODE_ONE
                    player.playWhenReady = true
                    setFullscreenButtonClickListener {
                        // The flag is true when entering fullscreen, which gives landscape, and
                        // false when leaving, which gives portrait.
                        setOrientation(appContext, if (it) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    }
                }
            },
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
        )
    }

    // The effect reads the owner only once, when it starts.
    val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)

    // Pauses the player when the lifecycle pauses and releases it when it is destroyed.
    DisposableEffect(key1 = Unit) {
        val observer = PlayerLifecycleObserver(state)

        val lifecycle =
            lifecycleOwner.value.lifecycle

        lifecycle.addObserver(
            observer
        )

        // Removing the observer stops a lifecycle that outlives this composable from driving the
        // player.
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }

    // Runs on first composition and again only if the stored url changes.
    LaunchedEffect(videoUrl2.value) {
        state.loadUrl(videoUrl2.value)
    }
}
