/*
 * Draws two video controls for a paywall: a play/pause button driven by the player's playState
 * flow and a volume button driven by its muted flow. Each composable merges condition attributes
 * into its component and picks the child list and tap action for the current player state. It
 * expands conditional children and builds one modifier chain for margin, size, shadow, border,
 * fill, focus, click and padding. A tap marks the button as active and dispatches the current
 * action. Once the parent reports that action as current, a spinner coloured from the first text
 * child replaces the children until it stops being current.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package app.paywall.components

import app.compose.ProductGroup2
import paywall.component.PaywallComponents.renderFilteredComponent
import androidx.compose.ui.graphics.Color
import com.mirivan.api.model.CustomFont
import paywall.component.conditional

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.PlayPauseButtonComponent
import com.mirivan.api.model.component.TextComponent
import com.mirivan.api.model.component.VolumeButtonComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext

import app.css.HorizontalChildWrapper
import paywall.ui.setPaddingIncludingBorder
import paywall.ui.setWidthAndHeight
import paywall.ui.setPaddingForDropShadow
import paywall.ui.setShadow
import paywall.ui.setBorder
import paywall.ui.setMargin
import paywall.ui.setFillColor
import app.css.VerticalChildWrapper
import app.css.dispatchUserAction
import app.css.isFill
import app.css.parseColor
import app.nami.ui.replaceSmartText
import handlers.ActionTapHandler
import paywall.ui.expandConditionComponents
import paywall.ui.integerToDp
import paywall.ui.mergeConditionAttributes
import paywall.ui.resolveBorderRadius
import app.paywall.conditions.Orientation
import app.paywall.conditions.AlignmentMapper.toHorizontalAlignment
import app.paywall.conditions.AlignmentMapper.toVerticalAlignment
import app.compose.CachedVideoPlayer
import app.compose.PlaybackPhase


/**
 * Renders the play/pause button. Because playState is collected as Compose state, every phase
 * change recomposes the button, which swaps both the children shown and the action a tap
 * dispatches.
 */
@Composable
internal fun VideoPlayPauseButton(
    isLarge: Boolean,
    component: PlayPauseButtonComponent,
    playerManger: CachedVideoPlayer,
    sku: NamiSKU?,
    variables: Map<String, Any>?,
    skus: List<NamiSKU>,
    dataMap: Map<String, Any>?,
    paywallInitialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    actionTapHandler: ActionTapHandler,
    isEnabled: Boolean,
    isFocused: Boolean,
    isCurrentComponentAction: Boolean,
    pathMap: Map<String, CustomFont>?,
    plUniqueID: String? = null,
    focusChangedHandler: (String?) -> Unit,
    styleMap: Map<String, Any>?,
    skuMenus: List<ProductGroup2>,
    hydratedStyleMap: Map<String, Any>? = null
) {
    // Playback state decides which children and which action are used
    val playbackPhaseState = playerManger.playState.collectAsState()
    // Focus highlight flag, set by onFocusChanged and by the featured-SKU effect; it selects the
    // focused border and fill and is passed to children as isHighlighted.
    val pressed = remember { mutableStateOf(false) }
    // Spinner flag; inside the body this remembered state is what isFocused refers to, not the
    // parameter of the same name. It is written only by the isCurrentComponentAction effect below.
    val isFocused = remember { mutableStateOf(false) }
    // Records that this button was the last one tapped, so a later isCurrentComponentAction of
    // true shows the spinner here and not on other buttons that receive the same flag.
    val activeSKUComponent: MutableState<BasePaywallComponent?> = remember { mutableStateOf(null) }
    // Attached to the modifier chain and used by the featured-SKU effect to move focus to this
    // button on large layouts.
    val focusRequester = remember { FocusRequester() }

    // Applies the SKU, variable and style conditions to the button itself; the cast throws
    // ClassCastException if the merge returns anything other than a PlayPauseButtonComponent.
    val mergedComponent = component.mergeConditionAttributes(
        sku,
        skus,
        variables,
        paywallInitialState,
        launchContext,
        skuMenus,
        styleMap,
        hydratedStyleMap
    ) as PlayPauseButtonComponent
    // Only PLAYING counts as playing; every other PlaybackPhase value selects pausedComponents and
    // onPausedTap.
    val isPlaying =  playbackPhaseState.value == PlaybackPhase.PLAYING

    // Determine current visuals and actions based on state
    val currentComponents = if (isPlaying) component.playingComponents else component.pausedComponents
    // The children come from the unmerged component, while the tap action, direction, alignment,
    // spacing and drop shadow come from the merged one.
    val currentAction = if (isPlaying) mergedComponent.onPlayingTap else mergedComponent.onPausedTap

    // Runs on first composition and each time isCurrentComponentAction changes. Example: a tap
    // sets activeSKUComponent to this component, then the parent sets isCurrentComponentAction to
    // true, the effect reruns and the spinner appears. When the flag drops to false the spinner
    // hides and the marker is cleared, so a later true shows no spinner unless the button is
    // tapped again.
    LaunchedEffect(isCurrentComponentAction) {
        isFocused.value = (activeSKUComponent.value == component) && isCurrentComponentAction
        if (!isCurrentComponentAction) {
            activeSKUComponent.value = null
        }
    }

    // Map only the child visual components for the current phase
    val mappedCurrentComponents = expandConditionComponents(
        currentComponents,
        sku,
        skus,
        variables,
        paywallInitialState,
        launchContext,
        skuMenus,
        styleMap,
        hydratedStyleMap
    )

    // Captured during composition so the layout callback can convert pixel sizes to dp.
    val densityButton: Density = LocalDensity.current
    // Last measured size of the Row or Column in dp, written by onGloballyPositioned; both start
    // at 0.dp, and the spinner Box reuses them so it keeps the footprint the children had.
    var widthDP = remember { mutableStateOf(0.dp) }
    var heightDP = remember { mutableStateOf(0.dp) }
    // Derive the indicator color from the first text child
    val textComp = mappedCurrentComponents.firstNotNullOfOrNull { it as? TextComponent }
    // Only the first text child is used; without one this is null and the indicator falls back to
    // Color.White.
    val textModdedComp = textComp?.let {
        // The text child gets its own condition merge, passing hydratedStyleMap as
        // cmsCrossReference, so its conditional font colour is resolved before the colour is read.
        it.mergeConditionAttributes(
            sku,
            skus,
            variables,
            paywallInitialState,
            launchContext,
            skuMenus,
            cmsCrossReference = hydratedStyleMap
        ) as TextComponent
    }
    // The font colour string is run through replaceSmartText with no current SKU and then parsed
    // by toColor. The result is null when there is no text child and Color.Unspecified when the
    // text child has no font colour.
    val colorFromText = textModdedComp?.let { textComponent ->
        toColor(textComponent.fontColor?.let { font ->
            // evaluate smart text first
            font.replaceSmartText(
                currentSku = null,
                skus = skus,
                componentState = null,
                consumer = paywallInitialState,
                launchContext = launchContext,
                skuMenus = skuMenus,
                loopSourceDict = hydratedStyleMap
            )
        })
    }

    val iconColor = remember {
        // Computed once on first composition; later changes to the text color do not update it.
        // With no text child, no font color, or a color equal to Color.Unspecified, Color.White is used.
        mutableStateOf(if (colorFromText != null && colorFromText != Color.Unspecified) colorFromText else Color.White)
    }

    // Resolved once here and shared with setShadow, so the shadow shape follows the button's
    // corner radius.
    val borderRadius = resolveBorderRadius(
        isLarge,
        component,
        sku,
        skus,
        variables,
        paywallInitialState,
        launchContext,
        dataMap,
        skuMenus = skuMenus
    )
    // The margin is applied before the size, so it lies outside the width and height set by
    // setWidthAndHeight; the 0.dp argument is passed to setMargin as is.
    val baseModifierVideo: Modifier = Modifier
        .setMargin(
            isLarge,
            component,
            0.dp,
            sku,
            skus,
            variables,
            paywallInitialState,
            launchContext,
            dataMap,
            styleMap,
            skuMenus
        )
        .setWidthAndHeight(isLarge, component)
    // Shadow, then border, then fill; border and fill both take pressed as their focused flag, so
    // gaining focus or being featured switches both to their focused style.
    val actualModifier = baseModifierVideo
        .setShadow(mergedComponent.dropShadow, borderRadius)
        .setBorder(
            isLarge,
            component,
            sku,
            skus,
            variables,
            paywallInitialState,
            launchContext,
            dataMap,
            useFocusedBorder = pressed.value,
            skuMenus = skuMenus
        )
        .setFillColor(
            component,
            sku,
            skus,
            variables,
            paywallInitialState,
            launchContext,
            dataMap,
            isFocused = pressed.value,
            skuMenus = skuMenus
        )

    // Focus handling is added after the visual modifiers and before the padding. Clicks, focus and
    // the ripple therefore cover the bordered area, and setPaddingIncludingBorder only insets the
    // children.
    val actualModifierWithDropShadow: Modifier = actualModifier
        .onFocusChanged { focusState ->
            pressed.value = focusState.isFocused
            // Only gaining focus is reported to focusChangedHandler, with plUniqueID; losing focus
            // just clears the highlight.
            if (pressed.value) {
                focusChangedHandler(plUniqueID)
            }
        }
        .conditional(isLarge, null) { this.focusRequester(focusRequester) }
        .clickable(
            interactionSource = MutableInteractionSource(),
            indication = rememberRipple(bounded = false),
            onClick = {
                activeSKUComponent.value = component
                actionTapHandler.dispatchUserAction(currentAction, sku = sku)
            }
        )
        .focusable(enabled = isLarge)
        .setPaddingIncludingBorder(
            isLarge,
            component,
            sku,
            skus,
            variables,
            paywallInitialState,
            launchContext,
            dataMap,
            skuMenus = skuMenus
        )

    // Spinner in place of the children while this button's action is the current one
    if (isFocused.value) {
        // Shown only while the spinner flag is set. The children are not composed in this branch,
        // so the Box takes their place using the same modifier chain and the last measured size.
        Box(
            modifier = actualModifierWithDropShadow.size(widthDP.value, heightDP.value),
            contentAlignment = Alignment.Center
        ) {
            // The spinner is 24 dp when isLarge is true and 30 dp otherwise; its colour is the
            // remembered iconColor.
            CircularProgressIndicator(
                modifier = Modifier.size(if (isLarge) 24.dp else 30.dp),
                color = iconColor.value
            )
        }
    } else {
        // HORIZONTAL lays the children out in a Row. Any other direction uses a Column, which also
        // applies the merged spacing converted by integerToDp.
        if (mergedComponent.direction == Orientation.HORIZONTAL) {
            Row(
                modifier = actualModifierWithDropShadow
                    .onGloballyPositioned { coordinates ->
                        widthDP.value = with(densityButton) { coordinates.size.width.toDp() }
                        heightDP.value = with(densityButton) { coordinates.size.height.toDp() }
                    },
                verticalAlignment = toVerticalAlignment(mergedComponent.alignment)
            ) {
                // map is used only for its composable side effects. Every child sits under the
                // same key of the SKU id, so a change of SKU restarts the children's remembered
                // state.
                mappedCurrentComponents.map { childComponent ->
                    key(sku?.skuId, false) {
                        HorizontalChildWrapper(childComponent, mappedCurrentComponents) {
                            // A tap on a child takes the same path as a tap on the button, marking
                            // it active and dispatching currentAction. Children receive no
                            // skuMenus, and in the Row they are always enabled and checked.
                            renderFilteredComponent(
                                isDarkTheme = isLarge,
                                component = childComponent,
                                sku = sku,
                                skus = skus,
                                skuMenus = emptyList(),
                                componentStyles = dataMap,
                                initialState = paywallInitialState,
                                launchContext = launchContext,
                                actionTapHandler = actionTapHandler,
                                componentConditions = styleMap,
                                onClick = {
                                    activeSKUComponent.value = component
                                    actionTapHandler.dispatchUserAction(currentAction, sku = sku)
                                },
                                isEnabled = true,
                                isChecked = true,
                                isHighlighted = pressed.value,
                                showControls = isCurrentComponentAction,
                                styles = pathMap,
                                url = plUniqueID,
                                focusChangedHandler = focusChangedHandler,
                                action = currentAction?.function,
                                extraStyles = hydratedStyleMap
                            )
                        }
                    }
                }
            }
        } else {
            // Vertical layout, with alignment split into a vertical arrangement and a horizontal
            // alignment taken from the same merged alignment value.
            Column(
                modifier = actualModifierWithDropShadow
                    .onGloballyPositioned { coordinates ->
                        widthDP.value = with(densityButton) { coordinates.size.width.toDp() }
                        heightDP.value = with(densityButton) { coordinates.size.height.toDp() }
                    },
                verticalArrangement = Arrangement.spacedBy(
                    space = mergedComponent.spacing.integerToDp(isLarge),
                    alignment = toVerticalAlignment(mergedComponent.alignment)
                ),
                horizontalAlignment = toHorizontalAlignment(mergedComponent.alignment, false)
            ) {
                mappedCurrentComponents.map { childComponent ->
                    key(sku?.skuId, false) {
                        VerticalChildWrapper(childComponent, mappedCurrentComponents) {
                            // Unlike the Row branch, children here are enabled only when isFill
                            // reports true for the button's width, and no isChecked is passed.
                            renderFilteredComponent(
                                isDarkTheme = isLarge,
                                component = childComponent,
                                sku = sku,
                                skus = skus,
                                skuMenus = emptyList(),
                                componentStyles = dataMap,
                                initialState = paywallInitialState,
                                launchContext = launchContext,
                                actionTapHandler = actionTapHandler,
                                componentConditions = styleMap,
                                onClick = {
                                    activeSKUComponent.value = component
                                    actionTapHandler.dispatchUserAction(currentAction, sku = sku)
                                },
                                isEnabled = isFill(component.width),
                                isHighlighted = pressed.value,
                                showControls = isCurrentComponentAction,
                                styles = pathMap,
                                url = plUniqueID,
                                focusChangedHandler = focusChangedHandler,
                                action = currentAction?.function,
                                extraStyles = hydratedStyleMap
                            )
                        }
                    }
                }
            }
        }
    }

    // A featured SKU starts out focused
    LaunchedEffect(Unit) {
        // Runs once after the first composition is applied, so the focusRequester is already
        // attached. For a featured SKU the button starts highlighted; on large layouts it also
        // takes focus, which goes through onFocusChanged and notifies focusChangedHandler.
        if (sku?.featured == true) {
            if (isLarge) {
                focusRequester.requestFocus()
            }
            pressed.value = true
        }
    }
}

/**
 * Renders the volume button with the same structure as the play/pause button, except that the
 * collected state is the player's muted flag and the drop shadow also gets padding from
 * setPaddingForDropShadow.
 */
@Composable
internal fun VideoVolumeButton(
    isLarge: Boolean,
    component: VolumeButtonComponent,
    playerManger: CachedVideoPlayer,
    sku: NamiSKU?,
    variables: Map<String, Any>?,
    skus: List<NamiSKU>,
    dataMap: Map<String, Any>?,
    paywallInitialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    actionTapHandler: ActionTapHandler,
    isEnabled: Boolean,
    isFocused: Boolean,
    isCurrentComponentAction: Boolean,
    pathMap: Map<String, CustomFont>?,
    plUniqueID: String? = null,
    focusChangedHandler: (String?) -> Unit,
    styleMap: Map<String, Any>?,
    skuMenus: List<ProductGroup2>,
    hydratedStyleMap: Map<String, Any>? = null
) {
    // Mute state decides which children and which action are used
    val playbackPhaseState = playerManger.muted.collectAsState()
    // Highlight flag driving the focused border, focused fill and isHighlighted, set by focus
    // changes and by the featured-SKU effect.
    val pressed = remember { mutableStateOf(false) }
    // Spinner flag that shadows the isFocused parameter; only the isCurrentComponentAction effect
    // writes it.
    val isFocused = remember { mutableStateOf(false) }
    // Marks this button as the last one tapped, so the spinner appears only on the button whose
    // action became current.
    val activeSKUComponent: MutableState<BasePaywallComponent?> = remember { mutableStateOf(null) }
    val focusRequester = remember { FocusRequester() }

    // Condition merge for the volume button; the cast throws ClassCastException if the result is
    // not a VolumeButtonComponent.
    val mergedComponent = component.mergeConditionAttributes(
        sku,
        skus,
        variables,
        paywallInitialState,
        launchContext,
        skuMenus,
        styleMap,
        hydratedStyleMap
    ) as VolumeButtonComponent
    // Despite the variable name this is the Boolean muted flag; reading it here makes each mute
    // change recompose the button.
    val muted =  playbackPhaseState.value

    // Determine current visuals and actions based on state
    val currentComponents = if (muted) component.mutedComponents else component.volumeComponents
    // While muted the children are mutedComponents and a tap runs onMutedTap; when not muted,
    // volumeComponents and onVolumeTap are used. The click lambdas capture the value from the last
    // composition.
    val currentAction = if (muted) mergedComponent.onMutedTap else mergedComponent.onVolumeTap


    // Reruns whenever isCurrentComponentAction changes. It shows the spinner only if this button
    // was tapped and its action is current, and it clears the tapped marker once the action is no
    // longer current.
    LaunchedEffect(isCurrentComponentAction) {
        isFocused.value = (activeSKUComponent.value == component) && isCurrentComponentAction
        if (!isCurrentComponentAction) {
            activeSKUComponent.value = null
        }
    }

    // Map only the child visual components for the current phase
    val mappedCurrentComponents = expandConditionComponents(
        currentComponents,
        sku,
        skus,
        variables,
        paywallInitialState,
        launchContext,
        skuMenus,
        styleMap,
        hydratedStyleMap
    )

    // Density for turning the measured pixel size into dp in the layout callbacks.
    val densityButton: Density = LocalDensity.current
    // Measured width and height in dp, both 0.dp until the first layout; the spinner Box is sized
    // from them.
    var widthDP = remember { mutableStateOf(0.dp) }
    var heightDP = remember { mutableStateOf(0.dp) }
    // Derive the indicator color from the first text child
    val textComp = mappedCurrentComponents.firstNotNullOfOrNull { it as? TextComponent }
    // Merges the first text child's conditions so the colour read below is the resolved one; null
    // when the current children contain no TextComponent.
    val textModdedComp = textComp?.let {
        it.mergeConditionAttributes(
            sku,
            skus,
            variables,
            paywallInitialState,
            launchContext,
            skuMenus,
            cmsCrossReference = hydratedStyleMap
        ) as TextComponent
    }
    // Resolves smart text in the font colour without a current SKU, then parses it; a text child
    // without a font colour yields Color.Unspecified.
    val colorFromText = textModdedComp?.let { textComponent ->
        toColor(textComponent.fontColor?.let { font ->
            // evaluate smart text first
            font.replaceSmartText(
                currentSku = null,
                skus = skus,
                componentState = null,
                consumer = paywallInitialState,
                launchContext = launchContext,
                skuMenus = skuMenus,
                loopSourceDict = hydratedStyleMap
            )
        })
    }

    // Kept in remembered state, so switching between muted and unmuted children does not change
    // the spinner colour chosen on first composition.
    val iconColor = remember {
        // Computed once on first composition; with no usable text color, or one equal to Color.Unspecified,
        // Color.White is used.
        mutableStateOf(if (colorFromText != null && colorFromText != Color.Unspecified) colorFromText else Color.White)
    }
    // Shared with setShadow so the shadow follows the same corners as the border.
    val borderRadius = resolveBorderRadius(
        isLarge,
        component,
        sku,
        skus,
        variables,
        paywallInitialState,
        launchContext,
        dataMap,
        skuMenus = skuMenus
    )
    // Margin first, then size, so the margin sits outside the configured width and height.
    val baseModifierVideo: Modifier = Modifier
        .setMargin(
            isLarge,
            component,
            0.dp,
            sku,
            skus,
            variables,
            paywallInitialState,
            launchContext,
            dataMap,
            styleMap,
            skuMenus
        )
        .setWidthAndHeight(isLarge, component)

    // setPaddingForDropShadow runs before the shadow is drawn, a step the play/pause button does
    // not have; border and fill then use pressed to pick their focused style.
    val actualModifier = baseModifierVideo
        .setPaddingForDropShadow(mergedComponent.dropShadow)
        .setShadow(mergedComponent.dropShadow, borderRadius)
        .setBorder(
            isLarge,
            component,
            sku,
            skus,
            variables,
            paywallInitialState,
            launchContext,
            dataMap,
            useFocusedBorder = pressed.value,
            skuMenus = skuMenus
        )
        .setFillColor(
            component,
            sku,
            skus,
            variables,
            paywallInitialState,
            launchContext,
            dataMap,
            isFocused = pressed.value,
            skuMenus = skuMenus
        )

    // Focus, click and ripple cover the whole bordered area, and the final padding insets only the
    // children.
    val actualModifierWithDropShadow: Modifier = actualModifier
        .onFocusChanged { focusState ->
            pressed.value = focusState.isFocused
            // Focus gain alone reports plUniqueID to focusChangedHandler.
            if (pressed.value) {
                focusChangedHandler(plUniqueID)
            }
        }
        .conditional(isLarge, null) { this.focusRequester(focusRequester) }
        .clickable(
            interactionSource = MutableInteractionSource(),
            indication = rememberRipple(bounded = false),
            onClick = {
                activeSKUComponent.value = component
                actionTapHandler.dispatchUserAction(currentAction, sku = sku)
            }
        )
        .focusable(enabled = isLarge)
        .setPaddingIncludingBorder(
            isLarge,
            component,
            sku,
            skus,
            variables,
            paywallInitialState,
            launchContext,
            dataMap,
            skuMenus = skuMenus
        )

    // Spinner in place of the children while this button's action is the current one
    if (isFocused.value) {
        // Replaces the children with a spinner using the same chain and the last measured size.
        Box(
            modifier = actualModifierWithDropShadow.size(widthDP.value, heightDP.value),
            contentAlignment = Alignment.Center
        ) {
            // 24 dp on large layouts, 30 dp otherwise, tinted with iconColor.
            CircularProgressIndicator(
                modifier = Modifier.size(if (isLarge) 24.dp else 30.dp),
                color = iconColor.value
            )
        }
    } else {
        // Row for HORIZONTAL, Column with merged spacing for any other direction.
        if (mergedComponent.direction == Orientation.HORIZONTAL) {
            Row(
                modifier = actualModifierWithDropShadow
                    .onGloballyPositioned { coordinates ->
                        widthDP.value = with(densityButton) { coordinates.size.width.toDp() }
                        // Pixel size divided by density; for example 90 px at density 2.0 stores
                        // 45.dp.
                        heightDP.value = with(densityButton) { coordinates.size.height.toDp() }
                    },
                verticalAlignment = toVerticalAlignment(mergedComponent.alignment)
            ) {
                // Each child is composed under the SKU id key, so a different SKU restarts the
                // children's remembered state.
                mappedCurrentComponents.map { childComponent ->
                    key(sku?.skuId, false) {
                        HorizontalChildWrapper(childComponent, mappedCurrentComponents) {
                            // A child tap marks this button active and dispatches the current mute
                            // action; Row children are always enabled and checked and get no
                            // skuMenus.
                            renderFilteredComponent(
                                isDarkTheme = isLarge,
                                component = childComponent,
                                sku = sku,
                                skus = skus,
                                skuMenus = emptyList(),
                                componentStyles = dataMap,
                                initialState = paywallInitialState,
                                launchContext = launchContext,
                                actionTapHandler = actionTapHandler,
                                componentConditions = styleMap,
                                onClick = {
                                    activeSKUComponent.value = component
                                    actionTapHandler.dispatchUserAction(currentAction, sku = sku)
                                },
                                isEnabled = true,
                                isChecked = true,
                                isHighlighted = pressed.value,
                                showControls = isCurrentComponentAction,
                                styles = pathMap,
                                url = plUniqueID,
                                focusChangedHandler = focusChangedHandler,
                                action = currentAction?.function,
                                extraStyles = hydratedStyleMap
                            )
                        }
                    }
                }
            }
        } else {
            // Column variant, with spacing and both alignments taken from the merged component.
            Column(
                modifier = actualModifierWithDropShadow
                    .onGloballyPositioned { coordinates ->
                        widthDP.value = with(densityButton) { coordinates.size.width.toDp() }
                        heightDP.value = with(densityButton) { coordinates.size.height.toDp() }
                    },
                verticalArrangement = Arrangement.spacedBy(
                    space = mergedComponent.spacing.integerToDp(isLarge),
                    alignment = toVerticalAlignment(mergedComponent.alignment)
                ),
                horizontalAlignment = toHorizontalAlignment(mergedComponent.alignment, false)
            ) {
                mappedCurrentComponents.map { childComponent ->
                    key(sku?.skuId, false) {
                        VerticalChildWrapper(childComponent, mappedCurrentComponents) {
                            // Column children are enabled only when isFill reports true for the
                            // button width, and no isChecked is passed.
                            renderFilteredComponent(
                                isDarkTheme = isLarge,
                                component = childComponent,
                                sku = sku,
                                skus = skus,
                                skuMenus = emptyList(),
                                componentStyles = dataMap,
                                initialState = paywallInitialState,
                                launchContext = launchContext,
                                actionTapHandler = actionTapHandler,
                                componentConditions = styleMap,
                                onClick = {
                                    activeSKUComponent.value = component
                                    actionTapHandler.dispatchUserAction(currentAction, sku = sku)
                                },
                                isEnabled = isFill(component.width),
                                isHighlighted = pressed.value,
                                showControls = isCurrentComponentAction,
                                styles = pathMap,
                                url = plUniqueID,
                                focusChangedHandler = focusChangedHandler,
                                action = currentAction?.function,
                                extraStyles = hydratedStyleMap
                            )
                        }
                    }
                }
            }
        }
    }

    // A featured SKU starts out focused
    LaunchedEffect(Unit) {
        // One-time effect after the first composition: a featured SKU starts highlighted, and on
        // large layouts it also requests focus, which reports plUniqueID through onFocusChanged.
        if (sku?.featured == true) {
            if (isLarge) {
                focusRequester.requestFocus()
            }
            pressed.value = true
        }
    }
}

// A CSS colour, or Color.Unspecified when there is none (written from its calls).
private fun toColor(color: String?): Color = color?.let { parseColor(it) } ?: Color.Unspecified
