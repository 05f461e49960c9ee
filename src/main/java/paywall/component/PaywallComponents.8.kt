package paywall.component

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.compose.CachedVideoPlayer
import app.css.FillImageBackground
import app.css.HorizontalChildWrapper
import app.css.VerticalChildWrapper
import app.css.fillImageModifier
import app.css.flattenComponents
import app.css.getBorderRadius
import app.css.hasFocusedBorderStyle
import app.css.hasFocusedBottomBorder
import app.css.hasFocusedTopBorder
import app.css.isFocusedBorderInGroup
import app.css.isFullHeight
import app.css.isInFocusGroup
import app.css.numberToDp
import app.css.resolveComponentConditions
import app.css.resolveDoubleValue
import app.css.setFillColor
import app.css.setFocusBorders
import app.css.setMargin
import app.css.setMoveXAndMoveY
import app.css.setShadow
import app.css.setSize
import app.css.toDp
import app.paywall.conditions.AlignmentMapper
import app.paywall.conditions.AlignmentPosition
import app.paywall.conditions.Orientation
import app.paywall.conditions.interpolate
import com.mirivan.Nami
import com.mirivan.api.model.component.CollapsibleContainerComponent
import com.mirivan.api.model.component.ContainerComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext
import kotlin.math.abs
import kotlin.math.sign

abstract class PaywallComponents {

    companion object {

        /**
         * Renders a container component, resolving its conditions and laying out its children by
         * direction. Each child goes through PaywallComponentRender with the shared paywall state
         * and this container's focus state.
         */
        @JvmStatic
        @Composable
        fun PaywallContainer(
            isCompact: Boolean,
            component: ContainerComponent,
            sku: NamiSKU?,
            skus: List<NamiSKU>,
            skuMenus: List<Any?>,
            styles: Map<String, Any>?,
            initialState: InitialState?,
            launchContext: PaywallLaunchContext?,
            actionTapHandler: hg.p_2,
            variables: Map<String, Any>?,
            overrides: Map<String, Any?>?,
            modifier: Modifier = Modifier,
            onDismiss: () -> Unit = {},
            fillParent: Boolean = false,
            fillWidth: Boolean = false,
            showBorder: Boolean = false,
            centerAlign: Boolean = false,
            hasManyChildren: Boolean = false,
            clipContent: Boolean = false,
            focusEnabled: Boolean,
            highlightFocus: Map<String, Any>?,
            isInteractive: Boolean = false,
            defaultFocusGroupId: String?,
            focusChangedHandler: (Boolean) -> Unit,
            style: f6.g_2? = null,
            videoPlayer: CachedVideoPlayer? = null,
            extraStyles: Map<String, Any>? = null,
        ) {
            // The cast throws if condition resolution returns anything other than a
            // ContainerComponent.
            val resolvedComponent = resolveComponentConditions(
                component,
                sku,
                skus,
                variables,
                initialState,
                launchContext,
                skuMenus,
                extraStyles = extraStyles
            ) as ContainerComponent

            // Focus flag for this container. It is written only by the onFocusChanged handlers
            // below, and only when the container is in a focus group or interactive. Otherwise it
            // stays false.
            val focusedState: MutableState<Boolean> = remember { mutableStateOf(false) }
            // The remember block runs only once, so Nami.refs.expandCollapsibles is read when this
            // container first composes. Later changes to it are not seen by this instance.
            val refsState: State<Boolean> = remember { mutableStateOf(Nami.refs.expandCollapsibles) }

            // This stays null when no style is given, and then every branch skips the offset
            // modifier. It is not reassigned after the block below, so the later pagerOffset!!
            // only runs after the same non-null check.
            var pagerOffset: IntOffset? = null
            if (style != null) {
                val resolvedWidth = component.width?.let {
                    resolveDoubleValue(
                        it,
                        sku,
                        skus,
                        variables,
                        initialState,
                        launchContext,
                        styles,
                        skuMenus = skuMenus,
                        extraStyles = extraStyles
                    )
                }
                val eachWidth = resolvedWidth?.let { toDp(it, isCompact) }
                // With no width on the component, the step falls back to 8 units converted through
                // numberToDp.
                val spacing = eachWidth ?: numberToDp(8, isCompact)
                // roundToPx turns dp into whole pixels at the current density, so 8.dp at density
                // 2.0 gives 16 px.
                val currentSpace = with(LocalDensity.current) { spacing.roundToPx() }
                val eachOffset = with(LocalDensity.current) { (mg.n_2.i(spacing.value, 16f) / 2).dp.roundToPx() }
                val currentPage = style.k()
                val pageOffset = style.m()
                // If both calls to style.k() return the same value, this reduces to the sign of
                // pageOffset: -1, 0 or 1.
                val pageDelta = (style.k() + sign(pageOffset).toInt() - currentPage).toFloat()
                // The horizontal shift is one step (eachOffset + currentSpace px) times a
                // fractional page position, clamped between 0 and the upper bound from mg.n_2.f.
                // For example, with currentPage 2, pageOffset -0.5 and pageDelta -1, the position
                // is 0.5 * -1 + 2 = 1.5 steps. The vertical shift is always 0.
                pagerOffset = IntOffset(
                    ((eachOffset + currentSpace) *
                            (abs(pageOffset) * pageDelta + currentPage)
                                .coerceIn(0f, mg.n_2.f(style.p() - 1, 0).toFloat())).toInt(),
                    0
                )
            }

            // Children are rendered from this list, not from resolvedComponent.components. The
            // scroll check below still counts the raw components.
            val filteredChildren = flattenComponents(
                resolvedComponent.components,
                sku,
                skus,
                variables,
                initialState,
                launchContext,
                skuMenus,
                extraStyles = extraStyles
            )

            val collapsibles = filteredChildren.filterIsInstance<CollapsibleContainerComponent>()
            // Only the first collapsible child is checked against the open header ids. With no
            // collapsible child, the lookup is for a null id.
            val expanded = collapsibles.firstOrNull()

            // Anything that is not a List, including null, makes hasExpandedId false.
            val openHeaderIds = initialState?.openHeaderIds as? List<*>
            val hasExpandedId = openHeaderIds != null && openHeaderIds.contains(expanded?.id)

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
            // Both group ids must match and be non-null, so two absent ids never count as a match.
            val hasFocusGroup = resolvedComponent.focusGroupId == initialState?.focusGroupId &&
                    (resolvedComponent.focusGroupId != null)

            val density = LocalDensity.current
            // Measured size starts at 0.dp until the first onSizeChanged fires. Until then, move
            // offsets and the height passed to children are computed from zero. The state writes
            // then trigger a recomposition with the real size.
            val height = remember { mutableStateOf<Dp>(0.dp) }
            val width = remember { mutableStateOf<Dp>(0.dp) }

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

            // VERTICAL lays children out in a Column and HORIZONTAL in a Row. Any other direction
            // stacks them in a Box.
            when (resolvedComponent.direction) {
                Orientation.VERTICAL -> {
                    // Compose applies modifiers outside-in, so the pager offset moves the margin,
                    // size, shadow, fill and borders together.
                    val marginModifier = Modifier
                        .conditional(pagerOffset != null, null) { offset { pagerOffset!! } }
                        .setMargin(isCompact, resolvedComponent, 0.dp, sku, skus, variables, initialState, launchContext, styles, overrides, skuMenus)

                    // Set only when some child is a collapsible container
                    val expandCollapsible = refsState.value &&
                            filteredChildren.any { child -> child is CollapsibleContainerComponent }

                    // Only this branch forwards showBorder, expandCollapsible and hasExpandedId to
                    // setSize. The other branches pass fixed values.
                    val shadowModifier = marginModifier
                        .setSize(isCompact, resolvedComponent, false, showBorder, expandCollapsible, hasExpandedId)
                        .conditional(fillWidth && resolvedComponent.height != "fitContent", null) { fillMaxHeight() }
                        .conditional(isFocusedBorderInGroup(resolvedComponent, focusedState.value, initialState), null) { zIndex(1f) }
                        .conditional(resolvedComponent.moveX != null || resolvedComponent.moveY != null, null) {
                            // This uses the measured height and width, which are 0.dp before the
                            // first layout.
                            setMoveXAndMoveY(isCompact, resolvedComponent, dpValue(height), width.value)
                        }
                        .setShadow(resolvedComponent.dropShadow, borderRadius)

                    // The fill and borders are styled as focused either when the container holds
                    // focus or when it matches the initial focus group, even without input focus.
                    val borderModifier = shadowModifier
                        .setFillColor(
                            resolvedComponent, initialState, sku, launchContext, skus, skuMenus, variables, styles,
                            overrides, extraStyles, isCompact, focusedState.value || hasFocusGroup
                        )
                        .conditional(hasFocusedBorderStyle(resolvedComponent, focusedState.value, initialState), null) { clip(RectangleShape) }
                        .conditional(hasFocusedTopBorder(resolvedComponent), null) { focusGroup() }
                        .conditional(hasFocusedBottomBorder(resolvedComponent), null) { focusable() }
                        .setFocusBorders(
                            resolvedComponent, sku, skus, variables, initialState, launchContext, styles, overrides,
                            focusedState.value || hasFocusGroup, skuMenus, extraStyles
                        )

                    // Scrolling needs both hasManyChildren and more than two raw components, with
                    // a null list counting as 0. In this branch clipContent only turns off
                    // wrapContentHeight and does not add clipToBounds.
                    val updatedModifier = if (hasManyChildren && (resolvedComponent.components?.size ?: 0) > 2) {
                        borderModifier
                            .conditional(!clipContent, null) { wrapContentHeight() }
                            .verticalScroll(rememberScrollState())
                    } else {
                        borderModifier
                            .conditional(!clipContent, null) { wrapContentHeight() }
                            .conditional(clipContent, null) { clipToBounds() }
                    }

                    FillImageBackground(
                        isCompact,
                        fillImage,
                        component,
                        updatedModifier
                    ) {
                        // The content modifier builds on the one FillImageBackground hands to this
                        // lambda.
                        val contentModifier = it
                            .conditional(isFullHeight(resolvedComponent), null) { fillMaxHeight() }
                            .conditional(isInFocusGroup(resolvedComponent) || isInteractive, null) {
                                // A focus change rewrites focusedState, which recomposes the fill,
                                // the borders, the zIndex and the focus flag passed to every
                                // child.
                                onFocusChanged { focusState -> focusedState.value = focusState.isFocused }
                            }
                            .onSizeChanged { size ->
                                with(density) {
                                    height.value = size.height.toDp()
                                    width.value = size.width.toDp()
                                }
                            }

                        val spacing = numberToDp(resolvedComponent.spacing, isCompact)
                        // Vertical alignment falls back to the general alignment when no vertical
                        // one is set. The same fallback applies to horizontal alignment below.
                        val verticalArrangement = Arrangement.spacedBy(
                            spacing,
                            AlignmentMapper.toVerticalAlignment(
                                resolvedComponent.verticalAlignment ?: resolvedComponent.alignment
                            )
                        )
                        // centerAlign overrides any alignment set on the component.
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
                                    // An interactive container always passes true as the child
                                    // focus flag. Otherwise children follow this container's
                                    // focus. Children inherit this container's focus group id, or
                                    // the default one when it has none. This branch passes
                                    // clipContent where the Row and Box branches pass
                                    // hasManyChildren.
                                    PaywallComponentRender(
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
                                        0L,
                                        onDismiss,
                                        false,
                                        false,
                                        clipContent,
                                        showBorder,
                                        if (isInteractive) true else focusedState.value,
                                        dpValue(height),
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
                Orientation.HORIZONTAL -> {
                    // With fillParent set, the caller's modifier is replaced by fillMaxHeight
                    // rather than extended.
                    val rowModifier = (if (!fillParent) modifier else Modifier.fillMaxHeight())
                        .conditional(pagerOffset != null, null) { offset { pagerOffset!! } }
                        .setMargin(isCompact, resolvedComponent, 0.dp, sku, skus, variables, initialState, launchContext, styles, overrides, skuMenus)
                        .setSize(isCompact, resolvedComponent, false, true, false, false)
                        .conditional(fillWidth, null) { fillMaxWidth() }
                        .conditional(isFocusedBorderInGroup(resolvedComponent, focusedState.value, initialState), null) { zIndex(1f) }
                        .conditional(resolvedComponent.moveX != null || resolvedComponent.moveY != null, null) {
                            setMoveXAndMoveY(isCompact, resolvedComponent, dpValue(height), width.value)
                        }
                        .setShadow(resolvedComponent.dropShadow, borderRadius)
                        .setFillColor(
                            resolvedComponent, initialState, sku, launchContext, skus, skuMenus, variables, styles,
                            overrides, extraStyles, isCompact, focusedState.value || hasFocusGroup
                        )
                        .conditional(hasFocusedBorderStyle(resolvedComponent, focusedState.value, initialState), null) { clip(RectangleShape) }
                        .conditional(hasFocusedTopBorder(resolvedComponent), null) { focusGroup() }
                        .conditional(hasFocusedBottomBorder(resolvedComponent), null) { focusable() }
                        .setFocusBorders(
                            resolvedComponent, sku, skus, variables, initialState, launchContext, styles, overrides,
                            focusedState.value || hasFocusGroup, skuMenus, extraStyles
                        )

                    FillImageBackground(
                        isCompact,
                        fillImage,
                        component,
                        rowModifier
                    ) {
                        val contentModifier = it
                            .conditional(isInFocusGroup(resolvedComponent) || isInteractive, null) {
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
                            val isFitContentWidth = resolvedComponent.width == "fitContent"
                            // all() is true on an empty list, so a fitContent container with no
                            // children takes the true path.
                            val noChildHeights = filteredChildren.all { child -> child.height == null }
                            val allChildrenLeft = filteredChildren.all { child -> child.alignment == AlignmentPosition.LEFT }
                            // The second argument is true only for a fitContent width where either
                            // no child sets a height or every child is left-aligned.
                            AlignmentMapper.toHorizontalAlignment(
                                resolvedComponent.horizontalAlignment ?: resolvedComponent.alignment,
                                isFitContentWidth && (noChildHeights || allChildrenLeft)
                            )
                        }
                        // spacedBy uses this alignment to place the whole group of children when
                        // the Row has spare width.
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
                                    PaywallComponentRender(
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
                                        0L,
                                        onDismiss,
                                        false,
                                        false,
                                        hasManyChildren,
                                        showBorder,
                                        if (isInteractive) true else focusedState.value,
                                        dpValue(height),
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
                    // The fill image modifier spans the full width and is passed to
                    // FillImageBackground separately from the sized base modifier.
                    val backgroundModifier = Modifier.fillMaxWidth().fillImageModifier(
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
                    val baseModifier = Modifier
                        .conditional(pagerOffset != null, null) { offset { pagerOffset!! } }
                        .setMargin(isCompact, resolvedComponent, 0.dp, sku, skus, variables, initialState, launchContext, styles, overrides, skuMenus)
                        .setSize(isCompact, resolvedComponent, false, showBorder, false, false)
                        .conditional(fillWidth, null) { fillMaxWidth() }
                        .conditional(isFocusedBorderInGroup(resolvedComponent, focusedState.value, initialState), null) { zIndex(1f) }
                        .conditional(resolvedComponent.moveX != null || resolvedComponent.moveY != null, null) {
                            setMoveXAndMoveY(isCompact, resolvedComponent, dpValue(height), width.value)
                        }
                        .setShadow(resolvedComponent.dropShadow, borderRadius)
                        .setFillColor(
                            resolvedComponent, initialState, sku, launchContext, skus, skuMenus, variables, styles,
                            overrides, extraStyles, isCompact, focusedState.value || hasFocusGroup
                        )
                        .conditional(hasFocusedBorderStyle(resolvedComponent, focusedState.value, initialState), null) { clip(RectangleShape) }
                        .conditional(hasFocusedTopBorder(resolvedComponent), null) { focusGroup() }
                        .conditional(hasFocusedBottomBorder(resolvedComponent), null) { focusable() }
                        .setFocusBorders(
                            resolvedComponent, sku, skus, variables, initialState, launchContext, styles, overrides,
                            focusedState.value || hasFocusGroup, skuMenus, extraStyles
                        )

                    FillImageBackground(
                        isCompact,
                        fillImage,
                        component,
                        baseModifier,
                        backgroundModifier
                    ) {
                        val modifier = it
                            .conditional(isInFocusGroup(resolvedComponent) || isInteractive, null) {
                                onFocusChanged { focusState -> focusedState.value = focusState.isFocused }
                            }
                            .onSizeChanged { size ->
                                with(density) {
                                    height.value = size.height.toDp()
                                    width.value = size.width.toDp()
                                }
                            }

                        // Only the general alignment is used here. horizontalAlignment and
                        // verticalAlignment do not affect the Box.
                        val alignment = AlignmentMapper.toAlignment(resolvedComponent.alignment)

                        // Children are stacked in list order, so later children draw on top of
                        // earlier ones.
                        Box(modifier, contentAlignment = alignment) {
                            filteredChildren.map { child ->
                                PaywallComponentRender(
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
                                    0L,
                                    onDismiss,
                                    false,
                                    false,
                                    hasManyChildren,
                                    showBorder,
                                    if (isInteractive) true else focusedState.value,
                                    dpValue(height),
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
    }
}
