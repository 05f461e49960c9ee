/*
 * Turns loosely typed paywall component attributes into Compose sizes, fonts, shapes, borders,
 * fills, paddings and row or column child wrappers. An attribute may be a number, a percent string
 * or a template string. resolveDouble and resolveBoolean turn such values into numbers or flags,
 * and toDp, integerToDp and toSp turn numbers into sizes. On TV those last three scale design
 * pixels by a factor chosen from the screen's pixel resolution. The Modifier builders resolve
 * their component's fields at composition time and are chained by callers, as
 * setBorderAndFillColor does with border first and fill second. expandConditionComponents,
 * mergeConditionAttributes and the filter functions apply conditional children, conditional
 * attribute overrides and loop-item conditions before rendering.
 */
@file:JvmName("UIUtilsKt")

package paywall.ui

import app.nami.ui.ActionTapHandlerData
import app.paywall.conditions.AlignmentPosition
import app.paywall.conditions.CornerPosition
import app.paywall.conditions.Edge
import app.paywall.conditions.NamiAction
import app.nami.ui.PaywallEvaluator.allAssertionsPass
import app.nami.ui.PaywallEvaluator.anyAssertionPasses
import app.compose.ProductGroup2
import app.nami.ui.replaceSmartText
import app.paywall.conditions.AlignmentMapper
import app.paywall.conditions.evaluateConditions
import app.nami.ui.resolveTemplateValue
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.*
import androidx.compose.material.icons.outlined.*
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import coil.compose.SubcomposeAsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Size
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.ButtonComponent
import com.mirivan.api.model.component.CarouselContainerComponent
import com.mirivan.api.model.component.ConditionComponent
import com.mirivan.api.model.component.ImageComponent
import com.mirivan.api.model.component.RadioComponent
import com.mirivan.api.model.component.ResponsiveGridComponent
import com.mirivan.api.model.component.SegmentPickerItemComponent
import com.mirivan.api.model.component.SpacerComponent
import com.mirivan.api.model.component.TextComponent
import com.mirivan.api.model.component.ToggleSwitchComponent
import com.mirivan.api.model.component.custom.UserAction
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext
import kotlin.math.min
import kotlin.math.roundToInt
import paywall.component.conditional

// Known TV resolutions (in pixels) and the scale factor applied to them
private val tvScaleFactors: Map<String, Float> = mapOf(
    "1280x720" to 0.67f,
    "1920x1080" to 1.0f,
    "3840x2160" to 2.0f,
    "7680x4320" to 4.0f,
)

/**
 * Resolves a component's corner radius to Dp, choosing the focused radius when useFocusedRadius is
 * set. Each value goes through resolveDouble and then toDp, so a null or unresolvable value
 * becomes 0.dp. On TV, toDp scales the value by the screen factor.
 */
@Composable
fun resolveBorderRadius(
    isTv: Boolean,
    component: BasePaywallComponent,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    replaceTextWithSmartValues: Map<String, Any>?,
    initialState: InitialState?,
    paywallLaunchContext: PaywallLaunchContext?,
    swappableComponentsParent: Map<String, Any>?,
    cmsCrossReference: Map<String, Any>? = null,
    useFocusedRadius: Boolean = false,
    skuMenus: List<ProductGroup2>,
    loopSourceDict: Map<String, Any>? = null,
): Dp {
    // The base radius is resolved on every call and is kept only when useFocusedRadius is false.
    var radius = component.borderRadius.resolveDouble(
        sku, skus, replaceTextWithSmartValues, initialState, paywallLaunchContext,
        swappableComponentsParent, cmsCrossReference, skuMenus, loopSourceDict,
    ).toDp(isTv)
    if (useFocusedRadius) {
        // The focused radius is resolved with the same SKU, template and loop context as the base
        // radius.
        radius = component.focusedBorderRadius.resolveDouble(
            sku, skus, replaceTextWithSmartValues, initialState, paywallLaunchContext,
            swappableComponentsParent, cmsCrossReference, skuMenus, loopSourceDict,
        ).toDp(isTv)
    }
    return radius
}

/**
 * Turns a loosely typed attribute into a Double. A Double passes through, an Int widens, and a
 * String is read either as a percent literal or as a template. Any other type, null included,
 * yields null, which the toDp callers turn into their default size. The context parameters are
 * used only for template resolution and are forwarded unchanged.
 */
fun Any?.resolveDouble(
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    replaceTextWithSmartValues: Map<String, Any>?,
    initialState: InitialState?,
    paywallLaunchContext: PaywallLaunchContext?,
    swappableComponentsParent: Map<String, Any>? = null,
    cmsCrossReference: Map<String, Any>? = null,
    skuMenus: List<ProductGroup2>,
    loopSourceDict: Map<String, Any>? = null,
): Double? {
    if (this is Double) {
        return this
    }
    if (this is Int) {
        return this.toDouble()
    }
    if (this is String) {
        // A percent string returns the number before the sign, not a fraction: "50%" gives 50.0.
        // Callers that need a fraction use percentToFraction instead.
        if (isPercent(this)) {
            return toString().trimEnd('%').toDouble()
        }
        // Non-percent strings go to template resolution. Only a Double result is accepted, so a
        // template that resolves to an Int or to text still ends in null.
        val resolved = this.resolveTemplateValue(
            sku, skus, replaceTextWithSmartValues, initialState, paywallLaunchContext,
            swappableComponentsParent, cmsCrossReference, skuMenus, loopSourceDict,
        )
        if (resolved is Double) {
            return resolved
        }
    }
    // Reached for null, for unsupported types and for strings whose resolved value is not a
    // Double.
    return null
}

/**
 * Converts a font size attribute to sp, scaled on TV. Doubles are truncated to Int first, so 14.9
 * becomes 14. Strings are resolved as templates without a SKU list or initial state. Anything
 * else, an Int included, falls back to 12.
 */
@Composable
fun getFontSize(
    inputFontSize: Any?,
    isTv: Boolean,
    sku: NamiSKU?,
    replaceTextWithSmartValues: Map<String, Any>?,
    paywallLaunchContext: PaywallLaunchContext?,
    swappableComponentsParent: Map<String, Any>?,
    cmsCrossReference: Map<String, Any>?,
    skuMenus: List<ProductGroup2>,
): TextUnit =
    when (inputFontSize) {
        is Double -> inputFontSize.toInt().toSp(isTv)
        is String -> {
            val resolved = inputFontSize.resolveTemplateValue(
                sku, emptyList(), replaceTextWithSmartValues, null, paywallLaunchContext,
                swappableComponentsParent, cmsCrossReference, skuMenus,
            )
            // A resolved Double is truncated the same way, and any other resolved value falls back
            // to 12.
            if (resolved is Double) {
                resolved.toInt().toSp(isTv)
            } else {
                12.toSp(isTv)
            }
        }
        else -> 12.toSp(isTv)
    }

/**
 * Computes a moveX or moveY offset. A percent string is taken relative to the parent size: "25%"
 * with a 200.dp parent gives 50.dp. A Double goes through toDp with TV scaling. Null, other types
 * and strings that do not parse all end in 0 through integerToDp.
 */
@Composable
fun getMoveValueDp(value: Any?, isTv: Boolean, parentSize: Dp): Dp =
    when (value) {
        is String -> value.percentToFraction()?.let { parentSize * it.toFloat() }
        is Double -> value.toDp(isTv)
        else -> null
    } ?: 0.integerToDp(isTv)

/**
 * Resolves a padding or margin to Dp. Strings go through resolveDouble, so templates are accepted
 * here. Doubles convert directly, and any other value, null and Int included, gives 0.dp.
 */
@Composable
fun getPaddingAndMarginValue(
    rawValue: Any?,
    isTv: Boolean,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    replaceTextWithSmartValues: Map<String, Any>?,
    initialState: InitialState?,
    paywallLaunchContext: PaywallLaunchContext?,
    swappableComponentsParent: Map<String, Any>?,
    cmsCrossReference: Map<String, Any>?,
    skuMenus: List<ProductGroup2>,
): Dp =
    when (rawValue) {
        is String -> rawValue.resolveDouble(
            sku, skus, replaceTextWithSmartValues, initialState, paywallLaunchContext,
            swappableComponentsParent, cmsCrossReference, skuMenus,
        ).toDp(isTv)
        is Double -> rawValue.toDp(isTv)
        else -> 0.dp
    }

// "50%" -> 0.5
fun String.percentToFraction(): Double? = replace("%", "").toDoubleOrNull()?.let { it / 100 }

/**
 * Builds the shape used for clipping, borders and fills. With no corner list every corner gets the
 * radius. With a list, only the listed corners are rounded and the rest stay square, so an empty
 * list gives a fully square shape. UNSUPPORTED entries are ignored, and a repeated corner just
 * sets the same radius again.
 */
private fun roundBorders(corners: List<CornerPosition>?, radius: Dp): RoundedCornerShape {
    if (corners == null) {
        return RoundedCornerShape(radius)
    }
    // Starting from zero radii means a corner is rounded only when it is named in the list.
    var shape = RoundedCornerShape(0.dp)
    for (corner in corners) {
        when (corner) {
            CornerPosition.UPPER_LEFT -> shape = shape.copy(topStart = CornerSize(radius))
            CornerPosition.UPPER_RIGHT -> shape = shape.copy(topEnd = CornerSize(radius))
            CornerPosition.LOWER_LEFT -> shape = shape.copy(bottomStart = CornerSize(radius))
            CornerPosition.LOWER_RIGHT -> shape = shape.copy(bottomEnd = CornerSize(radius))
            CornerPosition.UNSUPPORTED -> {}
        }
    }
    return shape
}

/**
 * Sends a tap to the handler this extension is called on. A full UserAction takes precedence: it
 * is sent as is and actionType is ignored. Otherwise a bare actionType is wrapped into a
 * UserAction with null as its second argument. With both null nothing is invoked. A null loop
 * dictionary becomes an empty map on both paths, so the handler data never carries null there.
 */
fun ((ActionTapHandlerData) -> Unit).dispatchAction(
    userAction: UserAction?,
    actionType: NamiAction? = null,
    sku: NamiSKU? = null,
    screenId: String? = null,
    screenName: String? = null,
    componentId: String? = null,
    componentName: String? = null,
    component: BasePaywallComponent? = null,
    loopSourceDict: Map<String, Any>? = null,
) {
    if (userAction != null) {
        val loopValues = loopSourceDict ?: emptyMap()
        invoke(
            ActionTapHandlerData(
                userAction, sku, screenId, screenName, componentName, componentId, component, loopValues,
            ),
        )
        // Returning here keeps a call that supplies both a UserAction and an actionType from
        // invoking the handler twice.
        return
    }
    if (actionType != null) {
        invoke(
            ActionTapHandlerData(
                UserAction(actionType, null),
                sku,
                screenId,
                screenName,
                componentId = componentId,
                component = component,
                loopSourceDict = loopSourceDict ?: emptyMap(),
            ),
        )
    }
}

/**
 * Maps an icon name to a Material vector by exact, case-sensitive match. Names ending in "Filled"
 * pick the filled set and most plain names pick the outlined set. "play_circle" and
 * "pause_circle_filled" are exceptions that map to filled icons. "question_mark" and
 * "help_outline" share one icon.
 */
fun getMaterialIcon(name: String): ImageVector {
    when (name) {
        "favoriteFilled" -> return Icons.Filled.Favorite
        "volume_up" -> return Icons.Outlined.VolumeUp
        "arrow_right" -> return Icons.Outlined.ArrowRight
        "chatFilled" -> return Icons.Filled.Chat
        "lock_openFilled" -> return Icons.Filled.LockOpen
        "cloudFilled" -> return Icons.Filled.Cloud
        "arrow_left" -> return Icons.Outlined.ArrowLeft
        "lightbulb_outline" -> return Icons.Outlined.LightbulbOutline
        "local_fire_department" -> return Icons.Outlined.LocalFireDepartment
        "add_circleFilled" -> return Icons.Filled.AddCircle
        "cancel" -> return Icons.Outlined.Cancel
        "infoFilled" -> return Icons.Filled.Info
        "question_mark" -> return Icons.Outlined.HelpOutline
        "lock_open" -> return Icons.Outlined.LockOpen
        "play_circle" -> return Icons.Filled.PlayCircle
        "volume_mute" -> return Icons.Outlined.VolumeMute
        "check_circleFilled" -> return Icons.Filled.CheckCircle
        "thumb_upFilled" -> return Icons.Filled.ThumbUp
        "expand_less" -> return Icons.Outlined.ExpandLess
        "expand_more" -> return Icons.Outlined.ExpandMore
        "check_circle" -> return Icons.Outlined.CheckCircle
        "arrow_drop_down" -> return Icons.Outlined.ArrowDropDown
        "arrow_drop_up" -> return Icons.Outlined.ArrowDropUp
        "lightbulbFilled" -> return Icons.Filled.Lightbulb
        "pause_circle_filled" -> return Icons.Filled.PauseCircleFilled
        "add" -> return Icons.Outlined.Add
        "chat" -> return Icons.Outlined.Chat
        "info" -> return Icons.Outlined.Info
        "star" -> return Icons.Outlined.Star
        "block" -> return Icons.Outlined.Block
        "check" -> return Icons.Outlined.Check
        "close" -> return Icons.Outlined.Close
        "cloud" -> return Icons.Outlined.Cloud
        "pause" -> return Icons.Outlined.Pause
        "help_outline" -> return Icons.Outlined.HelpOutline
        "boltFilled" -> return Icons.Filled.Bolt
        "notificationsFilled" -> return Icons.Filled.Notifications
        "chevron_left" -> return Icons.Outlined.ChevronLeft
        "local_fire_departmentFilled" -> return Icons.Filled.LocalFireDepartment
        "chevron_right" -> return Icons.Outlined.ChevronRight
        "calendar_month" -> return Icons.Outlined.CalendarMonth
        "volume_muteFilled" -> return Icons.Filled.VolumeMute
        "helpFilled" -> return Icons.Filled.Help
        "favorite" -> return Icons.Outlined.Favorite
        "emoji_emotionsFilled" -> return Icons.Filled.EmojiEmotions
        "notifications" -> return Icons.Outlined.Notifications
        "starFilled" -> return Icons.Filled.Star
        "pause_circle" -> return Icons.Outlined.PauseCircle
        "thumb_up" -> return Icons.Outlined.ThumbUp
        "volume_upFilled" -> return Icons.Filled.VolumeUp
        "play_arrow" -> return Icons.Outlined.PlayArrow
        "play_circle_outline" -> return Icons.Outlined.PlayCircleOutline
        "add_circle_outline" -> return Icons.Outlined.AddCircleOutline
        "cancelFilled" -> return Icons.Filled.Cancel
    }
    // Any name not listed above falls back to the outlined check circle instead of failing.
    return Icons.Outlined.CheckCircle
}

/**
 * True only for the exact string "100%", so a numeric height or "99%" does not count as full
 * height.
 */
fun BasePaywallComponent.isFullHeight(): Boolean = height != null && height == "100%"

/**
 * Requires both the focused color and the focused width. setBorder checks the same pair before
 * using the focused style.
 */
fun BasePaywallComponent.hasFocusedBorder(): Boolean = focusedBorderColor != null && focusedBorderWidth != null

/**
 * Null and non-string values give false. Any string containing a percent sign anywhere gives true,
 * whether or not the rest parses as a number.
 */
fun isPercent(value: Any?): Boolean = value is String? && (value?.contains("%") ?: false)

/**
 * True for a spacer with an explicit height. VerticalChildWrapper keeps such spacers from growing
 * when growChildren is set.
 */
fun BasePaywallComponent.isFixedSpacer(): Boolean = this is SpacerComponent && height != null

/**
 * Adds a border and clip for items with an active and an inactive look. isActive selects which
 * color, width and radius are resolved, and the other set is never evaluated. A missing width or
 * radius becomes 0.dp. A color that parseBackground does not return as a Color or Brush draws no
 * border. The content is clipped to the shape in every case, so a radius clips even when no border
 * is drawn.
 */
fun Modifier.itemBorder(
    isActive: Boolean,
    isTv: Boolean,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    replaceTextWithSmartValues: Map<String, Any>?,
    initialState: InitialState?,
    paywallLaunchContext: PaywallLaunchContext?,
    swappableComponentsParent: Map<String, Any>?,
    cmsCrossReference: Map<String, Any>? = null,
    skuMenus: List<ProductGroup2>,
    activeBorderColor: String?,
    activeBorderWidth: Any?,
    activeBorderRadius: Any? = null,
    activeRoundBorders: List<CornerPosition>? = null,
    inactiveBorderColor: String?,
    inactiveBorderWidth: Any?,
    inactiveBorderRadius: Any? = null,
): Modifier = composed {
    // Color strings go through smart text replacement first, so they may hold templates, and
    // parseBackground then turns the result into a Color or a Brush.
    val borderColor = if (isActive) {
        activeBorderColor?.replaceSmartText(
            sku, skus, replaceTextWithSmartValues, initialState, paywallLaunchContext,
            swappableComponentsParent, cmsCrossReference, skuMenus,
        )?.let { parseBackground(it) }
    } else {
        inactiveBorderColor?.replaceSmartText(
            sku, skus, replaceTextWithSmartValues, initialState, paywallLaunchContext,
            swappableComponentsParent, cmsCrossReference, skuMenus,
        )?.let { parseBackground(it) }
    }
    // Width resolves like any numeric attribute: Int, Double or template, converted to dp and
    // TV-scaled when isTv is set.
    val borderWidth = if (isActive) {
        activeBorderWidth?.resolveDouble(
            sku, skus, replaceTextWithSmartValues, initialState, paywallLaunchContext,
            swappableComponentsParent, cmsCrossReference, skuMenus,
        )?.toDp(isTv) ?: 0.dp
    } else {
        inactiveBorderWidth?.resolveDouble(
            sku, skus, replaceTextWithSmartValues, initialState, paywallLaunchContext,
            swappableComponentsParent, cmsCrossReference, skuMenus,
        )?.toDp(isTv) ?: 0.dp
    }
    val borderRadius = if (isActive) {
        activeBorderRadius?.resolveDouble(
            sku, skus, replaceTextWithSmartValues, initialState, paywallLaunchContext,
            swappableComponentsParent, cmsCrossReference, skuMenus,
        )?.toDp(isTv) ?: 0.dp
    } else {
        inactiveBorderRadius?.resolveDouble(
            sku, skus, replaceTextWithSmartValues, initialState, paywallLaunchContext,
            swappableComponentsParent, cmsCrossReference, skuMenus,
        )?.toDp(isTv) ?: 0.dp
    }
    // activeRoundBorders shapes both states, since there is no inactive corner list. Without it,
    // all four corners use the radius.
    val shape = activeRoundBorders?.let { roundBorders(it, borderRadius) } ?: RoundedCornerShape(borderRadius)
    // The border is skipped when the width is 0.dp or less, which also covers a missing width.
    conditional(borderWidth > 0.dp) {
        when (borderColor) {
            is Color -> border(borderWidth, borderColor, shape)
            is Brush -> border(borderWidth, borderColor, shape)
            else -> this
        }
    }.clip(shape)
}

/**
 * Scales a design pixel value by the screen's TV factor, rounds it to whole pixels and converts
 * that to dp with the current density. For example, 24 on a 1280x720 screen gives 24 × 0.67 =
 * 16.08, which rounds to 16 px and becomes 8.dp at density 2.
 */
@Composable
private fun pixelToDpWithTVScaling(pixels: Double): Dp =
    LocalDensity.current.run { (pixels * rememberTvScaleFactor()).roundToInt().toDp() }

/**
 * Int overload with the same scaling and rounding as the Double version.
 */
@Composable
private fun pixelToDpWithTVScaling(pixels: Int): Dp =
    LocalDensity.current.run { (pixels * rememberTvScaleFactor()).roundToInt().toDp() }

/**
 * Applies the same scaling and rounding as the dp helpers, then converts the rounded pixels to sp
 * through the current density.
 */
@Composable
private fun pixelToSpWithTVScaling(pixels: Int): TextUnit =
    LocalDensity.current.run { (pixels * rememberTvScaleFactor()).roundToInt().toSp() }

/**
 * Picks the TV scale factor from the screen size in physical pixels, derived from the
 * configuration's dp size times density. An exact match in tvScaleFactors wins. Other sizes scale
 * against 1920x1080 using the smaller of the two ratios, so content fits both ways: 2560x1440
 * gives about 1.333 and 1280x800 gives min(0.667, 0.741), about 0.667. The factor is remembered
 * per width and height and recomputed only when either changes.
 */
@Composable
private fun rememberTvScaleFactor(): Float {
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    // Rounding to whole pixels lets the lookup key match map entries such as "1920x1080" exactly.
    val widthPx = with(density) { configuration.screenWidthDp.dp.roundToPx() }
    val heightPx = with(density) { configuration.screenHeightDp.dp.roundToPx() }
    return remember(widthPx, heightPx) {
        // The key puts width first, so a portrait 1080x1920 screen misses the map and gets
        // min(1080/1920, 1920/1080) = 0.5625.
        val resolution = widthPx.toString() + "x" + heightPx
        tvScaleFactors[resolution] ?: run {
            // Unknown resolution: scale relative to 1080p
            val factor = min(widthPx / 1920.0f, heightPx / 1080.0f)
            // A zero factor only arises when a dimension rounds to 0 pixels. Using 1.0 then keeps
            // sizes from collapsing to nothing.
            if (factor == 0.0f) 1.0f else factor
        }
    }
}

/**
 * Main border builder for a component, with an optional focused style. Radius, width and color are
 * first resolved from the base attributes. They are replaced by the focused ones only when
 * useFocusedBorder is set and both focusedBorderWidth and focusedBorderColor exist. If
 * focusedBorders lists edges in the focused state, only those edges are drawn as lines; otherwise
 * the whole outline follows the rounded shape. The result is always clipped to the shape built
 * from the chosen radius and roundBorders.
 */
fun Modifier.setBorder(
    isTv: Boolean,
    component: BasePaywallComponent,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    replaceTextWithSmartValues: Map<String, Any>?,
    initialState: InitialState?,
    paywallLaunchContext: PaywallLaunchContext?,
    swappableComponentsParent: Map<String, Any>?,
    cmsCrossReference: Map<String, Any>? = null,
    useFocusedBorder: Boolean = false,
    skuMenus: List<ProductGroup2>,
    loopSourceDict: Map<String, Any>? = null,
): Modifier = composed {
    var radius = component.borderRadius.resolveDouble(
        sku, skus, replaceTextWithSmartValues, initialState, paywallLaunchContext,
        swappableComponentsParent, cmsCrossReference, skuMenus, loopSourceDict,
    ).toDp(isTv)
    var borderWidth = component.borderWidth.resolveDouble(
        sku, skus, replaceTextWithSmartValues, initialState, paywallLaunchContext,
        swappableComponentsParent, cmsCrossReference, skuMenus, loopSourceDict,
    ).toDp(isTv)
    var borderColor = parseBackground(
        component.borderColor?.replaceSmartText(
            sku, skus, replaceTextWithSmartValues, initialState, paywallLaunchContext,
            swappableComponentsParent, cmsCrossReference, skuMenus, loopSourceDict = loopSourceDict,
        ),
    )
    // A focused radius is used only under this same condition, so a focused radius without a
    // focused width and color changes nothing.
    if (useFocusedBorder && component.focusedBorderWidth != null && component.focusedBorderColor != null) {
        radius = component.focusedBorderRadius.resolveDouble(
            sku, skus, replaceTextWithSmartValues, initialState, paywallLaunchContext,
            swappableComponentsParent, cmsCrossReference, skuMenus, loopSourceDict,
        ).toDp(isTv)
        borderWidth = component.focusedBorderWidth.resolveDouble(
            sku, skus, replaceTextWithSmartValues, initialState, paywallLaunchContext,
            swappableComponentsParent, cmsCrossReference, skuMenus, loopSourceDict,
        ).toDp(isTv)
        borderColor = parseBackground(
            component.focusedBorderColor?.replaceSmartText(
                sku, skus, replaceTextWithSmartValues, initialState, paywallLaunchContext,
                swappableComponentsParent, cmsCrossReference, skuMenus, loopSourceDict = loopSourceDict,
            ),
        )
    }
    val shape = roundBorders(component.roundBorders, radius)
    // The unfocused radius is kept separately because edge lines are inset by it. They stop where
    // the base corners begin, even while the focused radius shapes the clip.
    val baseRadius = component.borderRadius.resolveDouble(
        sku, skus, replaceTextWithSmartValues, initialState, paywallLaunchContext,
        swappableComponentsParent, cmsCrossReference, skuMenus, loopSourceDict,
    ).toDp(isTv)
    conditional(borderWidth > 0.dp) {
        val color = borderColor
        val edges = component.focusedBorders
        // Edge-only drawing applies just in the focused state. Without useFocusedBorder, a
        // component that has focusedBorders still gets a full outline.
        if (useFocusedBorder && edges != null) {
            // A Color is drawn through customBorder and a Brush through customBorderShape. Any
            // other parse result draws nothing.
            when (color) {
                is Color -> customBorder(edges, borderWidth, color, baseRadius)
                is Brush -> customBorderShape(edges, borderWidth, color, baseRadius)
                else -> this
            }
        } else {
            when (color) {
                is Color -> border(borderWidth, color, shape)
                is Brush -> border(borderWidth, color, shape)
                else -> this
            }
        }
    }.clip(shape)
}

/**
 * Builds a carousel's horizontal content padding from its previous-slide and next-slide paddings.
 * A null value gives 0.dp on that side.
 */
@Composable
fun setContentPadding(isTv: Boolean, component: CarouselContainerComponent): PaddingValues =
    PaddingValues(
        start = component.previousSlidePadding.toDp(isTv),
        end = component.nextSlidePadding.toDp(isTv),
    )

/**
 * Paints the component's background inside its rounded shape. The focused fill replaces the normal
 * one only when isFocused is set and focusedFillColor exists. The chosen string is
 * template-resolved and parsed; a Color or Brush result paints, and anything else leaves the
 * modifier unchanged. No clip is added here, unlike setBorder.
 */
fun Modifier.setFillColor(
    component: BasePaywallComponent,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    replaceTextWithSmartValues: Map<String, Any>?,
    initialState: InitialState?,
    paywallLaunchContext: PaywallLaunchContext?,
    swappableComponentsParent: Map<String, Any>?,
    cmsCrossReference: Map<String, Any>? = null,
    isFocused: Boolean = false,
    skuMenus: List<ProductGroup2>,
    loopSourceDict: Map<String, Any>? = null,
): Modifier = composed {
    var fillColor = component.fillColor
    if (isFocused && component.focusedFillColor != null) {
        fillColor = component.focusedFillColor
    }
    val radius = component.borderRadius.resolveDouble(
        sku, skus, replaceTextWithSmartValues, initialState, paywallLaunchContext,
        swappableComponentsParent, cmsCrossReference, skuMenus, loopSourceDict,
    ).toDp(true)
    // Uses the same roundBorders rule as setBorder, so the fill and the border have matching
    // corners when their radii agree.
    val shape = roundBorders(component.roundBorders, radius)
    // With no fill color nothing is added, not even a transparent background.
    conditional(fillColor != null) {
        val resolved = parseBackground(
            fillColor?.replaceSmartText(
                sku, skus, replaceTextWithSmartValues, initialState, paywallLaunchContext,
                swappableComponentsParent, cmsCrossReference, skuMenus, loopSourceDict = loopSourceDict,
            ),
        )
        when (resolved) {
            is Color -> background(resolved, shape)
            is Brush -> background(resolved, shape)
            else -> this
        }
    }
}

/**
 * Wraps content in a box that draws a cropped background image behind it. With an image URL, the
 * box measures itself first and the image request is sized to that box. content then receives a
 * fresh modifier carrying padding that includes the border width. Without a URL, no box is created
 * and content gets the caller's modifier with that padding added.
 */
@Composable
fun FillImageBackground(
    isTv: Boolean,
    imageUrl: String?,
    component: BasePaywallComponent,
    modifier: Modifier,
    imageModifier: Modifier? = null,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    replaceTextWithSmartValues: Map<String, Any>?,
    initialState: InitialState?,
    paywallLaunchContext: PaywallLaunchContext?,
    skuMenus: List<ProductGroup2>,
    swappableComponentsParent: Map<String, Any>?,
    content: @Composable (Modifier) -> Unit,
) {
    if (imageUrl != null) {
        // Both sizes start at 0, so the first composition skips the image. onGloballyPositioned
        // then stores the real size, which recomposes the box with a request sized to fit it.
        var imageWidth by remember { mutableStateOf(0) }
        var imageHeight by remember { mutableStateOf(0) }
        Box(
            modifier = modifier.onGloballyPositioned {
                // Sizes are in pixels, as the Coil Size expects. They are rewritten on every
                // layout pass, but writing an unchanged value to the state does not recompose.
                imageWidth = it.size.width
                imageHeight = it.size.height
            },
        ) {
            // Load the image only once the container size is known
            if (imageWidth > 0 && imageHeight > 0) {
                // The URL serves as both the memory and the disk cache key. With WRITE_ONLY, the
                // disk cache stores the image but is not read on load, while the memory cache is
                // both read and written.
                val request = ImageRequest.Builder(LocalContext.current)
                    .data(imageUrl)
                    .size(Size(imageWidth, imageHeight))
                    .crossfade(true)
                    .diskCacheKey(imageUrl)
                    .memoryCacheKey(imageUrl)
                    .memoryCachePolicy(CachePolicy.ENABLED)
                    .diskCachePolicy(CachePolicy.WRITE_ONLY)
                    .networkCachePolicy(CachePolicy.ENABLED)
                    .build()
                // By default the image fills the box and is cropped to keep its aspect ratio.
                // imageModifier, when given, replaces that default entirely, and
                // ComposeSingletons.contentLambda is shown while the image loads.
                SubcomposeAsyncImage(
                    model = request,
                    contentDescription = null,
                    modifier = imageModifier ?: Modifier.fillMaxSize(),
                    loading = ComposeSingletons.contentLambda,
                    contentScale = ContentScale.Crop,
                )
            }
            // content is called after the image inside the same box, so it draws on top. It gets a
            // fresh Modifier because the caller's modifier is already applied to the box.
            content(
                Modifier.setPaddingIncludingBorder(
                    isTv, component, sku, skus, replaceTextWithSmartValues, initialState, paywallLaunchContext,
                    swappableComponentsParent, skuMenus = skuMenus,
                ),
            )
        }
    } else {
        // Without an image the caller's modifier goes straight to content, extended with the
        // border-inclusive padding.
        content(
            modifier.setPaddingIncludingBorder(
                isTv, component, sku, skus, replaceTextWithSmartValues, initialState, paywallLaunchContext,
                swappableComponentsParent, skuMenus = skuMenus,
            ),
        )
    }
}

/**
 * Applies setBorder and then setFillColor with the same context and focus flag. setBorder ends
 * with a clip, so the fill painted after it stays inside the clipped shape. No loop source
 * dictionary is passed, so neither builder resolves templates with loop values.
 */
fun Modifier.setBorderAndFillColor(
    isTv: Boolean,
    component: BasePaywallComponent,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    replaceTextWithSmartValues: Map<String, Any>?,
    initialState: InitialState?,
    paywallLaunchContext: PaywallLaunchContext?,
    swappableComponentsParent: Map<String, Any>?,
    cmsCrossReference: Map<String, Any>? = null,
    isFocused: Boolean = false,
    skuMenus: List<ProductGroup2>,
): Modifier =
    setBorder(
        isTv, component, sku, skus, replaceTextWithSmartValues, initialState, paywallLaunchContext,
        swappableComponentsParent, cmsCrossReference, isFocused, skuMenus,
    ).setFillColor(
        component, sku, skus, replaceTextWithSmartValues, initialState, paywallLaunchContext,
        swappableComponentsParent, cmsCrossReference, isFocused, skuMenus,
    )

/**
 * Chooses item border attributes by the component's runtime type. Segment picker items use all
 * their own active and inactive attributes. Radio components use their colors and widths with a
 * fixed radius of 100 in both states; as an Int it resolves to 100.0 and then 100.dp on a phone,
 * so items smaller than 200.dp are fully rounded. Any other object is returned unchanged.
 */
fun Modifier.setItemBorder(
    isTv: Boolean,
    component: Any,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    replaceTextWithSmartValues: Map<String, Any>?,
    initialState: InitialState?,
    paywallLaunchContext: PaywallLaunchContext?,
    swappableComponentsParent: Map<String, Any>?,
    cmsCrossReference: Map<String, Any>?,
    isItemActive: Boolean,
    skuMenus: List<ProductGroup2>,
): Modifier = composed {
    when (component) {
        is SegmentPickerItemComponent -> itemBorder(
            isItemActive, isTv, sku, skus, replaceTextWithSmartValues, initialState, paywallLaunchContext,
            swappableComponentsParent, cmsCrossReference, skuMenus,
            component.activeBorderColor,
            component.activeBorderWidth,
            component.activeBorderRadius,
            component.activeRoundBorders,
            component.inactiveBorderColor,
            component.inactiveBorderWidth,
            component.inactiveBorderRadius,
        )
        is RadioComponent -> itemBorder(
            isItemActive, isTv, sku, skus, replaceTextWithSmartValues, initialState, paywallLaunchContext,
            swappableComponentsParent, cmsCrossReference, skuMenus,
            component.activeBorderColor,
            component.activeBorderWidth,
            100,
            inactiveBorderColor = component.inactiveBorderColor,
            inactiveBorderWidth = component.inactiveBorderWidth,
            inactiveBorderRadius = 100,
        )
        else -> this
    }
}

/**
 * Adds a background for item-style components. Segment picker items use fillColor when inactive
 * and activeFillColor when active, and radio components use their inactive and active fill colors.
 * Other types get no color and end up transparent. A color that fails to resolve or parse also
 * paints transparent, so this always adds a background, unlike setFillColor.
 */
fun Modifier.setItemFillColor(
    component: BasePaywallComponent,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    replaceTextWithSmartValues: Map<String, Any>?,
    initialState: InitialState?,
    paywallLaunchContext: PaywallLaunchContext?,
    swappableComponentsParent: Map<String, Any>?,
    cmsCrossReference: Map<String, Any>? = null,
    isItemActive: Boolean = false,
    skuMenus: List<ProductGroup2>,
): Modifier = composed {
    val isSegmentPickerItem = component is SegmentPickerItemComponent
    var fillColor = if (isSegmentPickerItem) {
        component.fillColor
    } else {
        (component as? RadioComponent)?.inactiveFillColor
    }
    // The active state replaces the choice wholesale, so a null active color gives transparent
    // instead of keeping the inactive one.
    if (isItemActive) {
        fillColor = if (isSegmentPickerItem) {
            (component as SegmentPickerItemComponent).activeFillColor
        } else {
            (component as? RadioComponent)?.activeFillColor
        }
    }
    val resolved = parseBackground(
        fillColor?.replaceSmartText(
            sku, skus, replaceTextWithSmartValues, initialState, paywallLaunchContext,
            swappableComponentsParent, cmsCrossReference, skuMenus,
        ),
    )
    when (resolved) {
        is Color -> background(resolved)
        is LinearGradientBrush -> background(resolved)
        is Brush -> background(resolved)
        else -> background(Color.Transparent)
    }
}

/**
 * Sizes one child of a row inside a Box. Percent widths become row weights, other explicit widths
 * or multi-child rows fill or share the space, and a single child without a width or with
 * "fitContent" wraps its content. Alignment comes from the argument or from the child's own
 * setting. A single child whose parent has a percent height also fills the row's height.
 */
@Composable
fun RowScope.HorizontalChildWrapper(
    parent: BasePaywallComponent? = null,
    child: BasePaywallComponent,
    children: List<BasePaywallComponent>,
    alignment: AlignmentPosition? = null,
    content: @Composable BoxScope.() -> Unit,
) {
    val isSingleChild = children.size == 1
    // A percent width becomes a weight, so "30%" gives 0.3. Weights are relative among siblings,
    // so "30%" and "70%" siblings split the row 3 to 7. A percent string that does not parse as a
    // number gets no modifier.
    val modifier = if (child.width is String && (child.width as String).contains("%")) {
        val weight = (child.width as String).removeSuffix("%").trim().toFloatOrNull()
        if (weight != null) Modifier.weight(weight / 100) else Modifier
    } else if (child.width != "fitContent" && child.width != null || !isSingleChild) {
        // Non-growing children take this branch. A spacer without a width joins the growing branch
        // instead, so it can absorb free space.
        if (child.grow != true && (child !is SpacerComponent || child.width != null)) {
            // conditional here gets isSingleChild, a block that picks a sizing rule, and a
            // trailing fillMaxWidth block.
            Modifier.conditional(
                isSingleChild,
                {
                    // A "fitContent" image gets only a 1.dp minimum width, which keeps it from
                    // measuring to zero.
                    if (child is ImageComponent && child.width == "fitContent") {
                        widthIn(min = 1.dp)
                    } else if (children.any { it.width != null || it.height != null }) {
                        // When any sibling has an explicit width or height, the box's height is
                        // set to its minimum intrinsic height instead of a width weight.
                        height(IntrinsicSize.Min)
                    } else {
                        // Otherwise siblings share the width equally, so four children get a
                        // weight of 0.25 each.
                        weight(1.0f / children.size)
                    }
                },
            ) {
                fillMaxWidth()
            }
        } else {
            // Growing children: a lone child fills the row, and with siblings each growing child
            // takes weight 1.
            Modifier
                .conditional(isSingleChild) { fillMaxWidth() }
                .conditional(children.size != 1) { weight(1.0f) }
        }
    } else {
        // Reached only for a single child whose width is null or "fitContent".
        Modifier.wrapContentWidth()
    }
    val contentAlignment = AlignmentMapper.toAlignment(alignment ?: child.alignment)
    Box(
        modifier = modifier.conditional(isPercent(parent?.height) && isSingleChild) { fillMaxHeight() },
        contentAlignment = contentAlignment,
    ) {
        content()
    }
}

/**
 * Applies margins as padding. The top margin may be a template string resolved through
 * getPaddingAndMarginValue, while the other three sides accept only numbers. A missing bottom
 * margin uses defaultBottomMargin instead of 0.dp. Missing left, right or top margins give 0.dp.
 */
fun Modifier.setMargin(
    isTv: Boolean,
    component: BasePaywallComponent,
    defaultBottomMargin: Dp,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    replaceTextWithSmartValues: Map<String, Any>?,
    initialState: InitialState?,
    paywallLaunchContext: PaywallLaunchContext?,
    swappableComponentsParent: Map<String, Any>?,
    cmsCrossReference: Map<String, Any>?,
    skuMenus: List<ProductGroup2>,
): Modifier = composed {
    val top = getPaddingAndMarginValue(
        component.topMargin, isTv, sku, skus, replaceTextWithSmartValues, initialState, paywallLaunchContext,
        swappableComponentsParent, cmsCrossReference, skuMenus,
    )
    val bottom = component.bottomMargin.toDp(isTv, defaultBottomMargin)
    padding(
        start = component.leftMargin.toDp(isTv),
        top = top,
        end = component.rightMargin.toDp(isTv),
        bottom = bottom,
    )
}

/**
 * Wraps one child of a column. A child that should stretch gets a box that fills the height when
 * it is alone or takes weight 1 among siblings. Images are emitted directly with no wrapper. All
 * other children get a box that wraps its height and optionally fills the width, and a non-null
 * zIndex is applied to either box.
 */
@Composable
fun ColumnScope.VerticalChildWrapper(
    child: BasePaywallComponent,
    children: List<BasePaywallComponent>,
    growChildren: Boolean = false,
    inScrollableContainer: Boolean = false,
    parent: BasePaywallComponent? = null,
    fillWidth: Boolean = false,
    content: @Composable () -> Unit,
) {
    // The child stretches in four cases, since && binds tighter than ||. First, growChildren is
    // set, it is not in a scrollable container and it is not a fixed spacer. Second, it is a
    // spacer without a height. Third, its own grow flag is set. Fourth, it and its parent both
    // have "100%" height.
    if (growChildren && !inScrollableContainer && !child.isFixedSpacer() ||
        child is SpacerComponent && child.height == null ||
        child.grow == true ||
        child.isFullHeight() && parent != null && parent.isFullHeight()
    ) {
        val modifier = Modifier
            .conditional(children.size == 1) { fillMaxHeight() }
            .conditional(children.size != 1) { weight(1.0f) }
            .conditional(child.zIndex != null) {
                val zIndex = child.zIndex
                // This block is passed only when the zIndex check above found a value.
                zIndex(zIndex!!)
            }
        Box(modifier) {
            content()
        }
    } else if (child is ImageComponent) {
        // Images are not wrapped, so they get no weight, zIndex or fillWidth from here.
        content()
    } else {
        val modifier = Modifier
            .conditional(fillWidth) { fillMaxWidth() }
            .wrapContentHeight()
            .conditional(child.zIndex != null) {
                val zIndex = child.zIndex
                zIndex(zIndex!!)
            }
        Box(modifier) {
            content()
        }
    }
}

/**
 * Shifts a component by moveX and moveY with offset, which moves drawing and touch position
 * without changing the space its siblings see. Any move also sets zIndex to 1, so the shifted
 * component draws above siblings left at the default 0. Percent moves are taken from parentWidth
 * for x and from parentHeight for y.
 */
fun Modifier.setMoveXAndMoveY(
    isTv: Boolean,
    component: BasePaywallComponent,
    parentWidth: Dp,
    parentHeight: Dp,
): Modifier = composed {
    conditional(component.moveX != null || component.moveY != null) {
        zIndex(1f)
    }.conditional(component.moveX != null) {
        offset(x = getMoveValueDp(component.moveX, isTv, parentWidth))
    }.conditional(component.moveY != null) {
        offset(y = getMoveValueDp(component.moveY, isTv, parentHeight))
    }
}

/**
 * Applies inner padding from numeric fields only. A radio component first gets its uniform
 * innerPadding, and the four side paddings stack on top of it. The top padding counts only when it
 * is a Double, so a template string there gives 0.dp, whereas setPaddingIncludingBorder resolves
 * it.
 */
fun Modifier.setPadding(
    isTv: Boolean,
    component: BasePaywallComponent,
): Modifier = composed {
    val inner = if (component is RadioComponent) {
        padding(component.innerPadding.toDp(isTv))
    } else {
        this
    }
    val top = if (component.topPadding is Double) {
        (component.topPadding as Double).toDp(isTv)
    } else {
        0.dp
    }
    val bottom = component.bottomPadding.toDp(isTv)
    inner.padding(
        start = component.leftPadding.toDp(isTv),
        top = top,
        end = component.rightPadding.toDp(isTv),
        bottom = bottom,
    )
}

// Padding that also leaves room for the component's border
fun Modifier.setPaddingIncludingBorder(
    isTv: Boolean,
    component: Any,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    replaceTextWithSmartValues: Map<String, Any>?,
    initialState: InitialState?,
    paywallLaunchContext: PaywallLaunchContext?,
    swappableComponentsParent: Map<String, Any>?,
    cmsCrossReference: Map<String, Any>? = null,
    skuMenus: List<ProductGroup2>,
): Modifier = composed {
    // Adds the resolved border width to each side's padding so content starts inside the stroke.
    // On a phone, leftPadding 8 with borderWidth 2 gives 10.dp on the left. Only the top padding
    // and the border width are template-resolved; the other sides must be numbers. component must
    // be a ButtonComponent or a BasePaywallComponent for the cast to succeed.
    val paywallComponent = if (component is ButtonComponent) component else component as BasePaywallComponent
    val borderWidth = paywallComponent.borderWidth.resolveDouble(
        sku, skus, replaceTextWithSmartValues, initialState, paywallLaunchContext,
        swappableComponentsParent, cmsCrossReference, skuMenus,
    ).toDp(isTv)
    val top = getPaddingAndMarginValue(
        paywallComponent.topPadding, isTv, sku, skus, replaceTextWithSmartValues, initialState,
        paywallLaunchContext, swappableComponentsParent, cmsCrossReference, skuMenus,
    ) + borderWidth
    val bottom = paywallComponent.bottomPadding.toDp(isTv) + borderWidth
    padding(
        start = paywallComponent.leftPadding.toDp(isTv) + borderWidth,
        top = top,
        end = paywallComponent.rightPadding.toDp(isTv) + borderWidth,
        bottom = bottom,
    )
}

/**
 * Adds 4.dp of padding on every side whenever a shadow string is present, leaving room for the
 * 4.dp elevation from setShadow. The string's content is not read.
 */
fun Modifier.setPaddingForDropShadow(
    shadow: String?,
): Modifier = composed {
    conditional(shadow != null) {
        padding(4.dp)
    }
}

/**
 * Any non-null shadow string gives the same fixed 4.dp elevation, and its content is not
 * interpreted. The shadow follows a rounded rectangle of cornerRadius, which is square with the
 * default 0.dp.
 */
fun Modifier.setShadow(
    shadow: String?,
    cornerRadius: Dp = 0.dp,
): Modifier = composed {
    conditional(shadow != null) {
        shadow(elevation = 4.dp, shape = RoundedCornerShape(cornerRadius))
    }
}

/**
 * True when focusedBorders contains BOTTOM, and false when the list is null.
 */
fun BasePaywallComponent.hasBottomFocusedBorder(): Boolean =
    focusedBorders != null && focusedBorders?.contains(Edge.BOTTOM) == true

/**
 * Draws the border of a toggle switch's handle or plate. isHandle picks between the handle and
 * plate colors and widths, and itemBorder then picks active or inactive through isItemActive. Both
 * states share component.borderRadius, and with no corner list all four corners use it.
 */
fun Modifier.setToggleItemBorder(
    isTv: Boolean,
    component: ToggleSwitchComponent,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    replaceTextWithSmartValues: Map<String, Any>?,
    initialState: InitialState?,
    paywallLaunchContext: PaywallLaunchContext?,
    swappableComponentsParent: Map<String, Any>?,
    cmsCrossReference: Map<String, Any>?,
    isItemActive: Boolean,
    isHandle: Boolean,
    skuMenus: List<ProductGroup2>,
): Modifier = composed {
    itemBorder(
        isItemActive, isTv, sku, skus, replaceTextWithSmartValues, initialState, paywallLaunchContext,
        swappableComponentsParent, cmsCrossReference, skuMenus,
        if (isHandle) component.activeHandleBorderColor else component.activePlateBorderColor,
        if (isHandle) component.activeHandleBorderWidth else component.activePlateBorderWidth,
        component.borderRadius,
        inactiveBorderColor = if (isHandle) component.inactiveHandleBorderColor else component.inactivePlateBorderColor,
        inactiveBorderWidth = if (isHandle) component.inactiveHandleBorderWidth else component.inactivePlateBorderWidth,
        inactiveBorderRadius = component.borderRadius,
    )
}

/**
 * The focus style needs a focusedBorders list, plus either the focused flag or a focusGroupId
 * equal to the initial state's. A null focusGroupId never matches, even when the initial state's
 * is also null.
 */
fun BasePaywallComponent.shouldShowFocusedBorder(focused: Boolean = false, initialState: InitialState?): Boolean =
    focusedBorders != null &&
        (focused || focusGroupId == initialState?.focusGroupId && focusGroupId != null)

/**
 * Adds a background for a toggle's handle or plate: isHandle picks which pair of colors and
 * isItemActive picks active or inactive. The chosen string is template-resolved and parsed, and
 * anything that is not a Color or Brush paints transparent, so a background is always added.
 */
fun Modifier.setToggleItemFillColor(
    component: ToggleSwitchComponent,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    replaceTextWithSmartValues: Map<String, Any>?,
    initialState: InitialState?,
    paywallLaunchContext: PaywallLaunchContext?,
    swappableComponentsParent: Map<String, Any>?,
    cmsCrossReference: Map<String, Any>?,
    isItemActive: Boolean,
    isHandle: Boolean,
    skuMenus: List<ProductGroup2>,
): Modifier = composed {
    val inactiveColor = if (isHandle) component.inactiveHandleFillColor else component.inactivePlateFillColor
    val resolved = parseBackground(
        (
            if (isItemActive) {
                if (isHandle) component.activeHandleFillColor else component.activePlateFillColor
            } else {
                inactiveColor
            }
            ).replaceSmartText(
            sku, skus, replaceTextWithSmartValues, initialState, paywallLaunchContext,
            swappableComponentsParent, cmsCrossReference, skuMenus,
        ),
    )
    when (resolved) {
        is Color -> background(resolved)
        is LinearGradientBrush -> background(resolved)
        is Brush -> background(resolved)
        else -> background(Color.Transparent)
    }
}

/**
 * Builds size modifiers from width, height and their min and max limits. Numbers are multiplied by
 * scaleFactor before toDp, so 300 with a factor of 0.5 gives 150.dp on a phone. Percent limits are
 * fractions of the screen size, while a percent width or height fills a fraction of the space the
 * parent offers. The limits come before the fixed size in the chain, so a fixed size outside them
 * is clamped to them.
 */
fun Modifier.setWidthAndHeight(
    isTv: Boolean,
    component: BasePaywallComponent,
    isRow: Boolean = false,
    scaleFactor: Float = 1.0f,
    isParentOrientationVertical: Boolean = false,
    renderInFullWidthScrollableRegion: Boolean = false,
    isContainer: Boolean = false,
): Modifier = composed {
    val componentHeight = component.height
    val componentWidth = component.width
    val minWidth = component.minWidth
    val maxWidth = component.maxWidth
    val minHeight = component.minHeight
    val maxHeight = component.maxHeight
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp
    conditional(minWidth != null) {
        // For example, minWidth "50%" on a 400.dp wide screen gives 200.dp. A value that is
        // neither a percent string nor a Double becomes null here, and toDp turns that into 0.dp.
        val minWidthDp = if (isPercent(minWidth)) {
            screenWidth * ((minWidth as String).percentToFraction() ?: 0.0).toFloat()
        } else {
            (minWidth as? Double)?.times(scaleFactor).toDp(isTv)
        }
        widthIn(min = minWidthDp)
    }.conditional(maxWidth != null) {
        val maxWidthDp = if (isPercent(maxWidth)) {
            screenWidth * ((maxWidth as String).percentToFraction() ?: 0.0).toFloat()
        } else {
            (maxWidth as? Double)?.times(scaleFactor).toDp(isTv)
        }
        widthIn(max = maxWidthDp)
    }.conditional(minHeight != null) {
        val minHeightDp = if (isPercent(minHeight)) {
            screenHeight * ((minHeight as String).percentToFraction() ?: 0.0).toFloat()
        } else {
            (minHeight as? Double)?.times(scaleFactor).toDp(isTv)
        }
        heightIn(min = minHeightDp)
    }.conditional(maxHeight != null) {
        val maxHeightDp = if (isPercent(maxHeight)) {
            screenHeight * ((maxHeight as String).percentToFraction() ?: 0.0).toFloat()
        } else {
            (maxHeight as? Double)?.times(scaleFactor).toDp(isTv)
        }
        heightIn(max = maxHeightDp)
    }.conditional(componentHeight != null) {
        when {
            componentHeight == "fitContent" -> wrapContentHeight()
            // A percent height uses fillMaxHeight with the fraction, so "40%" fills 0.4 of the
            // parent's maximum height. A percent string that does not parse falls back to 1.0 and
            // fills it all.
            isPercent(componentHeight) ->
                fillMaxHeight(((componentHeight as String).percentToFraction() ?: 1.0).toFloat())
            else -> height((componentHeight as? Double)?.times(scaleFactor).toDp(isTv))
        }
    }.conditional(componentWidth != null) {
        when {
            componentWidth == "fitContent" -> wrapContentWidth()
            isPercent(componentWidth) ->
                fillMaxWidth(((componentWidth as String).percentToFraction() ?: 1.0).toFloat())
            else -> width((componentWidth as? Double)?.times(scaleFactor).toDp(isTv))
        }
    }.conditional(componentWidth == null && (isRow || component.grow == true)) {
        // Without a width, rows and growing components fill the available width.
        fillMaxWidth()
    }.conditional(componentHeight == null && component.grow == true && !isParentOrientationVertical) {
        // A growing component without a height fills the height only when
        // isParentOrientationVertical is false.
        fillMaxHeight()
    }
}

fun BasePaywallComponent.hasTopFocusedBorder(): Boolean =
    focusedBorders != null && focusedBorders?.contains(Edge.TOP) == true

// Draws only the given edges of the border
private fun Modifier.customBorder(
    edges: List<Edge>?,
    thickness: Dp,
    color: Color,
    cornerRadius: Dp?,
): Modifier = composed {
    // Draws straight lines only along TOP and BOTTOM edges in the list; other edges draw nothing.
    // Each line is shortened by the corner radius at both ends, so on a 200 px wide box with a 16
    // px radius the top line runs from 16 to 184. Lines are centred on the edge, so half the
    // stroke falls outside the bounds.
    val density = LocalDensity.current
    // The stroke width is converted to pixels once, outside the draw lambda, while the radius is
    // converted on each draw.
    val strokeWidth = with(density) { thickness.toPx() }
    drawBehind {
        val radius = cornerRadius?.let { with(density) { it.toPx() } } ?: 0f
        edges?.forEach { edge ->
            when (edge) {
                Edge.TOP -> drawLine(color, Offset(radius, 0f), Offset(size.width - radius, 0f), strokeWidth)
                Edge.BOTTOM -> drawLine(
                    color,
                    Offset(radius, size.height),
                    Offset(size.width - radius, size.height),
                    strokeWidth,
                )
                else -> {}
            }
        }
    }
}

/**
 * Applies the general size rules first and then the integer fixedWidth and fixedHeight. In a
 * scrollable container, text with neither a width nor a fixedWidth fills the width.
 */
fun Modifier.setWidthAndHeightForText(
    isTv: Boolean,
    component: TextComponent,
    isScrollableContainer: Boolean,
): Modifier = composed {
    setWidthAndHeight(isTv, component)
        .conditional(component.fixedWidth != null) {
            // When width already came from setWidthAndHeight, that earlier constraint wins over
            // this fixed width.
            width(component.fixedWidth.integerToDp(isTv))
        }
        .conditional(component.fixedHeight != null) {
            height(component.fixedHeight.integerToDp(isTv))
        }
        .conditional(component.width == null && component.fixedWidth == null && isScrollableContainer) {
            fillMaxWidth()
        }
}

// Draws only the given edges of the border with a brush
private fun Modifier.customBorderShape(
    edges: List<Edge>?,
    thickness: Dp,
    brush: Brush,
    cornerRadius: Dp?,
): Modifier = composed {
    // Uses the same geometry as customBorder, painting the top and bottom lines with a Brush
    // instead of a solid Color.
    val density = LocalDensity.current
    val strokeWidth = with(density) { thickness.toPx() }
    drawBehind {
        val radius = cornerRadius?.let { with(density) { it.toPx() } } ?: 0f
        edges?.forEach { edge ->
            when (edge) {
                Edge.TOP -> drawLine(brush, Offset(radius, 0f), Offset(size.width - radius, 0f), strokeWidth)
                Edge.BOTTOM -> drawLine(
                    brush,
                    Offset(radius, size.height),
                    Offset(size.width - radius, size.height),
                    strokeWidth,
                )
                else -> {}
            }
        }
    }
}

/**
 * Decides whether a component can stretch horizontally. Text is flexible for any width, numeric
 * included, unless its width is "fitContent" or a condition attribute sets width to "fitContent".
 * For other components, any string width except "fitContent" is flexible, percent included.
 * Otherwise containerWithBackground decides when given, and a numeric or missing width is not
 * flexible when it is null.
 */
fun BasePaywallComponent.isWidthFlexible(containerWithBackground: Boolean? = null): Boolean {
    if (this is TextComponent) {
        if (isPercent(width)) {
            return true
        }
        if (width is String) {
            return width != "fitContent"
        }
        // This check looks at every condition attribute entry, whether or not its assertions would
        // pass.
        val attributes = conditionAttributes
        if (attributes != null &&
            attributes.any { it.attributes?.let { map -> map.containsKey("width") && map["width"] == "fitContent" } == true }
        ) {
            return false
        }
        return true
    }
    if (width is String) {
        return width != "fitContent"
    }
    if (containerWithBackground != null) {
        return containerWithBackground
    }
    return isPercent(width)
}

/**
 * Uses the same focus-group rule as shouldShowFocusedBorder without requiring focusedBorders.
 * Because && binds before ||, the focused flag alone is enough.
 */
fun BasePaywallComponent.isFocused(focused: Boolean = false, initialState: InitialState?): Boolean =
    focused || focusGroupId == initialState?.focusGroupId && focusGroupId != null

/**
 * Keeps only the grid items that pass loopSourceConditions, passing each item to
 * evaluateConditions as its loop context. Without conditions the list is returned as is, a null
 * list stays null, and kept items keep their order.
 */
fun ResponsiveGridComponent.filterGridItems(
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    replaceTextWithSmartValues: Map<String, Any>?,
    initialState: InitialState?,
    paywallLaunchContext: PaywallLaunchContext?,
    gridItems: List<Map<String, Any>>?,
): List<Map<String, Any>>? {
    val conditions = loopSourceConditions
    if (conditions != null) {
        val filtered = gridItems?.filter {
            evaluateConditions(
                conditions, sku, skus, it, initialState, paywallLaunchContext, replaceTextWithSmartValues,
            )
        }
        // filtered is null only when gridItems was null, so execution falls through and returns
        // that null.
        if (filtered != null) {
            return filtered
        }
    }
    return gridItems
}

/**
 * Reads dropShadow from the first condition attribute entry only, without evaluating its
 * assertions. A missing list, an empty list, a missing key or a non-string value gives null, and
 * setShadow then adds nothing.
 */
fun getDropShadow(component: BasePaywallComponent): String? {
    val iterator = component.conditionAttributes?.iterator() ?: return null
    if (iterator.hasNext()) {
        val dropShadow = iterator.next().attributes?.get("dropShadow")
        if (dropShadow is String) {
            return dropShadow
        }
    }
    return null
}

/**
 * Filters carousel slides the same way filterGridItems filters grid items, taking and returning a
 * non-null list. The result can be empty when no slide passes.
 */
fun CarouselContainerComponent.filterCarouselSlides(
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    replaceTextWithSmartValues: Map<String, Any>?,
    initialState: InitialState?,
    paywallLaunchContext: PaywallLaunchContext?,
    slides: List<Map<String, Any>>,
): List<Map<String, Any>> {
    val conditions = loopSourceConditions
    if (conditions != null) {
        return slides.filter {
            evaluateConditions(conditions, sku, skus, it, initialState, paywallLaunchContext, replaceTextWithSmartValues)
        }
    }
    return slides
}

/**
 * Flattens condition components into the plain list a container renders. Hidden components are
 * dropped. A condition component is replaced by its children when all of its assertions pass, or
 * failing that when any of its or-assertions passes; otherwise it and its children disappear. The
 * children take the condition's place, so order is kept.
 */
fun expandConditionComponents(
    components: List<BasePaywallComponent>?,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    replaceTextWithSmartValues: Map<String, Any>?,
    initialState: InitialState?,
    paywallLaunchContext: PaywallLaunchContext?,
    skuMenus: List<ProductGroup2>,
    swappableComponentsParent: Map<String, Any>? = null,
    cmsCrossReference: Map<String, Any>? = null,
): List<BasePaywallComponent> {
    val expanded = ArrayList<BasePaywallComponent>()
    // A null list gives an empty result.
    for (component in components ?: emptyList()) {
        if (component.hidden == true) {
            continue
        }
        if (component is ConditionComponent) {
            // All-assertions take precedence, and or-assertions are checked only when they fail,
            // so children are never added twice.
            if (allAssertionsPass(
                    component.assertion, sku, skus, replaceTextWithSmartValues, initialState, paywallLaunchContext,
                    skuMenus, swappableComponentsParent, cmsCrossReference,
                )
            ) {
                expanded.addAll(component.components ?: emptyList())
                continue
            }
            if (anyAssertionPasses(
                    component.orAssertion, sku, skus, replaceTextWithSmartValues, initialState, paywallLaunchContext,
                    skuMenus, swappableComponentsParent, cmsCrossReference,
                )
            ) {
                expanded.addAll(component.components ?: emptyList())
            }
            continue
        }
        expanded.add(component)
    }
    // Nested condition components are expanded recursively
    return if (expanded.any { it is ConditionComponent }) {
        // Each pass removes one level of nesting, so a condition inside a condition becomes its
        // children on the second pass. The recursion stops once a pass leaves no condition
        // components.
        expandConditionComponents(
            expanded, sku, skus, replaceTextWithSmartValues, initialState, paywallLaunchContext,
            skuMenus, swappableComponentsParent, cmsCrossReference,
        )
    } else {
        expanded
    }
}

/**
 * Null gives defaultSize. Off TV the number is used as dp directly; on TV it is treated as design
 * pixels, scaled by the screen factor and converted with density.
 */
@Composable
fun Double?.toDp(isTv: Boolean, defaultSize: Dp = 0.dp): Dp =
    this?.let { if (isTv) pixelToDpWithTVScaling(it) else it.toFloat().dp } ?: defaultSize

/**
 * Int version of the same rule, with null giving defaultSize.
 */
@Composable
fun Int?.integerToDp(isTv: Boolean, defaultSize: Dp = 0.dp): Dp =
    this?.let { if (isTv) pixelToDpWithTVScaling(it) else it.dp } ?: defaultSize

/**
 * Booleans pass through. Strings are template-resolved and give their Boolean result, or null when
 * the result is not a Boolean. Every other input, null included, gives false. So null here means a
 * string that did not resolve to a Boolean, while a missing value gives false.
 */
fun Any?.resolveBoolean(
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    replaceTextWithSmartValues: Map<String, Any>?,
    initialState: InitialState?,
    paywallLaunchContext: PaywallLaunchContext?,
    swappableComponentsParent: Map<String, Any>? = null,
    cmsCrossReference: Map<String, Any>? = null,
    skuMenus: List<ProductGroup2>? = null,
    loopSourceDict: Map<String, Any>? = null,
): Boolean? {
    if (this is Boolean) {
        return this
    }
    if (this is String) {
        val resolved = this.resolveTemplateValue(
            sku, skus, replaceTextWithSmartValues, initialState, paywallLaunchContext,
            swappableComponentsParent, cmsCrossReference, skuMenus, loopSourceDict,
        )
        if (resolved is Boolean) {
            return resolved
        }
        return null
    }
    return false
}

/**
 * Off TV the number is used as sp directly. On TV it is scaled by the screen factor and converted
 * through density, like the dp helpers.
 */
@Composable
fun Int.toSp(isTv: Boolean): TextUnit = if (isTv) pixelToSpWithTVScaling(this) else this.sp

/**
 * Collects attribute overrides from every condition entry that passes, checking all-assertions
 * first and then the or-assertion, and applies them in one overwrite call. Entries are processed
 * in order and putAll replaces keys, so a later passing entry wins. If two passing entries both
 * set fillColor, the value from the later one is used. With no passing entries the same instance
 * is returned.
 */
fun BasePaywallComponent.mergeConditionAttributes(
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    replaceTextWithSmartValues: Map<String, Any>?,
    initialState: InitialState?,
    paywallLaunchContext: PaywallLaunchContext?,
    skuMenus: List<ProductGroup2>,
    swappableComponentsParent: Map<String, Any>? = null,
    cmsCrossReference: Map<String, Any>? = null,
): BasePaywallComponent {
    val overrides = mutableMapOf<String, Any>()
    for (attribute in conditionAttributes ?: emptyList()) {
        if (allAssertionsPass(
                attribute.assertions, sku, skus, replaceTextWithSmartValues, initialState, paywallLaunchContext,
                skuMenus, swappableComponentsParent, cmsCrossReference,
            )
        ) {
            overrides.putAll(attribute.attributes ?: emptyMap())
            // continue keeps the same attributes from being added again through the or-assertion
            // check.
            continue
        }
        if (anyAssertionPasses(
                attribute.orAssertion, sku, skus, replaceTextWithSmartValues, initialState, paywallLaunchContext,
                skuMenus, swappableComponentsParent, cmsCrossReference,
            )
        ) {
            overrides.putAll(attribute.attributes ?: emptyMap())
        }
    }
    return if (overrides.isNotEmpty()) overwrite(overrides) else this
}
