/*
 * Renders a paywall video component as a Media3 PlayerView inside Compose, and shows a placeholder
 * image while the player is idle or loading. The component and its URL are first resolved against
 * SKU, attribute and template data. The shared PaywallPlayerManager is then configured, and a
 * separate effect hands it the resolved URL. The manager owns the player and its playerState flow,
 * which decides whether the placeholder is drawn over the video. The PlayerView is built once and
 * re-linked to the player and its SurfaceView on each update, while the process lifecycle pauses
 * and resumes playback.
 */
package paywall.form

import android.view.SurfaceView
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.requiredSize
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media3.ui.PlayerView
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.mirivan.api.model.component.VideoComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.internal.Logger2
import com.mirivan.paywall.NamiPaywallManager
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext
import java.lang.reflect.Method
import app.nami.ui.ContentScaleMappers
import app.nami.ui.FitPolicy
import app.nami.ui.replaceSmartText
import app.sku.template.PaywallPlayerManager
import app.compose.PlayerStatus
import rendering.getPaddingDp2
import rendering.resolveComponent
import rendering.resolveDoubleValue
import rendering.setHeightDp
import paywall.component.conditional
import resources.PaywallDrawables

/**
 * The player and its state belong to playerManager, so every call to this composable with the same
 * manager drives one shared player.
 */
@Composable
internal fun VideoComponent(
    component: VideoComponent,
    focused: Boolean,
    sku: NamiSKU?,
    attributes: Map<String, Any>?,
    skus: List<NamiSKU?>,
    templateValues: Map<String, @JvmSuppressWildcards Any?>?,
    initialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    variableMap: Map<String?, Any?>?,
    playerManager: PaywallPlayerManager,
    skuMenus: List<Any?>,
    extraMap: Map<String, @JvmSuppressWildcards Any?>? = null,
) {
    val context = LocalContext.current
    // Collected only so that a change in app-supplied video state restarts the resolving effect
    // below.
    val appSuppliedVideoState by NamiPaywallManager.appSuppliedVideoState.collectAsState()
    // Holds a MutableState rather than a delegated value, so the URL effect at the end keys on
    // resolvedUrl.value and reruns whenever a new URL is resolved.
    var resolvedUrl =
        remember { mutableStateOf(component.url) }

    // Reruns on each new app-supplied state or component, re-resolving the URL and reconfiguring
    // the manager.
    LaunchedEffect(appSuppliedVideoState, component) {
        // The cast assumes resolveComponent returns the same component type; if it returns another
        // type the cast throws.
        val componentValue = component.resolveComponent(sku, skus, attributes, initialState, launchContext, skuMenus, extraMap) as VideoComponent
        resolvedUrl.value =
            componentValue.url.replaceSmartText(
                sku,
                skus,
                attributes,
                initialState,
                launchContext,
                templateValues,
                variableMap,
                skuMenus
            )
        // The manager is configured only when the resolved component carries an id.
        componentValue.id?.let { id ->
            val mute = if (component.mute == null) false else component.mute as Boolean
            val loop = if (component.loopVideo == null) false else component.loopVideo as Boolean
            val autoplay = if (component.autoplayVideo == null) true else component.autoplayVideo as Boolean
            playerManager.configure(
                context,
                componentValue.title,
                id,
                mute,
                loop,
                autoplay
            )
        }
    }

    val screenReaderText = component.screenreaderText?.let {
        it.replaceSmartText(sku, skus, attributes, initialState, launchContext, templateValues, variableMap, skuMenus, loopSourceDict = extraMap)
    }
    val resizeMode = FitPolicy.resolveFitMode(component.imageCropping, component.width, component.height)
    // Reuses the manager's existing player if there is one, so recomposition does not create a
    // second player.
    val exoPlayer = playerManager.player ?: playerManager.createPlayer(
        context
    )
    val playerState = playerManager.playerState.collectAsState()

    // Fills the available space only when neither width nor height is given; the same modifier
    // sizes both the video and the placeholder so they overlap exactly.
    val boxModifier = Modifier
        .conditional(component.height == null && component.width == null) { fillMaxSize() }
        .getPaddingDp2(focused, component)
        .setHeightDp(focused, component, sku, skus, attributes, initialState, launchContext, templateValues, skuMenus = skuMenus)
        .conditional(component.aspectRatio != null) {
            aspectRatio(
                component.aspectRatio.resolveDoubleValue(sku, skus, attributes, initialState, launchContext, templateValues, variableMap, skuMenus)!!.toFloat()
            )
        }

    // Built once with no keys, so later changes to the resize mode, mute, loop or screen-reader
    // text do not reach this view.
    val playerView = remember {
        PlayerView(context).apply {
            player = exoPlayer
            this.resizeMode = resizeMode
            enableSurfaceSyncWorkaround()
            if (component.mute == true) {
                exoPlayer.i(0f)
            }
            if (component.loopVideo == true) {
                exoPlayer.e(2)
            } else {
                exoPlayer.e(0)
            }
            // The built-in controller is hidden for both "none" and "custom"; any other value
            // keeps it.
            if (component.controlsType == "none" || component.controlsType == "custom") {
                useController = false
            }

            this.contentDescription = screenReaderText ?: "Video Player"
            // A null screen-reader text hides the view from accessibility services, even though a
            // default description is set on the line above.
            this.importantForAccessibility = if (screenReaderText != null) {
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
            } else {
                View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
        }
    }

    // Playback follows the whole app's lifecycle rather than this composable's owner
    val lifecycleOwner = rememberUpdatedState(ProcessLifecycleOwner.get())
    // Keyed on Unit, so the observer is registered once per entry into composition and removed
    // when the composable leaves.
    DisposableEffect(Unit) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // An ON_START after ON_STOP lets the manager resume the playback that ON_STOP
                // paused.
                Lifecycle.Event.ON_START -> playerManager.autoResume()
                Lifecycle.Event.ON_STOP -> playerManager.pausePlayback()
                else -> {}
            }
        }

        val lifecycle = lifecycleOwner.value.lifecycle
        lifecycle.addObserver(observer)

        onDispose {
            lifecycle.removeObserver(observer)
        }
    }

    // The view is re-bound to the player on each update, and the surface is attached in a post so
    // the SurfaceView exists before it is handed over.
    AndroidView(
        factory = { playerView },
        modifier = boxModifier,
        update = { view ->
            view.player = exoPlayer
            view.post { attachSurface(view) }
        }
    )

    // Draws over the video while the player is idle or loading, and disappears once playerState
    // moves to any other status.
    if (playerState.value == PlayerStatus.IDLE || playerState.value == PlayerStatus.LOADING) {
        Box(modifier = boxModifier, contentAlignment = Alignment.Center) {
            val contentScale = ContentScaleMappers.toContentScale(component.imageCropping)
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // Without a fallback image a fixed 48 dp icon is drawn, not a full-size image.
                if (component.fallbackImage == null) {
                    Image(
                        painter = painterResource(PaywallDrawables.videoUnavailable),
                        contentDescription = "Video Not Available",
                        modifier = Modifier.requiredSize(48.dp),
                        alignment = Alignment.Center,
                        contentScale = contentScale
                    )
                } else {
                    AsyncImage(
                        model = ImageRequest.Builder(context).data(component.fallbackImage).build(),
                        contentDescription = "Video Not Available",
                        modifier = Modifier.fillMaxSize(),
                        alignment = Alignment.Center,
                        contentScale = contentScale
                    )
                }
            }
        }
    }

    // Kept separate from the configuring effect, so the manager gets the URL only when the
    // resolved text actually changes.
    LaunchedEffect(resolvedUrl.value, playerManager) {
        playerManager.setVideoUrl(resolvedUrl.value)
    }
}

/**
 * Passes the view's SurfaceView to the player. If the view uses a different surface type, the cast
 * yields null and nothing is done.
 */
private fun attachSurface(view: PlayerView) {
    try {
        val surfaceView = view.videoSurfaceView as? SurfaceView
        surfaceView?.let {
            view.player?.o(it)
        }
    } catch (e: Exception) {
        // Errors are logged rather than rethrown, so a failed attach leaves the UI running.
        Logger2.error("Error setting video surface view: ${e.message}")
    }
}

// The workaround method is looked up reflectively because not every Media3 build provides it.
fun PlayerView.enableSurfaceSyncWorkaround(enable: Boolean = true) {
    // Looks the method up by name with a primitive boolean parameter, so the call works only when
    // that exact signature exists.
    try {
        val method: Method = PlayerView::class.java
            .getMethod("setEnableComposeSurfaceSyncWorkaround", Boolean::class.javaPrimitiveType)
        method.invoke(this, enable)
    } catch (e: NoSuchMethodException) {
        Logger2.error("Method setEnableComposeSurfaceSyncWorkaround not found. This is expected on Amazon’s Media3 fork, so we ignore it.")
    } catch (t: Throwable) {
        Logger2.error("Unexpected error while trying to enable Compose surface-sync workaround.")
    }
}
