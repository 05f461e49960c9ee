/*
 * Renders a paywall form container as a Column, Row or Box, chosen by its direction, after
 * resolving the selected SKU and merging condition attributes into the component. In every branch
 * one composable builds the modifier chain in the same order: slide offset, margin, size, move,
 * shadow, border, clip and fill. It wraps that chain in FillImageBackground and renders each
 * condition-expanded child through renderFilteredComponent. Two pieces of remembered state feed
 * back into composition: isFocused, written by onFocusChanged, and the measured width and height,
 * written by onGloballyPositioned. isFocused drives the border, the fill and child highlighting,
 * while the measured size is read by setMoveXAndMoveY and the children on the next pass. The
 * private helpers at the end decide focus tracking, clipping, elevation and size animation from
 * the component's own fields.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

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
import app.paywall.conditions.AlignmentPosition
import app.paywall.conditions.Orientation
import app.nami.ui.replaceSmartText
import app.paywall.conditions.AlignmentMapper
import androidx.compose.animation.animateContentSize
import com.google.accompanist.pager.PagerState
import app.compose.CachedVideoPlayer
import com.mirivan.api.model.CustomFont
import com.mirivan.api.model.component.BasePaywallComponent
import handlers.ActionTapHandler
import paywall.component.PaywallComponents.renderFilteredComponent
import app.compose.ProductGroup2
import com.mirivan.Nami
import com.mirivan.api.model.component.CollapsibleContainerComponent
import com.mirivan.api.model.component.FormComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext
import kotlin.math.abs
import kotlin.math.sign
import paywall.ui.VerticalChildWrapper
import paywall.ui.FillImageBackground
import paywall.ui.HorizontalChildWrapper
import paywall.ui.setBorder
import paywall.ui.setShadow
import paywall.ui.setFillColor
import paywall.ui.setMargin
import paywall.ui.setMoveXAndMoveY
import paywall.ui.setWidthAndHeight
import paywall.ui.expandConditionComponents
import paywall.ui.integerToDp
import paywall.ui.isFocused
import paywall.ui.mergeConditionAttributes
import paywall.ui.resolveBorderRadius
import paywall.ui.resolveDouble
import paywall.ui.shouldShowFocusedBorder
import paywall.ui.toDp
import paywall.component.conditional

/**
 * The caller's modifier is used only in the HORIZONTAL branch, and only when parentNeedsHeight is
 * false; the VERTICAL and default branches start from a fresh Modifier. Most parameters are passed
 * straight through to the condition, smart-text and child-rendering helpers, so their meaning is
 * set by those helpers.
 */
@Composable
fun NamiPaywallFormContainer(
    isTv: Boolean,
    component: FormComponent,
    defaultSKU: NamiSKU?,
    skus: List<NamiSKU>,
    skuMenus: List<ProductGroup2>,
    variables: Map<String, Any>?,
    initialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    actionTapHandler: ActionTapHandler,
    flowValues: Map<String, Any>?,
    componentConditionInfo: Map<String, Any>?,
    modifier: Modifier = Modifier,
    parentOnClick: (() -> Unit) = {},
    parentNeedsHeight: Boolean = false,
    isContainerExpandedWidth: Boolean = false,
    isContainerClipped: Boolean = false,
    isContainerCenteredHorizontally: Boolean = false,
    isContainerGrid: Boolean = false,
    isContainerStretched: Boolean = false,
    isContainerInteractive: Boolean,
    containerFocusedComponents: Map<String, CustomFont>?,
    isContainerSelected: Boolean = false,
    containerFocusedComponent: String?,
    focusChangedHandler: (String?) -> Unit,
    videoSlideState: PagerState? = null,
    playerManager: CachedVideoPlayer? = null,
    selectedRadioOptionInfo: Map<String, Any>? = null,
    onVideoEvent: ((Any?, Any?) -> Unit)? = null,
) {
    // Uses defaultSKU when one is given. Otherwise it takes the product id that initialState
    // records for its currentGroupId and finds the SKU with that id in skus. The result is null
    // when neither source yields a matching SKU.
    val sku = defaultSKU ?: initialState?.selectedProducts?.get(key = initialState.currentGroupId).let { id ->
        skus.find {
            it.id == id
        }
    }

    // Everything below reads the merged component for layout, alignment, focus and fill. The cast
    // assumes the merge keeps the FormComponent type; any other returned type would throw
    // ClassCastException here.
    val updatedComponent = component.mergeConditionAttributes(
        sku,
        skus,
        flowValues,
        initialState,
        launchContext,
        skuMenus,
        componentConditionInfo,
        selectedRadioOptionInfo
    ) as FormComponent

    // True while this container or any of its descendants holds focus. It is written only by the
    // onFocusChanged callbacks below and drives the focused border, the fill and the isHighlighted
    // flag passed to every child.
    var isFocused by remember {
        mutableStateOf(false)
    }

    // Read once, when this composable first enters composition. Nothing writes this state
    // afterwards, so a later change to the setting takes effect only after the container leaves
    // and re-enters composition.
    val collapseAnimationEnabled by remember {
        mutableStateOf(Nami.refs.isCollapseAnimationEnabled())
    }

    // Horizontal offset of the current slide: (item width + half the spacing, at most 16dp) per page
    var slideOffset: IntOffset? = null
    // The slide offset exists only when a pager state is passed in; otherwise slideOffset stays
    // null and no offset modifier is added.
    if (videoSlideState != null) {
        // Resolves the unmerged component's width against the current selection. It is null when
        // the component declares no width, which leads to the fallback below.
        val widthValue = component.width?.resolveDouble(
            defaultSKU,
            skus,
            flowValues,
            initialState,
            launchContext,
            variables,
            skuMenus = skuMenus,
            loopSourceDict = selectedRadioOptionInfo
        )
        val scaledWidth = widthValue?.toDp(isTv)
        // Without a resolvable width, each page is treated as 8 units wide, converted through
        // integerToDp.
        val itemWidth = scaledWidth ?: 8.integerToDp(isTv)
        val itemWidthPx = with(LocalDensity.current) { itemWidth.roundToPx() }
        // The gap is half of the item width capped at 16dp, so it never exceeds 8dp. For example,
        // a 100dp item gives min(100, 16) / 2 = 8dp, while a 10dp item gives 5dp.
        val itemSpacingPx = with(LocalDensity.current) { Dp(itemWidth.value.coerceAtMost(16f) / 2).roundToPx() }
        val currentPage = videoSlideState.currentPage
        val pageOffsetFraction = videoSlideState.currentPageOffset
        // currentPage cancels out, so direction is just the sign of the page offset fraction: -1,
        // 0 or 1.
        val direction = (videoSlideState.currentPage + sign(pageOffsetFraction).toInt() - currentPage).toFloat()
        // Because direction is the sign of the fraction, the position equals currentPage plus the
        // signed fraction, clamped to the last page index, and that position is multiplied by the
        // pixel width of one page plus its gap. At density 2 with a 100dp item, that is 200px +
        // 16px = 216px per page, so page 2 with offset 0.25 gives 2.25 × 216 = 486px. The clamp
        // keeps the value between 0 and pageCount - 1; pageCount 0 clamps it to 0.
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

    // This is the list of children actually rendered. It is used both to detect collapsible
    // children and for every branch's child loop, so its order is the render order.
    val componentConditions = expandConditionComponents(
        updatedComponent.components,
        sku,
        skus,
        flowValues,
        initialState,
        launchContext,
        skuMenus,
        componentConditionInfo,
        selectedRadioOptionInfo
    )
    val accordionOptions = componentConditions.filterIsInstance<CollapsibleContainerComponent>()
    val firstAccordionOption = accordionOptions.firstOrNull()

    // True only when openHeaderIds is a List that contains the id of the first collapsible child.
    // It is false when the list is missing, is not a List, or there is no collapsible child.
    val accordionVisible = (initialState?.openHeaderIds as? List<*>)?.contains(firstAccordionOption?.id) == true

    // Null when the merged component has no fillImage; otherwise it is the image text after
    // smart-value replacement with the resolved SKU and the current flow values.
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

    // When the component's focus group is the one initialState names, border and fill use their
    // focused look without real focus. For example, "g1" and "g1" give true, while two nulls give
    // false because of the null check.
    val applyFillForBackground = (updatedComponent.focusGroupId == initialState?.focusGroupId) && updatedComponent.focusGroupId != null

    // The density is captured here because the onGloballyPositioned callbacks are not composable
    // and cannot read LocalDensity themselves.
    val density = LocalDensity.current

    // This holds the measured width of the laid-out Column, Row or Box, and horizontalDividerWidth
    // below holds its height. Both are 0.dp until the first layout pass, so setMoveXAndMoveY and the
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

    // Computed from the unmerged component and defaultSKU, then handed to setShadow in every
    // branch as its second argument.
    val childNeedsParentWidth = resolveBorderRadius(
        isTv,
        component,
        defaultSKU,
        skus,
        flowValues,
        initialState,
        launchContext,
        variables,
        skuMenus = skuMenus,
        loopSourceDict = selectedRadioOptionInfo
    )

    // Every branch applies offset, margin and size first, then move and shadow, then border,
    // clipping and fill. Modifier order decides what wraps what: the shadow and border come before
    // clipToBounds, so they are not cut by it, while the fill and the children come after it and
    // are.
    when (updatedComponent.direction) {
        Orientation.VERTICAL -> {
            // The offset sits outermost, so the whole container, margin included, slides with the
            // pager.
            val baseModifier = Modifier
                .conditional(slideOffset != null) {
                    // The null fallback is needed only because slideOffset is a captured var and
                    // cannot be smart-cast inside the lambda; this block runs only when it is
                    // non-null.
                    offset { slideOffset ?: IntOffset.Zero }
                }
                .setMargin(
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
            // Size animation is turned on only when the setting is enabled and at least one
            // rendered child is collapsible, so expanding or collapsing an accordion animates this
            // column's height.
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
                    zIndex(1f)
                }
                .conditional(updatedComponent.moveX != null || updatedComponent.moveY != null) {
                    // Uses the size measured in the previous layout pass, which is 0.dp on the
                    // first frame.
                    setMoveXAndMoveY(isTv, updatedComponent, verticalDividerWidth, horizontalDividerWidth)
                }
                .setShadow(updatedComponent.dropShadow, childNeedsParentWidth)
            // The border and fill receive "focused" when the container really has focus or when
            // its focus group matches the one initialState names.
            val filledModifier = styledModifier
                .setBorder(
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
                .setFillColor(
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
                filledModifier
                    .conditional(!isContainerStretched) {
                        wrapContentHeight()
                    }
                    .verticalScroll(rememberScrollState())
            } else {
                // Outside the scrolling grid case, a stretched container fills the height it is
                // given; any other container wraps its content height.
                filledModifier
                    .conditional(!isContainerStretched) {
                        wrapContentHeight()
                    }
                    .conditional(isContainerStretched) {
                        fillMaxHeight()
                    }
            }
            // The styled modifier goes to FillImageBackground, which hands innerModifier to the
            // layout. Note that it receives the unmerged component and defaultSKU, not the merged
            // component and the resolved SKU.
            FillImageBackground(
                isTv = isTv,
                imageUrl = backgroundImageUrl,
                component = component,
                modifier = scrollModifier,
                sku = defaultSKU,
                skus = skus,
                replaceTextWithSmartValues = flowValues,
                initialState = initialState,
                paywallLaunchContext = launchContext,
                skuMenus = skuMenus,
                swappableComponentsParent = variables
            ) { innerModifier ->
                Column(
                    modifier = innerModifier
                        .conditional(isFocusTarget(updatedComponent)) {
                            // Only the vertical branch turns a component with a focusGroupId into
                            // a focus group, so directional focus moves through its children as a
                            // unit.
                            focusGroup()
                        }
                        .conditional(isFocusable(updatedComponent) || isContainerSelected) {
                            // hasFocus is true when this column or any child has focus, so the
                            // container's focused look follows focus moving among its children.
                            onFocusChanged { isFocused = it.hasFocus }
                        }
                        .onGloballyPositioned { coordinates ->
                            with(density) {
                                // Each layout pass writes the measured size back into state. A
                                // changed value schedules recomposition, so moveX/moveY and the
                                // children's spacing catch up one frame later; an unchanged value
                                // does not.
                                verticalDividerWidth = coordinates.size.width.toDp()
                                horizontalDividerWidth = coordinates.size.height.toDp()
                            }
                        },
                    verticalArrangement = Arrangement.spacedBy(
                        updatedComponent.spacing.integerToDp(isTv),
                        AlignmentMapper.toVerticalAlignment((updatedComponent.verticalAlignment ?: updatedComponent.alignment))
                    ),
                    horizontalAlignment = if (isContainerCenteredHorizontally) {
                        Alignment.CenterHorizontally
                    } else {
                        AlignmentMapper.toHorizontalAlignment((updatedComponent.horizontalAlignment ?: updatedComponent.alignment), false)
                    }
                ) {
                    // map is used only for its side effect of emitting each child. The wrapper
                    // gets the full child list and the expanded-width flag.
                    componentConditions.map { innerComponent ->
                        VerticalChildWrapper(
                            innerComponent,
                            componentConditions,
                            isContainerExpandedWidth,
                            true
                        ) {
                            // Named arguments are matched to this container's values exactly as
                            // written: isTv goes to isDarkTheme, isContainerGrid to isFocusable
                            // and isContainerClipped to isVisible. Each child is highlighted when
                            // the container is selected or focused. Each child also receives the
                            // measured width as spacing, and the component's focusGroupId as url,
                            // falling back to containerFocusedComponent.
                            renderFilteredComponent(
                                isDarkTheme = isTv,
                                component = innerComponent,
                                sku = defaultSKU,
                                skus = skus,
                                skuMenus = skuMenus,
                                componentStyles = variables,
                                initialState = initialState,
                                launchContext = launchContext,
                                actionTapHandler = actionTapHandler,
                                variableMap = flowValues,
                                componentConditions = componentConditionInfo,
                                onClick = parentOnClick,
                                isFocusable = isContainerGrid,
                                isVisible = isContainerClipped,
                                isHighlighted = isContainerSelected || isFocused,
                                spacing = verticalDividerWidth,
                                showControls = isContainerInteractive,
                                styles = containerFocusedComponents,
                                url = updatedComponent.focusGroupId ?: containerFocusedComponent,
                                focusChangedHandler = focusChangedHandler,
                                videoPlayer = playerManager,
                                extraStyles = selectedRadioOptionInfo
                            )
                        }
                    }
                }
            }
        }
        Orientation.HORIZONTAL -> {
            // When the parent needs height, the caller's modifier is dropped and replaced by a
            // plain fillMaxHeight.
            val baseModifier = (if (!parentNeedsHeight) modifier else Modifier.fillMaxHeight())
                .conditional(slideOffset != null) {
                    offset { slideOffset ?: IntOffset.Zero }
                }
                .setMargin(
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
                    // As in the column, this reads the size stored by the previous layout pass.
                    setMoveXAndMoveY(isTv, updatedComponent, verticalDividerWidth, horizontalDividerWidth)
                }
                .setShadow(updatedComponent.dropShadow, childNeedsParentWidth)
            // The border and fill take the same focused flag as in the column: real focus, or a
            // matching focus group from initialState.
            val filledModifier = styledModifier
                .setBorder(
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
                .setFillColor(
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
            // No scroll handling here: the row never scrolls, whatever isContainerGrid is.
            FillImageBackground(
                isTv = isTv,
                imageUrl = backgroundImageUrl,
                component = component,
                modifier = filledModifier,
                sku = defaultSKU,
                skus = skus,
                replaceTextWithSmartValues = flowValues,
                initialState = initialState,
                paywallLaunchContext = launchContext,
                skuMenus = skuMenus,
                swappableComponentsParent = variables
            ) { innerModifier ->
                Row(
                    modifier = innerModifier
                        .conditional(isFocusable(updatedComponent) || isContainerSelected) {
                            // The row tracks focus but never becomes a focus group; only the
                            // column branch adds focusGroup.
                            onFocusChanged { isFocused = it.hasFocus }
                        }
                        .onGloballyPositioned { coordinates ->
                            with(density) {
                                // Same feedback loop as in the column: the measured width and
                                // height reach the move offset and the children on the following
                                // frame.
                                verticalDividerWidth = coordinates.size.width.toDp()
                                horizontalDividerWidth = coordinates.size.height.toDp()
                            }
                        },
                    horizontalArrangement = Arrangement.spacedBy(
                        updatedComponent.spacing.integerToDp(isTv),
                        if (isContainerCenteredHorizontally) {
                            Alignment.CenterHorizontally
                        } else {
                            // A "fitContent" width is compared as a string; a numeric width never
                            // matches.
                            val isFitContent = updatedComponent.width == "fitContent"
                            val childrenWithoutHeight = componentConditions.all { it.height == null }
                            val childrenLeftAligned = componentConditions.all { it.alignment == AlignmentPosition.LEFT }
                            // A fit-content row keeps its children at the start when they size themselves
                            val alignToStart = isFitContent && (childrenWithoutHeight || childrenLeftAligned)
                            AlignmentMapper.toHorizontalAlignment((updatedComponent.horizontalAlignment ?: updatedComponent.alignment), alignToStart)
                        }
                    ),
                    verticalAlignment = if (isContainerCenteredHorizontally) {
                        Alignment.CenterVertically
                    } else {
                        AlignmentMapper.toVerticalAlignment((updatedComponent.verticalAlignment ?: updatedComponent.alignment))
                    }
                ) {
                    // The wrapper receives the merged row, the child, all rendered children and
                    // the unmerged component's horizontalAlignment.
                    componentConditions.map { innerComponent ->
                        HorizontalChildWrapper(
                            updatedComponent,
                            innerComponent,
                            componentConditions,
                            component.horizontalAlignment
                        ) {
                            // The arguments are the same as in the column branch, including the
                            // measured width passed as spacing and the focus-group fallback for
                            // url.
                            renderFilteredComponent(
                                isDarkTheme = isTv,
                                component = innerComponent,
                                sku = defaultSKU,
                                skus = skus,
                                skuMenus = skuMenus,
                                componentStyles = variables,
                                initialState = initialState,
                                launchContext = launchContext,
                                actionTapHandler = actionTapHandler,
                                variableMap = flowValues,
                                componentConditions = componentConditionInfo,
                                onClick = parentOnClick,
                                isFocusable = isContainerGrid,
                                isVisible = isContainerClipped,
                                isHighlighted = isContainerSelected || isFocused,
                                spacing = verticalDividerWidth,
                                showControls = isContainerInteractive,
                                styles = containerFocusedComponents,
                                url = updatedComponent.focusGroupId ?: containerFocusedComponent,
                                focusChangedHandler = focusChangedHandler,
                                videoPlayer = playerManager,
                                extraStyles = selectedRadioOptionInfo
                            )
                        }
                    }
                }
            }
        }
        else -> {
            // Full width plus the unmerged component's declared size. It is passed to
            // FillImageBackground as imageModifier only in this Box branch.
            val outerModifier = Modifier
                .fillMaxWidth()
                .setWidthAndHeight(isTv, component)
            // Starts from a fresh Modifier like the column branch, so the caller's modifier is not
            // applied here.
            val baseModifier = Modifier
                .conditional(slideOffset != null) {
                    offset { slideOffset ?: IntOffset.Zero }
                }
                .setMargin(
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
                    // As elsewhere, moveX/moveY see 0.dp until the first layout has been recorded.
                    setMoveXAndMoveY(isTv, updatedComponent, verticalDividerWidth, horizontalDividerWidth)
                }
                .setShadow(updatedComponent.dropShadow, childNeedsParentWidth)
            // The border and fill use the same focused flag as in the other two branches.
            val filledModifier = styledModifier
                .setBorder(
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
                .setFillColor(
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
            // Unlike the other branches, this call also supplies imageModifier, the full-width,
            // declared-size modifier built above.
            FillImageBackground(
                isTv = isTv,
                imageUrl = backgroundImageUrl,
                component = component,
                modifier = filledModifier,
                imageModifier = outerModifier,
                sku = defaultSKU,
                skus = skus,
                replaceTextWithSmartValues = flowValues,
                initialState = initialState,
                paywallLaunchContext = launchContext,
                skuMenus = skuMenus,
                swappableComponentsParent = variables
            ) { innerModifier ->
                Box(
                    modifier = innerModifier
                        .conditional(isFocusable(updatedComponent) || isContainerSelected) {
                            // The box tracks focus but does not form a focus group.
                            onFocusChanged { isFocused = it.hasFocus }
                        }
                        .onGloballyPositioned { coordinates ->
                            with(density) {
                                // The measured size is stored exactly as in the other branches,
                                // for the move offset and the children's spacing argument.
                                verticalDividerWidth = coordinates.size.width.toDp()
                                horizontalDividerWidth = coordinates.size.height.toDp()
                            }
                        },
                    contentAlignment = AlignmentMapper.toAlignment(updatedComponent.alignment)
                ) {
                    // Each child is rendered directly with the same arguments as in the column and
                    // row branches.
                    componentConditions.map { innerComponent ->
                        renderFilteredComponent(
                            isDarkTheme = isTv,
                            component = innerComponent,
                            sku = defaultSKU,
                            skus = skus,
                            skuMenus = skuMenus,
                            componentStyles = variables,
                            initialState = initialState,
                            launchContext = launchContext,
                            actionTapHandler = actionTapHandler,
                            variableMap = flowValues,
                            componentConditions = componentConditionInfo,
                            onClick = parentOnClick,
                            isFocusable = isContainerGrid,
                            isVisible = isContainerClipped,
                            isHighlighted = isContainerSelected || isFocused,
                            spacing = verticalDividerWidth,
                            showControls = isContainerInteractive,
                            styles = containerFocusedComponents,
                            url = updatedComponent.focusGroupId ?: containerFocusedComponent,
                            focusChangedHandler = focusChangedHandler,
                            videoPlayer = playerManager,
                            extraStyles = selectedRadioOptionInfo
                        )
                    }
                }
            }
        }
    }
}

// The form container's focus, clip and elevation tests (written from their calls, on the component's own fields).
/** A focus group (one focusGroupId) takes focus as a whole. */
private fun isFocusTarget(component: BasePaywallComponent): Boolean = component.focusGroupId != null

/** It has a focused look (focused border or fill) to track focus for. */
private fun isFocusable(component: BasePaywallComponent): Boolean =
    component.focusedBorders != null || component.focusedFillColor != null || component.focusGroupId != null

/**
 * Defers entirely to shouldShowFocusedBorder with the live focus flag and initialState; a true
 * result raises the container to zIndex 1.
 */
private fun hasFocusBorder(component: BasePaywallComponent, focused: Boolean, initialState: InitialState?): Boolean =
    component.shouldShowFocusedBorder(focused, initialState)

/**
 * Requires a focusedFillColor; only then does isFocused decide, from live focus and initialState,
 * whether the container is raised to zIndex 1.
 */
private fun hasFocusBackground(component: BasePaywallComponent, focused: Boolean, initialState: InitialState?): Boolean =
    component.focusedFillColor != null && component.isFocused(focused, initialState)

/** A fixed-size container cuts what overflows it. */
private fun clipsContent(component: BasePaywallComponent): Boolean = component.width is Number || component.height is Number

/** A container with a drop shadow is raised. */
private fun hasElevation(component: BasePaywallComponent): Boolean = component.dropShadow != null

/** The size step; when asked, it animates the size changes of collapsible children. */
private fun Modifier.applySize(
    isTv: Boolean,
    component: BasePaywallComponent,
    isContainerClipped: Boolean = false,
    animateContentSize: Boolean = false,
    isExpanded: Boolean = false,
): Modifier = setWidthAndHeight(isTv, component).conditional(animateContentSize) { animateContentSize() }
