/*
 * Renders a paywall's component tree with Jetpack Compose.
 * PaywallComponents.renderFilteredComponent is the hub: it skips hidden components, picks the
 * composable for each concrete component type, and containers, product containers, carousels,
 * buttons and lists call it again for their children, so drawing recurses down the tree. Each
 * renderer first resolves the component's conditional attributes against the current SKU, SKU
 * list, menus, variables, InitialState and launch context, flattens its children, fills templated
 * strings, and then builds an ordered Modifier chain for margin, size, shadow, fill, border and
 * focus. The same context values are handed down through every level, while per-node focus,
 * measured size and loading flags live in remembered Compose state. The private helpers near the
 * top mostly reorder arguments and cast maps for the functions they forward to.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package paywall.component

import paywall.component.PaywallComponents.renderFilteredComponent
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.CachedVideoPlayer
import app.paywall.components.CollapsibleContainer
import app.paywall.components.PaywallResponsiveGrid
import app.paywall.components.VideoPlayPauseButton
import app.paywall.components.VideoVolumeButton
import app.paywall.components.renderVideo
import app.paywall.components.NamiPaywallSegmentPicker
import app.paywall.components.SegmentPickerTapAction
import app.css.flattenComponents
import app.css.toDp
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
import androidx.compose.foundation.layout.ColumnScope
import com.google.accompanist.pager.PagerState
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.zIndex
import paywall.ui.setMargin as uiSetMargin
import paywall.ui.setFillColor as uiSetFillColor
import paywall.ui.isFocused
import paywall.ui.setShadow as uiSetShadow
import paywall.ui.setMoveXAndMoveY as uiSetMoveXAndMoveY
import app.css.applyFocusStyle
import app.css.isFill
import app.css.isFillHeight
import app.css.isFillWidth
import app.css.applyComponentStyle
import app.css.isFitContentWidth
import paywall.ui.setWidthAndHeight
import app.css.isFocusGroup
import app.css.isHighlighted
import paywall.ui.mergeConditionAttributes
import paywall.ui.resolveBorderRadius
import app.paywall.conditions.Orientation
import app.nami.ui.replaceSmartText
import app.nami.ui.resolveTemplateValue
import app.paywall.conditions.AlignmentMapper.toHorizontalAlignment
import app.paywall.conditions.AlignmentMapper.toVerticalAlignment
import com.mirivan.Nami
import kotlin.math.abs
import kotlin.math.sign
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import app.paywall.conditions.NamiAction
import handlers.ActionTapHandler
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.*
import androidx.compose.material.icons.outlined.*
import app.css.parseColor
import app.css.resolveComponentConditions
import app.css.setFocusBorders
import app.css.setPadding
import app.paywall.conditions.PlaceholderResolver
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.css.HorizontalChildWrapper
import app.css.VerticalChildWrapper
import app.css.dispatchUserAction
import app.css.getBorderRadius
import app.css.parseBackground
import paywall.ui.setBorder
import app.css.setFillColor
import app.css.setMargin
import app.css.setShadow
import app.dialog.PromptWebViewDialog
import app.nami.ui.PaywallEvaluator.allAssertionsPass
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import app.css.applyConditionalStyle
import app.css.resolveDoubleValue
import app.css.toComposeColor
import app.paywall.conditions.evaluateConditions
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import java.util.UUID
import kotlin.math.absoluteValue
import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onSizeChanged
import app.css.FillImageBackground
import app.css.hasFocusedBottomBorder
import app.css.hasFocusedTopBorder
import app.css.isFocusedBorderInGroup
import app.css.isFullHeight
import app.css.numberToDp
import app.css.setMoveXAndMoveY
import app.paywall.conditions.AlignmentMapper
import app.paywall.conditions.AlignmentPosition
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest
import paywall.ui.resolveDouble
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.wrapContentWidth
import app.compose.ProductGroup2
import app.paywall.conditions.MatchMode
import app.css.isPercentage
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.material3.LocalTextStyle
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import app.css.TextWidthAndHeightComposed
import app.css.applyConditionalModifier
import app.css.getFontSize
import app.css.parseColorInt
import app.css.parseColorOrNull
import analytics2.FontCache
import androidx.compose.ui.text.style.TextAlign
import app.markdown.MarkdownText
import app.paywall.conditions.ContentScaleMapper
import app.nami.ui.PaywallEvaluator.isIsoDateTime
import app.nami.ui.resolveTemplateValue
import coil.decode.SvgDecoder
import com.mirivan.api.model.CustomFont
import app.mirivan.core.DateFormatUtils
import android.graphics.Typeface
import app.css.CPToDp
import app.css.CPToSp
import app.css.cpToComposeColor
import paywall.ui.setWidthAndHeight
import paywall.ui.setPaddingForDropShadow
import paywall.form.NamiStack
import paywall.form.NamiPaywallFormContainer
import paywall.form.NamiToggleSwitchComponent
import paywall.form.renderRadioButton
import paywall.form.renderQrCode
import paywall.form.renderFormSegmentPicker
import com.mirivan.api.model.component.FormComponent
import com.mirivan.api.model.component.ToggleSwitchComponent
import com.mirivan.api.model.component.RadioComponent
import com.mirivan.api.model.component.QRComponent
import com.mirivan.api.model.component.FormSegmentPickerComponent
import paywall.ui.isWidthFlexible
import paywall.ui.setPaddingIncludingBorder

// The merged pieces' names for the smart-text evaluator: app/nami/ui's replaceSmartText, in its order.
@Suppress("UNCHECKED_CAST")
private fun interpolate(
    string: String,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    variables: Map<String, Any>?,
    initialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    productsById: Map<String, Any>? = null,
    skuOverrides: Map<String, Any>? = null,
    skuMenus: List<ProductGroup2>? = null,
    action: Any? = null,
    localFormatMap: Map<String, Any>? = null,
): String = string.replaceSmartText(
    sku, skus, variables as Map<String, Any>?, initialState, launchContext, productsById as Map<String, Any>?,
    skuOverrides as Map<String, Any>?, skuMenus?.filterIsInstance<ProductGroup2>(), action as? NamiAction,
    localFormatMap as Map<String, Any>?,
)

/**
 * Extension form of interpolate that takes the receiver as the string to fill. It always passes
 * null for the tap action and sends turboGroups into the last slot, localFormatMap. For example,
 * url.interpolate(sku, skus, vars, state, ctx, byId, overrides, menus, turboGroups = g) becomes
 * interpolate(url, sku, skus, vars, state, ctx, byId, overrides, menus, null, g).
 */
private fun String.interpolate(
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    variables: Map<String, Any>?,
    initialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    productsById: Map<String, Any>? = null,
    skuOverrides: Map<String, Any>? = null,
    skuMenus: List<ProductGroup2>? = null,
    turboGroups: Map<String, Any>? = null,
): String = interpolate(this, sku, skus, variables, initialState, launchContext, productsById, skuOverrides, skuMenus, null, turboGroups)

// The container piece's names for its margin, shadow, move and border steps: paywall/ui's modifiers.
@Suppress("UNCHECKED_CAST")
private fun applyMargin(
    modifier: Modifier, isTv: Boolean, component: BasePaywallComponent, defaultBottomMargin: Dp, sku: NamiSKU?,
    skus: List<NamiSKU>, smartValues: Map<String, Any>?, initialState: InitialState?,
    launchContext: PaywallLaunchContext?, swappable: Map<String, Any>?, crossReference: Map<String, Any>?,
    skuMenus: List<ProductGroup2>,
): Modifier = modifier.uiSetMargin(
    isTv, component, defaultBottomMargin, sku, skus, smartValues as Map<String, String>?, initialState, launchContext,
    swappable as Map<String, Any>?, crossReference as Map<String, Any>?, skuMenus.filterIsInstance<ProductGroup2>(),
)

/**
 * Passes the shadow spec string and the corner radius unchanged to paywall/ui's setShadow on the
 * given modifier.
 */
private fun applyDropShadow(modifier: Modifier, shadow: String?, cornerRadius: Dp): Modifier =
    modifier.uiSetShadow(shadow, cornerRadius)

/**
 * Hands the component and the parent's width and height to paywall/ui's move step, with the TV
 * flag first as that function takes it.
 */
private fun applyMove(modifier: Modifier, isTv: Boolean, component: BasePaywallComponent, parentWidth: Dp, parentHeight: Dp): Modifier =
    modifier.uiSetMoveXAndMoveY(isTv, component, parentWidth, parentHeight)

/**
 * Reorders arguments into paywall/ui's setBorder order: the TV flag and component come first, the
 * focused flag sits just before the menus, and the loop source map goes last. The map arguments
 * are cast to the key and value types setBorder takes, and the menus are narrowed with
 * filterIsInstance.
 */
@Suppress("UNCHECKED_CAST")
private fun applyBorder(
    modifier: Modifier, component: BasePaywallComponent, initialState: InitialState?, sku: NamiSKU?,
    launchContext: PaywallLaunchContext?, skus: List<NamiSKU>, skuMenus: List<ProductGroup2>, smartValues: Map<String, Any>?,
    swappable: Map<String, Any>?, crossReference: Map<String, Any>?, loopSourceDict: Map<String, Any>?,
    isTv: Boolean, focused: Boolean,
): Modifier = modifier.setBorder(
    isTv, component, sku, skus, smartValues as Map<String, String>?, initialState, launchContext,
    swappable as Map<String, Any>?, crossReference as Map<String, Any>?, focused, skuMenus.filterIsInstance<ProductGroup2>(),
    loopSourceDict as Map<String, Any>?,
)

// The container piece's names for resolving its conditions, sizes, children and corner radius.
@Suppress("UNCHECKED_CAST")
private fun resolveComponent(
    component: BasePaywallComponent, sku: NamiSKU?, skus: List<NamiSKU>, smartValues: Map<String, Any>?,
    initialState: InitialState?, launchContext: PaywallLaunchContext?, skuMenus: List<ProductGroup2>,
    productOverrideCodes: Map<String, Any>? = null,
): BasePaywallComponent = component.mergeConditionAttributes(
    sku, skus, smartValues as Map<String, String>?, initialState, launchContext, skuMenus.filterIsInstance<ProductGroup2>(),
    cmsCrossReference = productOverrideCodes as Map<String, Any>?,
)

/**
 * Resolves a value that may be a number or a template to a Double through resolveDouble. The
 * override codes are passed before the menus, which is the order that function takes.
 */
@Suppress("UNCHECKED_CAST")
private fun resolveDimension(
    value: Any?, sku: NamiSKU?, skus: List<NamiSKU>, smartValues: Map<String, Any>?, initialState: InitialState?,
    launchContext: PaywallLaunchContext?, swappable: Map<String, Any>?, skuMenus: List<ProductGroup2>,
    productOverrideCodes: Map<String, Any>? = null,
): Double? = value.resolveDouble(
    sku, skus, smartValues as Map<String, String>?, initialState, launchContext, swappable as Map<String, Any>?,
    productOverrideCodes as Map<String, Any>?, skuMenus.filterIsInstance<ProductGroup2>(),
)

/**
 * Flattens a child list through flattenComponents, passing null for the slot between the menus and
 * the override codes. The caller draws the returned list in the order flattenComponents gives it.
 */
@Suppress("UNCHECKED_CAST")
private fun getComponents(
    components: List<BasePaywallComponent>?, sku: NamiSKU?, skus: List<NamiSKU>, smartValues: Map<String, Any>?,
    initialState: InitialState?, launchContext: PaywallLaunchContext?, skuMenus: List<ProductGroup2>,
    productOverrideCodes: Map<String, Any>? = null,
): List<BasePaywallComponent> = flattenComponents(
    components, sku, skus, smartValues as Map<String, Any>?, initialState, launchContext,
    skuMenus.filterIsInstance<ProductGroup2>(), null, productOverrideCodes as Map<String, Any>?,
)

/**
 * Resolves the corner radius as a Dp through paywall/ui's resolveBorderRadius, passing the menus
 * by name. It is marked composable, so it can only be called during composition.
 */
@Composable
@Suppress("UNCHECKED_CAST")
private fun resolveCornerRadius(
    isTv: Boolean, component: BasePaywallComponent, sku: NamiSKU?, skus: List<NamiSKU>, smartValues: Map<String, Any>?,
    initialState: InitialState?, launchContext: PaywallLaunchContext?, swappable: Map<String, Any>?, skuMenus: List<ProductGroup2>,
): Dp = resolveBorderRadius(
    isTv, component, sku, skus, smartValues as Map<String, String>?, initialState, launchContext,
    swappable as Map<String, Any>?, skuMenus = skuMenus.filterIsInstance<ProductGroup2>(),
)

// The function form some pieces call app/css resolveComponentConditions in.
@Suppress("UNCHECKED_CAST")
private fun resolveComponentConditions(
    component: BasePaywallComponent, sku: NamiSKU?, skus: List<NamiSKU>, variables: Map<String, Any>?,
    initialState: InitialState?, launchContext: PaywallLaunchContext?, skuMenus: List<ProductGroup2>, localValues: Map<String, Any>? = null,
): BasePaywallComponent = component.resolveComponentConditions(
    sku, skus, variables as Map<String, Any>?, initialState, launchContext, skuMenus.filterIsInstance<ProductGroup2>(),
    null, localValues as Map<String, Any>?,
)

// The object's container piece calls its fill and focus-border steps in the container piece's order
// (component first): paywall/ui's setFillColor and setBorder.
@Suppress("UNCHECKED_CAST")
private fun Modifier.setFillColor(
    component: BasePaywallComponent, initialState: InitialState?, sku: NamiSKU?, launchContext: PaywallLaunchContext?,
    skus: List<NamiSKU>, skuMenus: List<ProductGroup2>, smartValues: Map<String, Any>?, swappable: Map<String, Any>?,
    crossReference: Map<String, Any>?, loopSourceDict: Map<String, Any>?, isTv: Boolean, focused: Boolean,
): Modifier = uiSetFillColor(
    component, sku, skus, smartValues as Map<String, String>?, initialState, launchContext, swappable, crossReference,
    focused, skuMenus, loopSourceDict,
)

/**
 * Forwards to paywall/ui's setBorder with false as its first flag, whatever the caller's platform,
 * and with the focused flag in its own slot. The receiver modifier comes back with the border
 * steps added.
 */
@Suppress("UNCHECKED_CAST")
private fun Modifier.setFocusBorders(
    component: BasePaywallComponent, sku: NamiSKU?, skus: List<NamiSKU>, smartValues: Map<String, Any>?,
    initialState: InitialState?, launchContext: PaywallLaunchContext?, swappable: Map<String, Any>?,
    crossReference: Map<String, Any>?, focused: Boolean, skuMenus: List<ProductGroup2>, loopSourceDict: Map<String, Any>?,
): Modifier = setBorder(
    false, component, sku, skus, smartValues as Map<String, String>?, initialState, launchContext, swappable,
    crossReference, focused, skuMenus, loopSourceDict,
)

/** Has focused borders and is focused (itself, or its focus group is the current one). */
private fun isFocusedBorderInGroup(component: BasePaywallComponent, focused: Boolean, initialState: InitialState?): Boolean =
    component.focusedBorders != null && component.isFocused(focused, initialState)

/**
 * Named-parameter form of interpolate, used here for URLs, colours and font names. The tap action
 * is always null and localFormatMap is the last argument. Callers that pass it positionally fill
 * variables, productsById, skuOverrides and localFormatMap in that order.
 */
private fun interpolateWithDefaults(
    string: String,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    variables: Map<String, Any>?,
    initialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    productsById: Map<String, Any>? = null,
    skuOverrides: Map<String, Any>? = null,
    skuMenus: List<ProductGroup2>? = null,
    localFormatMap: Map<String, Any>? = null,
): String = interpolate(string, sku, skus, variables, initialState, launchContext, productsById, skuOverrides, skuMenus, null, localFormatMap)

/**
 * Reads the raw number of a Dp held in State; a State holding 120.dp gives 120f. PaywallContainer
 * uses it to hand its last measured width and height to the move step.
 */
fun State<Dp>.readDp(): Float = value.value

// Applies [modifier] when [enabled] is set, otherwise [otherwise] (or nothing when it is null).
fun Modifier.conditional(
    enabled: Boolean,
    otherwise: (@Composable Modifier.() -> Modifier)? = null,
    modifier: @Composable Modifier.() -> Modifier,
): Modifier {
    // composed gives the lambdas a composition of their own, so the @Composable modifier lambdas
    // may call remember and read composition locals. The factory runs for each element the
    // modifier is applied to.
    return composed {
        when {
            // When enabled, the lambda runs with the empty Modifier as its receiver and its result
            // is chained on. When disabled and otherwise is null, the empty Modifier adds nothing,
            // so the chain is left as it was.
            enabled -> modifier(this)
            else -> otherwise?.invoke(this) ?: this
        }
    }
}

/**
 * Draws one product's row of child components. The list is flattened for that product, and each
 * result is drawn left to right through renderFilteredComponent with the product as the SKU. Being
 * a RowScope extension lets it call weight on the enclosing Row in the component assembly flow.
 */
@Composable
private fun RowScope.horizontalProductButton(
    isEnabled: Boolean,
    components: List<BasePaywallComponent>,
    namiSku: NamiSKU?,
    variables: Map<String, Any>?,
    skus: List<NamiSKU>,
    skuMenus: List<ProductGroup2>,
    styles: Map<String, Any>?,
    initialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    actionTapHandler: ActionTapHandler,
    fillWidth: Boolean = false,
    weighted: Boolean = false,
    isTelevision: Boolean,
    focusStates: Map<String, CustomFont>?,
    focusedId: String?,
    focusChangedHandler: (String?) -> Unit,
    overrides: Map<String, Any>?,
    tags: Map<String, Any>? = null,
) {
    // Resolves the children for this product specifically, with overrides and tags as the two
    // extra lookup maps, so each product's row is built from its own resolved list.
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
    // The children are centred vertically. weighted and fillWidth each add their modifier
    // independently, so both can apply at once.
    Row(
        modifier = Modifier
            .conditional(weighted, null) {
                // weight(1f) gives this row an equal share of the parent Row's free width among
                // the siblings that also carry weight 1; three weighted products each take a
                // third.
                weight(1f)
            }
            .conditional(fillWidth, null) {
                fillMaxWidth()
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val buttons = components2
        for (i in buttons) {
            // The first positional argument, the caller's isEnabled, fills isDarkTheme. The named
            // isEnabled, which a text child uses as its fill-width flag, is always true here.
            // showControls carries isTelevision, and styles and url carry the focus fonts and the
            // focus group id.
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
                isEnabled = true,
                showControls = isTelevision,
                styles = focusStates,
                url = focusedId,
                focusChangedHandler = focusChangedHandler,
                extraStyles = tags,
            )
        }
    }
}

/**
 * Draws a moving placeholder bar. It is full width and rounded, with padding, height and radius of
 * 5, 10 and 10 units converted through toDp(compact), and it is filled with a diagonal dark
 * gradient whose end point moves on every frame. paywallText and paywallButton draw it in place of
 * their text content.
 */
@Composable
fun RenderShimmer(compact: Boolean) {
    // The gradient fades from 90% to 50% opaque black.
    val colorList: List<Color> = listOf(
        Color.Black.copy(alpha = 0.9F),
        Color.Black.copy(alpha = 0.5F)
    )

    val infiniteTransition = rememberInfiniteTransition("")
    // Animates a float from 0 to 1000 over one second with linear easing, then starts again from
    // 0, since infiniteRepeatable restarts by default. At half a second v is 500.
    val v =
        infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = 1000f,
            animationSpec = infiniteRepeatable(
                animation = tween(1000, easing = LinearEasing)
            ),
            label = ""
        )

    // The gradient runs from the fixed point (200, 200) px to (v, v), so it stretches and
    // collapses along the diagonal as v sweeps. At v = 200 both ends meet; at v = 500 it spans
    // (200, 200) to (500, 500).
    Spacer(
        modifier = Modifier
            .padding(5.toDp(compact))
            .fillMaxWidth()
            .height(10.toDp(compact))
            .clip(RoundedCornerShape(10.toDp(compact)))
            .background(
                brush = Brush.linearGradient(
                    colors = colorList,
                    start = Offset(200F, 200F),
                    end = Offset(v.value, v.value)
                )
            )
    )
}

/**
 * Convenience method for legacy product based paywall button.  Uses the RenderFilteredComponent pathway.
 */
@Composable
fun RenderProductButton(
    compact: Boolean,
    component: BasePaywallComponent?,
    featuredComponent: BasePaywallComponent?,
    sku: NamiSKU,
    products: List<NamiSKU>,
    filteredComponents: List<ProductGroup2>,
    purchasedProducts: Map<String, Any>?,
    initialState: InitialState?,
    paywallLaunchContext: PaywallLaunchContext?,
    paywallComponentHandler: ActionTapHandler,
    grabFocus: Boolean = false,
    selected: Boolean,
    productButtonStyles: Map<String, CustomFont>?,
    preferredCurrencyCode: String?,
    localizedCurrencyPriceProvider: (String?) -> Unit,
    accountStates: Map<String, Any>?,
    selectedProductStyles: Map<String, Any>? = null
) {
    //substitute in featured component as needed
    val theComponent = if (sku.featured == true) {
        // A SKU marked featured always takes the featured component. If the featured component is
        // null, nothing is drawn, even when a base component exists.
        featuredComponent
    } else {
        component
    }
    // Nothing is drawn when the chosen component is null.
    theComponent?.let {
        // By position, compact fills isDarkTheme, filteredComponents fills skuMenus and
        // purchasedProducts fills componentStyles. By name, grabFocus becomes isFocusable and
        // selected becomes showControls. The styles, the currency code and the price provider
        // become styles, url and focusChangedHandler, and accountStates becomes
        // componentConditions.
        renderFilteredComponent(
            compact,
            it,
            sku,
            products,
            filteredComponents,
            purchasedProducts,
            initialState,
            paywallLaunchContext,
            paywallComponentHandler,
            componentConditions = accountStates,
            isFocusable = grabFocus,
            isEnabled = true,
            showControls = selected,
            styles = productButtonStyles,
            url = preferredCurrencyCode,
            focusChangedHandler = localizedCurrencyPriceProvider,
            extraStyles = selectedProductStyles
        )
    }
}

/*
 * Carousel container: resolves the slides for the carousel, lays out a horizontal pager of
 * the slides that pass the loop-source conditions, and drives the indicators and autoplay.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun carouselContainer(
    isFirst: Boolean,
    component: CarouselContainerComponent,
    currentSKU: NamiSKU?,
    skus: List<NamiSKU>,
    skusByID: Map<String, Any>?,
    labels: Map<String, Any>?,
    paywallState: InitialState?,
    launchContext: PaywallLaunchContext?,
    actionTapHandler: ActionTapHandler,
    showSavingsPrices: Boolean,
    focusOverrideButtonDefaultColors: Map<String, CustomFont>?,
    parentFocusGroupId: String?,
    focusChangedHandler: (String?) -> Unit,
    skuMenus: List<ProductGroup2>,
    loopSourceItem: Map<String, Any>? = null
) {
    // Resolves the loop source template to a group id. A result that is not a String becomes null,
    // and the slides lookup then falls back to the current group.
    val resolvedLoopSourceID: String? = component.loopSource?.let { loopSource ->
        loopSource.resolveTemplateValue(
            currentSKU,
            skus,
            labels,
            paywallState,
            launchContext,
            skusByID,
            loopSourceDict = loopSourceItem
        ) as? String
    }
    // Reads the slide list stored under that id, or under paywallState.currentGroupId. A missing
    // state, group or list yields no slides. The unchecked cast takes every entry to be a
    // string-keyed map.
    @Suppress("UNCHECKED_CAST")
    val slides: List<Map<String, Any>> = paywallState
        ?.slides
        ?.get(resolvedLoopSourceID ?: paywallState.currentGroupId)
        ?.slides as List<Map<String, Any>>?
        ?: emptyList()

    // Keeps, in their order, the slides whose values satisfy loopSourceConditions; with no
    // conditions every slide is kept. For example, three slides of which only the second passes
    // give a one-page pager.
    val filteredSlides: List<Map<String, Any>> = component.loopSourceConditions
        ?.let { conditions ->
            val filtered = mutableListOf<Map<String, Any>>()
            slides.forEach { slide ->
                if (evaluateConditions(
                        conditions,
                        currentSKU,
                        skus,
                        skusByID ?: emptyMap(),
                        paywallState,
                        launchContext,
                        // the evaluator hands this one on as the slide's values
                        @Suppress("UNCHECKED_CAST") (slide as Map<String, String>)
                    ))
                {
                    filtered.add(slide)
                }
            }
            filtered
        }
        ?: slides

    // The pager state starts at page 0; HorizontalPager below supplies the page count.
    val pagerState = rememberPagerState()

    // Adds the carousel's focus borders through app.css's setFocusBorders, with its last flag set
    // to true.
    val focusModifier = Modifier.setFocusBorders(isFirst, component, true)

    // The autoplay effect only toggles this value. The effect is keyed on it, so each toggle
    // starts the next pass; true and false carry no other meaning.
    var currentPosition = remember { mutableStateOf(false) }
    val density = LocalDensity.current
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    // The pager height starts at the screen height and is replaced once a slide has been measured.
    val pagerHeight = remember { mutableStateOf(screenHeight) }
    // Slide of the page last composed; read when the current page changes
    var currentSlide: Map<String, Any>? = null

    // The Box lets the indicators overlay the bottom of the pager.
    Box(modifier = focusModifier) {
        // There is one page per filtered slide. The start and end content padding leave part of
        // the previous and next slides in view, and itemSpacing sets the gap between pages.
        HorizontalPager(
            count = filteredSlides.size,
            modifier = Modifier.height(pagerHeight.value),
            state = pagerState,
            contentPadding = PaddingValues(
                start = component.previousSlidePadding.toDp(isFirst),
                end = component.nextSlidePadding.toDp(isFirst)
            ),
            itemSpacing = component.slideSpacing.toDp(isFirst),
            verticalAlignment = Alignment.Top
        ) { page ->
            currentSlide = slides.firstOrNull { it == filteredSlides[page] }
            // Each slide column fills the width and is scaled by its distance when
            // inactiveSlideScale is set. It then takes the carousel's conditional style, may grow
            // past the pager's height while staying top-aligned, and is capped at the screen
            // height.
            val slideModifier = Modifier
                .fillMaxWidth()
                .conditional(component.inactiveSlideScale != null, null) {
                    // Scales slides down towards inactiveSlideScale as they move away from the current page
                    graphicsLayer {
                        // Distance in pages between this page and the current scroll position.
                        // With currentPage 2, currentPageOffset 0.25 and page 3, it is |(2 − 3) +
                        // 0.25| = 0.75.
                        val pageOffset = ((pagerState.currentPage - page) + pagerState.currentPageOffset).absoluteValue
                        val inactiveScale = component.inactiveSlideScale?.toFloat() ?: 1f
                        // Interpolates between full size and inactiveScale. With inactiveScale 0.8
                        // and distance 0.75, the scale is 0.8 + 0.2 × 0.25 = 0.85. The current
                        // page (distance 0) gets 1, and pages one or more away stay at 0.8.
                        val scale = inactiveScale + (1f - inactiveScale) * (1f - pageOffset.coerceIn(0f, 1f))
                        scaleX = scale
                        scaleY = scale
                    }
                }
                .applyConditionalStyle(
                    isFirst,
                    component,
                    currentSKU,
                    skus,
                    labels,
                    paywallState,
                    launchContext,
                    skusByID,
                    skuMenus = skuMenus
                )
                .wrapContentHeight(Alignment.Top, unbounded = true)
                .heightIn(max = screenHeight)
                .onGloballyPositioned { coordinates ->
                    // The pager takes the height of the slide, at most the screen height
                    val measuredHeight = with(density) { coordinates.size.height.toDp() }
                    // Each composed page writes here, so the pager follows the latest measured
                    // slide height, clamped to the screen. A slide measured at 900 dp on an 800 dp
                    // screen sets 800 dp.
                    pagerHeight.value = minOf(measuredHeight, screenHeight)
                }
            // Every child of the carousel is drawn once per slide. The matching slide map goes
            // positionally into the componentConditions slot, so each child sees that slide's map
            // as its conditions map.
            Column(modifier = slideModifier, horizontalAlignment = Alignment.CenterHorizontally) {
                (component.components ?: emptyList()).forEach { child ->
                    val slide = slides.firstOrNull { it == filteredSlides[page] }
                    renderFilteredComponent(
                        isFirst,
                        child,
                        currentSKU,
                        skus,
                        skuMenus,
                        skusByID,
                        paywallState,
                        launchContext,
                        actionTapHandler,
                        labels,
                        slide,
                        showControls = showSavingsPrices,
                        styles = focusOverrideButtonDefaultColors,
                        url = parentFocusGroupId,
                        focusChangedHandler = focusChangedHandler,
                        extraStyles = loopSourceItem,
                    )
                }
            }
        }

        // Indicators show unless showIndicators is explicitly false.
        val showIndicators = component.showIndicators == true || component.showIndicators == null
        if (showIndicators) {
            Box(
                modifier = Modifier.align(Alignment.BottomCenter),
                contentAlignment = Alignment.CenterStart
            ) {
                // With a custom indicator component, one copy is drawn per page in a row, and the
                // active indicator component is drawn over that row.
                if (component.indicator != null) {
                    val indicatorWidth = component.indicator.width?.let { width ->
                        resolveDoubleValue(
                            width,
                            currentSKU,
                            skus,
                            labels,
                            paywallState,
                            launchContext,
                            skusByID,
                            skuMenus = skuMenus
                        )
                    }
                    // The size falls back to 8 units through toDp(isFirst) when the indicator has
                    // no width or the width does not resolve.
                    val indicatorWidthDp = indicatorWidth?.let { it.toDp(isFirst) }
                    val indicatorSize = indicatorWidthDp ?: 8.toDp(isFirst)
                    // The gap between dots is half the dot size, capped at 8. A size of 8 gives 4,
                    // and a size of 40 gives 8 (capped to 16, then halved). The number is reused
                    // as dp.
                    val indicatorSpacing = indicatorSize.value.coerceAtMost(16.0f) / 2

                    Row(
                        horizontalArrangement = Arrangement.spacedBy(indicatorSpacing.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The same indicator component is drawn once per page, so all inactive
                        // dots look alike; the active dot is drawn separately.
                        repeat(pagerState.pageCount) {
                            renderFilteredComponent(
                                isFirst,
                                component.indicator,
                                currentSKU,
                                skus,
                                skuMenus,
                                skusByID,
                                paywallState,
                                launchContext,
                                actionTapHandler,
                                labels,
                                showControls = showSavingsPrices,
                                styles = focusOverrideButtonDefaultColors,
                                url = parentFocusGroupId,
                                focusChangedHandler = focusChangedHandler,
                                extraStyles = loopSourceItem
                            )
                        }
                    }
                }
                // The active indicator receives pagerState as paywallStyle. When it is a
                // container, PaywallContainer turns that state into a horizontal offset of one dot
                // size plus gap per page, using the same gap rule as the dot row, so it slides
                // along the row. In the CenterStart box it starts over the first dot.
                if (component.activeIndicator != null) {
                    renderFilteredComponent(
                        isFirst,
                        component.activeIndicator,
                        currentSKU,
                        skus,
                        skuMenus,
                        skusByID,
                        paywallState,
                        launchContext,
                        actionTapHandler,
                        labels,
                        showControls = showSavingsPrices,
                        styles = focusOverrideButtonDefaultColors,
                        url = parentFocusGroupId,
                        focusChangedHandler = focusChangedHandler,
                        paywallStyle = pagerState,
                        extraStyles = loopSourceItem
                    )
                }
            }

            // With neither custom indicator set, the library's default pager indicator is drawn
            // with the carousel's two colours and 8-unit dots.
            if (component.indicator == null && component.activeIndicator == null) {
                HorizontalPagerIndicator(
                    pagerState = pagerState,
                    modifier = Modifier.align(Alignment.BottomCenter),
                    activeColor = toComposeColor(component.activeIndicatorColor),
                    inactiveColor = toComposeColor(component.indicatorColor),
                    indicatorWidth = 8.toDp(isFirst)
                )
            }
        }
    }

    // Back to the first page whenever the slide list changes
    LaunchedEffect(filteredSlides) {
        // Runs on first composition and whenever the filtered list changes, animating back to the
        // first page.
        pagerState.animateScrollToPage(0)
    }

    if (component.autoplay == true) {
        // Each pass waits, advances one page and flips the toggle, which starts the next pass.
        // Autoplay is read at composition, so the loop only runs while it is true.
        LaunchedEffect(currentPosition.value) {
            // The delay defaults to 2 seconds; a setting of 1.5 gives 1500 ms.
            val millis = ((component.autoplaySeconds ?: 2.0) * 1000).toLong()
            delay(millis)
            // Wraps past the last page. With three slides, page 2 + 1 = 3 > 2 gives 0. With no
            // slides the bound is −1, so the index is always 0.
            var pageIndex = pagerState.currentPage + 1
            if (pageIndex > filteredSlides.size - 1) {
                pageIndex = 0
            }
            // Jumps straight to the page without animation.
            pagerState.scrollToPage(pageIndex)
            currentPosition.value = !currentPosition.value
        }
    }

    // The page is read through snapshotFlow, whose first emission is the page current when
    // collection starts. So the starting page is also reported on first composition.
    LaunchedEffect(pagerState.currentPage) {
        snapshotFlow { pagerState.currentPage }.collect { page ->
            // Reports the slide shown after a page change
            currentSlide = slides.firstOrNull { it == filteredSlides.getOrNull(page) }
            // Stores the shown slide in paywallState, then dispatches the carousel's onChange
            // action.
            currentSlide?.let { paywallState?.setActiveSlide(it) }
            actionTapHandler.dispatchUserAction(component.onChange)
        }
    }
}

/**
 * Draws an image component. Its conditions are resolved, its URL template is filled, and Coil's
 * AsyncImage loads the image inside a Row that places it by the component's alignment. Cropping,
 * URL and aspect ratio read the resolved component, while the width, height and alignment checks
 * read the component as passed in.
 */
@Composable
fun RenderPaywallImage(
    isFocused: Boolean,
    component: ImageComponent,
    variables: Map<String, Any>? = null,
    primarySKU: NamiSKU?,
    skus: List<NamiSKU>,
    skuLookupList: Map<String, Any>?,
    initialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    styleMap: Map<String, Any>?,
    skuMenus: List<ProductGroup2>,
    isSelected: Boolean,
    campaignDataStore: Map<String, Any>? = null,
) {
    // campaignDataStore serves as the local values map for condition resolution.
    val resolvedComponent = resolveComponentConditions(
        component,
        primarySKU,
        skus,
        variables,
        initialState,
        launchContext,
        skuMenus,
        campaignDataStore
    )

    val img = resolvedComponent as ImageComponent

    val imageCropping = ContentScaleMapper.toContentScale(img.imageCropping)

    // In positional order, skuLookupList fills productsById, styleMap fills skuOverrides and
    // campaignDataStore fills turboGroups. A missing URL leaves imageUrl null.
    val imageUrl = img.url?.let {
        it.interpolate(
            primarySKU,
            skus,
            variables,
            initialState,
            launchContext,
            skuLookupList,
            styleMap,
            skuMenus,
            campaignDataStore
        )
    }

    // spacedBy with a zero gap and an alignment places the single image left, centre or right
    // inside the row. The row fills the width only when the width is a fill value.
    Row(
        modifier = Modifier.conditional(isFill(component.width), null) { fillMaxWidth() },
        horizontalArrangement = Arrangement.spacedBy(0.dp, toHorizontalAlignment(component.alignment, false)),
        verticalAlignment = Alignment.Top,
    ) {
        val context = LocalContext.current
        val model: ImageRequest = ImageRequest.Builder(context)
            .data(imageUrl)
            .build()

        // With no width or height, the image fills the width. The fill-height step applies only
        // when there is no aspect ratio, a height but no width, and isSelected is set.
        val imageModifier = Modifier
            .conditional(component.height == null && component.width == null, null) { fillMaxWidth() }
            .setFocusBorders(isFocused, component)
            .conditional(
                img.aspectRatio == null && component.height != null && component.width == null && isSelected,
                null
            ) { fillMaxHeight() }

        AsyncImage(
            model = model,
            contentDescription = null, // maybe use component alt text
            modifier = imageModifier.conditional(img.aspectRatio != null, null) {
                // Keep the image at its configured aspect ratio
                val ratio = resolveDoubleValue(
                    img.aspectRatio,
                    primarySKU,
                    skus,
                    variables,
                    initialState,
                    launchContext,
                    skuLookupList,
                    styleMap,
                    skuMenus
                )!!
                // Keeps width divided by height equal to the ratio; a ratio of 1.5 on a 200 dp
                // wide image gives about 133 dp of height.
                aspectRatio(ratio.toFloat())
            },
            contentScale = imageCropping,
        )
    }
}

/**
 * Draws a product container in four steps. It builds the container's style modifier, chooses which
 * SKUs to show, and picks the base and featured product component. It then lays the products out
 * either as one product button each, when the container has no child components, or as one
 * assembled set of children per product. Direction, spacing and alignment come from the component.
 */
@Composable
fun renderProductContainer(
    isPreview: Boolean,
    component: ProductContainerComponent,
    skus: List<NamiSKU>,
    skuMenus: List<ProductGroup2>,
    variableValues: Map<String, Any>?,
    safeInitialState: InitialState?,
    paywallProductViewModel: PaywallLaunchContext?,
    actionTapHandler: ActionTapHandler,
    logListener: Boolean,
    orientationInfo: Map<String, CustomFont>?,
    focusChangedHandler: (String?) -> Unit,
    focusedItem: NamiSKU?,
    allNamiConfigurationProducts: Map<String, Any>?,
    productGroupsMap: Map<String, Any>? = null
) {
    // Determine if the container itself has the focus group set
    val hasFocus = component.focusGroupId == safeInitialState?.focusGroupId && component.focusGroupId != null

    // Sizing and styling modifiers of the container
    val containerModifier = Modifier
        .conditional(isFillWidth(component), null) { fillMaxWidth() }
        .applyComponentStyle(
            isPreview,
            component,
            focusedItem,
            skus,
            component.context,
            safeInitialState,
            paywallProductViewModel,
            variableValues,
            allNamiConfigurationProducts,
            hasFocus,
            skuMenus
        )
        .conditional(isFillHeight(component), null) { fillMaxHeight() }
        .conditional(component.isFitContentWidth(), null) { wrapContentWidth() }
        .conditional(component.height == "fitContent", null) { wrapContentHeight() }
        .setFillColor(
            component,
            focusedItem,
            skus,
            component.context,
            safeInitialState,
            paywallProductViewModel,
            variableValues,
            allNamiConfigurationProducts,
            hasFocus,
            skuMenus
        )
        // The container's shadow (applyComponentStyle has set its margin already)
        .uiSetShadow(component.dropShadow, 5.dp)

    // Determine which products to display based on products type
    val productsToDisplay = if (component.products == MatchMode.SUBSET) {
        // Handle subset mode
        val subsetGroupId = component.subsetGroup
        // A blank or missing subset group shows every SKU.
        if (!subsetGroupId.isNullOrBlank()) {
            // Interpolate subset group value
            val interpolatedSubsetGroupId = subsetGroupId.replaceSmartText(
                null,
                skus,
                variableValues,
                safeInitialState,
                paywallProductViewModel,
                allNamiConfigurationProducts,
                skuMenus = skuMenus,
                loopSourceDict = productGroupsMap
            )
            // Looks up the menu whose id matches the filled-in group id and shows its products in
            // the map's value order. With no match, the full list is shown.
            skuMenus.find { it.id == interpolatedSubsetGroupId }?.products?.values?.toList() ?: skus
        } else {
            skus
        }
    } else {
        // Use all products
        skus
    }

    // Extract product base and featured components
    val baseComponent = component.productBaseComponents?.firstOrNull()
    val featuredComponent = component.productFeaturedComponents?.firstOrNull()

    // Render the appropriate layout based on whether we have child components
    if (component.components == null) {
        // Paywall Product Assembly Flow
        renderProductAssemblyFlow(
            isPreview = isPreview,
            component = component,
            productsToDisplay = productsToDisplay,
            skus = skus,
            baseComponent = baseComponent,
            featuredComponent = featuredComponent,
            variableValues = variableValues,
            safeInitialState = safeInitialState,
            paywallProductViewModel = paywallProductViewModel,
            actionTapHandler = actionTapHandler,
            logListener = logListener,
            orientationInfo = orientationInfo,
            containerModifier = containerModifier,
            allNamiConfigurationProducts = allNamiConfigurationProducts,
            focusChangedHandler = focusChangedHandler,
            focusedItem = focusedItem,
            skuMenus = skuMenus,
            productGroupsMap = productGroupsMap
        )
    } else {
        // Paywall Component Assembly Flow
        renderComponentAssemblyFlow(
            isPreview = isPreview,
            component = component,
            components = component.components,
            productsToDisplay = productsToDisplay,
            skus = skus,
            skuMenus = skuMenus,
            variableValues = variableValues,
            safeInitialState = safeInitialState,
            paywallProductViewModel = paywallProductViewModel,
            actionTapHandler = actionTapHandler,
            logListener = logListener,
            orientationInfo = orientationInfo,
            containerModifier = containerModifier,
            allNamiConfigurationProducts = allNamiConfigurationProducts,
            focusChangedHandler = focusChangedHandler,
            focusedItem = focusedItem,
            productGroupsMap = productGroupsMap
        )
    }
}

/**
 * Lays out one RenderProductButton per product, in a Row when direction is horizontal and in a
 * Column otherwise, with the container's spacing and alignments. The displayed product list itself
 * is passed as each button's SKU list.
 */
@Composable
private fun renderProductAssemblyFlow(
    isPreview: Boolean,
    component: ProductContainerComponent,
    productsToDisplay: List<NamiSKU>,
    skus: List<NamiSKU>,
    baseComponent: BasePaywallComponent?,
    featuredComponent: BasePaywallComponent?,
    variableValues: Map<String, Any>?,
    safeInitialState: InitialState?,
    paywallProductViewModel: PaywallLaunchContext?,
    actionTapHandler: ActionTapHandler,
    logListener: Boolean,
    orientationInfo: Map<String, CustomFont>?,
    containerModifier: Modifier,
    allNamiConfigurationProducts: Map<String, Any>?,
    focusChangedHandler: (String?) -> Unit,
    focusedItem: NamiSKU?,
    skuMenus: List<ProductGroup2>,
    productGroupsMap: Map<String, Any>?
) {
    // Calculate actual spacing and alignment values
    val productSpacing = component.spacing.toDp(isPreview)
    // horizontalAlignment takes precedence over alignment when set. false is passed as the
    // fit-content flag, which PaywallContainer's row sets from its width.
    val containerHorizontalAlignment = toHorizontalAlignment(component.horizontalAlignment ?: component.alignment, false)
    val containerVerticalAlignment = toVerticalAlignment(component.verticalAlignment ?: component.alignment)

    // fillMaxWidth is always added here, so the layout spans the width even when the container's
    // own isFillWidth check was false. Component sizing is applied after it.
    val layoutModifier = containerModifier
        .fillMaxWidth()
        .setWidthAndHeight(isPreview, component)

    // Only HORIZONTAL gives a Row; every other direction value, null included, gives a Column.
    if (component.direction == Orientation.HORIZONTAL) {
        Row(
            modifier = layoutModifier,
            horizontalArrangement = Arrangement.spacedBy(
                productSpacing,
                containerHorizontalAlignment
            ),
            verticalAlignment = containerVerticalAlignment
        ) {
            // Each product's box takes weight 1, so n products split the row's free width into n
            // equal parts; three products get a third each.
            productsToDisplay.forEach { product ->
                // Each product takes an equal share of the row
                Box(modifier = Modifier.weight(1f)) {
                    // Row buttons leave grabFocus at false, while the Column branch passes true.
                    // Both send component.focusGroupId as preferredCurrencyCode, which
                    // RenderProductButton hands on as url.
                    RenderProductButton(
                        isPreview,
                        baseComponent,
                        featuredComponent,
                        product,
                        productsToDisplay,
                        skuMenus,
                        variableValues,
                        safeInitialState,
                        paywallProductViewModel,
                        actionTapHandler,
                        selected = logListener,
                        productButtonStyles = orientationInfo,
                        preferredCurrencyCode = component.focusGroupId,
                        localizedCurrencyPriceProvider = focusChangedHandler,
                        accountStates = allNamiConfigurationProducts,
                        selectedProductStyles = productGroupsMap
                    )
                }
            }
        }
    } else {
        Column(
            modifier = layoutModifier,
            verticalArrangement = Arrangement.spacedBy(
                productSpacing,
                containerVerticalAlignment
            ),
            horizontalAlignment = containerHorizontalAlignment
        ) {
            productsToDisplay.forEach { product ->
                RenderProductButton(
                    isPreview,
                    baseComponent,
                    featuredComponent,
                    product,
                    productsToDisplay,
                    skuMenus,
                    variableValues,
                    safeInitialState,
                    paywallProductViewModel,
                    actionTapHandler,
                    grabFocus = true,
                    selected = logListener,
                    productButtonStyles = orientationInfo,
                    preferredCurrencyCode = component.focusGroupId,
                    localizedCurrencyPriceProvider = focusChangedHandler,
                    accountStates = allNamiConfigurationProducts,
                    selectedProductStyles = productGroupsMap
                )
            }
        }
    }
}

/**
 * Lays out, for each product, the container's own child components resolved for that product: a
 * horizontalProductButton inside a Row, or a VerticalProductButton inside a Column.
 * component.context is passed as the variables map, and the displayed product list as the SKU
 * list.
 */
@Composable
private fun renderComponentAssemblyFlow(
    isPreview: Boolean,
    component: ProductContainerComponent,
    components: List<BasePaywallComponent>,
    productsToDisplay: List<NamiSKU>,
    skus: List<NamiSKU>,
    skuMenus: List<ProductGroup2>,
    variableValues: Map<String, Any>?,
    safeInitialState: InitialState?,
    paywallProductViewModel: PaywallLaunchContext?,
    actionTapHandler: ActionTapHandler,
    logListener: Boolean,
    orientationInfo: Map<String, CustomFont>?,
    containerModifier: Modifier,
    allNamiConfigurationProducts: Map<String, Any>?,
    focusChangedHandler: (String?) -> Unit,
    focusedItem: NamiSKU?,
    productGroupsMap: Map<String, Any>?
) {
    // Calculate actual spacing and alignment values
    val productSpacing = component.spacing.toDp(isPreview)
    val containerHorizontalAlignment = toHorizontalAlignment(component.horizontalAlignment ?: component.alignment, false)
    val containerVerticalAlignment = toVerticalAlignment(component.verticalAlignment ?: component.alignment)

    val layoutModifier = containerModifier
        .fillMaxWidth()
        .setWidthAndHeight(isPreview, component)

    if (component.direction == Orientation.HORIZONTAL) {
        // Min intrinsic height makes the row as tall as its tallest child's minimum height, so
        // children that fill their height line up at the same height.
        Row(
            modifier = layoutModifier.height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.spacedBy(
                productSpacing,
                containerHorizontalAlignment
            ),
            verticalAlignment = containerVerticalAlignment
        ) {
            // hasFullHeightChildren and shouldFillMaxWidth depend only on components, so every
            // product computes the same two values.
            productsToDisplay.forEach { product ->
                // Check if any children need fullHeight
                val hasFullHeightChildren = components.any { it.isFullHeight() }

                // Fill the width when any child has a percentage width or no child sets a width
                val hasAnyPercentageWidth = components.any { isPercentage(it.width) }
                // Widths [null, "50%"] give true through the percentage, [100, null] give false,
                // and widths that are all null give true.
                val shouldFillMaxWidth = hasAnyPercentageWidth || components.none { it.width != null }

                // The two flags go positionally into the fillWidth and weighted parameters, in
                // that order.
                horizontalProductButton(
                    isPreview,
                    components,
                    product,
                    component.context,
                    productsToDisplay,
                    skuMenus,
                    variableValues,
                    safeInitialState,
                    paywallProductViewModel,
                    actionTapHandler,
                    hasFullHeightChildren,
                    shouldFillMaxWidth,
                    logListener,
                    orientationInfo,
                    component.focusGroupId,
                    focusChangedHandler,
                    allNamiConfigurationProducts,
                    productGroupsMap
                )
            }
        }
    } else {
        Column(
            modifier = layoutModifier,
            verticalArrangement = Arrangement.spacedBy(
                productSpacing,
                containerVerticalAlignment
            ),
            horizontalAlignment = containerHorizontalAlignment
        ) {
            productsToDisplay.forEach { product ->
                VerticalProductButton(
                    isPreview,
                    components,
                    product,
                    component.context,
                    productsToDisplay,
                    skuMenus,
                    variableValues,
                    safeInitialState,
                    paywallProductViewModel,
                    actionTapHandler,
                    logListener,
                    orientationInfo,
                    component.focusGroupId,
                    focusChangedHandler,
                    allNamiConfigurationProducts,
                    productGroupsMap
                )
            }
        }
    }
}

/**
 * Draws a spacer sized by its width and height. When it has neither and grow is true, it fills the
 * available space instead. With neither and no grow, it has zero size.
 */
@Composable
fun renderSpacer(isPreview: Boolean, component: SpacerComponent) {
    val height = component.height
    val width = component.width
    // The two conditions never hold together, so a spacer either takes explicit dimensions or
    // grows.
    Spacer(
        modifier = Modifier
            // Explicit dimensions apply only when the spacer defines a height or width
            .conditional(height != null || width != null, null) { setWidthAndHeight(isPreview, component) }
            // A spacer without dimensions may grow instead
            .conditional(height == null && width == null && component.grow == true, null) { fillMaxSize() }
    )
}

// This file holds two composables from the paywall component renderer: one draws an SVG image
// and the other draws a text element, with its font, colour and size resolved from the paywall data.
@Composable
fun paywallSvgImage(
    isPreview: Boolean,
    component: SvgImageComponent,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    variables: Map<String, Any>?,
    initialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    productsById: Map<String, Any>?,
    skuMenus: List<ProductGroup2>,
    overrides: Map<String, Any>? = null,
) {
    // Maps imageCropping to a Compose ContentScale.
    val contentScale = ContentScaleMapper.toContentScale(component.imageCropping)
    // Positionally, these arguments fill variables with component.context, productsById with
    // variables, skuOverrides with productsById, and localFormatMap with overrides.
    val urlPlaceholder = component.url?.let {
        interpolateWithDefaults(
            it, sku, skus, component.context, initialState,
            launchContext, variables, productsById, skuMenus, overrides
        )
    }
    // The filled-in colour string is parsed and used as a tint over the SVG's painted pixels. With
    // no fill colour, the SVG keeps its own colours.
    val fillColor = component.fillColor?.let {
        interpolateWithDefaults(
            it, sku, skus, component.context, initialState,
            launchContext, variables, productsById, skuMenus, overrides
        )
    }?.let { parseColor(it) }

    // SvgDecoder.Factory lets Coil decode the SVG data.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .decoderFactory(SvgDecoder.Factory())
            .data(urlPlaceholder)
            .build(),
        contentDescription = null,
        modifier = Modifier.conditional(
                component.height == null && component.width == null,
                null,
                {
                    // Fills both directions when neither dimension is set.
                    fillMaxSize()
                }
            ).setFocusBorders(
            isPreview,
            component
        ),
        contentScale = contentScale,
        colorFilter = fillColor?.let { ColorFilter.tint(color = it) }
    )
}

/**
 * Renders a Text primitive
 *
 * - Renders linkColor if present
 * - Uses the focused font color when focused and one is provided
 */
@Composable
fun paywallText(
    isPreview: Boolean,
    component: TextComponent,
    sku: NamiSKU? = null,
    variables: Map<String, Any>? = null,
    skus: List<NamiSKU>,
    productsById: Map<String, Any>? = null,
    skuOverrides: Map<String, Any>?,
    initialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    onClick: () -> Unit,
    fillMaxWidth: Boolean,
    isFocused: Boolean = false,
    imageWidth: Dp = 0.dp,
    customFonts: Map<String, CustomFont>?,
    skuMenus: List<ProductGroup2>,
    amazonLink: NamiAction? = null,
    localFormatMap: Map<String, Any>? = null,
) {
    // replace content fields that exist before any other control structure uses them.
    val component = resolveComponentConditions(
        component, sku, skus, variables, initialState,
        launchContext, skuMenus, localFormatMap
    ) as TextComponent
    // Captured here so links can later be opened with an intent.
    val context = LocalContext.current

    // Blank raw text draws nothing at all, not even the box. Text that only becomes blank after
    // filling draws nothing either.
    if (component.text.isNotBlank()) {
        // The NamiAction parameter goes into the tap action slot, so placeholders that depend on
        // the action can use it.
        var componentText = interpolate(
            component.text, sku, skus, variables, initialState, launchContext,
            productsById, skuOverrides, skuMenus, amazonLink, localFormatMap
        )
        if (componentText.isNotBlank()) {

            // So we attempt to bind the font stack with the available fonts
            // and the custom fonts that have already been loaded
            val typeface = customFonts?.let {
                // The font name is filled in and used as the key into customFonts; a missing name
                // finds nothing.
                val fontURL = component.fontName?.let {
                    interpolateWithDefaults(
                        string = it,
                        sku = sku,
                        skus = skus,
                        variables = variables,
                        initialState = initialState,
                        launchContext = launchContext,
                        productsById = productsById,
                        skuOverrides = skuOverrides,
                        skuMenus = skuMenus,
                        localFormatMap = localFormatMap
                    )
                }

                // FontCache returns a pair for the font's id, and its second value is the typeface
                // given to MarkdownText. The whole lookup is null when customFonts is null.
                val fontPair = customFonts[fontURL]?.let {
                    FontCache.getFontPair(it.id)
                }

                fontPair
            }

            val fontName = component.fontName
            // a font name containing "italic" gets a trailing non-breaking space
            if (fontName != null && fontName.contains("italic", ignoreCase = true)) {
                componentText += "&#160;"
            }

            // First, format dates if they exist, before even checking Markdown
            val maybeISODateFormatted = if (component.dateTimeFormat != null &&
                isIsoDateTime(componentText)
            ) {
                // Formats ISO date-time text with the component's pattern. A blank result keeps
                // the raw text.
                DateFormatUtils.formatWithPattern(
                    componentText,
                    component.dateTimeFormat
                ).takeIf { it.isNotBlank() } ?: componentText
            } else {
                componentText
            }

            // The focused colour is used only when the text is focused and that colour is set.
            // Otherwise the regular font colour is used, which may be null.
            val parseFontColorHue = if (isFocused && component.focusedFontColor != null) {
                component.focusedFontColor?.let {
                    interpolateWithDefaults(
                        it, sku, skus, variables, initialState, launchContext,
                        productsById, skuOverrides, skuMenus, localFormatMap
                    )
                }
            } else {
                component.fontColor?.let {
                    interpolateWithDefaults(
                        it, sku, skus, variables, initialState, launchContext,
                        productsById, skuOverrides, skuMenus, localFormatMap
                    )
                }
            }

            // A Boolean is used as it is. A String is resolved as a template and counts only if
            // the result is a Boolean, otherwise it is null. Any other type gives false. Both null
            // and false draw without the line.
            val strikeThroughValue = component.strikeThrough?.let {
                when (it) {
                    is Boolean -> it
                    is String -> it.resolveTemplateValue(
                        sku, skus, variables, initialState, launchContext,
                        productsById, skuOverrides, skuMenus, localFormatMap
                    ) as? Boolean

                    else -> false
                }
            }

            // When unset, the link colour falls back to the font colour further down.
            val linkColor = component.linkColor?.let {
                interpolateWithDefaults(
                    it, sku, skus, variables, initialState, launchContext,
                    productsById, skuOverrides, skuMenus, localFormatMap
                )
            }

            // These start at 0 dp and are updated after layout, which recomposes the text with the
            // measured size.
            var textWidthSize by remember {
                mutableStateOf(0.dp)
            }

            var textHeightSize by remember {
                mutableStateOf(0.dp)
            }

            val density = LocalDensity.current
            val scrollState = rememberScrollState()

            // Placed first in the chain, onGloballyPositioned reports the size of the whole
            // decorated element. The move step then takes as its reference imageWidth (when not
            // zero) or the measured width, and the measured height.
            val modifier =
                Modifier
                    .onGloballyPositioned { coordinates ->
                        textWidthSize = with(density) { coordinates.size.width.toDp() }
                        textHeightSize = with(density) { coordinates.size.height.toDp() }
                    }
                    .setMoveXAndMoveY(
                        isPreview,
                        component,
                        (if (imageWidth != 0.dp) {
                            imageWidth
                        } else {
                            textWidthSize
                        }).value,
                        textHeightSize.value
                    ).setMargin(
                        isPreview,
                        component,
                        0.dp,
                        sku,
                        skus,
                        variables,
                        initialState,
                        launchContext,
                        productsById,
                        skuOverrides,
                        skuMenus
                    ).applyConditionalStyle(
                        isPreview,
                        component,
                        sku,
                        skus,
                        variables,
                        initialState,
                        launchContext,
                        productsById,
                        skuOverrides,
                        skuMenus
                    ).composed {
                        // TextWidthAndHeightComposed returns a modifier function. It is applied
                        // here to the receiver inside composed, so it can read composition state.
                        TextWidthAndHeightComposed(component, isPreview, fillMaxWidth)(this)
                    }
                    .setFillColor(
                        component,
                        sku,
                        skus,
                        variables,
                        initialState,
                        launchContext,
                        productsById,
                        skuOverrides,
                        skuMenus = skuMenus
                    )
                    .applyFocusStyle(
                        isPreview,
                        component,
                        sku,
                        skus,
                        variables,
                        initialState,
                        launchContext,
                        productsById,
                        skuMenus,
                    )

            Box(
                modifier = modifier,
                contentAlignment = AlignmentMapper.toAlignment(component.alignment)
            ) {
                val markdownText = maybeISODateFormatted
                // restart the text content whenever its text, colors, font or decoration change
                key(markdownText, parseFontColorHue, typeface, strikeThroughValue, linkColor) {
                    // A SKU with no productDetails, no second product object and an empty
                    // variables map has not loaded yet, so a shimmer replaces the text. A null
                    // variables map does not trigger the shimmer.
                    if (sku != null && sku.productDetails == null && sku.amazonProduct == null &&
                        sku.variables?.isEmpty() == true
                    ) {
                        RenderShimmer(isPreview)
                    } else {
                        val defaultTextStyle: TextStyle = LocalTextStyle.current
                        // Despite its name, this only adds a line-through when strikeThroughValue
                        // is true; otherwise the ambient style is used unchanged.
                        val boldTextStyle = if (strikeThroughValue == true) {
                            defaultTextStyle.copy(
                                textDecoration = TextDecoration.LineThrough
                            )
                        } else {
                            defaultTextStyle
                        }
                        // Removes square brackets, so in preview "[Terms](page)" shows as the
                        // plain text "Terms(page)" rather than as a link.
                        val cleanedUrl = markdownText.replace("[", "")
                            .replace("]", "")

                        // Outside preview, the markdown is rendered as it is, links included.
                        val markdownCleanedUrl = if (!isPreview) {
                            markdownText
                        } else {
                            cleanedUrl
                        }

                        // A numeric height turns on vertical scrolling inside the text, with
                        // scrolling disabled in preview. Alignment maps through toTextAlignment,
                        // and getFontSize resolves the font size.
                        MarkdownText(
                            modifier = Modifier.conditional(
                                    fillMaxWidth, null,
                                    {
                                        fillMaxWidth()
                                    }
                                ).conditional(
                                ((component.height != null) && (component.height is Double)),
                                null,
                                {
                                    // disable scrolling behaviors for preview mode
                                    verticalScroll(
                                        state = scrollState, enabled = !isPreview
                                    )
                                }
                            ),
                            markdown = markdownCleanedUrl,
                            color = parseColorOrNull(parseFontColorHue),
                            fontSize = getFontSize(
                                component.fontSize,
                                isPreview,
                                sku,
                                variables,
                                launchContext,
                                productsById,
                                skuOverrides,
                                skuMenus
                            ),
                            textAlign = toTextAlignment(
                                component.alignment
                            ),
                            textStyle = boldTextStyle,
                            onClick = { onClick() },
                            typeface = typeface?.second,
                            linkColor = linkColor?.let { parseColorInt(it) }
                                ?: parseFontColorHue?.let {
                                    // With no link colour, the font colour is used; if neither is
                                    // set, the link colour is null.
                                    parseColorInt(
                                        it
                                    )
                                },
                            onLinkClick = { url ->
                                if (!isPreview) {
                                    // Opens the URL in whatever app handles ACTION_VIEW. Preview
                                    // never opens links.
                                    try {
                                        context.startActivity(
                                            Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse(url)
                                            )
                                        )
                                    } catch (e: ActivityNotFoundException) {
                                        // No installed app can open this link
                                    }
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}

/** The text alignment of an alignment position: AlignmentMapper's TextAlign index (1 left, 2 right, 3 centre). */
private fun toTextAlignment(position: AlignmentPosition?): TextAlign =
    when (AlignmentMapper.toAlignmentIndex(position)) {
        1 -> TextAlign.Left
        2 -> TextAlign.Right
        else -> TextAlign.Center
    }

/**
 * Draws a list of markdown lines in a Column. It resolves the component's conditions, applies
 * margin and padding, resolves the font once, turns texts into a list of strings, and draws each
 * string with TextListItem. Margin, padding, spacing and alignment read the component as passed
 * in, while texts reads the resolved one.
 */
@Composable
fun NamiPaywallTextList(
    isEnabled: Boolean,
    component: TextListComponent,
    isFocused: Boolean,
    initialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    isSelected: Boolean,
    fonts: Map<String, CustomFont>?,
    focusId: String?,
    focusChangedHandler: (String?) -> Unit,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    attributes: Map<String, Any>?,
    variables: Map<String, Any>?,
    conditions: Map<String, Any>?,
    skuMenus: List<ProductGroup2>,
    overrideBaseComponentProperties: Map<String, Any>? = null
) {
    // overrideBaseComponentProperties serves as the local values map.
    val finalComponent = component.resolveComponentConditions(
        sku,
        skus,
        variables,
        initialState,
        launchContext,
        skuMenus,
        localValues = overrideBaseComponentProperties
    )
    val textListComponent = finalComponent as TextListComponent

    val propertyModifier = Modifier
        .conditional(isFocused, null) { this }
        .setMargin(
            isEnabled,
            component,
            0.dp,
            sku,
            skus,
            variables,
            initialState,
            launchContext,
            attributes,
            conditions,
            skuMenus,
        )

    // Padding is chained after the margin, so it sits inside it.
    val modifier = propertyModifier
        .setPadding(
            isEnabled,
            component
        )

    // spacing sets the gap between items, converted through CPToDp.
    Column(
        modifier = modifier,
        horizontalAlignment = AlignmentMapper.toHorizontalAlignment(component.alignment, false),
        verticalArrangement = Arrangement.spacedBy(
            component.spacing.CPToDp(
                isEnabled = isEnabled
            )
        ),
    ) {
        val texts = textListComponent.texts
        // Resolve the configured font name and look up its loaded typeface
        val enums: Pair<String, Typeface?>? = if (fonts != null) {
            // The font name is filled in once for the whole list. attributes, conditions, null and
            // the override map fill the later positional slots of replaceSmartText.
            val finalString = component.fontName?.replaceSmartText(
                sku,
                skus,
                variables,
                initialState,
                launchContext,
                attributes,
                conditions,
                skuMenus,
                null,
                overrideBaseComponentProperties
            )
            // Fonts are keyed by the filled-in name. With no match, the pair is null and the
            // default typeface is used.
            val foundFont = fonts[finalString]
            foundFont?.let { FontCache.getFontPair(it.id) }
        } else null

        // A list keeps only its strings, so ["a", 3, "b"] gives ["a", "b"]. A string is resolved
        // as a template: a string result gives one item, a list result gives its strings, and
        // anything else gives nothing. Any other type also gives nothing.
        val textItems: List<String> = when (texts) {
            is List<*> -> {
                texts.filterIsInstance<String>()
            }

            is String -> {
                val parsedTexts = (textListComponent.texts as String).resolveTemplateValue(sku, skus, variables, initialState, launchContext, attributes, conditions, skuMenus, overrideBaseComponentProperties)
                when (parsedTexts) {
                    is String -> listOf(parsedTexts)
                    is List<*> -> parsedTexts.filterIsInstance<String>()
                    else -> listOf()
                }
            }

            else -> { listOf() }
        }
        // map runs only for its side effect of composing one item per string.
        textItems.map {
            TextListItem(
                isEnabled = isEnabled,
                text = it,
                component = component,
                initialState = initialState,
                launchContext = launchContext,
                isSelected = isSelected,
                fonts = fonts,
                focusId = focusId,
                focusChangedHandler = focusChangedHandler,
                fontPair = enums,
                overrideBaseComponentProperties = overrideBaseComponentProperties
            )
        }
    }
}

/**
 * Draws one list line as markdown with the list's font size, colour, alignment and typeface. When
 * a bullet is set, the bullet component and a gap come before the text.
 */
@Composable
private fun TextListItem(
    isEnabled: Boolean,
    text: String,
    component: TextListComponent,
    initialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    isSelected: Boolean,
    fonts: Map<String, CustomFont>?,
    focusId: String?,
    focusChangedHandler: (String?) -> Unit,
    fontPair: Pair<String, Typeface?>?,
    overrideBaseComponentProperties: Map<String, Any>? = null
) {
    if (component.bulletComponent != null) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The bullet is drawn with no SKU, no menus and a no-op tap handler. The font colour
            // goes into the color slot, which a symbol bullet uses as its default colour.
            renderFilteredComponent(
                isDarkTheme = isEnabled,
                component = component.bulletComponent,
                sku = null,
                skus = emptyList(),
                skuMenus = emptyList(),
                componentStyles = null,
                initialState = initialState,
                launchContext = launchContext,
                actionTapHandler = NoOpProductActionHandler,
                color = component.fontColor.cpToComposeColor(),
                isSelected = isSelected,
                showControls = false,
                styles = fonts,
                url = focusId,
                focusChangedHandler = focusChangedHandler,
                extraStyles = overrideBaseComponentProperties
            )

            // Padding on every side of an empty Spacer makes it twice the spacing in each
            // direction; a spacing of 4 dp gives an 8 dp gap.
            Spacer(
                modifier = Modifier.padding(
                    component.spacing.CPToDp(
                        isEnabled = isEnabled
                    )
                )
            )

            MarkdownText(
                markdown = text,
                fontSize = component.fontSize.CPToSp(
                    isEnabled = isEnabled
                ),
                color = component.fontColor.cpToComposeColor(),
                textAlign = toTextAlignment(component.alignment),
                typeface = fontPair?.second
            )
        }
    } else {
        MarkdownText(
            markdown = text,
            fontSize = component.fontSize.CPToSp(
                isEnabled = isEnabled
            ),
            color = component.fontColor.cpToComposeColor(),
            textAlign = toTextAlignment(component.alignment),
            typeface = fontPair?.second
        )
    }
}

/**
 * Stacks one product's child components in a Column. The list is flattened for that SKU, and each
 * child is drawn with the SKU, with isEnabled true and showControls false.
 */
@Composable
private fun VerticalProductButton(
    isEnabled: Boolean,
    components: List<BasePaywallComponent>,
    sku: NamiSKU?,
    variables: Map<String, Any>?,
    skuList: List<NamiSKU>,
    skuGroups: List<ProductGroup2>,
    attributes: Map<String, Any>?,
    initialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    actionHandler: ActionTapHandler,
    isSelected: Boolean,
    fonts: Map<String, CustomFont>?,
    focusId: String?,
    focusChangedHandler: (String?) -> Unit,
    conditions: Map<String, Any>?,
    overrideBaseComponentProperties: Map<String, Any>? = null
) {
    // conditions and the override map go into the last two flatten slots, in that order.
    val finalComponents = flattenComponents(
        components,
        sku,
        skuList,
        variables,
        initialState,
        launchContext,
        skuGroups,
        conditions,
        overrideBaseComponentProperties
    )

    Column {
        finalComponents.map { component ->
            renderFilteredComponent(
                isDarkTheme = isEnabled,
                component = component,
                sku = sku,
                skus = skuList,
                skuMenus = skuGroups,
                componentStyles = attributes,
                initialState = initialState,
                launchContext = launchContext,
                actionTapHandler = actionHandler,
                variableMap = variables,
                componentConditions = conditions,
                isEnabled = true,
                isSelected = isSelected,
                showControls = false,
                styles = fonts,
                url = focusId,
                focusChangedHandler = focusChangedHandler,
                extraStyles = overrideBaseComponentProperties
            )
        }
    }
}

// Holds the paywall component renderers. The symbol renderer resolves the placeholders in the
// symbol name, picks the icon for that name, sizes it from the font size and draws it centred in a box.
object PaywallComponents {
    /**
     * Resolves the symbol's conditions with componentContext as the local values. The icon is
     * tinted with the component's parsed colour or with defaultFontColor. The box is padded and
     * bordered with the focus flag passed as the first argument.
     */
    @Composable
    fun RenderSymbol(
        focused: Boolean,
        component: BasePaywallComponent,
        selectedSKU: NamiSKU?,
        skus: List<NamiSKU>,
        variables: Map<String, Any>?,
        initialState: InitialState?,
        paywallLaunchContext: PaywallLaunchContext?,
        defaultFontColor: Color,
        skuMenus: List<ProductGroup2>,
        componentContext: Map<String, Any>?,
    ) {
        // componentContext serves as the local values map.
        val component = component.resolveComponentConditions(
            selectedSKU,
            skus,
            variables,
            initialState,
            paywallLaunchContext,
            skuMenus,
            componentContext,
        ) as SymbolComponent
        // The parsed colour is only used when the component sets one.
        val fontColor =
            component.fontColor?.let { parseColor(it) } ?: defaultFontColor
        // Replaces each ${name} or ${name.path} placeholder with the PlaceholderResolver's result.
        // Spaces are allowed inside the braces, and each dotted segment can be up to 99
        // characters. The resolver is built only from the launch context and the menus. A plain
        // name such as "star" has no placeholder and passes through unchanged.
        val symbol = Regex("\\$\\{\\s*(\\w+(\\.[a-zA-Z\\d_:\\$\\{\\}-]{0,99})*?)\\s*\\}").replace(
            component.name,
            PlaceholderResolver(null, emptyList(), null, null, paywallLaunchContext, null, null, skuMenus, null, false),
        )
        // Names ending in "Filled" pick filled icons. "question_mark" and "help_outline" both give
        // the outlined help icon, and any unlisted name falls back to the outlined check circle.
        val icon = when (symbol) {
            "question_mark" -> Icons.Outlined.HelpOutline
            "check" -> Icons.Outlined.Check
            "star" -> Icons.Outlined.Star
            "close" -> Icons.Outlined.Close
            "info" -> Icons.Outlined.Info
            "chat" -> Icons.Outlined.Chat
            "pause_circle_filled" -> Icons.Filled.PauseCircleFilled
            "play_circle" -> Icons.Filled.PlayCircle
            "pause_circle" -> Icons.Outlined.PauseCircle
            "play_arrow" -> Icons.Outlined.PlayArrow
            "thumb_up" -> Icons.Outlined.ThumbUp
            "play_circle_outline" -> Icons.Outlined.PlayCircleOutline
            "pause" -> Icons.Outlined.Pause
            "add_circle_outline" -> Icons.Outlined.AddCircleOutline
            "lightbulb_outline" -> Icons.Outlined.LightbulbOutline
            "local_fire_department" -> Icons.Outlined.LocalFireDepartment
            "cancel" -> Icons.Outlined.Cancel
            "notifications" -> Icons.Outlined.Notifications
            "chevron_right" -> Icons.Outlined.ChevronRight
            "favorite" -> Icons.Outlined.Favorite
            "calendar_month" -> Icons.Outlined.CalendarMonth
            "expand_less" -> Icons.Outlined.ExpandLess
            "volume_up" -> Icons.Outlined.VolumeUp
            "add" -> Icons.Outlined.Add
            "arrow_right" -> Icons.Outlined.ArrowRight
            "volume_mute" -> Icons.Outlined.VolumeMute
            "expand_more" -> Icons.Outlined.ExpandMore
            "block" -> Icons.Outlined.Block
            "arrow_left" -> Icons.Outlined.ArrowLeft
            "arrow_drop_up" -> Icons.Outlined.ArrowDropUp
            "help_outline" -> Icons.Outlined.HelpOutline
            "arrow_drop_down" -> Icons.Outlined.ArrowDropDown
            "lock_open" -> Icons.Outlined.LockOpen
            "chevron_left" -> Icons.Outlined.ChevronLeft
            "cloud" -> Icons.Outlined.Cloud
            "check_circle" -> Icons.Outlined.CheckCircle

            "starFilled" -> Icons.Filled.Star
            "infoFilled" -> Icons.Filled.Info
            "chatFilled" -> Icons.Filled.Chat
            "cloudFilled" -> Icons.Filled.Cloud
            "lightbulbFilled" -> Icons.Filled.Lightbulb
            "notificationsFilled" -> Icons.Filled.Notifications
            "favoriteFilled" -> Icons.Filled.Favorite
            "helpFilled" -> Icons.Filled.Help
            "thumb_upFilled" -> Icons.Filled.ThumbUp
            "add_circleFilled" -> Icons.Filled.AddCircle
            "local_fire_departmentFilled" -> Icons.Filled.LocalFireDepartment
            "emoji_emotionsFilled" -> Icons.Filled.EmojiEmotions
            "lock_openFilled" -> Icons.Filled.LockOpen
            "boltFilled" -> Icons.Filled.Bolt
            "volume_upFilled" -> Icons.Filled.VolumeUp
            "check_circleFilled" -> Icons.Filled.CheckCircle
            "cancelFilled" -> Icons.Filled.Cancel
            "volume_muteFilled" -> Icons.Filled.VolumeMute
            else -> Icons.Outlined.CheckCircle
        }
        // Only a Double font size counts. An Int or a missing size uses 24, and both are converted
        // through toDp.
        val iconSize = when (val fontSize = component.fontSize) {
            is Double -> fontSize.toDp(focused)
            else -> 24.toDp(focused)
        }

        val modifier = Modifier
            .setFocusBorders(focused, component)
            .setPadding(focused, component)

        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center,
        ) {
            // With no content description, screen readers skip the icon.
            Icon(icon, null, Modifier.size(iconSize), fontColor)
        }
    }

    /*
     * Paywall button composable: lays out a button with its focus handling,
     * its terms dialog, its loading indicator and its child components.
     */

        @Composable
        @JvmStatic
        public fun paywallButton(
            isCompact: Boolean,
            component: ButtonComponent,
            activeProduct: NamiSKU?,
            bindings: Map<String, Any>?,
            skus: List<NamiSKU>,
            customProperties: Map<String, Any>?,
            initialState: InitialState?,
            launchContext: PaywallLaunchContext?,
            actionTapHandler: ActionTapHandler,
            isCtaGroup: Boolean,
            isTopCtaLevel: Boolean,
            shouldAllowInput: Boolean,
            conditionItems: Map<String, CustomFont>?,
            id: String? = null,
            focusChangedHandler: (String?) -> Unit,
            focusItems: Map<String, Any>?,
            skuMenus: List<ProductGroup2>,
            turboGroups: Map<String, Any>? = null
        ) {
            // Set by focus changes and by the featured auto-focus at the end.
            var isFocused by remember { mutableStateOf(false) }
            var isLoading by remember { mutableStateOf(false) }
            // Holds the component as passed in after a tap; the loading effect compares against
            // it.
            var isActive by remember { mutableStateOf<ButtonComponent?>(null) }
            // Attached only on compact, and used by the featured auto-focus.
            val focusRequester = remember { FocusRequester() }

            // focusItems and turboGroups supply the last two resolution maps.
            val resolvedComponent = component.resolveComponentConditions(
                activeProduct, skus, bindings, initialState, launchContext, skuMenus, focusItems, turboGroups
            ) as ButtonComponent

            // Null when the component has no screen reader text, which leaves the semantics
            // untouched.
            val screenReaderText = resolvedComponent.screenreaderText?.interpolate(
                activeProduct, skus, bindings, initialState, launchContext, customProperties, focusItems,
                skuMenus, turboGroups = turboGroups
            )

            // Show the loading indicator while this button's purchase action runs; clear it once input is blocked
            LaunchedEffect(shouldAllowInput) {
                // This runs on first composition and again each time shouldAllowInput changes, not
                // on every recomposition. It compares with the unresolved component because every
                // click handler stores `component` in isActive, not resolvedComponent. The spinner
                // shows only for the button that was tapped, and only when its tap action
                // (actionTap or onTap.function) is one of the two purchase actions.
                isLoading = isActive == component && shouldAllowInput &&
                    (resolvedComponent.actionTap == NamiAction.NAMI_BUY_SKU ||
                        resolvedComponent.actionTap == NamiAction.NAMI_PURCHASE_SELECTED_SKU ||
                        resolvedComponent.onTap?.function == NamiAction.NAMI_BUY_SKU ||
                        resolvedComponent.onTap?.function == NamiAction.NAMI_PURCHASE_SELECTED_SKU)
                if (!shouldAllowInput) {
                    isActive = null
                }
            }

            // The children are resolved with the same maps as the button itself.
            val flatComponents = flattenComponents(
                resolvedComponent.components, activeProduct, skus, bindings, initialState, launchContext, skuMenus, focusItems, turboGroups
            )

            // Fills each text child with the tap action in context, and these texts decide
            // showShimmer. With children [Text "${price}"] filling to "", the sizes match (1 = 1),
            // every text is blank and the last child is text, so a shimmer replaces the children.
            // A lite product load, with lite mode available and enabled, also triggers it when the
            // last child is text.
            val calculatedButtonTextArray = flatComponents
                .filterIsInstance<TextComponent>()
                .map { textComponent ->
                    val text = textComponent.text
                    val tapAction = resolvedComponent.actionTap ?: resolvedComponent.onTap?.function

                    interpolate(text, activeProduct, skus, bindings, initialState, launchContext, customProperties, focusItems, skuMenus, tapAction, turboGroups)
                }

            // Whether the child components are replaced by a shimmer placeholder
            val showShimmer =
                ((Nami.refs.isLiteModeAvailable() && !Nami.refs.liteModeDisabled &&
                    initialState?.productLoadEvent?.isLiteProduct == true) ||
                    (flatComponents.size == calculatedButtonTextArray.size && calculatedButtonTextArray.all { it.isBlank() })) &&
                    flatComponents.lastOrNull() is TextComponent

            val localDensity = LocalDensity.current
            // Last measured size of the button, reused by the spinner box so the button keeps its
            // size while loading.
            var buttonWidth by remember { mutableStateOf(0.dp) }
            var buttonHeight by remember { mutableStateOf(0.dp) }

            // Colour of the last text child, filled in with no SKU or variables and passed through
            // parseBackground. It is null when there is no text child.
            val fontColor = flatComponents.filterIsInstance<TextComponent>().lastOrNull()?.let {
                val adjustedComponent = it.resolveComponentConditions(
                    activeProduct, skus, bindings, initialState, launchContext, skuMenus, localValues = turboGroups
                )
                parseBackground((adjustedComponent as TextComponent).fontColor?.let { color ->
                    color.interpolate(
                        null, skus, null, initialState, launchContext, skuMenus = skuMenus, turboGroups = turboGroups
                    )
                })
            }

            // remember has no keys, so the colour is taken once, at first composition. A result
            // that is not a Color, or is transparent, gives white.
            val buttonTextColor by remember {
                mutableStateOf(
                    if (fontColor is Color) {
                        if (fontColor != Color.Transparent) fontColor else Color.White
                    } else {
                        Color.White
                    }
                )
            }

            // Reads the component as passed in, not the resolved one.
            val cornerRadius = getBorderRadius(
                isCompact, component, activeProduct, skus, bindings, initialState, launchContext, customProperties,
                skuMenus
            )

            // Reads partialState.termsAccepted and turns it into a string before template
            // resolution, so a missing value becomes the string "null". The result is turned into
            // a string again when a tap is dispatched.
            val termsAccepterd = resolvedComponent.onTap?.parameters?.partialState?.get("termsAccepted").toString().resolveTemplateValue(
                activeProduct, skus, bindings, initialState, launchContext, customProperties, focusItems,
                skuMenus, turboGroups
            )

            // Null when there is no confirmBeforePurchase. When it is false, every tap opens the
            // terms dialog instead of dispatching the action.
            val validationAssertionsResult = resolvedComponent.onTap?.parameters?.confirmBeforePurchase?.let {
                allAssertionsPass(
                    it,
                    activeProduct,
                    skus,
                    bindings,
                    initialState,
                    launchContext,
                    skuMenus,
                    focusItems,
                    turboGroups
                )
            }

            // Set by a tap that fails the assertions and cleared when the dialog is dismissed.
            var promptWebViewVisible by remember { mutableStateOf(false) }
            if (promptWebViewVisible) {
                // The dialog's URL comes from onTap's parameters, filled like the other strings.
                val url = resolvedComponent.onTap?.parameters?.url?.let {
                    it.interpolate(
                        activeProduct, skus, bindings, initialState, launchContext, customProperties,
                        focusItems, skuMenus, turboGroups = turboGroups
                    )
                }

                // Dismissing hides the dialog. The title and button label are fixed strings.
                PromptWebViewDialog(title = "Terms & Conditions", url = url, buttonLabel = "Ok", onDismiss = {
                    promptWebViewVisible = false
                })
            }

            // Order counts, since each later modifier applies inside the earlier ones. Margin is
            // outermost, then semantics, size, shadow padding and shadow, fill and border. Focus
            // tracking, the focus requester on compact, click handling and focusability on compact
            // come next, with the focus style innermost.
            val modifier = Modifier
                .setMargin(
                    isCompact,
                    resolvedComponent,
                    0.dp,
                    activeProduct,
                    skus,
                    bindings,
                    initialState,
                    launchContext,
                    customProperties,
                    focusItems,
                    skuMenus
                )
                .conditional(screenReaderText != null, null) {
                    semantics(true) {}
                    // Replaces the children's semantics with the screen reader text as the content
                    // description.
                    clearAndSetSemantics {
                        contentDescription = screenReaderText ?: ""
                    }
                }
                .setWidthAndHeight(isCompact, resolvedComponent, isCtaGroup, 1.0f, isTopCtaLevel, false, false)
                .setPaddingForDropShadow(resolvedComponent.dropShadow)
                .uiSetShadow(resolvedComponent.dropShadow, cornerRadius)
                .setFillColor(
                    resolvedComponent,
                    activeProduct,
                    skus,
                    bindings,
                    initialState,
                    launchContext,
                    customProperties,
                    fcFillColor = isFocused,
                    skuMenus = skuMenus
                )
                .setBorder(
                    isCompact,
                    resolvedComponent,
                    activeProduct,
                    skus,
                    bindings,
                    initialState,
                    launchContext,
                    customProperties,
                    useFocusedBorder = isFocused,
                    skuMenus = skuMenus
                )
                .onFocusChanged {
                    // Reports the button's id when it gains focus; losing focus only updates the
                    // flag.
                    isFocused = it.isFocused
                    if (isFocused) {
                        focusChangedHandler(id)
                    }

                }.conditional(isCompact, null) { focusRequester(focusRequester) }
                .clickable(
                    interactionSource = MutableInteractionSource(),
                    indication = rememberRipple(bounded = false),
                    onClickLabel = screenReaderText,
                    onClick = {
                        if (validationAssertionsResult != null && !validationAssertionsResult) {
                            // Validation failed, so the terms dialog is shown and nothing is
                            // dispatched.
                            promptWebViewVisible = true
                        } else {
                            // Records the tapped component, then dispatches onTap, actionTap, the
                            // SKU, the terms value and the component. The loading effect later
                            // compares against isActive.
                            isActive = component
                            actionTapHandler.dispatchUserAction(
                                resolvedComponent.onTap,
                                resolvedComponent.actionTap,
                                activeProduct,
                                null,
                                null,
                                termsAccepterd.toString(),
                                component
                            )
                        }
                    })
                .focusable(isCompact)
                .applyFocusStyle(
                    isCompact,
                    resolvedComponent,
                    activeProduct,
                    skus,
                    bindings,
                    initialState,
                    launchContext,
                    customProperties,
                    skuMenus
                )

            // While loading, a box with the last measured size and the same modifier chain shows a
            // spinner in the text colour, 24 dp on compact and 30 dp otherwise.
            if (isLoading) {
                Box(
                    modifier = modifier
                        .size(buttonWidth, buttonHeight),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(if (isCompact) 24.dp else 30.dp),
                        color = buttonTextColor
                    )
                }
            } else if (resolvedComponent.direction == Orientation.HORIZONTAL) {
                // Horizontal layout
                Row(
                    modifier = modifier
                        .onGloballyPositioned {
                            // The measured size feeds the loading box.
                            buttonWidth = with(localDensity) { it.size.width.toDp() }
                            buttonHeight = with(localDensity) { it.size.height.toDp() }
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = toVerticalAlignment(resolvedComponent.alignment)
                ) {
                    // The key restarts each child, dropping its remembered state, whenever the
                    // SKU, the validation result or the shimmer flag changes.
                    flatComponents.forEach { c ->
                        key(activeProduct?.skuId, validationAssertionsResult, showShimmer) {
                            HorizontalChildWrapper(c, flatComponents) {
                                if (showShimmer) {
                                    RenderShimmer(isCompact)
                                } else {
                                    // The tap action handed to children prefers actionTap over
                                    // onTap.function.
                                    val tapAction = resolvedComponent.actionTap ?: resolvedComponent.onTap?.function
                                    // Children get no menus, customProperties as componentStyles,
                                    // and focusItems as componentConditions. The button's own tap
                                    // logic becomes onClick, isEnabled and isChecked are true, and
                                    // the button's focus becomes isHighlighted. shouldAllowInput
                                    // goes in as showControls.
                                    renderFilteredComponent(
                                        isCompact,
                                        c,
                                        activeProduct,
                                        skus,
                                        emptyList(),
                                        customProperties,
                                        initialState,
                                        launchContext,
                                        actionTapHandler,
                                        componentConditions = focusItems,
                                        onClick = {
                                            if (validationAssertionsResult != null && !validationAssertionsResult) {
                                                promptWebViewVisible = true
                                            } else {
                                                isActive = component
                                                actionTapHandler.dispatchUserAction(
                                                    resolvedComponent.onTap,
                                                    resolvedComponent.actionTap,
                                                    activeProduct,
                                                    null,
                                                    null,
                                                    termsAccepterd.toString(),
                                                    component
                                                )
                                            }
                                        },
                                        isEnabled = true,
                                        isChecked = true,
                                        isHighlighted = isFocused,
                                        showControls = shouldAllowInput,
                                        styles = conditionItems,
                                        url = id,
                                        focusChangedHandler = focusChangedHandler,
                                        action = tapAction,
                                        extraStyles = turboGroups
                                    )
                                }
                            }
                        }
                    }
                }
            } else {
                // Vertical layout
                Column(
                    modifier = modifier.onGloballyPositioned {
                        buttonWidth = with(localDensity) { it.size.width.toDp() }
                        buttonHeight = with(localDensity) { it.size.height.toDp() }
                    },
                    verticalArrangement = Arrangement.spacedBy(
                        numberToDp(resolvedComponent.spacing, isCompact),
                        toVerticalAlignment(resolvedComponent.alignment)
                    ),
                    horizontalAlignment = toHorizontalAlignment(resolvedComponent.alignment, false)
                ) {
                    flatComponents.forEach { c ->
                        key(activeProduct?.skuId, validationAssertionsResult, showShimmer) {
                            VerticalChildWrapper(c, flatComponents) {
                                if (showShimmer) {
                                    RenderShimmer(isCompact)
                                } else {
                                    // The button's width flexibility becomes each child's
                                    // isEnabled, which a text child uses as its fill-width flag.
                                    val fillParent = resolvedComponent.isWidthFlexible(null)
                                    val tapAction = resolvedComponent.actionTap ?: resolvedComponent.onTap?.function
                                    renderFilteredComponent(
                                        isCompact,
                                        c,
                                        activeProduct,
                                        skus,
                                        emptyList(),
                                        customProperties,
                                        initialState,
                                        launchContext,
                                        actionTapHandler,
                                        componentConditions = focusItems,
                                        onClick = {
                                            if (validationAssertionsResult != null && !validationAssertionsResult) {
                                                promptWebViewVisible = true
                                            } else {
                                                isActive = component
                                                actionTapHandler.dispatchUserAction(
                                                    resolvedComponent.onTap,
                                                    resolvedComponent.actionTap,
                                                    activeProduct,
                                                    null,
                                                    null,
                                                    termsAccepterd.toString(),
                                                    component
                                                )
                                            }
                                        },
                                        isEnabled = fillParent,
                                        isHighlighted = isFocused,
                                        showControls = shouldAllowInput,
                                        styles = conditionItems,
                                        url = id,
                                        focusChangedHandler = focusChangedHandler,
                                        action = tapAction,
                                        extraStyles = turboGroups
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // Auto-focus logic
            LaunchedEffect(Unit) {
                // Runs once. A featured SKU marks the button as focused, and on compact also
                // requests system focus.
                if (activeProduct?.featured == true) {
                    if (isCompact) {
                        focusRequester.requestFocus()
                    }
                    isFocused = true
                }
            }
        }
    


        /**
         * Draws a container. It resolves its conditions, optionally shifts itself by a pager's
         * page position, flattens its children, and builds a modifier chain of offset, margin,
         * size, move, shadow, fill, focus and border. VERTICAL draws a Column, HORIZONTAL a Row,
         * and any other direction a Box that stacks the children. Each child is drawn through
         * renderFilteredComponent, receiving this container's focus group, its focus state and its
         * measured height.
         */
        @JvmStatic
        @Composable
        fun PaywallContainer(
            isCompact: Boolean,
            component: ContainerComponent,
            sku: NamiSKU?,
            skus: List<NamiSKU>,
            skuMenus: List<ProductGroup2>,
            styles: Map<String, Any>?,
            initialState: InitialState?,
            launchContext: PaywallLaunchContext?,
            actionTapHandler: ActionTapHandler,
            variables: Map<String, Any>?,
            overrides: Map<String, Any>?,
            modifier: Modifier = Modifier,
            onDismiss: () -> Unit = {},
            fillParent: Boolean = false,
            fillWidth: Boolean = false,
            showBorder: Boolean = false,
            centerAlign: Boolean = false,
            hasManyChildren: Boolean = false,
            clipContent: Boolean = false,
            focusEnabled: Boolean,
            highlightFocus: Map<String, CustomFont>?,
            isInteractive: Boolean = false,
            defaultFocusGroupId: String?,
            focusChangedHandler: (String?) -> Unit,
            style: PagerState? = null,
            videoPlayer: CachedVideoPlayer? = null,
            extraStyles: Map<String, Any>? = null,
        ) {
            // extraStyles serves as the local values map.
            val resolvedComponent = resolveComponentConditions(
                component,
                sku,
                skus,
                variables,
                initialState,
                launchContext,
                skuMenus,
                extraStyles
            ) as ContainerComponent

            // True while the container itself has focus. It is only set when the container is a
            // focus group or isInteractive is set.
            val focusedState: MutableState<Boolean> = remember { mutableStateOf(false) }
            // Read once from Nami.refs, at first composition.
            val refsState: State<Boolean> = remember { mutableStateOf(Nami.refs.expandCollapsibles) }

            // Non-null only when a pager state is passed, as the carousel does for its active
            // indicator.
            var pagerOffset: IntOffset? = null
            if (style != null) {
                // Resolves this component's own width, which here is the active indicator's size.
                val resolvedWidth = component.width?.let {
                    resolveDoubleValue(
                        it,
                        sku,
                        skus,
                        variables,
                        initialState,
                        launchContext,
                        styles,
                        localValues = extraStyles,
                        skuMenus = skuMenus
                    )
                }
                val eachWidth = resolvedWidth?.let { it.toDp(isCompact) }
                // Falls back to 8 units when the width is missing or does not resolve.
                val spacing = eachWidth ?: numberToDp(8, isCompact)
                val currentSpace = with(LocalDensity.current) { spacing.roundToPx() }
                // Same gap rule as the carousel's dot row: half the size, capped at 8. With an 8
                // dp indicator at density 2, currentSpace is 16 px, eachOffset is 8 px, and one
                // page step is 24 px.
                val eachOffset = with(LocalDensity.current) { (spacing.value.coerceAtMost(16f) / 2).dp.roundToPx() }
                val currentPage = style.currentPage
                val pageOffset = style.currentPageOffset
                // If both calls to style.currentPage return the same value, this reduces to the sign of
                // pageOffset: -1, 0 or 1.
                val pageDelta = (style.currentPage + sign(pageOffset).toInt() - currentPage).toFloat()
                // The horizontal shift is one step (eachOffset + currentSpace px) times a
                // fractional page position, clamped between 0 and the last page (at least 0).
                // For example, with currentPage 2, pageOffset -0.5 and pageDelta -1, the position
                // is 0.5 * -1 + 2 = 1.5 steps. The vertical shift is always 0.
                pagerOffset = IntOffset(
                    ((eachOffset + currentSpace) *
                            (abs(pageOffset) * pageDelta + currentPage)
                                .coerceIn(0f, (style.pageCount - 1).coerceAtLeast(0).toFloat())).toInt(),
                    0
                )
            }

            // extraStyles is the local values map here too.
            val filteredChildren = flattenComponents(
                resolvedComponent.components,
                sku,
                skus,
                variables,
                initialState,
                launchContext,
                skuMenus,
                localValues = extraStyles
            )

            val collapsibles = filteredChildren.filterIsInstance<CollapsibleContainerComponent>()
            // Only the first collapsible child is checked against the open header ids.
            val expanded = collapsibles.firstOrNull()

            val openHeaderIds = initialState?.openHeaderIds as? List<*>
            // True when the state's openHeaderIds list contains that child's id; false when either
            // is missing.
            val hasExpandedId = openHeaderIds != null && openHeaderIds.contains(expanded?.id)

            // The filled-in background image URL; null means no background image.
            val fillImage = resolvedComponent.fillImage?.let {
                interpolate(
                    it,
                    sku,
                    skus,
                    variables,
                    initialState,
                    launchContext,
                    styles,
                    overrides,
                    skuMenus,
                    extraStyles
                )
            }
            // True when this container's non-null focus group is the current one in the state. It
            // is combined with focusedState for the fill and the border.
            val hasFocusGroup = resolvedComponent.focusGroupId == initialState?.focusGroupId &&
                    (resolvedComponent.focusGroupId != null)

            val density = LocalDensity.current
            // Last measured size of the content, updated by onSizeChanged. Children receive the
            // height, and the move step receives both values.
            val height = remember { mutableStateOf<Dp>(0.dp) }
            val width = remember { mutableStateOf<Dp>(0.dp) }

            // Reads the component as passed in; the radius is handed to the shadow step.
            val borderRadius = getBorderRadius(
                isCompact,
                component,
                sku,
                skus,
                variables,
                initialState,
                launchContext,
                styles,
                skuMenus,
                extraStyles
            )

            when (resolvedComponent.direction) {
                Orientation.VERTICAL -> {
                    // The pager offset comes before the margin, so it moves the margin box too.
                    val marginModifier = Modifier
                        .conditional(pagerOffset != null, null) { offset { pagerOffset!! } }
                        .setMargin(isCompact, resolvedComponent, 0.dp, sku, skus, variables, initialState, launchContext, styles, overrides, skuMenus)

                    // Set only when some child is a collapsible container
                    val expandCollapsible = refsState.value &&
                            filteredChildren.any { child -> child is CollapsibleContainerComponent }

                    // Only this branch forwards showBorder, expandCollapsible and hasExpandedId to
                    // setWidthAndHeight. The other branches pass fixed values.
                    val shadowModifier = marginModifier
                        .setWidthAndHeight(isCompact, resolvedComponent, false, 1.0f, showBorder, expandCollapsible, hasExpandedId)
                        .conditional(fillWidth && resolvedComponent.height != "fitContent", null) { fillMaxHeight() }
                        .conditional(isFocusedBorderInGroup(resolvedComponent, focusedState.value, initialState), null) { zIndex(1f) }
                        .conditional(resolvedComponent.moveX != null || resolvedComponent.moveY != null, null) {
                            // Uses the container's own last measured size, which is 0 dp before
                            // the first layout.
                            setMoveXAndMoveY(isCompact, resolvedComponent, width.readDp(), height.readDp())
                        }
                        .uiSetShadow(resolvedComponent.dropShadow, borderRadius)

                    // Fill and border react to the container's own focus or to its group being
                    // current. When focused with focused borders, the container clips to a
                    // rectangle and is drawn in front through zIndex 1.
                    val borderModifier = shadowModifier
                        .setFillColor(
                            resolvedComponent, initialState, sku, launchContext, skus, skuMenus, variables, styles,
                            overrides, extraStyles, isCompact, focusedState.value || hasFocusGroup
                        )
                        .conditional(isFocusedBorderInGroup(resolvedComponent, focusedState.value, initialState), null) { clip(RectangleShape) }
                        .conditional(resolvedComponent.hasFocusedTopBorder(), null) { focusGroup() }
                        .conditional(resolvedComponent.hasFocusedBottomBorder(), null) { focusable() }
                        .let {
                            applyBorder(
                                it, resolvedComponent, initialState, sku, launchContext, skus, skuMenus, variables, styles,
                                overrides, extraStyles, isCompact, focusedState.value || hasFocusGroup
                            )
                        }

                    // Scrolls vertically when hasManyChildren is set and the resolved component
                    // has more than two children, for example three. The count is taken before
                    // flattening.
                    val updatedModifier = if (hasManyChildren && (resolvedComponent.components?.size ?: 0) > 2) {
                        borderModifier
                            .conditional(!clipContent, null) { wrapContentHeight() }
                            .verticalScroll(rememberScrollState())
                    } else {
                        borderModifier
                            .conditional(!clipContent, null) { wrapContentHeight() }
                            .conditional(clipContent, null) { clipToBounds() }
                    }

                    // FillImageBackground receives the component as passed in and the chain, and
                    // hands a modifier back to the content lambda.
                    FillImageBackground(
                        isCompact,
                        fillImage,
                        component,
                        updatedModifier
                    ) {
                        // Focus tracking is added only for focus groups and interactive
                        // containers.
                        val contentModifier = it
                            .conditional(resolvedComponent.isFullHeight(), null) { fillMaxHeight() }
                            .conditional(isFocusGroup(resolvedComponent) || isInteractive, null) {
                                onFocusChanged { focusState -> focusedState.value = focusState.isFocused }
                            }
                            .onSizeChanged { size ->
                                with(density) {
                                    height.value = size.height.toDp()
                                    width.value = size.width.toDp()
                                }
                            }

                        val spacing = numberToDp(resolvedComponent.spacing, isCompact)
                        val verticalArrangement = Arrangement.spacedBy(
                            spacing,
                            AlignmentMapper.toVerticalAlignment(
                                resolvedComponent.verticalAlignment ?: resolvedComponent.alignment
                            )
                        )
                        // centerAlign overrides the component's horizontal alignment.
                        val horizontalAlignment = if (centerAlign) {
                            Alignment.CenterHorizontally
                        } else {
                            AlignmentMapper.toHorizontalAlignment(
                                resolvedComponent.horizontalAlignment ?: resolvedComponent.alignment,
                                false
                            )
                        }

                        Column(
                            contentModifier,
                            verticalArrangement = verticalArrangement,
                            horizontalAlignment = horizontalAlignment
                        ) {
                            filteredChildren.map { child ->
                                VerticalChildWrapper(child, filteredChildren, fillWidth, true) {
                                    // Positionally, false, false, Color.Unspecified and onDismiss
                                    // fill isPressed, isSelected, color and onClick. Then false,
                                    // false, clipContent and showBorder fill isEnabled, isChecked,
                                    // isFocusable and isVisible. The focus value fills
                                    // isHighlighted, the height fills spacing, focusEnabled fills
                                    // showControls, highlightFocus fills styles and the group id
                                    // fills url. A nested container reads these slots back as
                                    // fillParent, fillWidth and centerAlign (all false),
                                    // hasManyChildren (this clipContent), showBorder and
                                    // isInteractive.
                                    renderFilteredComponent(
                                        isCompact,
                                        child,
                                        sku,
                                        skus,
                                        skuMenus,
                                        styles,
                                        initialState,
                                        launchContext,
                                        actionTapHandler,
                                        variables,
                                        overrides,
                                        false,
                                        false,
                                        Color.Unspecified,
                                        onDismiss,
                                        false,
                                        false,
                                        clipContent,
                                        showBorder,
                                        if (isInteractive) true else focusedState.value,
                                        height.value,
                                        focusEnabled,
                                        highlightFocus,
                                        resolvedComponent.focusGroupId ?: defaultFocusGroupId,
                                        focusChangedHandler,
                                        null,
                                        videoPlayer,
                                        null,
                                        extraStyles,
                                    )
                                }
                            }
                        }
                    }
                }
                // Starts from the caller's modifier, or, when fillParent is set, from a new
                // fill-height modifier without the caller's modifier. The size step gets true in
                // its border slot.
                Orientation.HORIZONTAL -> {
                    val rowModifier = (if (!fillParent) modifier else Modifier.fillMaxHeight())
                        .conditional(pagerOffset != null, null) { offset { pagerOffset!! } }
                        .setMargin(isCompact, resolvedComponent, 0.dp, sku, skus, variables, initialState, launchContext, styles, overrides, skuMenus)
                        .setWidthAndHeight(isCompact, resolvedComponent, false, 1.0f, true, false, false)
                        .conditional(fillWidth, null) { fillMaxWidth() }
                        .conditional(isFocusedBorderInGroup(resolvedComponent, focusedState.value, initialState), null) { zIndex(1f) }
                        .conditional(resolvedComponent.moveX != null || resolvedComponent.moveY != null, null) {
                            setMoveXAndMoveY(isCompact, resolvedComponent, width.readDp(), height.readDp())
                        }
                        .uiSetShadow(resolvedComponent.dropShadow, borderRadius)
                        .setFillColor(
                            resolvedComponent, initialState, sku, launchContext, skus, skuMenus, variables, styles,
                            overrides, extraStyles, isCompact, focusedState.value || hasFocusGroup
                        )
                        .conditional(isFocusedBorderInGroup(resolvedComponent, focusedState.value, initialState), null) { clip(RectangleShape) }
                        .conditional(resolvedComponent.hasFocusedTopBorder(), null) { focusGroup() }
                        .conditional(resolvedComponent.hasFocusedBottomBorder(), null) { focusable() }
                        .let {
                            applyBorder(
                                it, resolvedComponent, initialState, sku, launchContext, skus, skuMenus, variables, styles,
                                overrides, extraStyles, isCompact, focusedState.value || hasFocusGroup
                            )
                        }

                    FillImageBackground(
                        isCompact,
                        fillImage,
                        component,
                        rowModifier
                    ) {
                        // Unlike the vertical branch, there is no fill-height step for full-height
                        // containers here.
                        val contentModifier = it
                            .conditional(isFocusGroup(resolvedComponent) || isInteractive, null) {
                                onFocusChanged { focusState -> focusedState.value = focusState.isFocused }
                            }
                            .onSizeChanged { size ->
                                with(density) {
                                    height.value = size.height.toDp()
                                    width.value = size.width.toDp()
                                }
                            }

                        val spacing = numberToDp(resolvedComponent.spacing, isCompact)
                        val horizontalAlignment = if (centerAlign) {
                            Alignment.CenterHorizontally
                        } else {
                            // Fit-content flag for the alignment mapper: a "fitContent" width
                            // together with either no child heights or every child aligned left. A
                            // fitContent width with one child on the left, another on the right
                            // and one height set gives false.
                            val isFitContentWidth = resolvedComponent.width == "fitContent"
                            val noChildHeights = filteredChildren.all { child -> child.height == null }
                            val allChildrenLeft = filteredChildren.all { child -> child.alignment == AlignmentPosition.LEFT }
                            AlignmentMapper.toHorizontalAlignment(
                                resolvedComponent.horizontalAlignment ?: resolvedComponent.alignment,
                                isFitContentWidth && (noChildHeights || allChildrenLeft)
                            )
                        }
                        // The same alignment drives the spacedBy arrangement, which places the
                        // children as a group.
                        val horizontalArrangement = Arrangement.spacedBy(spacing, horizontalAlignment)
                        val verticalAlignment = if (centerAlign) {
                            Alignment.CenterVertically
                        } else {
                            AlignmentMapper.toVerticalAlignment(
                                resolvedComponent.verticalAlignment ?: resolvedComponent.alignment
                            )
                        }

                        Row(
                            contentModifier,
                            horizontalArrangement = horizontalArrangement,
                            verticalAlignment = verticalAlignment
                        ) {
                            filteredChildren.map { child ->
                                HorizontalChildWrapper(child, filteredChildren) {
                                    // Same slot mapping as the column branch, except that
                                    // hasManyChildren, not clipContent, goes into the isFocusable
                                    // slot.
                                    renderFilteredComponent(
                                        isCompact,
                                        child,
                                        sku,
                                        skus,
                                        skuMenus,
                                        styles,
                                        initialState,
                                        launchContext,
                                        actionTapHandler,
                                        variables,
                                        overrides,
                                        false,
                                        false,
                                        Color.Unspecified,
                                        onDismiss,
                                        false,
                                        false,
                                        hasManyChildren,
                                        showBorder,
                                        if (isInteractive) true else focusedState.value,
                                        height.value,
                                        focusEnabled,
                                        highlightFocus,
                                        resolvedComponent.focusGroupId ?: defaultFocusGroupId,
                                        focusChangedHandler,
                                        null,
                                        videoPlayer,
                                        null,
                                        extraStyles,
                                    )
                                }
                            }
                        }
                    }
                }
                else -> {
                    // Passed to FillImageBackground as its extra modifier: full width, with
                    // padding that includes the border.
                    val backgroundModifier = Modifier.fillMaxWidth().setPaddingIncludingBorder(
                        isCompact,
                        component,
                        sku,
                        skus,
                        variables,
                        initialState,
                        launchContext,
                        styles,
                        skuMenus = skuMenus
                    )
                    // Same steps as the row chain, but starting from an empty Modifier and with
                    // showBorder in the size step.
                    val baseModifier = Modifier
                        .conditional(pagerOffset != null, null) { offset { pagerOffset!! } }
                        .setMargin(isCompact, resolvedComponent, 0.dp, sku, skus, variables, initialState, launchContext, styles, overrides, skuMenus)
                        .setWidthAndHeight(isCompact, resolvedComponent, false, 1.0f, showBorder, false, false)
                        .conditional(fillWidth, null) { fillMaxWidth() }
                        .conditional(isFocusedBorderInGroup(resolvedComponent, focusedState.value, initialState), null) { zIndex(1f) }
                        .conditional(resolvedComponent.moveX != null || resolvedComponent.moveY != null, null) {
                            setMoveXAndMoveY(isCompact, resolvedComponent, width.readDp(), height.readDp())
                        }
                        .uiSetShadow(resolvedComponent.dropShadow, borderRadius)
                        .setFillColor(
                            resolvedComponent, initialState, sku, launchContext, skus, skuMenus, variables, styles,
                            overrides, extraStyles, isCompact, focusedState.value || hasFocusGroup
                        )
                        .conditional(isFocusedBorderInGroup(resolvedComponent, focusedState.value, initialState), null) { clip(RectangleShape) }
                        .conditional(resolvedComponent.hasFocusedTopBorder(), null) { focusGroup() }
                        .conditional(resolvedComponent.hasFocusedBottomBorder(), null) { focusable() }
                        .let {
                            applyBorder(
                                it, resolvedComponent, initialState, sku, launchContext, skus, skuMenus, variables, styles,
                                overrides, extraStyles, isCompact, focusedState.value || hasFocusGroup
                            )
                        }

                    FillImageBackground(
                        isCompact,
                        fillImage,
                        component,
                        baseModifier,
                        backgroundModifier
                    ) {
                        val modifier = it
                            .conditional(isFocusGroup(resolvedComponent) || isInteractive, null) {
                                onFocusChanged { focusState -> focusedState.value = focusState.isFocused }
                            }
                            .onSizeChanged { size ->
                                with(density) {
                                    height.value = size.height.toDp()
                                    width.value = size.width.toDp()
                                }
                            }

                        val alignment = AlignmentMapper.toAlignment(resolvedComponent.alignment)

                        // The Box stacks every child at the container's alignment, with later
                        // children drawn on top.
                        Box(modifier, contentAlignment = alignment) {
                            filteredChildren.map { child ->
                                renderFilteredComponent(
                                    isCompact,
                                    child,
                                    sku,
                                    skus,
                                    skuMenus,
                                    styles,
                                    initialState,
                                    launchContext,
                                    actionTapHandler,
                                    variables,
                                    overrides,
                                    false,
                                    false,
                                    Color.Unspecified,
                                    onDismiss,
                                    false,
                                    false,
                                    hasManyChildren,
                                    showBorder,
                                    if (isInteractive) true else focusedState.value,
                                    height.value,
                                    focusEnabled,
                                    highlightFocus,
                                    resolvedComponent.focusGroupId ?: defaultFocusGroupId,
                                    focusChangedHandler,
                                    null,
                                    videoPlayer,
                                    null,
                                    extraStyles,
                                )
                            }
                        }
                    }
                }
            }
        }
    

    // Picks and draws one paywall component by its concrete type; hidden components draw nothing.
    @Composable
    fun renderFilteredComponent(
        isDarkTheme: Boolean,
        component: BasePaywallComponent,
        sku: NamiSKU?,
        skus: List<NamiSKU>,
        skuMenus: List<ProductGroup2>,
        componentStyles: Map<String, ComponentStyle>?,
        initialState: InitialState?,
        launchContext: PaywallLaunchContext?,
        actionTapHandler: ActionTapHandler,
        variableMap: Map<String, Any>? = null,
        componentConditions: Map<String, ConditionGroup>? = null,
        isPressed: Boolean = false,
        isSelected: Boolean = false,
        color: Color = Color.Unspecified,
        onClick: () -> Unit = {},
        isEnabled: Boolean = false,
        isChecked: Boolean = false,
        isFocusable: Boolean = false,
        isVisible: Boolean = false,
        isHighlighted: Boolean = false,
        spacing: Dp = 0.dp,
        showControls: Boolean,
        styles: Map<String, CustomFont>?,
        url: String? = null,
        focusChangedHandler: (String?) -> Unit,
        paywallStyle: PagerState? = null,
        videoPlayer: CachedVideoPlayer? = null,
        action: NamiAction? = null,
        extraStyles: Map<String, TranslatedStyle>? = null,
    ) {
        // A hidden component returns before any type check, so none of its children are composed.
        if (component.hidden == true) {
            return
        }
        // The first matching branch wins, so a type that also matches an earlier branch's type is
        // drawn by that earlier branch.
        when (component) {
            is TextComponent -> {
                // isEnabled becomes paywallText's fillMaxWidth, isHighlighted its isFocused,
                // spacing its imageWidth, and action its tap action. componentStyles and
                // componentConditions fill productsById and skuOverrides.
                paywallText(
                    isDarkTheme,
                    component,
                    sku,
                    variableMap,
                    skus,
                    componentStyles,
                    componentConditions,
                    initialState,
                    launchContext,
                    onClick,
                    isEnabled,
                    isHighlighted,
                    spacing,
                    styles,
                    skuMenus,
                    action,
                    extraStyles
                )
            }

            is ImageComponent -> {
                // isPressed becomes the image's isSelected, componentStyles its SKU lookup,
                // componentConditions its style map, and extraStyles its local values.
                RenderPaywallImage(
                    isDarkTheme,
                    component,
                    variableMap,
                    sku,
                    skus,
                    componentStyles,
                    initialState,
                    launchContext,
                    componentConditions,
                    skuMenus,
                    isPressed,
                    extraStyles
                )
            }

            is SvgImageComponent -> {
                // componentStyles fills the SVG's variables parameter, componentConditions its
                // productsById, and extraStyles its overrides.
                paywallSvgImage(
                    isDarkTheme,
                    component,
                    sku,
                    skus,
                    componentStyles,
                    initialState,
                    launchContext,
                    componentConditions,
                    skuMenus,
                    extraStyles
                )
            }

            is VideoComponent -> {
                // Video components need a non-null videoPlayer; the !! throws a
                // NullPointerException otherwise. PaywallContainer forwards its player to its
                // children.
                renderVideo(
                    component,
                    isDarkTheme,
                    sku,
                    variableMap,
                    skus,
                    componentStyles,
                    initialState,
                    launchContext,
                    componentConditions,
                    videoPlayer!!,
                    skuMenus,
                    extraStyles
                )
            }

            is PlayPauseButtonComponent -> {
                // The same non-null player requirement applies here. isEnabled, isVisible and
                // showControls pass straight through, along with the focus fonts, the id and the
                // handler.
                VideoPlayPauseButton(
                    isDarkTheme,
                    component,
                    videoPlayer!!,
                    sku,
                    variableMap,
                    skus,
                    componentStyles,
                    initialState,
                    launchContext,
                    actionTapHandler,
                    isEnabled,
                    isVisible,
                    showControls,
                    styles,
                    url,
                    focusChangedHandler,
                    componentConditions,
                    skuMenus,
                    extraStyles
                )
            }

            is VolumeButtonComponent -> {
                // Same requirements and pass-through as the play/pause button.
                VideoVolumeButton(
                    isDarkTheme,
                    component,
                    videoPlayer!!,
                    sku,
                    variableMap,
                    skus,
                    componentStyles,
                    initialState,
                    launchContext,
                    actionTapHandler,
                    isEnabled,
                    isVisible,
                    showControls,
                    styles,
                    url,
                    focusChangedHandler,
                    componentConditions,
                    skuMenus,
                    extraStyles
                )
            }

            is ButtonComponent -> {
                // isEnabled becomes isCtaGroup, isVisible isTopCtaLevel, showControls
                // shouldAllowInput, and url the button id. componentStyles becomes
                // customProperties, componentConditions focusItems, and extraStyles turboGroups.
                paywallButton(
                    isDarkTheme,
                    component,
                    sku,
                    variableMap,
                    skus,
                    componentStyles,
                    initialState,
                    launchContext,
                    actionTapHandler,
                    isEnabled,
                    isVisible,
                    showControls,
                    styles,
                    url,
                    focusChangedHandler,
                    componentConditions,
                    skuMenus,
                    extraStyles
                )
            }

            is SpacerComponent -> {
                renderSpacer(isDarkTheme, component)
            }

            is ContainerComponent -> {
                // The flags map in order: isEnabled to fillParent, isPressed to fillWidth,
                // isVisible to showBorder, isSelected to centerAlign, isFocusable to
                // hasManyChildren, isChecked to clipContent, showControls to focusEnabled, and
                // isHighlighted to isInteractive. onClick becomes onDismiss, and url becomes the
                // default focus group id.
                PaywallContainer(
                    isDarkTheme,
                    component,
                    sku,
                    skus,
                    skuMenus,
                    componentStyles,
                    initialState,
                    launchContext,
                    actionTapHandler,
                    variableMap,
                    componentConditions,
                    Modifier,
                    onClick,
                    isEnabled,
                    isPressed,
                    isVisible,
                    isSelected,
                    isFocusable,
                    isChecked,
                    showControls,
                    styles,
                    isHighlighted,
                    url,
                    focusChangedHandler,
                    paywallStyle,
                    videoPlayer,
                    extraStyles
                )
            }

            is ResponsiveGridComponent -> {
                // The grid gets the same context, together with onClick, isEnabled, isChecked,
                // isSelected and the focus arguments.
                PaywallResponsiveGrid(
                    isDarkTheme,
                    component,
                    sku,
                    skus,
                    skuMenus,
                    componentStyles,
                    initialState,
                    launchContext,
                    actionTapHandler,
                    variableMap,
                    componentConditions,
                    onClick,
                    isEnabled,
                    isChecked,
                    isSelected,
                    showControls,
                    styles,
                    url,
                    focusChangedHandler,
                )
            }

            is TextListComponent -> {
                // isDarkTheme becomes the list's isEnabled, isEnabled its isFocused, and
                // showControls its isSelected. componentStyles and componentConditions fill
                // attributes and conditions.
                NamiPaywallTextList(
                    isDarkTheme,
                    component,
                    isEnabled,
                    initialState,
                    launchContext,
                    showControls,
                    styles,
                    url,
                    focusChangedHandler,
                    sku,
                    skus,
                    componentStyles,
                    variableMap,
                    componentConditions,
                    skuMenus,
                    extraStyles
                )
            }

            is ProductContainerComponent -> {
                // showControls becomes logListener, which each product button passes on as
                // selected. sku becomes focusedItem, and componentConditions becomes the
                // configuration products map.
                renderProductContainer(
                    isDarkTheme,
                    component,
                    skus,
                    skuMenus,
                    componentStyles,
                    initialState,
                    launchContext,
                    actionTapHandler,
                    showControls,
                    styles,
                    focusChangedHandler,
                    sku,
                    componentConditions,
                    extraStyles
                )
            }

            is CarouselContainerComponent -> {
                // componentStyles serves as the SKU-by-id map, variableMap as labels, showControls
                // as showSavingsPrices, and extraStyles as the loop source item.
                carouselContainer(
                    isDarkTheme,
                    component,
                    sku,
                    skus,
                    componentStyles,
                    variableMap,
                    initialState,
                    launchContext,
                    actionTapHandler,
                    showControls,
                    styles,
                    url,
                    focusChangedHandler,
                    skuMenus,
                    extraStyles
                )
            }

            is StackComponent -> {
                NamiStack(
                    isDarkTheme,
                    component,
                    sku,
                    skus,
                    skuMenus,
                    componentStyles,
                    initialState,
                    launchContext,
                    actionTapHandler,
                    variableMap,
                    componentConditions,
                    onClick,
                    showControls,
                    styles,
                    url,
                    focusChangedHandler,
                    extraStyles
                )
            }

            is SymbolComponent -> {
                // color becomes the symbol's default colour, and componentConditions its local
                // values.
                RenderSymbol(
                    isDarkTheme,
                    component,
                    sku,
                    skus,
                    variableMap,
                    initialState,
                    launchContext,
                    color,
                    skuMenus,
                    componentConditions
                )
            }

            is SegmentPickerComponent -> {
                // Adapts the picker's tap callback by building a SegmentPickerTapAction from the
                // handler, picker, selected SKU and item, then calling it with the item id.
                NamiPaywallSegmentPicker(
                    isDarkTheme,
                    component,
                    sku,
                    skus,
                    componentStyles,
                    initialState,
                    launchContext,
                    { picker, selectedSku, item, itemId -> SegmentPickerTapAction(actionTapHandler, picker, selectedSku, item)(itemId) },
                    variableMap,
                    componentConditions,
                    isPressed,
                    isVisible,
                    isSelected,
                    styles,
                    skuMenus
                )
            }

            is CollapsibleContainerComponent -> {
                CollapsibleContainer(
                    isDarkTheme,
                    component,
                    sku,
                    skus,
                    componentStyles,
                    initialState,
                    launchContext,
                    actionTapHandler,
                    variableMap,
                    componentConditions,
                    skuMenus,
                    showControls,
                    styles,
                    focusChangedHandler,
                    extraStyles
                )
            }

            is FormComponent -> {
                // A form lays out its children as a container does and takes the container's arguments.
                NamiPaywallFormContainer(
                    isDarkTheme,
                    component,
                    sku,
                    skus,
                    skuMenus,
                    componentStyles,
                    initialState,
                    launchContext,
                    actionTapHandler,
                    variableMap,
                    componentConditions,
                    Modifier,
                    onClick,
                    isEnabled,
                    isPressed,
                    isVisible,
                    isSelected,
                    isFocusable,
                    isChecked,
                    showControls,
                    styles,
                    isHighlighted,
                    url,
                    focusChangedHandler,
                    paywallStyle,
                    videoPlayer,
                    extraStyles
                )
            }

            is ToggleSwitchComponent -> {
                NamiToggleSwitchComponent(
                    isDarkTheme,
                    component,
                    sku,
                    skus,
                    componentStyles,
                    initialState,
                    launchContext,
                    actionTapHandler,
                    variableMap,
                    componentConditions,
                    extraStyles,
                    skuMenus
                )
            }

            is RadioComponent -> {
                renderRadioButton(
                    isDarkTheme,
                    component,
                    sku,
                    skus,
                    componentStyles,
                    initialState,
                    launchContext,
                    variableMap,
                    componentConditions,
                    isSelected,
                    extraStyles,
                    skuMenus
                )
            }

            is QRComponent -> {
                renderQrCode(
                    isDarkTheme,
                    component,
                    sku,
                    skus,
                    componentStyles,
                    initialState,
                    launchContext,
                    variableMap,
                    componentConditions,
                    extraStyles,
                    skuMenus
                )
            }

            is FormSegmentPickerComponent -> {
                renderFormSegmentPicker(
                    isDarkTheme,
                    component,
                    sku,
                    skus,
                    componentStyles,
                    initialState,
                    launchContext,
                    actionTapHandler,
                    variableMap,
                    componentConditions,
                    isPressed,
                    isVisible,
                    isSelected,
                    styles,
                    skuMenus,
                    extraStyles
                )
            }

            else -> {
                // Unknown component types get a fixed-size placeholder.
                Spacer(Modifier.size(20.toDp(isDarkTheme)))
            }
        }
    }
}
