package paywall.component

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.css.ColumnItem
import app.css.FillImageContainer
import app.css.RowItem
import app.css.applyBorder
import app.css.applyDropShadow
import app.css.applyFocusStyle
import app.css.applyMargin
import app.css.applyMove
import app.css.applySize
import app.css.backgroundImageModifier
import app.css.getComponents
import app.css.isDisabled
import app.css.isFill
import app.css.isFillHeight
import app.css.isFillWidth
import app.css.isFocusGroup
import app.css.isFocusable
import app.css.isHighlighted
import app.css.resolveComponent
import app.css.resolveCornerRadius
import app.css.resolveDimension
import app.css.scaledDp
import app.css.scaledSpacing
import app.paywall.conditions.Orientation
import app.paywall.conditions.interpolate
import app.paywall.conditions.toBoxAlignment
import app.paywall.conditions.toHorizontalAlignment
import app.paywall.conditions.toVerticalAlignment
import app.paywall.layout.ProductLayoutScope
import com.mirivan.Nami
import com.mirivan.api.model.component.CollapsibleContainerComponent
import com.mirivan.api.model.component.ContainerComponent
import com.mirivan.api.model.component.SpacerComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext
import kotlin.math.abs
import kotlin.math.sign

@Composable
fun q0.c_2.paywallContainer(
    isParentScrollingVertical: Boolean,
    component: ContainerComponent,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    skuMenus: List<Any?>,
    productImagesMap: Map<String, Any?>?,
    initialState: InitialState?,
    paywallLaunchContext: PaywallLaunchContext?,
    actionTapHandler: (Any?, Any?, Any?, Any?) -> Unit,
    interpolationBindings: Map<String, Any?>?,
    interpolationAvailableTypes: Map<String, Any?>?,
    modifier: Modifier = Modifier,
    dismissPaywall: () -> Unit = {},
    editState: Boolean = false,
    selectState: Boolean = false,
    wrapContent: Boolean = false,
    fillWidth: Boolean = false,
    fillHeight: Boolean = false,
    parentFillWidth: Boolean = false,
    parentFillHeight: Boolean,
    fontKeyToCustomFontValueMap: Map<String, Any?>?,
    parentFocused: Boolean = false,
    parentFocusGroupId: String?,
    focusChangedHandler: (Any?) -> Unit,
    pagerState: f6.g_2? = null,
    productLayoutScope: ProductLayoutScope? = null,
    productOverrideCodes: Map<String, Any?>? = null
) {
    // The cast throws ClassCastException if resolution returns anything other than a
    // ContainerComponent.
    val container = resolveComponent(
        component, sku, skus, interpolationBindings, initialState, paywallLaunchContext, skuMenus,
        productOverrideCodes = productOverrideCodes
    ) as ContainerComponent

    // This is set by the onFocusChanged listeners below. It drives the disabled alpha, the
    // highlight zIndex, the border and the focus style, and it marks children as parentFocused.
    val hasFocus = remember { mutableStateOf(false) }
    // remember reads Nami.refs.forceScroll once, at first composition. Later changes to that ref
    // are not picked up by this container until it leaves and re-enters composition.
    val forceScroll = remember { mutableStateOf(Nami.refs.forceScroll) }

    // Horizontal offset that follows the pager's current position
    var pagerOffset: IntOffset? = null
    if (pagerState != null) {
        val resolvedWidth = component.width?.let {
            resolveDimension(
                it, sku, skus, interpolationBindings, initialState, paywallLaunchContext, productImagesMap,
                skuMenus = skuMenus,
                productOverrideCodes = productOverrideCodes
            )
        }
        val widthDp: Dp? = resolvedWidth?.let { scaledDp(it, isParentScrollingVertical) }
        // If no width is set or it doesn't resolve, the pager step falls back to scaledSpacing(8).
        val itemWidth: Dp = widthDp ?: scaledSpacing(8, isParentScrollingVertical)
        val itemWidthPx = with(LocalDensity.current) { itemWidth.roundToPx() }
        val gapPx = with(LocalDensity.current) { Dp(mg.n_2.i(itemWidth.value, 16.0f) / 2).roundToPx() }
        val currentPage = pagerState.k()
        val pageOffset = pagerState.m()
        // currentPage holds the same value as pagerState.k(), so this works out to pageOffset +
        // currentPage. For example, currentPage 2 and pageOffset -0.25 give 0.25 * (2 - 1 - 2) + 2
        // = 1.75.
        val position = abs(pageOffset) * (pagerState.k() + sign(pageOffset).toInt() - currentPage) + currentPage
        // The position is clamped to [0, p() - 1]. coerceAtLeast(0) keeps the upper bound from
        // falling below 0 when p() is 0, because coerceIn throws if max < min. With itemWidthPx
        // 300, gapPx 8 and position 1.75, x is 308 * 1.75 = 539.
        pagerOffset = IntOffset(
            ((gapPx + itemWidthPx) * position.coerceIn(0f, (pagerState.p() - 1).coerceAtLeast(0).toFloat())).toInt(),
            0
        )
    }

    val components = getComponents(
        container.components, sku, skus, interpolationBindings, initialState, paywallLaunchContext, skuMenus,
        productOverrideCodes = productOverrideCodes
    )
    val firstCollapsible = components.filterIsInstance<CollapsibleContainerComponent>().firstOrNull()

    // A missing or non-list openHeaderIds gives null, so isSelected is false. Only the first
    // collapsible child is checked against the open headers.
    val openHeaders = initialState?.openHeaderIds as? List<*>
    val isSelected = openHeaders != null && openHeaders.contains(firstCollapsible?.id)

    // This is null when no fillImage is set, and FillImageContainer receives it as-is.
    val interpolatedText = container.fillImage?.let {
        interpolate(
            it, sku, skus, interpolationBindings, initialState, paywallLaunchContext, productImagesMap,
            interpolationAvailableTypes, skuMenus, productOverrideCodes
        )
    }

    // The null check stops two absent ids (null == null) from counting as focused.
    val isFocused = container.focusGroupId == initialState?.focusGroupId && container.focusGroupId != null

    val density = LocalDensity.current
    // Both sizes start at 0.dp and are only set after layout in onGloballyPositioned. On the first
    // frame, applyMove and the children's parentWidth see 0, and the write then triggers another
    // composition.
    var containerWidth by remember { mutableStateOf(0.dp) }
    val containerHeight = remember { mutableStateOf(0.dp) }
    val cornerRadius = resolveCornerRadius(
        isParentScrollingVertical, component, sku, skus, interpolationBindings, initialState,
        paywallLaunchContext, productImagesMap, skuMenus
    )

    when (container.direction) {
        Orientation.VERTICAL -> {
            // Modifier order matters in Compose. Offset and margin come first, then size, shadow,
            // border and focus style, so each layer sees the constraints left by the earlier ones.
            val paddedModifier = applyMargin(
                Modifier.conditional(pagerOffset != null, null) { offset { pagerOffset ?: IntOffset.Zero } },
                isParentScrollingVertical, container, 0.dp, sku, skus, interpolationBindings, initialState,
                paywallLaunchContext, productImagesMap, interpolationAvailableTypes, skuMenus
            )
            // The collapsible sizing hint is only passed when forceScroll is on. Otherwise
            // applySize gets false even with collapsible children present.
            val hasCollapsible = forceScroll.value && components.any { it is CollapsibleContainerComponent }
            val sizedModifier = applySize(
                paddedModifier, isParentScrollingVertical, container, false, wrapContent, hasCollapsible, isSelected
            ).conditional(selectState && container.height != "fitContent", null) { fillMaxHeight() }

            // A filling container with a growing spacer takes the parent's full size
            val fillsParent = selectState && isFill(container.height) &&
                components.filterIsInstance<SpacerComponent>()
                    .any { it.grow == true && it.height == null && it.width == null }

            val styledModifier = applyDropShadow(
                sizedModifier
                    .conditional(fillsParent, null) {
                        with(this@paywallContainer) { this@conditional.a() }
                    }
                    .conditional(isDisabled(container, hasFocus.value, initialState), null) { alpha(0.5f) }
                    .conditional(container.moveX != null || container.moveY != null, null) {
                        applyMove(this, isParentScrollingVertical, container, containerWidth, containerHeight.value)
                    },
                container.dropShadow,
                cornerRadius
            )
            val focusModifier = applyFocusStyle(
                applyBorder(
                    styledModifier, container, initialState, sku, paywallLaunchContext, skus, skuMenus,
                    interpolationBindings, productImagesMap, interpolationAvailableTypes, productOverrideCodes,
                    isParentScrollingVertical, hasFocus.value || isFocused
                )
                    .conditional(isHighlighted(container, hasFocus.value, initialState), null) { zIndex(1f) }
                    .conditional(isFillWidth(container), null) { fillMaxWidth() }
                    .conditional(isFillHeight(container), null) { fillMaxHeight() },
                container, sku, skus, interpolationBindings, initialState, paywallLaunchContext, productImagesMap,
                interpolationAvailableTypes, hasFocus.value || isFocused, skuMenus, productOverrideCodes
            )

            val childComponents = container.components
            // && binds tighter than ||, so this scrolls when fillHeight is set and either there
            // are more than 2 raw children or forceScroll is on. It counts container.components,
            // not the resolved list, so 3 declared children scroll even if resolution drops some.
            val scrollModifier =
                if (fillHeight && (childComponents != null && childComponents.size > 2 || forceScroll.value)) {
                    // wrapContentHeight sits before verticalScroll so the scrolled column measures
                    // its own content height rather than taking all the space.
                    focusModifier
                        .conditional(!parentFillWidth, null) { wrapContentHeight() }
                        .verticalScroll(rememberScrollState())
                } else {
                    // Exactly one of these two applies: wrap to content when the parent doesn't
                    // fill width, otherwise take the full height.
                    focusModifier
                        .conditional(!parentFillWidth, null) { wrapContentHeight() }
                        .conditional(parentFillWidth, null) { fillMaxHeight() }
                }

            FillImageContainer(isParentScrollingVertical, interpolatedText, component, scrollModifier) {
                val columnModifier = it
                    .conditional(isFocusGroup(container), null) { focusGroup() }
                    .conditional(isFocusable(container) || parentFocused, null) {
                        // onFocusChanged goes before focusable() so it observes this node's own
                        // focus state. A focused parent makes every nested container focusable as
                        // well.
                        onFocusChanged { state -> hasFocus.value = state.hasFocus }.focusable()
                    }
                    .onGloballyPositioned { coordinates ->
                        containerWidth = with(density) { coordinates.size.width.toDp() }
                        containerHeight.value = with(density) { coordinates.size.height.toDp() }
                    }
                // The same scaled spacing is used between every pair of children; nothing is added
                // before the first or after the last.
                val spacing = scaledSpacing(container.spacing, isParentScrollingVertical)
                val verticalArrangement = Arrangement.spacedBy(
                    spacing,
                    toVerticalAlignment(container.verticalAlignment ?: container.alignment)
                )
                // When fillWidth is set, the configured horizontal alignment is ignored.
                val horizontalAlignment = if (fillWidth) {
                    Alignment.a.g()
                } else {
                    toHorizontalAlignment(container.horizontalAlignment ?: container.alignment, false)
                }
                Column(
                    modifier = columnModifier,
                    verticalArrangement = verticalArrangement,
                    horizontalAlignment = horizontalAlignment
                ) {
                    // Children render in list order. The map results are discarded; it is used
                    // only to emit composables.
                    components.map { child ->
                        ColumnItem(child, components, selectState, true) {
                            renderComponent(
                                isParentScrollingVertical, child, sku, skus, skuMenus, productImagesMap,
                                initialState, paywallLaunchContext, actionTapHandler, interpolationBindings,
                                interpolationAvailableTypes,
                                dismissPaywall = dismissPaywall,
                                fillHeight = parentFillWidth,
                                wrapContent = wrapContent,
                                parentFocused = parentFocused || hasFocus.value,
                                parentWidth = containerWidth,
                                parentFillHeight = parentFillHeight,
                                fontKeyToCustomFontValueMap = fontKeyToCustomFontValueMap,
                                parentFocusGroupId = container.focusGroupId ?: parentFocusGroupId,
                                focusChangedHandler = focusChangedHandler,
                                productLayoutScope = productLayoutScope,
                                productOverrideCodes = productOverrideCodes
                            )
                        }
                    }
                }
            }
        }

        Orientation.HORIZONTAL -> {
            val paddedModifier = applyMargin(
                (if (!editState) modifier else Modifier.fillMaxWidth())
                    .conditional(pagerOffset != null, null) { offset { pagerOffset ?: IntOffset.Zero } },
                isParentScrollingVertical, container, 0.dp, sku, skus, interpolationBindings, initialState,
                paywallLaunchContext, productImagesMap, interpolationAvailableTypes, skuMenus
            )
            val sizedModifier = applySize(
                paddedModifier, isParentScrollingVertical, container, false, wrapContent, false, false
            ).conditional(selectState, null) { fillMaxHeight() }
            val styledModifier = applyDropShadow(
                sizedModifier
                    .conditional(isDisabled(container, hasFocus.value, initialState), null) { alpha(0.5f) }
                    .conditional(container.moveX != null || container.moveY != null, null) {
                        applyMove(this, isParentScrollingVertical, container, containerWidth, containerHeight.value)
                    },
                container.dropShadow,
                cornerRadius
            )
            val focusModifier = applyFocusStyle(
                applyBorder(
                    styledModifier, container, initialState, sku, paywallLaunchContext, skus, skuMenus,
                    interpolationBindings, productImagesMap, interpolationAvailableTypes, productOverrideCodes,
                    isParentScrollingVertical, hasFocus.value || isFocused
                )
                    .conditional(isHighlighted(container, hasFocus.value, initialState), null) { zIndex(1f) }
                    .conditional(isFillWidth(container), null) { fillMaxWidth() }
                    .conditional(isFillHeight(container), null) { fillMaxHeight() },
                container, sku, skus, interpolationBindings, initialState, paywallLaunchContext, productImagesMap,
                interpolationAvailableTypes, hasFocus.value || isFocused, skuMenus, productOverrideCodes
            )

            FillImageContainer(isParentScrollingVertical, interpolatedText, component, focusModifier) {
                val rowModifier = it
                    .conditional(isFocusable(container) || parentFocused, null) {
                        onFocusChanged { state -> hasFocus.value = state.hasFocus }.focusable()
                    }
                    .onGloballyPositioned { coordinates ->
                        containerWidth = with(density) { coordinates.size.width.toDp() }
                        containerHeight.value = with(density) { coordinates.size.height.toDp() }
                    }
                val spacing = scaledSpacing(container.spacing, isParentScrollingVertical)
                val horizontalAlignment = if (fillWidth) {
                    Alignment.a.g()
                } else {
                    // A fit-content row whose children have no height keeps its content together
                    val fitsContent = container.width == "fitContent" && components.all { child -> child.height == null }
                    // fitsContent is true only for a "fitContent" width with no child declaring a
                    // height. An empty child list also counts, since all() is true on empty.
                    toHorizontalAlignment(container.horizontalAlignment ?: container.alignment, fitsContent)
                }
                // The same alignment decides where the spaced children sit along the row.
                val horizontalArrangement = Arrangement.spacedBy(spacing, horizontalAlignment)
                // When fillWidth is set, the configured vertical alignment is ignored.
                val verticalAlignment = if (fillWidth) {
                    Alignment.a.i()
                } else {
                    toVerticalAlignment(container.verticalAlignment ?: container.alignment)
                }
                Row(
                    modifier = rowModifier,
                    horizontalArrangement = horizontalArrangement,
                    verticalAlignment = verticalAlignment
                ) {
                    components.map { child ->
                        RowItem(child, components) {
                            renderComponent(
                                isParentScrollingVertical, child, sku, skus, skuMenus, productImagesMap,
                                initialState, paywallLaunchContext, actionTapHandler, interpolationBindings,
                                interpolationAvailableTypes,
                                dismissPaywall = dismissPaywall,
                                fillHeight = fillHeight,
                                wrapContent = wrapContent,
                                parentFocused = parentFocused || hasFocus.value,
                                parentWidth = containerWidth,
                                parentFillHeight = parentFillHeight,
                                fontKeyToCustomFontValueMap = fontKeyToCustomFontValueMap,
                                parentFocusGroupId = container.focusGroupId ?: parentFocusGroupId,
                                focusChangedHandler = focusChangedHandler,
                                productLayoutScope = productLayoutScope,
                                productOverrideCodes = productOverrideCodes
                            )
                        }
                    }
                }
            }
        }

        else -> {
            // Only the box branch passes a separate background modifier. It fills the whole area
            // regardless of the box's own size modifiers.
            val backgroundModifier = backgroundImageModifier(
                Modifier.fillMaxSize(), isParentScrollingVertical, component, sku, skus, interpolationBindings,
                initialState, paywallLaunchContext, productImagesMap,
                skuMenus = skuMenus
            )
            val paddedModifier = applyMargin(
                Modifier.conditional(pagerOffset != null, null) { offset { pagerOffset ?: IntOffset.Zero } },
                isParentScrollingVertical, container, 0.dp, sku, skus, interpolationBindings, initialState,
                paywallLaunchContext, productImagesMap, interpolationAvailableTypes, skuMenus
            )
            val sizedModifier = applySize(
                paddedModifier, isParentScrollingVertical, container, false, wrapContent, false, false
            ).conditional(selectState, null) { fillMaxHeight() }
            val styledModifier = applyDropShadow(
                sizedModifier
                    .conditional(isDisabled(container, hasFocus.value, initialState), null) { alpha(0.5f) }
                    .conditional(container.moveX != null || container.moveY != null, null) {
                        applyMove(this, isParentScrollingVertical, container, containerWidth, containerHeight.value)
                    },
                container.dropShadow,
                cornerRadius
            )
            val focusModifier = applyFocusStyle(
                applyBorder(
                    styledModifier, container, initialState, sku, paywallLaunchContext, skus, skuMenus,
                    interpolationBindings, productImagesMap, interpolationAvailableTypes, productOverrideCodes,
                    isParentScrollingVertical, hasFocus.value || isFocused
                )
                    .conditional(isHighlighted(container, hasFocus.value, initialState), null) { zIndex(1f) }
                    .conditional(isFillWidth(container), null) { fillMaxWidth() }
                    .conditional(isFillHeight(container), null) { fillMaxHeight() },
                container, sku, skus, interpolationBindings, initialState, paywallLaunchContext, productImagesMap,
                interpolationAvailableTypes, hasFocus.value || isFocused, skuMenus, productOverrideCodes
            )

            FillImageContainer(
                isParentScrollingVertical, interpolatedText, component, focusModifier, backgroundModifier
            ) {
                val boxModifier = it
                    .conditional(isFocusable(container) || parentFocused, null) {
                        onFocusChanged { state -> hasFocus.value = state.hasFocus }.focusable()
                    }
                    .onGloballyPositioned { coordinates ->
                        containerWidth = with(density) { coordinates.size.width.toDp() }
                        containerHeight.value = with(density) { coordinates.size.height.toDp() }
                    }
                Box(
                    modifier = boxModifier,
                    contentAlignment = toBoxAlignment(container.alignment)
                ) {
                    // Box children are not wrapped in ColumnItem or RowItem, so they stack on top
                    // of each other in list order, with later ones drawn above.
                    components.map { child ->
                        renderComponent(
                            isParentScrollingVertical, child, sku, skus, skuMenus, productImagesMap,
                            initialState, paywallLaunchContext, actionTapHandler, interpolationBindings,
                            interpolationAvailableTypes,
                            dismissPaywall = dismissPaywall,
                            fillHeight = fillHeight,
                            wrapContent = wrapContent,
                            parentFocused = parentFocused || hasFocus.value,
                            parentWidth = containerWidth,
                            parentFillHeight = parentFillHeight,
                            fontKeyToCustomFontValueMap = fontKeyToCustomFontValueMap,
                            parentFocusGroupId = container.focusGroupId ?: parentFocusGroupId,
                            focusChangedHandler = focusChangedHandler,
                            productLayoutScope = productLayoutScope,
                            productOverrideCodes = productOverrideCodes
                        )
                    }
                }
            }
        }
    }
}
