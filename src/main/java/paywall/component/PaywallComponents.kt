package paywall.component

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.CachedVideoPlayer
import app.css.PaywallStyle
import app.paywall.components.CollapsibleContainer
import app.paywall.components.PaywallResponsiveGrid
import app.paywall.components.VideoPlayPauseButton
import app.paywall.components.VideoVolumeButton
import app.paywall.components.renderNamiStack
import app.paywall.components.renderVideo
import app.paywall.components.segmentPicker
import app.paywall.utils.flattenComponents
import app.paywall.utils.toDp
import app.text.TextOptions
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.ButtonComponent
import com.mirivan.api.model.component.CarouselContainerComponent
import com.mirivan.api.model.component.CollapsibleContainerComponent
import com.mirivan.api.model.component.ContainerComponent
import com.mirivan.api.model.component.ImageComponent
import com.mirivan.api.model.component.PlayPauseButtonComponent
import com.mirivan.api.model.component.ProductContainerComponent
import com.mirivan.api.model.component.ResponsiveGridComponent
import com.mirivan.api.model.component.SegmentPickerComponent
import com.mirivan.api.model.component.SpacerComponent
import com.mirivan.api.model.component.StackComponent
import com.mirivan.api.model.component.SvgImageComponent
import com.mirivan.api.model.component.SymbolComponent
import com.mirivan.api.model.component.TextComponent
import com.mirivan.api.model.component.TextListComponent
import com.mirivan.api.model.component.VideoComponent
import com.mirivan.api.model.component.VolumeButtonComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext
import q0.c_2

/**
 * Returns the raw float of the Dp held in the state; for example, a State holding 16.dp gives 16f.
 * Reading value during composition subscribes the caller to changes.
 */
fun State<Dp>.readDp(): Float = value.value

// Applies [modifier] when [enabled] is set, otherwise [otherwise] (or nothing when it is null).
fun Modifier.conditional(
    enabled: Boolean,
    otherwise: (@Composable Modifier.() -> Modifier)?,
    modifier: @Composable Modifier.() -> Modifier,
): Modifier {
    // composed is needed because both lambdas are @Composable. The chosen branch is applied when
    // the modifier is materialized for the element.
    return composed {
        when {
            // When enabled, otherwise is never invoked. When disabled and otherwise is null, the
            // chain is returned unchanged.
            enabled -> modifier(this)
            else -> otherwise?.invoke(this) ?: this
        }
    }
}

/**
 * Lays out one product's components side by side, vertically centered. Width comes from weighted
 * or fillWidth, and every child is rendered through renderFilteredComponent.
 */
@Composable
private fun RowScope.horizontalProductButton(
    isEnabled: Boolean,
    components: List<BasePaywallComponent>,
    namiSku: NamiSKU?,
    variables: Map<String, Any?>?,
    skus: List<NamiSKU>,
    skuMenus: List<Any?>,
    styles: Map<String, Any?>?,
    initialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    actionTapHandler: ActionTapHandler,
    fillWidth: Boolean = false,
    weighted: Boolean = false,
    isTelevision: Boolean,
    focusStates: Map<String, Any?>?,
    focusedId: String?,
    focusChangedHandler: (Any) -> Unit,
    overrides: Map<String, Any?>?,
    tags: Map<String, Any?>? = null,
) {
    // Children are expanded through flattenComponents with the same sku, variables, launch
    // context, overrides and tags before rendering. The loop below draws that expanded list, not
    // the raw components.
    val components2 = flattenComponents(
        components,
        namiSku,
        skus,
        variables,
        initialState,
        launchContext,
        skuMenus,
        overrides,
        tags,
    )
    // weight is only reachable in RowScope, which is why this is a RowScope extension. With
    // weighted set, weight(1f) shares the parent row's remaining width equally with other
    // weight(1f) siblings; for example, two such buttons in a 300dp row get 150dp each.
    Row(
        modifier = Modifier
            .conditional(weighted, null) {
                weight(1f)
            }
            .conditional(fillWidth, null) {
                fillMaxWidth()
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val buttons = components2
        // An empty flattened list still emits the Row with its modifiers, so a weighted empty row
        // keeps its share of space.
        for (i in buttons) {
            // Every child is marked inProductRow. fillWidth and weighted size only this Row and
            // are not passed to the children.
            renderFilteredComponent(
                isEnabled,
                i,
                namiSku,
                skus,
                skuMenus,
                styles,
                initialState,
                launchContext,
                actionTapHandler,
                variables,
                overrides,
                inProductRow = true,
                isTelevision = isTelevision,
                focusStates = focusStates,
                focusedId = focusedId,
                focusChangedHandler = focusChangedHandler,
                tags = tags,
            )
        }
    }
}

/**
 * Central dispatcher: picks the renderer for a component by its runtime type and forwards only the
 * arguments that renderer takes. Defaults let callers omit styling, video and focus extras.
 */
@Composable
fun c_2.filteredPaywallComponent(
    isEnabled: Boolean,
    component: BasePaywallComponent,
    namiSku: NamiSKU?,
    skus: List<NamiSKU>,
    skuMenus: List<Any?>,
    styles: Map<String, Any?>?,
    initialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    actionTapHandler: ActionTapHandler,
    variables: Map<String, Any?>? = null,
    overrides: Map<String, Any?>? = null,
    fillWidth: Boolean = false,
    weighted: Boolean = false,
    tint: Color = Color.Unspecified,
    onClick: () -> Unit = {},
    selected: Boolean = false,
    inProductRow: Boolean = false,
    stretch: Boolean = false,
    focusable: Boolean = false,
    inherited: Boolean = false,
    indent: Dp = 0.dp,
    isTelevision: Boolean,
    focusStates: Map<String, Any?>?,
    focusedId: String? = null,
    focusChangedHandler: (Any) -> Unit,
    style: PaywallStyle? = null,
    videoPlayer: CachedVideoPlayer? = null,
    textOptions: TextOptions? = null,
    tags: Map<String, Any?>? = null,
) {
    // Only an explicit true hides a component; null or false renders it. A hidden component emits
    // nothing, not even the fallback spacer.
    if (component.hidden == true) {
        return
    } else {
        // Branches are tested top to bottom, so a component that matches more than one `is` check
        // takes the first branch listed.
        when (component) {
            is TextComponent -> {
                // Only text receives textOptions, and text also receives indent and inherited.
                paywallText(
                    isEnabled,
                    component,
                    namiSku,
                    variables,
                    skus,
                    styles,
                    overrides,
                    initialState,
                    launchContext,
                    onClick,
                    selected,
                    inherited,
                    indent,
                    focusStates,
                    skuMenus,
                    textOptions,
                    tags,
                )
            }

            is ImageComponent -> {
                renderPaywallImage(
                    isEnabled,
                    component,
                    variables,
                    namiSku,
                    skus,
                    styles,
                    initialState,
                    launchContext,
                    overrides,
                    skuMenus,
                    fillWidth,
                    tags,
                )
            }

            is SvgImageComponent -> {
                paywallSvgImage(
                    isEnabled,
                    component,
                    namiSku,
                    skus,
                    styles,
                    initialState,
                    launchContext,
                    overrides,
                    skuMenus,
                    tags,
                )
            }

            is VideoComponent -> {
                // Video components require a non-null videoPlayer; if it is null, the !! throws a
                // NullPointerException during composition.
                renderVideo(
                    component,
                    isEnabled,
                    namiSku,
                    variables,
                    skus,
                    styles,
                    initialState,
                    launchContext,
                    overrides,
                    videoPlayer!!,
                    skuMenus,
                    tags,
                )
            }

            is PlayPauseButtonComponent -> {
                // Same precondition as video: a null videoPlayer throws here.
                VideoPlayPauseButton(
                    isEnabled,
                    component,
                    videoPlayer!!,
                    namiSku,
                    variables,
                    skus,
                    styles,
                    initialState,
                    launchContext,
                    actionTapHandler,
                    selected,
                    focusable,
                    isTelevision,
                    focusStates,
                    focusedId,
                    focusChangedHandler,
                    overrides,
                    skuMenus,
                    tags,
                )
            }

            is VolumeButtonComponent -> {
                // Same precondition as video: a null videoPlayer throws here.
                VideoVolumeButton(
                    isEnabled,
                    component,
                    videoPlayer!!,
                    namiSku,
                    variables,
                    skus,
                    styles,
                    initialState,
                    launchContext,
                    actionTapHandler,
                    selected,
                    focusable,
                    isTelevision,
                    focusStates,
                    focusedId,
                    focusChangedHandler,
                    overrides,
                    skuMenus,
                    tags,
                )
            }

            is ButtonComponent -> {
                paywallButton(
                    isEnabled,
                    component,
                    namiSku,
                    variables,
                    skus,
                    styles,
                    initialState,
                    launchContext,
                    actionTapHandler,
                    selected,
                    focusable,
                    isTelevision,
                    focusStates,
                    focusedId,
                    focusChangedHandler,
                    overrides,
                    skuMenus,
                    tags,
                )
            }

            is SpacerComponent -> {
                // The spacer is the only renderer that takes this c_2 receiver explicitly as an
                // argument.
                renderSpacer(
                    this,
                    isEnabled,
                    component,
                )
            }

            is ContainerComponent -> {
                // style and videoPlayer are forwarded so nested video and button children inside
                // the container see the same player and style.
                paywallContainer(
                    isEnabled,
                    component,
                    namiSku,
                    skus,
                    skuMenus,
                    styles,
                    initialState,
                    launchContext,
                    actionTapHandler,
                    variables,
                    overrides,
                    null,
                    onClick,
                    selected,
                    fillWidth,
                    focusable,
                    weighted,
                    stretch,
                    inProductRow,
                    isTelevision,
                    focusStates,
                    inherited,
                    focusedId,
                    focusChangedHandler,
                    style,
                    videoPlayer,
                    tags,
                )
            }

            is ResponsiveGridComponent -> {
                PaywallResponsiveGrid(
                    isEnabled,
                    component,
                    namiSku,
                    skus,
                    skuMenus,
                    styles,
                    initialState,
                    launchContext,
                    actionTapHandler,
                    variables,
                    overrides,
                    onClick,
                    fillWidth,
                    focusable,
                    weighted,
                    isTelevision,
                    focusStates,
                    focusedId,
                    focusChangedHandler,
                )
            }

            is TextListComponent -> {
                textList(
                    isEnabled,
                    component,
                    selected,
                    initialState,
                    launchContext,
                    isTelevision,
                    focusStates,
                    focusedId,
                    focusChangedHandler,
                    namiSku,
                    skus,
                    styles,
                    variables,
                    overrides,
                    skuMenus,
                    tags,
                )
            }

            is ProductContainerComponent -> {
                renderProductContainer(
                    isEnabled,
                    component,
                    skus,
                    skuMenus,
                    styles,
                    initialState,
                    launchContext,
                    actionTapHandler,
                    isTelevision,
                    focusStates,
                    focusChangedHandler,
                    namiSku,
                    overrides,
                    tags,
                )
            }

            is CarouselContainerComponent -> {
                carouselContainer(
                    isEnabled,
                    component,
                    namiSku,
                    skus,
                    styles,
                    variables,
                    initialState,
                    launchContext,
                    actionTapHandler,
                    isTelevision,
                    focusStates,
                    focusedId,
                    focusChangedHandler,
                    skuMenus,
                    tags,
                )
            }

            is StackComponent -> {
                renderNamiStack(
                    isEnabled,
                    component,
                    namiSku,
                    skus,
                    skuMenus,
                    styles,
                    initialState,
                    launchContext,
                    actionTapHandler,
                    variables,
                    overrides,
                    onClick,
                    isTelevision,
                    focusStates,
                    focusedId,
                    focusChangedHandler,
                    tags,
                )
            }

            is SymbolComponent -> {
                // tint is forwarded only to symbols; other renderers ignore it.
                renderSymbol(
                    isEnabled,
                    component,
                    namiSku,
                    skus,
                    variables,
                    initialState,
                    launchContext,
                    tint,
                    skuMenus,
                    overrides,
                )
            }

            is SegmentPickerComponent -> {
                segmentPicker(
                    isEnabled,
                    component,
                    namiSku,
                    skus,
                    styles,
                    initialState,
                    launchContext,
                    actionTapHandler,
                    variables,
                    overrides,
                    fillWidth,
                    focusable,
                    weighted,
                    focusStates,
                    skuMenus,
                )
            }

            is CollapsibleContainerComponent -> {
                CollapsibleContainer(
                    isEnabled,
                    component,
                    namiSku,
                    skus,
                    styles,
                    initialState,
                    launchContext,
                    null,
                    actionTapHandler,
                    variables,
                    overrides,
                    false,
                    skuMenus,
                    isTelevision,
                    focusStates,
                    null,
                    focusChangedHandler,
                    tags,
                )
            }

            else -> {
                // Any component type not matched above is drawn as a fixed 20-unit-high spacer
                // instead of failing, so layout keeps a gap where it would have been.
                Spacer(modifier = Modifier.height(toDp(20, isEnabled)))
            }
        }
    }
}
