/*
 * Renders a paywall container whose header always shows and whose child components slide in and
 * out as the user taps to toggle it. resolveHeaderText picks the header component for a given open
 * state and turns its first text child into a display string. CollapsibleContainer merges
 * condition attributes first and seeds its open flag from the initial state. It then flattens the
 * children, builds a styled, clickable modifier, and lays out the header and animated body in a
 * Column or a Row depending on direction. The open flag lives in remembered Compose state that is
 * local to each container instance.
 */
@file:JvmName("CollapsibleContainerUi")
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package app.paywall.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.CollapsibleContainerComponent
import com.mirivan.api.model.component.ContainerComponent
import com.mirivan.api.model.component.TextComponent
import com.mirivan.api.model.component.custom.UserAction
import handlers.ActionTapHandler
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext
import paywall.component.PaywallComponents
import app.css.VerticalChildWrapper
import app.css.HorizontalChildWrapper
import app.css.flattenComponents
import app.css.setFocusBorders
import app.nami.ui.replaceSmartText
import app.paywall.conditions.NamiAction
import app.paywall.conditions.Orientation
import com.mirivan.api.model.CustomFont
import paywall.ui.mergeConditionAttributes
import paywall.ui.setBorder
import paywall.ui.setFillColor
import paywall.ui.setMargin
import paywall.ui.setShadow
import paywall.ui.setWidthAndHeight
import app.compose.ProductGroup2

/**
 * Returns the header text for the given open state, or "" when the chosen header yields no text;
 * only a ContainerComponent header is searched, so a header that is itself a TextComponent gives
 * "".
 */
fun CollapsibleContainerComponent.resolveHeaderText(
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    localizedStrings: Map<String, Any>?,
    initialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    defaultValueDictionary: Map<String, Any>?,
    previewModeDefaultValues: Map<String, Any>?,
    skuMenus: List<ProductGroup2>,
    isOpenState: Boolean
): String {
    // A non-null collapseHeader wins whatever the state; otherwise the state chooses, e.g.
    // collapseHeader null and isOpenState true picks headerOpen.
    val headerComponent: BasePaywallComponent? = collapseHeader
        ?: if (isOpenState) headerOpen else headerClosed

    // Safe cast, so a header of any other type does not throw; it just supplies null components to
    // the flattening step.
    val headerContainer = headerComponent as? ContainerComponent
    val headerChildrenForText = flattenComponents(headerContainer?.components, sku, skus, localizedStrings, initialState, launchContext, skuMenus)
    // Only the first TextComponent in flattened order counts; later text children never affect the
    // result.
    val headerTextComponent = headerChildrenForText.filterIsInstance<TextComponent>().firstOrNull()
    val rawText = headerTextComponent?.text
    // A missing text component and a null text both end in "", so callers always get a non-null
    // String.
    return if (rawText != null) {
        // The raw text goes through replaceSmartText with the same context values, so the result
        // is the resolved string rather than the stored template.
        rawText.replaceSmartText(
            sku, skus, localizedStrings, initialState, launchContext,
            defaultValueDictionary, previewModeDefaultValues, skuMenus
        )
    } else {
        ""
    }
}

@Composable
fun CollapsibleContainer(
    isEnabled: Boolean,
    component: CollapsibleContainerComponent,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    localizedStrings: Map<String, Any>?,
    initialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    actionTapHandler: ActionTapHandler,
    defaultValueDictionary: Map<String, Any>?,
    previewModeDefaultValues: Map<String, Any>?,
    skuMenus: List<ProductGroup2>,
    componentIsFocused: Boolean,
    gestureHandlers: Map<String, CustomFont>?,
    focusChangedHandler: (String?) -> Unit,
    crossPlatformFonts: Map<String, Any>? = null,
    formOutcomeChangedListener: () -> Unit = {},
    focusable: Boolean = false,
    rootViewElementID: String? = null,
) {
    // Every later read (headers, children, direction, styling) uses the condition-merged copy; the
    // cast throws ClassCastException if the merge returns another type.
    val collapsibleComponent = component.mergeConditionAttributes(
        sku, skus, defaultValueDictionary, initialState, launchContext, skuMenus
    ) as CollapsibleContainerComponent

    // Open when the initial state lists this component among the open headers
    val initiallyOpenState = remember {
        // A null initialState, or openHeaderIds that is not a List, leaves the container closed;
        // "== true" maps a null result to false. With no remember keys this is computed once per
        // instance, so later initialState changes do not reopen it.
        mutableStateOf((initialState?.openHeaderIds as? List<*>)?.contains(collapsibleComponent.id) == true)
    }
    // Taps change only this state; the initial flag above keeps its starting value.
    val isOpenState = remember { mutableStateOf(initiallyOpenState.value) }

    // Children are flattened again on every recomposition, using the current context values.
    val containerComponents = flattenComponents(
        collapsibleComponent.components, sku, skus, defaultValueDictionary, initialState, launchContext, skuMenus
    )

    // Recomputed on each recomposition from the current open flag, so after a toggle it follows
    // the newly selected header.
    var headerTextState = collapsibleComponent.resolveHeaderText(sku, skus, defaultValueDictionary, initialState, launchContext, localizedStrings, previewModeDefaultValues, skuMenus, isOpenState.value)

    // The header text depends on the open state
    LaunchedEffect(isOpenState.value) {
        // Runs after composition whenever the open flag changes, reassigning the same local with
        // the text for that flag.
        headerTextState = collapsibleComponent.resolveHeaderText(sku, skus, defaultValueDictionary, initialState, launchContext, localizedStrings, previewModeDefaultValues, skuMenus, isOpenState.value)
    }

    // Compose applies modifiers outermost first, so the margin wraps the size, shadow, border and
    // fill. The click and focus handling come after those, inside them.
    val containerModifier = Modifier
        .setMargin(isEnabled, collapsibleComponent, 0.dp, sku, skus, defaultValueDictionary, initialState, launchContext, localizedStrings, previewModeDefaultValues, skuMenus)
        .setWidthAndHeight(isEnabled, collapsibleComponent, false, isParentOrientationVertical = focusable)
        .setShadow(collapsibleComponent.dropShadow, 0.dp)
        .setBorder(isEnabled, collapsibleComponent, sku, skus, defaultValueDictionary, initialState, launchContext, localizedStrings, skuMenus = skuMenus)
        .setFillColor(collapsibleComponent, sku, skus, defaultValueDictionary, initialState, launchContext, localizedStrings, skuMenus = skuMenus)
        .clickable(
            interactionSource = MutableInteractionSource(),
            indication = rememberRipple(bounded = false)
        ) {
            // The flag flips before the action is chosen, so the action names the new state: a
            // closed container that is tapped sends NAMI_COLLAPSIBLE_DRAWER_OPEN.
            isOpenState.value = !isOpenState.value
            val action =
                if (isOpenState.value) NamiAction.NAMI_COLLAPSIBLE_DRAWER_OPEN else NamiAction.NAMI_COLLAPSIBLE_DRAWER_CLOSE

            // Reports the id of the unmerged component and the header text held by this lambda
            // when it was built; the payload and last argument are null.
            actionTapHandler(UserAction(action, null), sku, component.id, headerTextState, null)
        }
        .focusable(isEnabled)
        .setFocusBorders(isEnabled, collapsibleComponent)

    // Uses the same selection rule as resolveHeaderText, so the drawn header and the resolved text
    // come from the same component.
    val headerComponentToDraw = collapsibleComponent.collapseHeader
        ?: if (isOpenState.value) collapsibleComponent.headerOpen else collapsibleComponent.headerClosed

    // Any direction other than VERTICAL, including null, takes the Row branch.
    if (collapsibleComponent.direction == Orientation.VERTICAL) {
        Column(modifier = containerModifier) {
            // The header sits in its own fully opaque group, apart from the animated body.
            Column(modifier = Modifier.alpha(1f)) {
                // With no header component nothing is drawn here, but the body can still be
                // toggled by tapping the container.
                headerComponentToDraw?.let {
                    PaywallComponents.renderFilteredComponent(
                        isEnabled, it, sku, skus, skuMenus, localizedStrings, initialState, launchContext, actionTapHandler,
                        componentConditions = previewModeDefaultValues,
                        isSelected = true,
                        onClick = formOutcomeChangedListener,
                        showControls = componentIsFocused,
                        styles = gestureHandlers,
                        url = rootViewElementID,
                        focusChangedHandler = focusChangedHandler
                    )
                }
            }

            // "{ -it }" offsets by the negative full height, so the body slides in from above and
            // leaves upward, using tween's default duration with linear easing.
            AnimatedVisibility(
                visible = isOpenState.value,
                enter = slideInVertically(animationSpec = tween(easing = LinearEasing)) { -it },
                exit = slideOutVertically(animationSpec = tween(easing = LinearEasing)) { -it }
            ) {
                Column {
                // Each child is wrapped together with the full list, so the wrapper can take a
                // child's position among its siblings into account.
                containerComponents.forEach { child ->
                    VerticalChildWrapper(child, containerComponents) {
                        PaywallComponents.renderFilteredComponent(
                            isEnabled, child, sku, skus, skuMenus, localizedStrings, initialState, launchContext, actionTapHandler,
                            componentConditions = previewModeDefaultValues,
                            isSelected = true,
                            onClick = formOutcomeChangedListener,
                            showControls = componentIsFocused,
                            styles = gestureHandlers,
                            url = rootViewElementID,
                            focusChangedHandler = focusChangedHandler
                        )
                    }
                }
                }
            }
        }
    } else {
        // Horizontal layout mirrors the vertical branch: header first, then the animated body
        // beside it.
        Row(modifier = containerModifier) {
            Row(modifier = Modifier.alpha(1f)) {
                headerComponentToDraw?.let {
                    PaywallComponents.renderFilteredComponent(
                        isEnabled, it, sku, skus, skuMenus, localizedStrings, initialState, launchContext, actionTapHandler,
                        componentConditions = previewModeDefaultValues,
                        isSelected = true,
                        onClick = formOutcomeChangedListener,
                        showControls = componentIsFocused,
                        styles = gestureHandlers,
                        url = rootViewElementID,
                        focusChangedHandler = focusChangedHandler
                    )
                }
            }

            // A negative full-width offset makes the body slide in from the left and leave toward
            // it.
            AnimatedVisibility(
                visible = isOpenState.value,
                enter = slideInHorizontally(animationSpec = tween(easing = LinearEasing)) { -it },
                exit = slideOutHorizontally(animationSpec = tween(easing = LinearEasing)) { -it }
            ) {
                Row {
                // HorizontalChildWrapper gets the whole child list along with each child, matching
                // the vertical branch.
                containerComponents.forEach { child ->
                    HorizontalChildWrapper(child, containerComponents) {
                        PaywallComponents.renderFilteredComponent(
                            isEnabled, child, sku, skus, skuMenus, localizedStrings, initialState, launchContext, actionTapHandler,
                            componentConditions = previewModeDefaultValues,
                            isSelected = true,
                            onClick = formOutcomeChangedListener,
                            showControls = componentIsFocused,
                            styles = gestureHandlers,
                            url = rootViewElementID,
                            focusChangedHandler = focusChangedHandler
                        )
                    }
                }
                }
            }
        }
    }
}
