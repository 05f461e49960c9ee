/*
 * Draws two control buttons for a paywall video as Compose composables: a play/pause toggle and a
 * mute toggle. Each button collects a state flow from the player manager. From that state it picks
 * which child components to show and which tap action to fire, then lays the children out in a row
 * or column under a shared chain of frame, shadow, border, background, focus and click modifiers.
 * A tap marks the button as the tapped one and passes the chosen action to actionTapHandler. When
 * the caller then raises isLoading, only that button swaps its children for a spinner sized to its
 * last measured bounds. Both buttons also take focus on first composition when the product is
 * featured.
 */
package paywall.form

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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.PlayPauseButtonComponent
import com.mirivan.api.model.component.TextComponent
import com.mirivan.api.model.component.VolumeButtonComponent
import com.mirivan.api.model.component.custom.UserAction
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext
import common.Direction
import common.applySmartText
import common.toHorizontalAlignment
import common.toVerticalAlignment
import composables.PlaceholderComponent
import paywall.component.conditional
import composables.renderFilteredComponentTmp
import composables.screenReaderSemantics
import app.sku.template.PaywallPlayerManager
import app.sku.template.PlayerStatus
import utils.HorizontalChildWrapper
import utils.VerticalChildWrapper
import utils.asSpacing
import utils.componentBackground
import utils.componentBorder
import utils.componentCornerRadius
import utils.componentFrame
import utils.componentMargin
import utils.componentPadding
import utils.dropShadow
import utils.expandConditionComponents
import utils.fillsWidth
import utils.handleTap
import utils.parseColor
import utils.resolveComponent
import utils.resolveTextComponent
import utils.shadowPadding

/**
 * Play/pause button. A PLAYING status shows playingComponents and fires onPlayingTap. Every other
 * status counts as paused and shows pausedComponents with onPausedTap. Each new value from
 * getPlayStatus recomposes the button into the matching state.
 */
@Composable
internal fun VideoPlayPauseButton(
    enabled: Boolean,
    component: PlayPauseButtonComponent,
    playerManger: PaywallPlayerManager,
    sku: NamiSKU?,
    skuMap: Map<String, Any>?,
    skus: List<NamiSKU>,
    variables: Map<String, Any>?,
    initialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    actionTapHandler: (UserAction) -> Unit,
    selected: Boolean,
    disabled: Boolean,
    isLoading: Boolean,
    groupStates: Map<String, Any>?,
    screenSkuId: String? = null,
    focusChangedHandler: (focusText: String?) -> Unit,
    mediaMap: Map<String, Any>?,
    skuMenus: List<BasePaywallComponent>,
    extraMap: Map<String, Any>? = null,
) {
    // collectAsState turns the flow into Compose state, so every status change from the player
    // triggers a recomposition here.
    val playingStatus by playerManger.getPlayStatus().collectAsState()
    // Drives the focused look of the border and background. It is set by onFocusChanged and also
    // forced to true for featured products in the first-composition effect.
    var playerButtonBorderFocused by remember { mutableStateOf(false) }
    // Kept apart from isLoading so that only the button that started a load shows the spinner,
    // even though every button receives the same isLoading flag.
    val showLoadingIndicator = remember { mutableStateOf(false) }
    // Holds the component whose tap is in flight, compared with component in the loading effect;
    // null when no tap from this button is pending.
    val tappedComponent = remember { mutableStateOf<BasePaywallComponent?>(null) }
    val focusRequester = remember { FocusRequester() }

    // The resolved copy supplies the tap actions, screen reader strings, direction, alignment,
    // spacing and shadow. The raw component supplies the child lists and is what the frame,
    // border, background and padding modifiers receive. The cast throws ClassCastException if
    // resolveComponent returns another type.
    val playPauseComponent = resolveComponent(
        component,
        sku,
        skus,
        skuMap,
        initialState,
        launchContext,
        skuMenus,
        mediaMap,
        extraMap,
    ) as PlayPauseButtonComponent

    // Stays null when the component has no screenreaderText; that null also skips the semantics
    // modifier below.
    val screenreaderText = playPauseComponent.screenreaderText?.applySmartText(
        sku,
        skus,
        skuMap,
        initialState,
        launchContext,
        variables,
        mediaMap,
        skuMenus,
        extraMap = extraMap,
    )
    val screenreaderHint = playPauseComponent.screenreaderHint?.applySmartText(
        sku,
        skus,
        skuMap,
        initialState,
        launchContext,
        variables,
        mediaMap,
        skuMenus,
        extraMap = extraMap,
    )

    val isPlaying = playingStatus == PlayerStatus.PLAYING
    // The child list is read from the unresolved component, while the tap action below comes from
    // the resolved one.
    val playPauseComponents = if (isPlaying) component.playingComponents else component.pausedComponents
    val onTap = if (isPlaying) {
        playPauseComponent.onPlayingTap
    } else {
        playPauseComponent.onPausedTap
    }

    // The spinner is only shown for the button whose tap started the loading
    LaunchedEffect(isLoading) {
        // Reruns whenever isLoading flips. Example: the user taps, so tappedComponent equals
        // component; isLoading then turns true and the spinner shows. A load started by another
        // button leaves tappedComponent null here, so this button keeps its children. When
        // isLoading turns false, the spinner hides and the record is cleared, so a later load from
        // elsewhere does not show a spinner here.
        showLoadingIndicator.value = (tappedComponent.value == component) && isLoading

        if (!isLoading) {
            tappedComponent.value = null
        }
    }

    // Expands the current state's children against the sku context. The result is both what gets
    // laid out and where the spinner's text color is looked up.
    val displayList = expandConditionComponents(
        playPauseComponents,
        sku,
        skus,
        skuMap,
        initialState,
        launchContext,
        skuMenus,
        mediaMap,
        extraMap,
    )

    // Converts the pixel sizes reported by onGloballyPositioned into dp.
    val density = LocalDensity.current

    // Last measured size of the row or column, used to size the spinner box. Both start at 0.dp
    // until the first layout pass reports a size.
    var playButtonWidth by remember { mutableStateOf(0.dp) }
    var playButtonHeight by remember { mutableStateOf(0.dp) }

    // The spinner takes the font color of the first text child
    val textComponent = displayList.filterIsInstance<TextComponent>().firstOrNull()
    // Resolves the first text child and applies smart text to its font color without a sku or
    // skuMap before parsing it. With no text child, textColor is null.
    val textColor = if (textComponent != null) {
        val resolvedText = textComponent.resolveTextComponent(
            sku,
            skus,
            skuMap,
            initialState,
            launchContext,
            skuMenus,
            extraMap = extraMap,
        ) as TextComponent
        parseColor(
            resolvedText.fontColor?.applySmartText(
                null,
                skus,
                null,
                initialState,
                launchContext,
                skuMenus = skuMenus,
                extraMap = extraMap,
            )
        )
    } else {
        null
    }
    // remember has no keys, so the color is fixed on first composition and later changes in
    // textColor do not reach the spinner. A null or Unspecified color falls back to white.
    val indicatorColor by remember {
        mutableStateOf(if (textColor != null && textColor != Color.Unspecified) textColor else Color.White)
    }

    // Passed to dropShadow so the shadow follows the button's rounded shape.
    val cornerRadius = componentCornerRadius(
        enabled,
        component,
        sku,
        skus,
        skuMap,
        initialState,
        launchContext,
        variables,
        skuMenus = skuMenus,
    )

    // The order of this chain sets what each layer wraps. Frame, semantics and margin come first,
    // then the shadow, border and background, then the focus and click handlers. Padding comes
    // last, so it sits inside the bordered, clickable area. The spinner Box and both layouts build
    // on this same chain, so the spinner keeps the button's frame, border and background.
    val modifier = Modifier
        .componentFrame(enabled, component, 0.dp, sku, skus, skuMap, initialState, launchContext, variables, mediaMap, skuMenus)
        .conditional(screenreaderText != null) {
            screenReaderSemantics(screenreaderText, screenreaderHint)
        }
        .componentMargin(enabled, component)
        .dropShadow(playPauseComponent.dropShadow, cornerRadius)
        .componentBorder(
            enabled,
            component,
            sku,
            skus,
            skuMap,
            initialState,
            launchContext,
            variables,
            isFocused = playerButtonBorderFocused,
            skuMenus = skuMenus,
        )
        .componentBackground(
            component,
            sku,
            skus,
            skuMap,
            initialState,
            launchContext,
            variables,
            isFocused = playerButtonBorderFocused,
            skuMenus = skuMenus,
        )
        .onFocusChanged { focusEvent ->
            playerButtonBorderFocused = focusEvent.isFocused

            // The caller hears only about gaining focus, with screenSkuId; losing focus only
            // updates the local flag.
            if (playerButtonBorderFocused) {
                focusChangedHandler(screenSkuId)
            }
        }
        .conditional(enabled) {
            // The requester is attached only when enabled, which is why the featured-product
            // effect calls requestFocus only in that case.
            this.focusRequester(focusRequester)
        }
        .clickable(
            interactionSource = MutableInteractionSource(),
            indication = rememberRipple(bounded = false),
        ) {
            // Recorded before handleTap so that, if the tap leads the caller to raise isLoading,
            // the loading effect sees this button as the source.
            tappedComponent.value = component
            // onTap was chosen from the state at this composition, so a tap while playing sends
            // onPlayingTap.
            actionTapHandler.handleTap(onTap, sku = sku, extras = null, payload = null, metadata = null)
        }
        .focusable(enabled)
        .componentPadding(
            enabled,
            component,
            sku,
            skus,
            skuMap,
            initialState,
            launchContext,
            variables,
            skuMenus = skuMenus,
        )

    // While the spinner shows, the children are not composed. The Box takes the last measured
    // width and height so the button keeps its size. The spinner is 24dp when enabled and 30dp
    // otherwise.
    if (showLoadingIndicator.value) {
        Box(
            modifier = modifier.size(playButtonWidth, playButtonHeight),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(if (enabled) 24.dp else 30.dp),
                color = indicatorColor,
            )
        }
    } else {
        // HORIZONTAL lays children in a Row. Any other direction gives a Column with spacing
        // between children.
        if (playPauseComponent.direction == Direction.HORIZONTAL) {
            Row(
                modifier = modifier.onGloballyPositioned {
                    // Refreshed on every layout so the spinner box always matches the latest size.
                    playButtonWidth = with(density) { it.size.width.toDp() }
                    playButtonHeight = with(density) { it.size.height.toDp() }
                },
                verticalAlignment = playPauseComponent.alignment.toVerticalAlignment(),
            ) {
                // map is used only to emit each child. Its returned list is not used.
                displayList.map { child ->
                    key(sku?.skuId, false) {
                        HorizontalChildWrapper(playPauseComponent, child, displayList) {
                            if (false) {
                                PlaceholderComponent(enabled)
                            } else {
                                // A child gets an onClick that does the same as the outer
                                // clickable: it records this button as tapped, then handles the
                                // current onTap. So a tap absorbed by a child still drives the
                                // spinner logic. Row children are told to fill width and height.
                                renderFilteredComponentTmp(
                                    enabled,
                                    child,
                                    sku,
                                    skus,
                                    emptyList(),
                                    variables,
                                    initialState,
                                    launchContext,
                                    actionTapHandler,
                                    mediaMap = mediaMap,
                                    onClick = {
                                        tappedComponent.value = component
                                        actionTapHandler.handleTap(onTap, null, sku, null, null, null)
                                    },
                                    fillWidth = true,
                                    fillHeight = true,
                                    isFocused = playerButtonBorderFocused,
                                    isLoading = isLoading,
                                    groupStates = groupStates,
                                    screenSkuId = screenSkuId,
                                    focusChangedHandler = focusChangedHandler,
                                    tapAction = onTap?.action,
                                    extraMap = extraMap,
                                )
                            }
                        }
                    }
                }
            }
        } else {
            // The Column spaces children by spacing.asSpacing(enabled) and aligns them with the
            // component's alignment on both axes.
            Column(
                modifier = modifier.onGloballyPositioned {
                    playButtonWidth = with(density) { it.size.width.toDp() }
                    playButtonHeight = with(density) { it.size.height.toDp() }
                },
                verticalArrangement = Arrangement.spacedBy(
                    playPauseComponent.spacing.asSpacing(enabled),
                    playPauseComponent.alignment.toVerticalAlignment(),
                ),
                horizontalAlignment = playPauseComponent.alignment.toHorizontalAlignment(),
            ) {
                displayList.map { child ->
                    key(sku?.skuId, false) {
                        VerticalChildWrapper(child, displayList, enabled = enabled) {
                            if (false) {
                                PlaceholderComponent(enabled)
                            } else {
                                // Column children fill width only when fillsWidth reports that the
                                // component's width fills; they get no fillHeight argument.
                                renderFilteredComponentTmp(
                                    enabled,
                                    child,
                                    sku,
                                    skus,
                                    emptyList(),
                                    variables,
                                    initialState,
                                    launchContext,
                                    actionTapHandler,
                                    mediaMap = mediaMap,
                                    onClick = {
                                        tappedComponent.value = component
                                        actionTapHandler.handleTap(onTap, null, sku, null, null, null)
                                    },
                                    fillWidth = fillsWidth(component.width),
                                    isFocused = playerButtonBorderFocused,
                                    isLoading = isLoading,
                                    groupStates = groupStates,
                                    screenSkuId = screenSkuId,
                                    focusChangedHandler = focusChangedHandler,
                                    tapAction = onTap?.action,
                                    extraMap = extraMap,
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // Keyed on Unit, so it runs once when the button enters composition, after the modifier chain
    // with the requester is in place. The focused flag is set even when disabled, so a featured
    // button shows its focus border without asking for focus. requestFocus is limited to enabled
    // buttons because only they attach the requester, and Compose throws on an unattached
    // FocusRequester.
    LaunchedEffect(Unit) {
        // If this is a player for a featured product, request focus and show
        // a focus border on load
        if (sku != null && sku.featured) {
            if (enabled) {
                focusRequester.requestFocus()
            }

            playerButtonBorderFocused = true
        }
    }
}

/**
 * Mute toggle, built like the play/pause button but driven by a boolean muted flow. Muted shows
 * mutedComponents and fires onMutedTap; unmuted shows volumeComponents and fires onVolumeTap. The
 * only structural difference is an added shadowPadding before the drop shadow.
 */
@Composable
internal fun VideoVolumeButton(
    enabled: Boolean,
    component: VolumeButtonComponent,
    playerManger: PaywallPlayerManager,
    sku: NamiSKU?,
    skuMap: Map<String, Any>?,
    skus: List<NamiSKU>,
    variables: Map<String, Any>?,
    initialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    actionTapHandler: (UserAction) -> Unit,
    selected: Boolean,
    disabled: Boolean,
    isLoading: Boolean,
    groupStates: Map<String, Any>?,
    screenSkuId: String? = null,
    focusChangedHandler: (focusText: String?) -> Unit,
    mediaMap: Map<String, Any>?,
    skuMenus: List<BasePaywallComponent>,
    extraMap: Map<String, Any>? = null,
) {
    // A change in the player's muted flag recomposes the button into its other state.
    val isMuted by playerManger.getMuted().collectAsState()
    var playerButtonBorderFocused by remember { mutableStateOf(false) }
    val showLoadingIndicator = remember { mutableStateOf(false) }
    // Holds the component whose tap is in flight so only this button shows the spinner; null when
    // none is pending.
    val tappedComponent = remember { mutableStateOf<BasePaywallComponent?>(null) }
    val focusRequester = remember { FocusRequester() }

    // The resolved copy supplies the tap actions, screen reader strings, direction, alignment,
    // spacing and shadow, while the raw component supplies the child lists. The cast throws if
    // another type comes back.
    val volumeButtonComponent = resolveComponent(
        component,
        sku,
        skus,
        skuMap,
        initialState,
        launchContext,
        skuMenus,
        mediaMap,
        extraMap,
    ) as VolumeButtonComponent

    // Children are read from the unresolved component, while the tap action comes from the
    // resolved one.
    val volumeComponents = if (isMuted) component.mutedComponents else component.volumeComponents
    val onTap = if (isMuted) {
        volumeButtonComponent.onMutedTap
    } else {
        volumeButtonComponent.onVolumeTap
    }

    val screenreaderText = volumeButtonComponent.screenreaderText?.applySmartText(
        sku,
        skus,
        skuMap,
        initialState,
        launchContext,
        variables,
        mediaMap,
        skuMenus,
        extraMap = extraMap,
    )
    val screenreaderHint = volumeButtonComponent.screenreaderHint?.applySmartText(
        sku,
        skus,
        skuMap,
        initialState,
        launchContext,
        variables,
        mediaMap,
        skuMenus,
        extraMap = extraMap,
    )

    // The spinner is only shown for the button whose tap started the loading
    LaunchedEffect(isLoading) {
        // Shows the spinner only if this button's tap preceded the load. When loading ends, the
        // record is cleared so a later load started elsewhere leaves this button unchanged.
        showLoadingIndicator.value = (tappedComponent.value == component) && isLoading

        if (!isLoading) {
            tappedComponent.value = null
        }
    }

    // Expands the current muted or volume children; the result is laid out and searched for the
    // spinner color.
    val displayList = expandConditionComponents(
        volumeComponents,
        sku,
        skus,
        skuMap,
        initialState,
        launchContext,
        skuMenus,
        mediaMap,
        extraMap,
    )

    val density = LocalDensity.current

    // Last measured size, starting at 0.dp, that the spinner box takes over.
    var playButtonWidth by remember { mutableStateOf(0.dp) }
    var playButtonHeight by remember { mutableStateOf(0.dp) }

    // The spinner takes the font color of the first text child
    val textComponent = displayList.filterIsInstance<TextComponent>().firstOrNull()
    // The font color of the first text child is resolved without a sku or skuMap; textColor is
    // null when no text child exists.
    val textColor = if (textComponent != null) {
        val resolvedText = textComponent.resolveTextComponent(
            sku,
            skus,
            skuMap,
            initialState,
            launchContext,
            skuMenus,
            extraMap = extraMap,
        ) as TextComponent
        parseColor(
            resolvedText.fontColor?.applySmartText(
                null,
                skus,
                null,
                initialState,
                launchContext,
                skuMenus = skuMenus,
                extraMap = extraMap,
            )
        )
    } else {
        null
    }
    // Fixed on first composition because remember has no keys, with white as the fallback for null
    // or Unspecified.
    val indicatorColor by remember {
        mutableStateOf(if (textColor != null && textColor != Color.Unspecified) textColor else Color.White)
    }

    val cornerRadius = componentCornerRadius(
        enabled,
        component,
        sku,
        skus,
        skuMap,
        initialState,
        launchContext,
        variables,
        skuMenus = skuMenus,
    )

    // Same layering as the play/pause chain. shadowPadding sits between margin and dropShadow,
    // adding spacing derived from the shadow before it is drawn.
    val modifier = Modifier
        .componentFrame(enabled, component, 0.dp, sku, skus, skuMap, initialState, launchContext, variables, mediaMap, skuMenus)
        .conditional(screenreaderText != null) {
            screenReaderSemantics(screenreaderText, screenreaderHint)
        }
        .componentMargin(enabled, component)
        .shadowPadding(volumeButtonComponent.dropShadow)
        .dropShadow(volumeButtonComponent.dropShadow, cornerRadius)
        .componentBorder(
            enabled,
            component,
            sku,
            skus,
            skuMap,
            initialState,
            launchContext,
            variables,
            isFocused = playerButtonBorderFocused,
            skuMenus = skuMenus,
        )
        .componentBackground(
            component,
            sku,
            skus,
            skuMap,
            initialState,
            launchContext,
            variables,
            isFocused = playerButtonBorderFocused,
            skuMenus = skuMenus,
        )
        .onFocusChanged { focusEvent ->
            playerButtonBorderFocused = focusEvent.isFocused

            // Only focus gains are reported upward, with screenSkuId.
            if (playerButtonBorderFocused) {
                focusChangedHandler(screenSkuId)
            }
        }
        .conditional(enabled) {
            // The requester is attached only when enabled, matching the guarded requestFocus
            // below.
            this.focusRequester(focusRequester)
        }
        .clickable(
            interactionSource = MutableInteractionSource(),
            indication = rememberRipple(bounded = false),
        ) {
            // Marks this button as the source before handleTap, in case the action raises
            // isLoading.
            tappedComponent.value = component
            actionTapHandler.handleTap(onTap, sku = sku, extras = null, payload = null, metadata = null)
        }
        .focusable(enabled)
        .componentPadding(
            enabled,
            component,
            sku,
            skus,
            skuMap,
            initialState,
            launchContext,
            variables,
            skuMenus = skuMenus,
        )

    // The spinner replaces the children inside a Box of the last measured size: 24dp when enabled,
    // 30dp otherwise.
    if (showLoadingIndicator.value) {
        Box(
            modifier = modifier.size(playButtonWidth, playButtonHeight),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(if (enabled) 24.dp else 30.dp),
                color = indicatorColor,
            )
        }
    } else {
        // HORIZONTAL gives a Row; any other direction gives a spaced Column.
        if (volumeButtonComponent.direction == Direction.HORIZONTAL) {
            Row(
                modifier = modifier.onGloballyPositioned {
                    // Refreshed on each layout so the spinner box matches the latest bounds.
                    playButtonWidth = with(density) { it.size.width.toDp() }
                    playButtonHeight = with(density) { it.size.height.toDp() }
                },
                verticalAlignment = volumeButtonComponent.alignment.toVerticalAlignment(),
            ) {
                displayList.map { child ->
                    key(sku?.skuId, false) {
                        HorizontalChildWrapper(volumeButtonComponent, child, displayList) {
                            if (false) {
                                PlaceholderComponent(enabled)
                            } else {
                                // Each child's onClick repeats the outer tap handling, so taps on
                                // children still record this button and fire the current muted or
                                // volume action.
                                renderFilteredComponentTmp(
                                    enabled,
                                    child,
                                    sku,
                                    skus,
                                    emptyList(),
                                    variables,
                                    initialState,
                                    launchContext,
                                    actionTapHandler,
                                    mediaMap = mediaMap,
                                    onClick = {
                                        tappedComponent.value = component
                                        actionTapHandler.handleTap(onTap, null, sku, null, null, null)
                                    },
                                    fillWidth = true,
                                    fillHeight = true,
                                    isFocused = playerButtonBorderFocused,
                                    isLoading = isLoading,
                                    groupStates = groupStates,
                                    screenSkuId = screenSkuId,
                                    focusChangedHandler = focusChangedHandler,
                                    tapAction = onTap?.action,
                                    extraMap = extraMap,
                                )
                            }
                        }
                    }
                }
            }
        } else {
            // The Column spaces children by spacing.asSpacing(enabled) and aligns them by the
            // component's alignment.
            Column(
                modifier = modifier.onGloballyPositioned {
                    playButtonWidth = with(density) { it.size.width.toDp() }
                    playButtonHeight = with(density) { it.size.height.toDp() }
                },
                verticalArrangement = Arrangement.spacedBy(
                    volumeButtonComponent.spacing.asSpacing(enabled),
                    volumeButtonComponent.alignment.toVerticalAlignment(),
                ),
                horizontalAlignment = volumeButtonComponent.alignment.toHorizontalAlignment(),
            ) {
                displayList.map { child ->
                    key(sku?.skuId, false) {
                        VerticalChildWrapper(child, displayList, enabled = enabled) {
                            if (false) {
                                PlaceholderComponent(enabled)
                            } else {
                                // Column children fill width only when fillsWidth reports that the
                                // component's width fills.
                                renderFilteredComponentTmp(
                                    enabled,
                                    child,
                                    sku,
                                    skus,
                                    emptyList(),
                                    variables,
                                    initialState,
                                    launchContext,
                                    actionTapHandler,
                                    mediaMap = mediaMap,
                                    onClick = {
                                        tappedComponent.value = component
                                        actionTapHandler.handleTap(onTap, null, sku, null, null, null)
                                    },
                                    fillWidth = fillsWidth(component.width),
                                    isFocused = playerButtonBorderFocused,
                                    isLoading = isLoading,
                                    groupStates = groupStates,
                                    screenSkuId = screenSkuId,
                                    focusChangedHandler = focusChangedHandler,
                                    tapAction = onTap?.action,
                                    extraMap = extraMap,
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // Runs once on entering composition. A featured product shows the focus border even when
    // disabled, but focus is requested only when enabled, because only then is the requester
    // attached.
    LaunchedEffect(Unit) {
        // If this is a player for a featured product, request focus and show
        // a focus border on load
        if (sku != null && sku.featured) {
            if (enabled) {
                focusRequester.requestFocus()
            }

            playerButtonBorderFocused = true
        }
    }
}
