package paywall.form

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.nami.ui.AlignmentPosition
import app.nami.ui.Orientation
import app.nami.ui.replaceSmartText
import app.nami.ui.toBoxAlignment
import app.nami.ui.toHorizontalAlignment
import app.nami.ui.toRowAlignment
import app.nami.ui.toVerticalAlignment
import com.mirivan.Nami
import com.mirivan.api.model.component.CollapsibleContainerComponent
import com.mirivan.api.model.component.FormComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext
import kotlin.math.abs
import kotlin.math.sign
import paywall.ui.ColumnItem
import paywall.ui.PaywallContainer
import paywall.ui.RowItem
import paywall.ui.applyBorder
import paywall.ui.applyContainerSize
import paywall.ui.applyDropShadow
import paywall.ui.applyFill
import paywall.ui.applyMargin
import paywall.ui.applyMove
import paywall.ui.applySize
import paywall.ui.clipsContent
import paywall.ui.expandConditionComponents
import paywall.ui.hasElevation
import paywall.ui.hasFocusBackground
import paywall.ui.hasFocusBorder
import paywall.ui.isFocusTarget
import paywall.ui.isFocusable
import paywall.ui.mergeConditionAttributes
import paywall.ui.resolveCornerRadius
import paywall.ui.resolveDimension
import paywall.ui.toAdaptiveDp
import paywall.ui.toScaledDp
import paywall2.PaywallComponent
import paywall2.conditional
import app.sku.template.PaywallPlayerManager
import video.VideoStackSlideState

@Composable
fun NamiPaywallFormContainer(
    isTv: Boolean,
    component: FormComponent,
    defaultSKU: NamiSKU?,
    skus: List<NamiSKU>,
    skuMenus: List<Any?>,
    variables: Map<String, Any?>?,
    initialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    actionTapHandler: (Any?) -> Unit,
    flowValues: Map<String, Any?>?,
    componentConditionInfo: Map<String, Any?>?,
    modifier: Modifier = Modifier,
    parentOnClick: (() -> Unit) = {},
    parentNeedsHeight: Boolean = false,
    isContainerExpandedWidth: Boolean = false,
    isContainerClipped: Boolean = false,
    isContainerCenteredHorizontally: Boolean = false,
    isContainerGrid: Boolean = false,
    isContainerStretched: Boolean = false,
    isContainerInteractive: Boolean,
    containerFocusedComponents: Map<String, Any?>?,
    isContainerSelected: Boolean = false,
    containerFocusedComponent: String?,
    focusChangedHandler: (String?) -> Unit,
    videoSlideState: VideoStackSlideState? = null,
    playerManager: PaywallPlayerManager? = null,
    selectedRadioOptionInfo: Map<String, Any?>? = null,
    onVideoEvent: ((Any?, Any?) -> Unit)? = null,
) {
    // An explicit defaultSKU wins. Otherwise the product selected for initialState.currentGroupId
    // is looked up by id in skus, and the result stays null when nothing matches.
    val sku = defaultSKU ?: initialState?.selectedProducts?.get(key = initialState.currentGroupId).let { id ->
        skus.find {
            it.id == id
        }
    }

    // The cast throws ClassCastException if the merged result is not a FormComponent.
    val updatedComponent = mergeConditionAttributes(
        currentComponent = component,
        fetchedSKU = sku,
        skus = skus,
        flowValues = flowValues,
        initialState = initialState,
        launchContext = launchContext,
        skuMenus = skuMenus,
        componentConditionInfo = componentConditionInfo,
        selectedRadioOptionInfo = selectedRadioOptionInfo
    ) as FormComponent

    // Set from onFocusChanged, this drives the focus border, background and fill.
    var isFocused by remember {
        mutableStateOf(false)
    }

    // Because remember has no keys, the flag is read only on the first composition. A later change
    // does not reach a container that is already shown.
    val collapseAnimationEnabled by remember {
        mutableStateOf(Nami.refs.isCollapseAnimationEnabled())
    }

    // Horizontal offset of the current slide: (item width + half the spacing, at most 16dp) per page
    var slideOffset: IntOffset? = null
    if (videoSlideState != null) {
        val widthValue = component.width?.resolveDimension(
            defaultSKU,
            skus,
            flowValues,
            initialState,
            launchContext,
            variables,
            skuMenus = skuMenus,
            selectedRadioOptionInfo = selectedRadioOptionInfo
        )
        val scaledWidth = widthValue?.toAdaptiveDp(isTv)
        // When no width resolves, 8 scaled dp is used as the item width.
        val itemWidth = scaledWidth ?: 8.toScaledDp(isTv)
        val itemWidthPx = with(LocalDensity.current) { itemWidth.roundToPx() }
        // The spacing is half the item width, with the width capped at 16dp first, so it is never
        // more than 8dp.
        val itemSpacingPx = with(LocalDensity.current) { Dp(itemWidth.value.coerceAtMost(16f) / 2).roundToPx() }
        val currentPage = videoSlideState.currentPage
        val pageOffsetFraction = videoSlideState.currentPageOffsetFraction
        // currentPage cancels out, so direction is just the sign of the page offset fraction: -1,
        // 0 or 1. Multiplied by abs(fraction) below, it gives back the signed fraction.
        val direction = (videoSlideState.currentPage + sign(pageOffsetFraction).toInt() - currentPage).toFloat()
        // The slide moves only along x. The position is currentPage plus the signed fraction,
        // clamped to 0..pageCount-1, times the per-page step. For example, a width of 100dp at
        // density 2 gives 200px. The spacing is min(100, 16) / 2 = 8dp, which is 16px, so one step
        // is 216px. Page 1 with fraction 0.5 lands at 1.5 * 216 = 324px. With pageCount 0 the
        // upper bound is coerced to 0, so the offset stays 0.
        slideOffset = IntOffset(
            (
                (itemSpacingPx + itemWidthPx) *
                    (abs(pageOffsetFraction) * direction + currentPage).coerceIn(
                        0f,
                        (videoSlideState.pageCount - 1).coerceAtLeast(0).toFloat()
                    )
                ).toInt(),
            0
        )
    }

    // These are the children after their conditions are resolved, and every branch renders this
    // list. The grid scroll check below counts updatedComponent.components instead.
    val componentConditions = expandConditionComponents(
        components = updatedComponent.components,
        sku = sku,
        skus = skus,
        flowValues = flowValues,
        initialState = initialState,
        launchContext = launchContext,
        skuMenus = skuMenus,
        componentConditionInfo = componentConditionInfo,
        selectedRadioOptionInfo = selectedRadioOptionInfo
    )
    // Only the first collapsible child decides accordionVisible.
    val accordionOptions = componentConditions.filterIsInstance<CollapsibleContainerComponent>()
    val firstAccordionOption = accordionOptions.firstOrNull()

    // This is true only when openHeaderIds is a List that holds the id of the first collapsible
    // child. With no collapsible child, the lookup is for a null entry.
    val accordionVisible = (initialState?.openHeaderIds as? List<*>)?.contains(firstAccordionOption?.id) == true

    // This is null when the component has no fill image.
    val backgroundImageUrl = updatedComponent.fillImage?.let { fillImage ->
        fillImage.replaceSmartText(
            sku,
            skus,
            flowValues,
            initialState,
            launchContext,
            variables,
            componentConditionInfo,
            skuMenus,
            loopSourceDict = selectedRadioOptionInfo
        )
    }

    // Two null focus group ids do not count as a match. Only a shared non-null id turns on the
    // focused border and fill without real focus.
    val applyFillForBackground = (updatedComponent.focusGroupId == initialState?.focusGroupId) && updatedComponent.focusGroupId != null

    val density = LocalDensity.current

    // This holds the measured width of the laid-out Column, Row or Box, and horizontalDividerWidth
    // below holds its height. Both are 0.dp until the first layout pass, so applyMove and the
    // children's containerWidth see 0.dp on the first frame. They pick up the real size on
    // recomposition.
    var verticalDividerWidth by remember {
        mutableStateOf(
            0.dp
        )
    }

    var horizontalDividerWidth by remember {
        mutableStateOf(
            0.dp
        )
    }

    val childNeedsParentWidth = resolveCornerRadius(
        isTv,
        component,
        defaultSKU,
        skus,
        flowValues,
        initialState,
        launchContext,
        variables,
        skuMenus = skuMenus,
        selectedRadioOptionInfo = selectedRadioOptionInfo
    )

    // Any direction other than VERTICAL or HORIZONTAL renders as a Box.
    when (updatedComponent.direction) {
        Orientation.VERTICAL -> {
            val baseModifier = Modifier
                .conditional(slideOffset != null) {
                    // The lambda form applies the shift at placement. The lambda has no null check
                    // of its own, so the elvis is needed.
                    offset { slideOffset ?: IntOffset.Zero }
                }
                .applyMargin(
                    isTv,
                    updatedComponent,
                    0.dp,
                    defaultSKU,
                    skus,
                    flowValues,
                    initialState,
                    launchContext,
                    variables,
                    componentConditionInfo,
                    skuMenus
                )
            // Content-size animation is requested only when collapse animation is on and at least
            // one child is collapsible.
            val hasAnimatedCollapsible = collapseAnimationEnabled &&
                componentConditions.any { it is CollapsibleContainerComponent }
            val styledModifier = baseModifier
                .applySize(
                    isTv,
                    updatedComponent,
                    isContainerClipped = isContainerClipped,
                    animateContentSize = hasAnimatedCollapsible,
                    isExpanded = accordionVisible
                )
                .conditional(isContainerExpandedWidth && updatedComponent.height != "fitContent") {
                    fillMaxHeight()
                }
                .conditional(hasFocusBorder(updatedComponent, isFocused, initialState)) {
                    // This raises the container above its siblings while a focus border shows, so
                    // neighbours do not cover the border.
                    zIndex(1f)
                }
                .conditional(updatedComponent.moveX != null || updatedComponent.moveY != null) {
                    applyMove(isTv, updatedComponent, verticalDividerWidth, horizontalDividerWidth)
                }
                .applyDropShadow(updatedComponent.dropShadow, childNeedsParentWidth)
            val filledModifier = styledModifier
                .applyBorder(
                    isTv,
                    updatedComponent,
                    defaultSKU,
                    skus,
                    flowValues,
                    initialState,
                    launchContext,
                    variables,
                    componentConditionInfo,
                    isFocused || applyFillForBackground,
                    skuMenus,
                    selectedRadioOptionInfo
                )
                .conditional(hasFocusBackground(updatedComponent, isFocused, initialState)) {
                    zIndex(1f)
                }
                .conditional(clipsContent(updatedComponent)) {
                    // Only the modifiers after this point are clipped. The border above draws
                    // unclipped, while the fill and the content are cut to the bounds.
                    clipToBounds()
                }
                .conditional(hasElevation(updatedComponent)) {
                    // An elevated container gets 2, which puts it above focused siblings at 1.
                    zIndex(2f)
                }
                .applyFill(
                    updatedComponent,
                    defaultSKU,
                    skus,
                    flowValues,
                    initialState,
                    launchContext,
                    variables,
                    componentConditionInfo,
                    isFocused || applyFillForBackground,
                    skuMenus,
                    selectedRadioOptionInfo
                )
            // More than two children in a grid container scroll vertically
            val scrollModifier = if (isContainerGrid && (updatedComponent.components?.size ?: 0) > 2) {
                // Unlike the non-scrolling branch, a stretched grid here gets neither
                // wrapContentHeight nor fillMaxHeight.
                filledModifier
                    .conditional(!isContainerStretched) {
                        wrapContentHeight()
                    }
                    .verticalScroll(rememberScrollState())
            } else {
                filledModifier
                    .conditional(!isContainerStretched) {
                        wrapContentHeight()
                    }
                    .conditional(isContainerStretched) {
                        fillMaxHeight()
                    }
            }
            PaywallContainer(
                isTv = isTv,
                fillImage = backgroundImageUrl,
                component = component,
                modifier = scrollModifier,
                defaultSku = defaultSKU,
                skus = skus,
                flowValues = flowValues,
                initialState = initialState,
                launchContext = launchContext,
                skuMenus = skuMenus,
                variables = variables
            ) { innerModifier ->
                Column(
                    modifier = innerModifier
                        .conditional(isFocusTarget(updatedComponent)) {
                            focusGroup()
                        }
                        .conditional(isFocusable(updatedComponent) || isContainerSelected) {
                            // hasFocus is true while this container or any descendant holds focus,
                            // so focusing a child styles the whole container.
                            onFocusChanged { isFocused = it.hasFocus }
                        }
                        .onGloballyPositioned { coordinates ->
                            with(density) {
                                // This runs after every layout pass. Writing the same Dp again
                                // does not change the state, so recomposition happens only when
                                // the size actually changes.
                                verticalDividerWidth = coordinates.size.width.toDp()
                                horizontalDividerWidth = coordinates.size.height.toDp()
                            }
                        },
                    verticalArrangement = Arrangement.spacedBy(
                        updatedComponent.spacing.toScaledDp(isTv),
                        (updatedComponent.verticalAlignment ?: updatedComponent.alignment).toVerticalAlignment()
                    ),
                    horizontalAlignment = if (isContainerCenteredHorizontally) {
                        Alignment.CenterHorizontally
                    } else {
                        (updatedComponent.horizontalAlignment ?: updatedComponent.alignment).toHorizontalAlignment()
                    }
                ) {
                    // The result of map is discarded; it only emits one item per child.
                    componentConditions.map { innerComponent ->
                        ColumnItem(
                            innerComponent,
                            componentConditions,
                            isContainerExpandedWidth,
                            true,
                            isTv = isTv
                        ) {
                            PaywallComponent(
                                isTv = isTv,
                                component = innerComponent,
                                defaultSku = defaultSKU,
                                skus = skus,
                                skuMenus = skuMenus,
                                variables = variables,
                                initialState = initialState,
                                launchContext = launchContext,
                                actionTapHandler = actionTapHandler,
                                flowValues = flowValues,
                                componentConditionInfo = componentConditionInfo,
                                parentOnClick = parentOnClick,
                                isContainerGrid = isContainerStretched,
                                isContainerClipped = isContainerClipped,
                                isFocused = isContainerSelected || isFocused,
                                containerWidth = verticalDividerWidth,
                                isContainerInteractive = isContainerInteractive,
                                containerFocusedComponents = containerFocusedComponents,
                                focusGroupId = updatedComponent.focusGroupId ?: containerFocusedComponent,
                                focusChangedHandler = focusChangedHandler,
                                playerManager = playerManager,
                                selectedRadioOptionInfo = selectedRadioOptionInfo,
                                onVideoEvent = onVideoEvent
                            )
                        }
                    }
                }
            }
        }
        Orientation.HORIZONTAL -> {
            // When the parent needs height, the caller's modifier is dropped and replaced by
            // fillMaxHeight.
            val baseModifier = (if (!parentNeedsHeight) modifier else Modifier.fillMaxHeight())
                .conditional(slideOffset != null) {
                    offset { slideOffset ?: IntOffset.Zero }
                }
                .applyMargin(
                    isTv,
                    updatedComponent,
                    0.dp,
                    defaultSKU,
                    skus,
                    flowValues,
                    initialState,
                    launchContext,
                    variables,
                    componentConditionInfo,
                    skuMenus
                )
                .applySize(isTv, updatedComponent, isContainerClipped = true)
                .conditional(isContainerExpandedWidth) {
                    fillMaxHeight()
                }
            val styledModifier = baseModifier
                .conditional(hasFocusBorder(updatedComponent, isFocused, initialState)) {
                    zIndex(1f)
                }
                .conditional(updatedComponent.moveX != null || updatedComponent.moveY != null) {
                    applyMove(isTv, updatedComponent, verticalDividerWidth, horizontalDividerWidth)
                }
                .applyDropShadow(updatedComponent.dropShadow, childNeedsParentWidth)
            val filledModifier = styledModifier
                .applyBorder(
                    isTv,
                    updatedComponent,
                    defaultSKU,
                    skus,
                    flowValues,
                    initialState,
                    launchContext,
                    variables,
                    componentConditionInfo,
                    isFocused || applyFillForBackground,
                    skuMenus,
                    selectedRadioOptionInfo
                )
                .conditional(hasFocusBackground(updatedComponent, isFocused, initialState)) {
                    zIndex(1f)
                }
                .conditional(clipsContent(updatedComponent)) {
                    // As in the vertical branch, the border stays unclipped while the fill and the
                    // content are clipped.
                    clipToBounds()
                }
                .conditional(hasElevation(updatedComponent)) {
                    zIndex(2f)
                }
                .applyFill(
                    updatedComponent,
                    defaultSKU,
                    skus,
                    flowValues,
                    initialState,
                    launchContext,
                    variables,
                    componentConditionInfo,
                    isFocused || applyFillForBackground,
                    skuMenus,
                    selectedRadioOptionInfo
                )
            PaywallContainer(
                isTv = isTv,
                fillImage = backgroundImageUrl,
                component = component,
                modifier = filledModifier,
                defaultSku = defaultSKU,
                skus = skus,
                flowValues = flowValues,
                initialState = initialState,
                launchContext = launchContext,
                skuMenus = skuMenus,
                variables = variables
            ) { innerModifier ->
                Row(
                    modifier = innerModifier
                        .conditional(isFocusable(updatedComponent) || isContainerSelected) {
                            onFocusChanged { isFocused = it.hasFocus }
                        }
                        .onGloballyPositioned { coordinates ->
                            with(density) {
                                verticalDividerWidth = coordinates.size.width.toDp()
                                horizontalDividerWidth = coordinates.size.height.toDp()
                            }
                        },
                    horizontalArrangement = Arrangement.spacedBy(
                        updatedComponent.spacing.toScaledDp(isTv),
                        if (isContainerCenteredHorizontally) {
                            Alignment.CenterHorizontally
                        } else {
                            val isFitContent = updatedComponent.width == "fitContent"
                            val childrenWithoutHeight = componentConditions.all { it.height == null }
                            // all() is true on an empty list, so a fitContent row with no children
                            // always aligns to start.
                            val childrenLeftAligned = componentConditions.all { it.alignment == AlignmentPosition.LEFT }
                            // A fit-content row keeps its children at the start when they size themselves
                            val alignToStart = isFitContent && (childrenWithoutHeight || childrenLeftAligned)
                            (updatedComponent.horizontalAlignment ?: updatedComponent.alignment).toRowAlignment(alignToStart)
                        }
                    ),
                    verticalAlignment = if (isContainerCenteredHorizontally) {
                        Alignment.CenterVertically
                    } else {
                        (updatedComponent.verticalAlignment ?: updatedComponent.alignment).toVerticalAlignment()
                    }
                ) {
                    componentConditions.map { innerComponent ->
                        RowItem(
                            updatedComponent,
                            innerComponent,
                            componentConditions,
                            component.horizontalAlignment
                        ) {
                            PaywallComponent(
                                isTv = isTv,
                                component = innerComponent,
                                defaultSku = defaultSKU,
                                skus = skus,
                                skuMenus = skuMenus,
                                variables = variables,
                                initialState = initialState,
                                launchContext = launchContext,
                                actionTapHandler = actionTapHandler,
                                flowValues = flowValues,
                                componentConditionInfo = componentConditionInfo,
                                parentOnClick = parentOnClick,
                                isContainerGrid = isContainerGrid,
                                isContainerClipped = isContainerClipped,
                                isFocused = isContainerSelected || isFocused,
                                containerWidth = verticalDividerWidth,
                                isContainerInteractive = isContainerInteractive,
                                containerFocusedComponents = containerFocusedComponents,
                                focusGroupId = updatedComponent.focusGroupId ?: containerFocusedComponent,
                                focusChangedHandler = focusChangedHandler,
                                playerManager = playerManager,
                                selectedRadioOptionInfo = selectedRadioOptionInfo,
                                onVideoEvent = onVideoEvent
                            )
                        }
                    }
                }
            }
        }
        else -> {
            // Only this branch passes an outer modifier: full width plus the container size
            // resolved from component.
            val outerModifier = Modifier
                .fillMaxWidth()
                .applyContainerSize(
                    isTv,
                    component,
                    defaultSKU,
                    skus,
                    flowValues,
                    initialState,
                    launchContext,
                    variables,
                    skuMenus = skuMenus
                )
            val baseModifier = Modifier
                .conditional(slideOffset != null) {
                    offset { slideOffset ?: IntOffset.Zero }
                }
                .applyMargin(
                    isTv,
                    updatedComponent,
                    0.dp,
                    defaultSKU,
                    skus,
                    flowValues,
                    initialState,
                    launchContext,
                    variables,
                    componentConditionInfo,
                    skuMenus
                )
                .applySize(isTv, updatedComponent, isContainerClipped = isContainerClipped)
                .conditional(isContainerExpandedWidth) {
                    fillMaxHeight()
                }
            val styledModifier = baseModifier
                .conditional(hasFocusBorder(updatedComponent, isFocused, initialState)) {
                    zIndex(1f)
                }
                .conditional(updatedComponent.moveX != null || updatedComponent.moveY != null) {
                    applyMove(isTv, updatedComponent, verticalDividerWidth, horizontalDividerWidth)
                }
                .applyDropShadow(updatedComponent.dropShadow, childNeedsParentWidth)
            val filledModifier = styledModifier
                .applyBorder(
                    isTv,
                    updatedComponent,
                    defaultSKU,
                    skus,
                    flowValues,
                    initialState,
                    launchContext,
                    variables,
                    componentConditionInfo,
                    isFocused || applyFillForBackground,
                    skuMenus,
                    selectedRadioOptionInfo
                )
                .conditional(hasFocusBackground(updatedComponent, isFocused, initialState)) {
                    zIndex(1f)
                }
                .conditional(clipsContent(updatedComponent)) {
                    clipToBounds()
                }
                .conditional(hasElevation(updatedComponent)) {
                    zIndex(2f)
                }
                .applyFill(
                    updatedComponent,
                    defaultSKU,
                    skus,
                    flowValues,
                    initialState,
                    launchContext,
                    variables,
                    componentConditionInfo,
                    isFocused || applyFillForBackground,
                    skuMenus,
                    selectedRadioOptionInfo
                )
            PaywallContainer(
                isTv = isTv,
                fillImage = backgroundImageUrl,
                component = component,
                modifier = filledModifier,
                outerModifier = outerModifier,
                defaultSku = defaultSKU,
                skus = skus,
                flowValues = flowValues,
                initialState = initialState,
                launchContext = launchContext,
                skuMenus = skuMenus,
                variables = variables
            ) { innerModifier ->
                Box(
                    modifier = innerModifier
                        .conditional(isFocusable(updatedComponent) || isContainerSelected) {
                            onFocusChanged { isFocused = it.hasFocus }
                        }
                        .onGloballyPositioned { coordinates ->
                            with(density) {
                                verticalDividerWidth = coordinates.size.width.toDp()
                                horizontalDividerWidth = coordinates.size.height.toDp()
                            }
                        },
                    contentAlignment = updatedComponent.alignment.toBoxAlignment()
                ) {
                    // Children stack in list order, so later ones draw above earlier ones unless a
                    // zIndex says otherwise.
                    componentConditions.map { innerComponent ->
                        PaywallComponent(
                            isTv = isTv,
                            component = innerComponent,
                            defaultSku = defaultSKU,
                            skus = skus,
                            skuMenus = skuMenus,
                            variables = variables,
                            initialState = initialState,
                            launchContext = launchContext,
                            actionTapHandler = actionTapHandler,
                            flowValues = flowValues,
                            componentConditionInfo = componentConditionInfo,
                            parentOnClick = parentOnClick,
                            isContainerGrid = isContainerGrid,
                            isContainerClipped = isContainerClipped,
                            isFocused = isContainerSelected || isFocused,
                            containerWidth = verticalDividerWidth,
                            isContainerInteractive = isContainerInteractive,
                            containerFocusedComponents = containerFocusedComponents,
                            focusGroupId = updatedComponent.focusGroupId ?: containerFocusedComponent,
                            focusChangedHandler = focusChangedHandler,
                            playerManager = playerManager,
                            selectedRadioOptionInfo = selectedRadioOptionInfo,
                            onVideoEvent = onVideoEvent
                        )
                    }
                }
            }
        }
    }
}
