/*
 * Shared layout and styling helpers that turn paywall component models into Compose wrappers and
 * modifiers. Raw values from a component, whether a Double, a percentage string or a template
 * string, pass through resolveDoubleValue, getPaddingAndMarginValue or getFontSize. They are then
 * converted by toDp or toSp, where isDpInput decides whether numbers are pixels run through the
 * current density or plain dp and sp. applyConditionalModifier is the main styling path: it first
 * merges matching conditionAttributes into the component with resolveComponentConditions, then
 * chains padding, margin, offsets, fill color and shadow from that resolved copy.
 * flattenComponents runs the same kind of assertion check at list level, splicing the children of
 * passing ConditionComponents into the list. The row and column wrappers decide for each child
 * whether it keeps its intrinsic size, fills the parent or takes a weight share.
 */
@file:JvmName("UIUtilsKt")

package app.css

import app.compose.ProductGroup2
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import coil.compose.SubcomposeAsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.ConditionComponent
import com.mirivan.api.model.component.ContainerComponent
import com.mirivan.api.model.component.ImageComponent
import com.mirivan.api.model.component.SpacerComponent
import com.mirivan.api.model.component.TextComponent
import com.mirivan.api.model.component.custom.UserAction
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext
import paywall.component.conditional
import app.paywall.conditions.AlignmentMapper
import app.paywall.conditions.CornerPosition
import app.paywall.conditions.Edge
import app.paywall.conditions.NamiAction
import app.nami.ui.PaywallEvaluator
import handlers.ActionTapHandler
import paywall.ui.FillColorModifier
import paywall.ui.setWidthAndHeight

/**
 * Sends one action to the handler. An explicit action wins; otherwise a bare namiAction is wrapped
 * as UserAction(namiAction, null); when both are null nothing is invoked. The remaining arguments
 * pass through unchanged in either case.
 */
internal fun ActionTapHandler.dispatchUserAction(
    action: UserAction?,
    namiAction: NamiAction? = null,
    sku: NamiSKU? = null,
    productId: String? = null,
    portalKey: String? = null,
    eventQualifier: String? = null,
    component: BasePaywallComponent? = null,
) {
    if (action != null) {
        invoke(action, sku, productId, portalKey, eventQualifier, component)
    } else if (namiAction != null) {
        invoke(UserAction(namiAction, null), sku, productId, portalKey, eventQualifier, component)
    }
}

/**
 * Wraps one child of a column in the box that sets how it takes vertical space. keepsIntrinsicSize
 * is false for a spacer without a height, a child with grow true or height "100%", and an
 * absolutely positioned child among several that is not a sized spacer. Such children take
 * weight(1f), or fill the width when the list has one child. Example: among three children, a text
 * with no grow and height 40 keeps its size, while a heightless spacer gets weight(1f).
 */
@Composable
internal fun ColumnScope.VerticalChildWrapper(
    child: BasePaywallComponent,
    children: List<BasePaywallComponent>,
    isAbsolutelyPositioned: Boolean = false,
    isSingleChildInList: Boolean = false,
    content: @Composable () -> Unit
) {
    // Children that neither grow nor fill the height keep their intrinsic size instead of taking a weight
    val keepsIntrinsicSize =
        !(isAbsolutelyPositioned && !isSingleChildInList && !(child is SpacerComponent && child.height != null)) &&
                (child !is SpacerComponent || child.height != null) &&
                child.grow != true &&
                !child.isFullHeight()

    // Images that keep their size are emitted with no wrapper, so a zIndex on them is not applied
    // here.
    if (keepsIntrinsicSize && child is ImageComponent) {
        content()
    } else if (keepsIntrinsicSize) {
        // Intrinsic max width makes the box as wide as its widest content rather than as wide as
        // the column.
        Box(
            modifier = Modifier
                .width(IntrinsicSize.Max)
                .conditional(child.zIndex != null) {
                    // The non-null assertion is reached only after the condition above has seen a
                    // non-null zIndex.
                    zIndex(child.zIndex!!)
                }
        ) {
            content()
        }
    } else {
        // A single child fills the column width. With two or more children each weighted child
        // gets weight(1f), so n such children share the leftover height equally.
        val modifier = Modifier
            .conditional(
                enabled = children.size == 1,
                modifier = VerticalFillChildModifier
            )
            .conditional(
                enabled = children.size != 1,
                modifier = {
                    weight(1f)
                }
            )
            .conditional(
                child.zIndex != null,
                modifier = {
                    zIndex(child.zIndex!!)
                }
            )

        Box(
            modifier = modifier
        ) {
            content()
        }
    }
}

/**
 * Wraps one child of a row and picks its horizontal sizing from the child's width, in this order.
 * A percentage becomes a weight. A missing or fitContent width on a lone child wraps its content.
 * Grow, or a spacer with no width, takes the fill or weight path. Everything else goes through the
 * last branch. The box aligns its content by the child's alignment as mapped by AlignmentMapper.
 */
@Composable
internal fun RowScope.HorizontalChildWrapper(
    child: BasePaywallComponent,
    children: List<BasePaywallComponent>,
    content: @Composable BoxScope.() -> Unit
) {
    val isSingleChild = children.size == 1
    val width = child.width

    val modifier = if (width is String && width.contains("%")) {
        // The suffix is removed before trimming, so "25 %" gives weight(0.25) and "50%" gives
        // weight(0.5). A value with text after the sign, such as "50%x", fails to parse and leaves
        // the modifier plain.
        width.removeSuffix("%").trim().toFloatOrNull()?.let { Modifier.weight(it / 100) } ?: Modifier
    } else if ((width == "fitContent" || width == null) && isSingleChild) {
        Modifier.wrapContentWidth()
    } else if (child.grow == true || (child is SpacerComponent && child.width == null)) {
        // A single child uses HorizontalFillChildModifierAlt, which fills the height; with several
        // children it takes weight(1f) instead.
        Modifier
            .conditional(isSingleChild, modifier = HorizontalFillChildModifierAlt)
            .conditional(children.size != 1) {
                weight(1f)
            }
    } else {
        Modifier.conditional(
            isSingleChild,
            {
                // An image set to fitContent only gets a 1 dp minimum width. Otherwise, if any
                // sibling declares a width or height, the height is limited to the intrinsic
                // minimum; if none do, the weight is the even share 1/n, for example 0.25 with
                // four children.
                if (child is ImageComponent && child.width == "fitContent") {
                    widthIn(min = 1.dp)
                } else if (children.any { it.width != null || it.height != null }) {
                    height(IntrinsicSize.Min)
                } else {
                    weight(1f / children.size)
                }
            },
            HorizontalFillChildModifier
        )
    }

    val alignment = AlignmentMapper.toAlignment(child.alignment)

    Box(
        modifier = modifier,
        contentAlignment = alignment
    ) {
        content()
    }
}

/**
 * Draws an optional background image behind content. Without an image URL, the content gets the
 * passed modifier plus the component padding. With one, the outer box reports its pixel size on
 * each layout, and the image is requested only once both sides are positive, sized exactly to that
 * box and cropped to fill it.
 */
@Composable
internal fun FillImageBackground(
    isDpInput: Boolean,
    sdkV1NavbarBackgroundImage: String?,
    component: BasePaywallComponent,
    modifier: Modifier,
    paddingModifier: Modifier? = null,
    content: @Composable (Modifier) -> Unit
) {
    // Without a padding modifier the image fills the whole box.
    val padding = paddingModifier ?: Modifier.fillMaxSize()

    if (sdkV1NavbarBackgroundImage != null) {
        // Both sizes start at zero, so the first composition shows the content alone. The layout
        // callback then updates this state, and the recomposition that follows adds the image.
        var pw by remember { mutableStateOf(0) }
        var ph by remember { mutableStateOf(0) }

        Box(
            modifier = modifier.onGloballyPositioned {
                pw = it.size.width
                ph = it.size.height
            }
        ) {
            // Skipping zero sizes avoids asking the loader for a zero-pixel image before the box
            // has been measured.
            if (pw > 0 && ph > 0) {
                // The URL serves as both the memory and the disk cache key. The disk policy writes
                // results but does not read them back, while memory and network caching stay
                // enabled. The empty loading slot shows nothing until the image arrives.
                SubcomposeAsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(sdkV1NavbarBackgroundImage)
                        .size(pw, ph)
                        .crossfade(true)
                        .diskCacheKey(sdkV1NavbarBackgroundImage)
                        .memoryCacheKey(sdkV1NavbarBackgroundImage)
                        .memoryCachePolicy(CachePolicy.ENABLED)
                        .diskCachePolicy(CachePolicy.WRITE_ONLY)
                        .networkCachePolicy(CachePolicy.ENABLED)
                        .build(),
                    contentDescription = null,
                    modifier = padding,
                    loading = { },
                    contentScale = ContentScale.Crop
                )
            }
            // The outer modifier is already applied to the box, so the content receives only a
            // fresh padding modifier built from the component.
            content(Modifier.setPadding(isDpInput, component))
        }
    } else {
        content(modifier.setPadding(isDpInput, component))
    }
}

/* Utility for Rendering Components */
internal fun BasePaywallComponent.hasFocusedBottomBorder(): Boolean {
    // A null border list counts as having no focused bottom border.
    return focusedBorders?.contains(Edge.BOTTOM) == true
}

internal fun BasePaywallComponent.hasFocusedTopBorder(): Boolean {
    return focusedBorders?.contains(Edge.TOP) == true
}

/**
 * True only when the component has focused borders and either fcFillColor is set or its non-null
 * focusGroupId equals the page's. A null pageObject therefore passes only through fcFillColor.
 */
internal fun BasePaywallComponent.isFocusedBorderInGroup(
    fcFillColor: Boolean,
    pageObject: InitialState?
): Boolean {
    return focusedBorders != null &&
            (fcFillColor || (focusGroupId == pageObject?.focusGroupId && focusGroupId != null))
}

/**
 * Same group test as isFocusedBorderInGroup, but without requiring focused borders.
 */
internal fun BasePaywallComponent.isInFocusGroup(
    fcFillColor: Boolean,
    pageObject: InitialState?
): Boolean {
    return fcFillColor || (focusGroupId == pageObject?.focusGroupId && focusGroupId != null)
}

/**
 * Only the exact string "100%" counts; values such as "100 %", "99%" or a number return false.
 */
internal fun BasePaywallComponent.isFullHeight(): Boolean {
    return height != null &&
            height == "100%"
}

/**
 * Both the focused color and the focused width must be present.
 */
internal fun ContainerComponent.hasFocusedBorderStyle(): Boolean {
    return focusedBorderColor != null && focusedBorderWidth != null
}

/**
 * Any string containing a percent sign counts, wherever the sign sits, so "50%" and "a%b" both
 * return true. Numbers and null never do.
 */
internal fun isPercentage(value: Any?): Boolean {
    return value is String && value.contains("%")
}

/**
 * For a text component, a percentage or any string other than "fitContent" returns true. A
 * non-string width returns true unless a condition attribute sets width to "fitContent", and
 * treatUndefinedAsFitContent is not consulted on this path. For other components, a string width
 * returns width != "fitContent" and anything else returns the fallback. That fallback defaults to
 * false there, because isPercentage is false for non-strings.
 */
internal fun BasePaywallComponent.isFitContentWidth(treatUndefinedAsFitContent: Boolean? = null): Boolean {
    val fallback = treatUndefinedAsFitContent ?: isPercentage(this.width)

    if (this is TextComponent) {
        if (isPercentage(this.width)) {
            return true
        }

        return when (val width = this.width) {
            is String -> {
                width != "fitContent"
            }
            else -> {
                // Example: a text with a null width and one condition setting width to
                // "fitContent" returns false.
                val conditionAttributes = this.conditionAttributes
                if (conditionAttributes.isNullOrEmpty()) {
                    true
                } else {
                    !conditionAttributes.any { attribute ->
                        attribute.attributes?.containsKey("width") == true &&
                                attribute.attributes?.get("width") == "fitContent"
                    }
                }
            }
        }
    }

    return when (val width = this.width) {
        is String -> width != "fitContent"
        else -> fallback
    }
}

/**
 * With isDpInput, the value is taken as pixels, truncated to an Int and converted with the current
 * density. For example, 30.7 at density 2.0 becomes 30 px and then 15.dp; otherwise it is used
 * directly as 30.7.dp. A null value returns defaultValue.
 */
@Composable
internal fun Double?.toDp(
    isDpInput: Boolean,
    defaultValue: Dp = 0.dp,
): Dp {
    return if (this == null) {
        defaultValue
    } else {
        if (isDpInput) {
            val pixels = toInt()
            with(LocalDensity.current) { pixels.toDp() }
        } else {
            toFloat().dp
        }
    }
}

/**
 * Int counterpart of Double?.toDp: pixels through the density when isDpInput, plain dp otherwise,
 * and 0.dp for null.
 */
@Composable
internal fun Int?.toDp(
    isDpInput: Boolean
): Dp {
    return if (this == null) {
        0.dp
    } else {
        if (isDpInput) {
            val pixels: Int = this
            with(LocalDensity.current) { pixels.toDp() }
        } else {
            dp
        }
    }
}

/**
 * Turns a move value into a displacement. Any parsable string is read as a percentage of scale
 * after every percent sign is removed, so "10%" with scale 400 gives 40.dp and "25" without a sign
 * gives 100.dp. A Double goes through toDp. Unparsable strings and other types end at 0.dp.
 */
@Composable
internal fun getMoveValueDp(
    value: Any?,
    isDpInput: Boolean,
    scale: Float
): Dp {
    return when (value) {
        is String -> {
            value.replace("%", "").toDoubleOrNull()?.let {
                (scale * (it / 100).toFloat()).dp
            }
        }
        is Double -> {
            value.toDp(isDpInput)
        }
        else -> {
            null
        }
    } ?: 0.toDp(isDpInput)
}

@Composable
internal fun getPaddingAndMarginValue(
    value: Any?,
    isDpInput: Boolean,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    initialStateLocalValues: Map<String, Any>?,
    pageObject: InitialState?,
    paywallLaunchContext: PaywallLaunchContext?,
    paywallLocalValues: Map<String, Any>?,
    localValues: Map<String, Any>?,
    skuMenus: List<ProductGroup2>
): Dp {
    // A string may be a percentage or a template; either way resolveDoubleValue turns it into a
    // Double, and an unresolved string gives 0.dp through the null default of toDp. "25%" yields
    // 25.0, which means 25 dp or 25 pixels rather than a share of a parent. Other non-Double types
    // also give 0.dp.
    return when (value) {
        is String -> {
            value.let {
                resolveDoubleValue(
                    it,
                    sku,
                    skus,
                    initialStateLocalValues,
                    pageObject,
                    paywallLaunchContext,
                    paywallLocalValues,
                    localValues,
                    skuMenus
                ).toDp(isDpInput)
            }
        }
        is Double -> {
            value.toDp(isDpInput)
        }
        else -> {
            0.dp
        }
    }
}

/**
 * Resolves the component's borderRadius the same way as other numeric fields and converts it; a
 * missing or unresolved radius gives 0.dp.
 */
@Composable
internal fun getBorderRadius(
    isDpInput: Boolean,
    component: BasePaywallComponent,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    initialStateLocalValues: Map<String, Any>?,
    pageObject: InitialState?,
    paywallLaunchContext: PaywallLaunchContext?,
    paywallLocalValues: Map<String, Any>?,
    skuMenus: List<ProductGroup2>,
    localValues: Map<String, Any>? = null
): Dp {
    return resolveDoubleValue(
        component.borderRadius,
        sku,
        skus,
        initialStateLocalValues,
        pageObject,
        paywallLaunchContext,
        paywallLocalValues,
        null,
        skuMenus,
        localValues
    ).toDp(isDpInput)
}

/**
 * With isDpInput the number is treated as pixels and converted to sp through the current density;
 * otherwise it is used as sp directly.
 */
@Composable
internal fun Int.toSp(isDpInput: Boolean): TextUnit {
    return if (isDpInput) {
        val pixels = this
        with(LocalDensity.current) { pixels.toSp() }
    } else {
        sp
    }
}

/**
 * A Double size is truncated before conversion, so 14.9 becomes 14. A string is resolved as a
 * template with an empty product list and no page state, and only a Double result is used. Any
 * other result or input type falls back to size 12, converted under the same isDpInput rule.
 */
@Composable
internal fun getFontSize(
    value: Any?,
    isDpInput: Boolean,
    sku: NamiSKU?,
    initialStateLocalValues: Map<String, Any>?,
    paywallLaunchContext: PaywallLaunchContext?,
    paywallLocalValues: Map<String, Any>?,
    localValues: Map<String, Any>?,
    skuMenus: List<ProductGroup2>
): TextUnit {
    return when (value) {
        is Double -> {
            value.toInt().toSp(isDpInput)
        }
        is String -> {
            val fontSize = value.let {
                PaywallEvaluator.resolveTemplateValue(
                    it,
                    sku,
                    emptyList(),
                    initialStateLocalValues,
                    null,
                    paywallLaunchContext,
                    paywallLocalValues,
                    localValues,
                    skuMenus
                )
            }
            if (fontSize is Double) {
                fontSize.toInt().toSp(isDpInput)
            } else {
                12.toSp(isDpInput)
            }
        }
        else -> {
            12.toSp(isDpInput)
        }
    }
}

/**
 * Adds a background fill shaped by the component's radius and rounded corners. composed is needed
 * because converting the radius reads the current density. The radius is always treated as pixels
 * here, and a null radius gives square corners.
 */
internal fun Modifier.setFillColor(
    component: BasePaywallComponent,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    initialStateLocalValues: Map<String, Any>?,
    pageObject: InitialState?,
    paywallLaunchContext: PaywallLaunchContext?,
    paywallLocalValues: Map<String, Any>?,
    localValues: Map<String, Any>? = null,
    fcFillColor: Boolean = false,
    skuMenus: List<ProductGroup2>,
    button: Map<String, Any>? = null,
): Modifier = this.composed {
    // The focused fill color replaces the normal one only when fcFillColor is set and a focused
    // color exists. When the chosen color is null, no fill is added.
    val fillColor =
        if (fcFillColor && component.focusedFillColor != null) component.focusedFillColor else component.fillColor

    val borderRadius = resolveDoubleValue(
        component.borderRadius,
        sku,
        skus,
        initialStateLocalValues,
        pageObject,
        paywallLaunchContext,
        paywallLocalValues,
        localValues,
        skuMenus,
        button
    ).toDp(true)

    val shape = getRoundBorderShape(component.roundBorders, borderRadius)

    this.conditional(fillColor != null) {
        // FillColorModifier returns a modifier transform, which is applied to the current chain.
        FillColorModifier(
            fillColor,
            sku,
            skus,
            initialStateLocalValues,
            pageObject,
            paywallLaunchContext,
            paywallLocalValues,
            localValues,
            skuMenus,
            button,
            shape,
        )(this)
    }
}

/**
 * Adds ShadowModifier only when a shadow color is given; a null color leaves the chain unchanged.
 */
internal fun Modifier.setShadow(
    SHADOW_COLOR: String?,
    borderRadius: Float,
): Modifier = this.composed {
    this.conditional(
        SHADOW_COLOR != null,
        modifier = ShadowModifier(
            SHADOW_COLOR,
            borderRadius
        )
    )
}

/**
 * Top padding is used only when it is a Double and is 0.dp otherwise, so a template or percentage
 * top value has no effect here. The other three sides go straight through toDp.
 */
internal fun Modifier.setPadding(
    isDpInput: Boolean,
    component: BasePaywallComponent
): Modifier = this.composed {
    val paddingTop =
        if (component.topPadding is Double) (component.topPadding as Double).toDp(isDpInput) else 0.dp
    val paddingBottom = component.bottomPadding.toDp(isDpInput)

    padding(
        start = component.leftPadding.toDp(isDpInput),
        top = paddingTop,
        end = component.rightPadding.toDp(isDpInput),
        bottom = paddingBottom
    )
}

/**
 * Shifts the component by moveX and moveY, with percentages measured against parentWidth and
 * parentHeight. Any move also sets a zIndex, which defaults to 0 when the component has none.
 * absoluteOffset ignores layout direction, so a positive x always moves right.
 */
internal fun Modifier.setMoveXAndMoveY(
    isDpInput: Boolean,
    component: BasePaywallComponent,
    parentWidth: Float,
    parentHeight: Float
): Modifier = this.composed {
    this
        .conditional(component.moveX != null || component.moveY != null) {
            zIndex(component.zIndex ?: 0f)
        }
        .conditional(component.moveX != null) {
            val moveXDisplacement = getMoveValueDp(component.moveX, isDpInput, parentWidth)

            // Positive values use the dp form. Zero or negative values use the pixel lambda and
            // truncate toward zero; for example, -12.dp at density 2.0 becomes an x offset of -24
            // px.
            if (moveXDisplacement > 0.dp) {
                absoluteOffset(x = moveXDisplacement)
            } else {
                absoluteOffset {
                    IntOffset(
                        x = moveXDisplacement.toPx().toInt(),
                        y = 0.dp.toPx().toInt()
                    )
                }
            }
        }
        .conditional(component.moveY != null) {
            val moveYDisplacement = getMoveValueDp(component.moveY, isDpInput, parentHeight)
            if (moveYDisplacement > 0.dp) {
                absoluteOffset(y = moveYDisplacement)
            } else {
                // The vertical axis uses the same split, with x held at 0.
                absoluteOffset {
                    IntOffset(
                        y = moveYDisplacement.toPx().toInt(),
                        x = 0.dp.toPx().toInt()
                    )
                }
            }
        }
}

/**
 * Margins are applied as padding, so their place in the modifier chain decides whether they sit
 * outside a fill. The top margin may be a number, a percentage or a template and goes through
 * getPaddingAndMarginValue. The bottom margin falls back to defaultBottomMargin when null, and the
 * left and right margins convert directly, with 0.dp for null.
 */
internal fun Modifier.setMargin(
    isDpInput: Boolean,
    component: BasePaywallComponent,
    defaultBottomMargin: Dp,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    initialStateLocalValues: Map<String, Any>? = null,
    pageObject: InitialState?,
    paywallLaunchContext: PaywallLaunchContext?,
    paywallLocalValues: Map<String, Any>?,
    localValues: Map<String, Any>? = null,
    skuMenus: List<ProductGroup2>
): Modifier = this.composed {
    val resolvedMarginTopValue = getPaddingAndMarginValue(
        component.topMargin,
        isDpInput,
        sku,
        skus,
        initialStateLocalValues,
        pageObject,
        paywallLaunchContext,
        paywallLocalValues,
        localValues,
        skuMenus
    )

    val marginBottomValue = component.bottomMargin.toDp(isDpInput, defaultBottomMargin)

    padding(
        start = component.leftMargin.toDp(isDpInput),
        top = resolvedMarginTopValue,
        end = component.rightMargin.toDp(isDpInput),
        bottom = marginBottomValue
    )
}

/**
 * Chains the full component style with onClick false, then adds one more fill-color layer. That
 * layer is built from the component as given rather than its condition-resolved copy, so it
 * ignores conditionAttributes.
 */
internal fun Modifier.applyConditionalStyle(
    onFcButtonClick: Boolean,
    component: BasePaywallComponent,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    initialStateLocalValues: Map<String, Any>?,
    pageObject: InitialState?,
    paywallLaunchContext: PaywallLaunchContext?,
    paywallLocalValues: Map<String, Any>?,
    localValues: Map<String, Any>? = null,
    skuMenus: List<ProductGroup2>
): Modifier = this
    .applyComponentStyle(
        onFcButtonClick,
        component,
        sku,
        skus,
        initialStateLocalValues,
        pageObject,
        paywallLaunchContext,
        paywallLocalValues,
        localValues,
        false,
        skuMenus
    )
    .setFillColor(
        component,
        sku,
        skus,
        initialStateLocalValues,
        pageObject,
        paywallLaunchContext,
        paywallLocalValues,
        localValues,
        false,
        skuMenus
    )

/**
 * Forwards to applyConditionalModifier, passing paywallLocalValues as featureGroups and no button
 * values.
 */
internal fun Modifier.applyComponentStyle(
    onFcButtonClick: Boolean,
    component: BasePaywallComponent,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    initialStateLocalValues: Map<String, Any>?,
    pageObject: InitialState?,
    paywallLaunchContext: PaywallLaunchContext?,
    paywallLocalValues: Map<String, Any>?,
    localValues: Map<String, Any>? = null,
    onClick: Boolean = false,
    skuMenus: List<ProductGroup2>
): Modifier = applyConditionalModifier(
    component,
    pageObject,
    sku,
    paywallLaunchContext,
    skus,
    skuMenus,
    initialStateLocalValues,
    paywallLocalValues,
    localValues,
    null,
    onFcButtonClick,
    onClick
)

/**
 * Main styling chain. Conditions are resolved first, so every later step reads the merged copy.
 * Compose applies modifiers from outer to inner, so padding is outermost, then margin, then
 * offsets. The fill and shadow are drawn only inside the area that remains.
 */
internal fun Modifier.applyConditionalModifier(
    component: BasePaywallComponent,
    state: InitialState?,
    sku: NamiSKU?,
    context: PaywallLaunchContext?,
    skus: List<NamiSKU>,
    skuMenus: List<ProductGroup2>,
    initialStateLocalValues: Map<String, Any>?,
    featureGroups: Map<String, Any>?,
    localValues: Map<String, Any>?,
    button: Map<String, Any>?,
    onFcButtonClick: Boolean,
    onClick: Boolean
): Modifier = this.composed {
    val resolved = component.resolveComponentConditions(
        sku = sku,
        skus = skus,
        initialStateLocalValues = initialStateLocalValues,
        state = state,
        context = context,
        skuMenus = skuMenus,
        featureGroups = featureGroups,
        localValues = localValues
    )
    this
        .then(
            if (resolved.topPadding is Double) {
                // The resolved top padding alone decides whether padding numbers are pixels: a
                // Double there makes every side pixel-based.
                Modifier.setPadding(
                    true,
                    resolved
                )
            } else {
                Modifier.setPadding(
                    false,
                    resolved
                )
            }
        )
        .then(
            if (resolved.topMargin is Float) {
                // Margins are always treated as pixels. The default bottom margin is the top
                // margin as dp when that is a Float, and 0.dp otherwise.
                Modifier.setMargin(
                    true,
                    resolved,
                    (resolved.topMargin as Float).dp,
                    sku = sku,
                    skus = skus,
                    initialStateLocalValues = initialStateLocalValues,
                    pageObject = state,
                    paywallLaunchContext = context,
                    paywallLocalValues = featureGroups,
                    localValues = localValues,
                    skuMenus = skuMenus
                )
            } else {
                Modifier.setMargin(
                    true,
                    resolved,
                    0.dp,
                    sku = sku,
                    skus = skus,
                    initialStateLocalValues = initialStateLocalValues,
                    pageObject = state,
                    paywallLaunchContext = context,
                    paywallLocalValues = featureGroups,
                    localValues = localValues,
                    skuMenus = skuMenus
                )
            }
        )
        .conditional(resolved.moveX != null || resolved.moveY != null) {
            // Percentage moves are measured against the screen size in dp taken from the
            // configuration, not against the actual parent.
            val parentHeight = LocalConfiguration.current.screenHeightDp.toFloat()
            val parentWidth = LocalConfiguration.current.screenWidthDp.toFloat()

            // A Double on either axis makes both axes pixel-based.
            if (resolved.moveX is Double || resolved.moveY is Double) {
                setMoveXAndMoveY(
                    true,
                    resolved,
                    parentWidth,
                    parentHeight
                )
            } else {
                setMoveXAndMoveY(
                    false,
                    resolved,
                    parentWidth,
                    parentHeight
                )
            }
        }
        .setFillColor(
            component = resolved,
            sku = sku,
            skus = skus,
            initialStateLocalValues = initialStateLocalValues,
            pageObject = state,
            paywallLaunchContext = context,
            paywallLocalValues = featureGroups,
            localValues = localValues,
            fcFillColor = onClick,
            skuMenus = skuMenus,
            button = button
        )
        .conditional(resolved.dropShadow != null) {
            val shadowColor = resolved.dropShadow
            // The value passed on as the shadow's border radius is the screen width in pixels,
            // computed with a Density built from the context.
            val borderRadiusPx = with(Density(LocalContext.current)) {
                LocalConfiguration.current.screenWidthDp.dp.toPx()
            }

            setShadow(
                shadowColor,
                borderRadiusPx
            )
        }
}

/**
 * Forwards every argument unchanged to setWidthAndHeight.
 */
internal fun Modifier.setFocusBorders(
    isDpInput: Boolean,
    component: BasePaywallComponent,
    fcFillColor: Boolean = false,
    alpha: Float = 1.0f,
    isFitContentWidth: Boolean = false,
    isForegroundLayer: Boolean = false,
    setBorderWidth: Boolean = false
): Modifier = setWidthAndHeight(isDpInput, component, fcFillColor, alpha, isFitContentWidth, isForegroundLayer, setBorderWidth)

/**
 * Wraps FocusStyleModifier as the factory of a composed modifier, so it is built for each element
 * it is applied to.
 */
internal fun Modifier.applyFocusStyle(
    isFcGroupIdNeeded: Boolean,
    component: Any,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    initialStateLocalValues: Map<String, Any>?,
    pageObject: InitialState?,
    paywallLaunchContext: PaywallLaunchContext?,
    paywallLocalValues: Map<String, Any>?,
    skuMenus: List<ProductGroup2>
): Modifier = this
    .composed(
        factory = FocusStyleModifier(
            component,
            sku,
            skus,
            initialStateLocalValues,
            pageObject,
            paywallLaunchContext,
            paywallLocalValues,
            null,
            skuMenus,
            isFcGroupIdNeeded
        )
    )

/** Resolves assertions on a component, merging applicable conditionAttributes into the component. */
internal fun BasePaywallComponent.resolveComponentConditions(
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    initialStateLocalValues: Map<String, Any>?,
    state: InitialState?,
    context: PaywallLaunchContext?,
    skuMenus: List<ProductGroup2>,
    featureGroups: Map<String, Any>? = null,
    localValues: Map<String, Any>? = null
): BasePaywallComponent {
    // Attribute sets are checked in list order and merged into one map, so when two matching sets
    // give the same key, the later one wins. For example, {width: "50%"} followed by {width:
    // "fitContent"} yields fitContent.
    val merged = mutableMapOf<String, Any>()
    for (attr in conditionAttributes ?: emptyList()) {
        // A set applies when all its assertions pass, or, failing that, when any of its
        // or-assertions passes. A set whose or-list is null or empty is skipped once its main
        // assertions fail.
        val matched = if (
            PaywallEvaluator.allAssertionsPass(
                attr.assertions,
                sku,
                skus,
                initialStateLocalValues,
                state,
                context,
                skuMenus,
                featureGroups,
                localValues
            )
        ) {
            // A matching set with null attributes adds nothing.
            attr.attributes ?: emptyMap()
        } else {
            val orList = attr.orAssertion
            if (orList.isNullOrEmpty()) {
                continue
            }
            val orPass = orList.any { assertion ->
                PaywallEvaluator.evaluateAssertion(
                    assertion,
                    sku,
                    skus,
                    initialStateLocalValues,
                    state,
                    context,
                    skuMenus,
                    featureGroups,
                    localValues
                )
            }
            if (!orPass) {
                continue
            }
            attr.attributes ?: emptyMap()
        }
        merged += matched
    }
    // With no matching attributes the same instance is returned; otherwise the result of overwrite
    // with the merged map is returned.
    return if (merged.isNotEmpty()) overwrite(merged) else this
}

/** Resolves a Double or a string that resolves to a Double. */
internal fun resolveDoubleValue(
    value: Any?,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    initialStateLocalValues: Map<String, Any>?,
    pageObject: InitialState?,
    paywallLaunchContext: PaywallLaunchContext?,
    paywallLocalValues: Map<String, Any>? = null,
    localValues: Map<String, Any>? = null,
    skuMenus: List<ProductGroup2>,
    button: Map<String, Any>? = null
): Double? = when (value) {
    is Double -> value
    is String -> {
        // Percentages have every percent sign removed and are returned as the plain number, so
        // "25%" becomes 25.0, not 0.25. Other strings go through template resolution, and only a
        // Double result is kept. Types other than Double and String, including Int, give null.
        if (isPercentage(value)) {
            value.replace("%", "").toDouble()
        } else {
            when (val resolved = PaywallEvaluator.resolveTemplateValue(
                value,
                sku,
                skus,
                initialStateLocalValues,
                pageObject,
                paywallLaunchContext,
                paywallLocalValues,
                localValues,
                skuMenus,
                button
            )) {
                is Double -> resolved
                else -> null
            }
        }
    }
    else -> null
}

/** Flattens ConditionComponents into their matching inner components. */
internal fun flattenComponents(
    comps: List<BasePaywallComponent>?,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    initialStateLocalValues: Map<String, Any>?,
    state: InitialState?,
    context: PaywallLaunchContext?,
    skuMenus: List<ProductGroup2>,
    featureGroups: Map<String, Any>? = null,
    localValues: Map<String, Any>? = null
): List<BasePaywallComponent> {
    // The output keeps input order, with a passing condition's children spliced in where the
    // condition stood.
    val result = mutableListOf<BasePaywallComponent>()
    for (comp in comps ?: emptyList()) {
        // A hidden condition is dropped along with every component beneath it.
        if (comp.hidden == true) continue
        if (comp is ConditionComponent) {
            val ifPass = PaywallEvaluator.allAssertionsPass(
                comp.assertion,
                sku,
                skus,
                initialStateLocalValues,
                state,
                context,
                skuMenus,
                featureGroups,
                localValues
            )
            // When the main assertions pass, the or-list is not consulted.
            if (ifPass) {
                result.addAll(comp.components ?: emptyList())
                continue
            }
            val orList = comp.orAssertion
            if (!orList.isNullOrEmpty()) {
                // The first passing or-assertion adds the children once and stops the loop. If
                // none pass, the condition and its children are dropped.
                for (orAssertion in orList) {
                    val orPass = PaywallEvaluator.evaluateAssertion(
                        orAssertion,
                        sku,
                        skus,
                        initialStateLocalValues,
                        state,
                        context,
                        skuMenus,
                        featureGroups,
                        localValues
                    )
                    if (orPass) {
                        result.addAll(comp.components ?: emptyList())
                        break
                    }
                }
            }
        } else {
            result.add(comp)
        }
    }
    // Nested conditions surface as children, so the list is flattened again until none remain,
    // with hidden flags checked at each level. A null comps list gives an empty result.
    return if (result.any { it is ConditionComponent }) {
        flattenComponents(
            result,
            sku,
            skus,
            initialStateLocalValues,
            state,
            context,
            skuMenus,
            featureGroups,
            localValues
        )
    } else {
        result
    }
}

/**
 * A null list rounds all four corners with borderRadius, while an empty list gives square corners.
 * Example: [UPPER_LEFT, UPPER_RIGHT] rounds only the top corners. Start and end corners follow
 * layout direction, so in right-to-left layouts UPPER_LEFT rounds the top right corner.
 */
internal fun getRoundBorderShape(borders: List<CornerPosition>?, borderRadius: Dp): RoundedCornerShape {
    return if (borders == null) {
        RoundedCornerShape(borderRadius)
    } else {
        // Each listed corner is rounded on top of the corners set so far
        var shapes = RoundedCornerShape(0.dp)
        for (border in borders) {
            shapes = when (border) {
                CornerPosition.UPPER_LEFT -> shapes.copy(topStart = CornerSize(borderRadius))
                CornerPosition.UPPER_RIGHT -> shapes.copy(topEnd = CornerSize(borderRadius))
                CornerPosition.LOWER_LEFT -> shapes.copy(bottomStart = CornerSize(borderRadius))
                CornerPosition.LOWER_RIGHT -> shapes.copy(bottomEnd = CornerSize(borderRadius))
                else -> continue
            }
        }
        shapes
    }
}
