/*
 * Shows a full-screen video inside an Activity by hosting a media3 PlayerView in Compose, with a
 * spinner while playback is idle or loading and a close button that finishes the Activity. A
 * remembered PaywallPlayerManager supplies the player and a playback-state flow that drives the
 * spinner. A lifecycle observer pauses playback on ON_PAUSE and releases the player on ON_DESTROY,
 * and a LaunchedEffect passes the URL to the manager so it loads media. The fullscreen button
 * calls setOrientation, which finds the Activity by unwrapping Context wrappers and hides or shows
 * the system bars to match.
 */
package app.sku.template

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import paywall.form.enableSurfaceSyncWorkaround
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.runtime.collectAsState
import app.compose.PlayerStatus

@Composable
fun VideoPlayerView(
    url: String,
    appContext: Activity
) {
    // Re-seeded from url whenever url changes, because remember is keyed on it; the LaunchedEffect
    // below is keyed on this value.
    val videoUrl = remember(url) { mutableStateOf(url) }

    // One manager per call site, kept for as long as this composable stays in composition.
    val manager = remember { PaywallPlayerManager() }

    // Re‑use an existing player or create one once
    val player = manager.getPlayer() ?: manager.createPlayer(appContext)

    // Collected as Compose state, so the spinner condition below recomposes whenever the manager's
    // player listener publishes a new phase.
    val playerState = manager.playerState.collectAsState()

    // Keep a fresh reference to the current LifecycleOwner (Composables may be re‑used across lifecycle changes)
    val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)

    /* ----------------------------------------------------------
     * UI
     * ---------------------------------------------------------- */
    Box(Modifier.fillMaxSize()) {
        // Only IDLE and LOADING show the spinner; PLAYING, PAUSED, RESUMED, ENDED and CHANGED hide
        // it.
        if( playerState.value == PlayerStatus.IDLE || playerState.value == PlayerStatus.LOADING) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center) {
                CircularProgressIndicator(
                    modifier = Modifier.size(48.dp),
                    color = Color.White
                )
            }
        }
        // Drawn above the video surface
        val iconModifier = Modifier
            .align(Alignment.TopEnd)
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clip(CircleShape)
            .background(Color.Black.copy(alpha = .5f), CircleShape)
            .zIndex(1f)
        // Finishing the Activity is the only exit here; the observer below releases the player
        // once the lifecycle reports ON_DESTROY.
        IconButton(onClick = { appContext.finish() }, modifier = iconModifier) {
            Icon(Icons.Default.Close, contentDescription = null, tint = ComposeColor.White)
        }
        // The factory runs once, when the view is first created, so the player settings inside it
        // are applied only at that time.
        AndroidView(
                factory = { _ ->
                    PlayerView(appContext).apply {
                        this.player = player
                        enableSurfaceSyncWorkaround(this, true)
                        // loadMedia later sets REPEAT_MODE_OFF when media loads, so the repeat
                        // mode that remains is the one set last.
                        player.repeatMode = Player.REPEAT_MODE_ONE
                        player.playWhenReady = true
                        // isFull comes from PlayerView: true requests landscape and hides the
                        // system bars, false requests portrait and shows them.
                        setFullscreenButtonClickListener { isFull ->
                            if (isFull) {
                                setOrientation(appContext, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                            } else {
                                setOrientation(appContext, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            }
                        }
                    }
                },

                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black)
            )

    }

    /* ----------------------------------------------------------
     * Effects / lifecycle
     * ---------------------------------------------------------- */
    // Lifecycle observer — pause & release
    DisposableEffect(Unit) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE   -> manager.pausePlayback()
                Lifecycle.Event.ON_DESTROY -> manager.release()
                else -> {}
            }
        }
        // Read once when the effect starts; because the key is Unit, the observer stays attached
        // to this lifecycle for the life of the effect.
        val lifecycle = lifecycleOwner.value.lifecycle
        lifecycle.addObserver(observer)

        // Detaches the observer and releases the player when the composable leaves composition, so
        // later pause or destroy events no longer reach this manager.
        onDispose {
            lifecycle.removeObserver(observer)
            manager.release()
        }
    }

    // Re‑configure/prepare whenever the URL changes
    LaunchedEffect(videoUrl.value) {
        // setVideoUrl ignores a URL equal to the current one, so re-running this effect with the
        // same value does not reload.
        manager.setVideoUrl(videoUrl.value)
    }
}
/**
 * Walks the baseContext chain while the context is a ContextWrapper and returns the first Activity
 * found; an Activity is itself a ContextWrapper, so it is caught inside the loop. Returns null
 * when the chain ends at a non-wrapper context.
 */
fun findActivity(context: Context): Activity? {
    var ctx = context
    while (ctx is ContextWrapper) {
        if (ctx is Activity) return ctx
        ctx = ctx.baseContext
    }
    return null
}

/**
 * Does nothing when no Activity is found; otherwise it lets content draw behind the bars, hides
 * them, and lets a swipe bring them back briefly.
 */
fun hideSystemBars(context: Context) {
    val activity = findActivity(context)
    val window = activity?.window ?: return
    WindowCompat.setDecorFitsSystemWindows(window, false)
    val controller = WindowInsetsControllerCompat(window, window.decorView)
    controller.hide(WindowInsetsCompat.Type.systemBars())
    controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
}

/**
 * Reverses hideSystemBars: the decor fits the system windows again and the bars are shown; it also
 * does nothing without an Activity.
 */
fun showSystemBars(context: Context) {
    val activity = findActivity(context)
    val window = activity?.window ?: return
    WindowCompat.setDecorFitsSystemWindows(window, true)
    val controller = WindowInsetsControllerCompat(window, window.decorView)
    controller.show(WindowInsetsCompat.Type.systemBars())
}

fun setOrientation(context: Context, orientation: Int) {
    val activity = findActivity(context) ?: return
    activity.requestedOrientation = orientation
    // Only LANDSCAPE hides the bars; any other orientation value, PORTRAIT included, shows them.
    if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
        hideSystemBars(context)
    } else {
        showSystemBars(context)
    }
}
