/*
 * Renders a paywall video component by driving a shared CachedVideoPlayer and embedding its
 * ExoPlayer in a StyledPlayerView. A first effect merges conditional attributes, resolves smart
 * text into the url state and copies playback settings onto the manager. A later effect feeds that
 * url into loadUrl whenever it changes. The manager's playbackState decides whether a fallback
 * image is drawn while the player is idle or loading. A lifecycle observer tied to the current
 * LifecycleOwner lets the manager react to lifecycle events until the composable leaves
 * composition.
 */
package app.paywall.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.R
import app.compose.CachedVideoPlayer
import app.compose.PlayerStatus
import app.css.resolveDoubleValue
import app.nami.ui.replaceSmartText
import app.paywall.conditions.ContentScaleMapper
import app.paywall.conditions.ImageFitCompat
import paywall.ui.mergeConditionAttributes
import paywall.ui.setBorder
import paywall.ui.setWidthAndHeight
import app.compose.ProductGroup2
import paywall.component.conditional
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.mirivan.api.model.component.VideoComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiPaywallManager
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext

/**
 * Must be called with a paywallPlayerManager shared across recompositions, because the player, url
 * and settings all live on it and this function only reads and mutates them.
 */
@Composable
fun renderVideo(
    component: VideoComponent,
    paywallInFocus: Boolean,
    currentFocusedSKU: NamiSKU?,
    currentFocusedVariables: Map<String, Any>?,
    skus: List<NamiSKU>,
    conditionState: Map<String, Any>?,
    paywallState: InitialState?,
    launchContext: PaywallLaunchContext?,
    variantUuidToValueUuid: Map<String, Any>?,
    paywallPlayerManager: CachedVideoPlayer,
    skuMenus: List<ProductGroup2>,
    test: Map<String, Any>? = null
) {
    val context = LocalContext.current
    // Read only as a key for the effect below, so a new app-supplied player state re-runs the
    // attribute merge and URL resolution.
    val appSuppliedVideoPlayer by NamiPaywallManager.appSuppliedVideoState.collectAsState()

    // Starts as the raw component URL, so the url effect first loads that value; if the resolved
    // URL differs, the state change restarts it with the resolved one, and an equal value causes
    // no second load.
    var url by remember { mutableStateOf(component.url) }

    // Keyed only on the player state and the component, so changes to the focused SKU or variables
    // alone do not re-resolve the URL here.
    LaunchedEffect(appSuppliedVideoPlayer, component) {
        val cachedComponent = component.mergeConditionAttributes(
            currentFocusedSKU,
            skus,
            currentFocusedVariables,
            paywallState,
            launchContext,
            skuMenus,
            test
        ) as VideoComponent
        // Smart text is replaced on the merged component's URL, so conditional URL overrides are
        // applied before substitution.
        url = cachedComponent.url.replaceSmartText(
            currentFocusedSKU,
            skus,
            currentFocusedVariables,
            paywallState,
            launchContext,
            conditionState,
            variantUuidToValueUuid,
            skuMenus
        )
        // Title and id come from the merged component, while the flags below read the unmerged
        // component, so conditions do not affect them.
        paywallPlayerManager.appContext = context
        paywallPlayerManager.title = cachedComponent.title
        paywallPlayerManager.videoId = cachedComponent.id
        paywallPlayerManager.fullscreen = component.mute?.let { it } ?: false
        paywallPlayerManager.looping = component.loopVideo?.let { it } ?: false
        // Autoplay defaults to true when unset, whereas looping and mute default to false.
        paywallPlayerManager.autoPlay = component.autoplayVideo?.let { it } ?: true
        paywallPlayerManager.muted.value = component.mute?.let { it } ?: false
    }

    // Computed from cropping plus declared width and height, and applied only once as the view's
    // resizeMode in the factory.
    val videoAspectMode = ImageFitCompat.getFitMode(
        component.imageCropping,
        component.width,
        component.height
    )

    // Reuses the manager's existing player if one is present, so recompositions and re-entry share
    // a single ExoPlayer.
    val exoPlayer: ExoPlayer = paywallPlayerManager.player ?: paywallPlayerManager.ensurePlayer(context)
    // Collected so the fallback overlay below appears or disappears as playback state changes.
    val playerStatus by paywallPlayerManager.playbackState.collectAsState()

    // Fills all available space only when neither width nor height is declared; the same modifier
    // is used for the overlay so both get identical size, border and aspect ratio.
    val mod = Modifier
        .conditional(
            component.width == null && component.height == null
        ) { fillMaxSize() }
        .setWidthAndHeight(
            isTv = paywallInFocus,
            component = component
        )
        .setBorder(
            paywallInFocus,
            component,
            currentFocusedSKU,
            skus,
            currentFocusedVariables,
            paywallState,
            launchContext,
            conditionState,
            skuMenus = skuMenus
        )
        .conditional(component.aspectRatio != null) {
            // Resolved with the same conditional context as the URL; for example, a resolved value
            // of 1.7778 yields a 16:9 box.
            aspectRatio(
                resolveDoubleValue(
                    component.aspectRatio,
                    currentFocusedSKU,
                    skus,
                    currentFocusedVariables,
                    paywallState,
                    launchContext,
                    conditionState,
                    variantUuidToValueUuid,
                    skuMenus
                )!!.toFloat()
            )
        }

    // Use AndroidView to embed the video player
    AndroidView(
        modifier = mod,
        factory = {
            val layout = StyledPlayerView(context)
            layout.player = exoPlayer
            layout.resizeMode = videoAspectMode
            exoPlayer.repeatMode = Player.REPEAT_MODE_ONE
            if (component.mute == true)
                exoPlayer.setVolume(0F)

            if (component.loopVideo == true)
                exoPlayer.repeatMode = Player.REPEAT_MODE_ALL
            else
                exoPlayer.repeatMode = Player.REPEAT_MODE_OFF

            when (component.controlsType) {
                "none", "custom" -> {
                    // With "none" or "custom" the built-in controller is hidden; any other value
                    // keeps the StyledPlayerView default controller.
                    layout.useController = false
                }
                else -> { }
            }
            layout
        }
    )
    // Fallback image shown over the player while it is idle or loading
    if (playerStatus == PlayerStatus.IDLE || playerStatus == PlayerStatus.LOADING) {
        // Emitted after the player view with the same modifier so it covers the player's area
        // while there is nothing to show.
        Box(
            modifier = mod,
            contentAlignment = Alignment.Center
        ) {
            // Uses the same imageCropping setting as the video so the fallback is scaled
            // consistently.
            val contentScale = ContentScaleMapper.toContentScale(component.imageCropping)
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // Without a fallback URL a bundled placeholder is shown at a fixed 48dp; otherwise
                // the remote image is loaded asynchronously and fills the box.
                if (component.fallbackImage == null) {
                    Image(
                        painter = painterResource(id = R.drawable.video_placeholder_image),
                        contentDescription = "Video Not Available",
                        modifier = Modifier.size(48.dp),
                        alignment = Alignment.Center,
                        contentScale = contentScale
                    )
                } else {
                    AsyncImage(
                        model = ImageRequest.Builder(context)
                            .data(component.fallbackImage)
                            .build(),
                        contentDescription = "Video Not Available",
                        modifier = Modifier.fillMaxSize(),
                        alignment = Alignment.Center,
                        contentScale = contentScale
                    )
                }
            }
        }
    }

    // Keeps the latest LifecycleOwner readable without restarting the Unit-keyed effect below.
    val lifecycleOwner by rememberUpdatedState(newValue = LocalLifecycleOwner.current)

    // Disposable effect for player lifecycle management
    DisposableEffect(Unit) {
        // Created once per entry into composition; the lifecycle captured here is the same one
        // used in onDispose, so removal always matches the earlier add.
        val observer = PlayerLifecycleObserver(paywallPlayerManager)
        val lifecycle = lifecycleOwner.lifecycle
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }

    // Restarts on each url change, cancelling any previous load coroutine before calling loadUrl
    // with the new value.
    LaunchedEffect(url) {
        paywallPlayerManager.loadUrl(url)
    }
}
