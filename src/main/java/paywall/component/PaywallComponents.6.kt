package paywall.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.css.DropShadowPaddingComposableLambda
import app.css.HorizontalChildWrapper
import app.css.VerticalChildWrapper
import app.css.applyCtaStyle
import app.css.applyFocusStyle
import app.css.dispatchUserAction
import app.css.flattenComponents
import app.css.getBorderRadius
import app.css.parseBackground
import app.css.resolveComponentConditions
import app.css.resolveSpacing
import app.css.setBorder
import app.css.setFillColor
import app.css.setMargin
import app.css.setShadow
import app.css.shouldFillParent
import app.dialog.PromptWebViewDialog
import app.paywall.conditions.Orientation
import app.paywall.conditions.PaywallAction
import app.paywall.conditions.allAssertionsPass
import app.paywall.conditions.interpolate
import app.paywall.conditions.mapHorizontalAlignment
import app.paywall.conditions.mapVerticalAlignment
import app.paywall.conditions.resolveString
import com.mirivan.Nami
import com.mirivan.api.model.component.ButtonComponent
import com.mirivan.api.model.component.TextComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext

/*
 * Paywall button composable: lays out a button with its focus handling,
 * its terms dialog, its loading indicator and its child components.
 */
abstract class PaywallComponents {

    /**
     * JvmStatic also exposes paywallButton as a static method to Java callers.
     */
    companion object {

        /**
         * Renders one paywall button. The purchase spinner, the terms dialog, the shimmer
         * placeholder and the child layout all hang off the state declared below. Tapping the
         * button itself or any of its children runs the same action path.
         */
        @Composable
        @JvmStatic
        public fun paywallButton(
            isCompact: Boolean,
            component: ButtonComponent,
            activeProduct: NamiSKU?,
            bindings: Map<String, Any?>?,
            skus: List<NamiSKU>,
            customProperties: Map<String, Any?>?,
            initialState: InitialState?,
            launchContext: PaywallLaunchContext?,
            actionTapHandler: (Any?, Any?, Any?, Any?) -> Unit,
            isCtaGroup: Boolean,
            isTopCtaLevel: Boolean,
            shouldAllowInput: Boolean,
            conditionItems: Map<String, Any?>?,
            id: String? = null,
            focusChangedHandler: (String?) -> Unit,
            focusItems: Map<String, Any?>?,
            skuMenus: List<Any?>,
            turboGroups: Map<String, Any?>? = null
        ) {
            var isFocused by remember { mutableStateOf(false) }
            var isLoading by remember { mutableStateOf(false) }
            var isActive by remember { mutableStateOf<ButtonComponent?>(null) }
            val focusRequester = remember { FocusRequester() }

            // The cast assumes condition resolution keeps the component type. Any other result
            // throws ClassCastException.
            val resolvedComponent = component.resolveComponentConditions(
                activeProduct, skus, bindings, initialState, launchContext, skuMenus, focusItems, turboGroups
            ) as ButtonComponent

            // This is null when the component has no screen reader text. It serves as both the
            // content description and the click label.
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
                // (actionTap or onTap.action) is one of the two purchase actions.
                isLoading = isActive == component && shouldAllowInput &&
                    (resolvedComponent.actionTap == PaywallAction.NAMI_BUY_SKU ||
                        resolvedComponent.actionTap == PaywallAction.NAMI_PURCHASE_SELECTED_SKU ||
                        resolvedComponent.onTap?.action == PaywallAction.NAMI_BUY_SKU ||
                        resolvedComponent.onTap?.action == PaywallAction.NAMI_PURCHASE_SELECTED_SKU)
                // Clearing the tapped button here means that when input is allowed again, the next
                // run of this effect finds no active button. The spinner then stays off until this
                // button is tapped again.
                if (!shouldAllowInput) {
                    isActive = null
                }
            }

            val flatComponents = resolvedComponent.components.flattenComponents(
                activeProduct, skus, bindings, initialState, launchContext, skuMenus, focusItems, turboGroups
            )

            // Each text child's interpolated text, used by the shimmer check: the placeholder
            // appears when every child is text and all of it is blank.
            val calculatedButtonTextArray = flatComponents
                .filterIsInstance<TextComponent>()
                .map { textComponent ->
                    val text = textComponent.text
                    // actionTap takes precedence over onTap.action, so the text is interpolated
                    // against the same action the tap will dispatch.
                    val tapAction = resolvedComponent.actionTap ?: resolvedComponent.onTap?.action

                    text.interpolate(activeProduct, skus, bindings, initialState, launchContext, customProperties, focusItems, skuMenus, tapAction, turboGroups)
                }

            // Whether the child components are replaced by a shimmer placeholder
            val showShimmer =
                ((Nami.refs.isLiteModeAvailable() && !Nami.refs.liteModeDisabled &&
                    initialState?.productLoadEvent?.isLiteProduct == true) ||
                    (flatComponents.size == calculatedButtonTextArray.size && calculatedButtonTextArray.all { it.isBlank() })) &&
                    flatComponents.lastOrNull() is TextComponent

            val localDensity = LocalDensity.current
            // These start at 0 dp and are only set once the Row or Column has been laid out. The
            // loading Box reuses them so the button keeps its size when the spinner replaces the
            // children. If loading starts before any layout, the Box is 0×0.
            var buttonWidth by remember { mutableStateOf(0.dp) }
            var buttonHeight by remember { mutableStateOf(0.dp) }

            // The spinner colour comes from the last text child. It is resolved again here without
            // focusItems and interpolated with a null product and null bindings. parseBackground
            // may yield something other than a Color, which is why the type is checked below.
            val fontColor = flatComponents.filterIsInstance<TextComponent>().lastOrNull()?.let {
                val adjustedComponent = it.resolveComponentConditions(
                    activeProduct, skus, bindings, initialState, launchContext, skuMenus, turboGroups = turboGroups
                )
                ((adjustedComponent as TextComponent).fontColor?.let { color ->
                    color.interpolate(
                        null, skus, null, initialState, launchContext, skuMenus = skuMenus, turboGroups = turboGroups
                    )
                }).parseBackground()
            }

            // This is remembered without a key, so the colour is fixed from the first composition;
            // later changes to fontColor do not reach it. A transparent or non-Color result falls
            // back to white so the spinner stays visible.
            val buttonTextColor by remember {
                mutableStateOf(
                    if (fontColor is Color) {
                        if (fontColor != Color.Transparent) fontColor else Color.White
                    } else {
                        Color.White
                    }
                )
            }

            // Passed to setShadow so the shadow follows the button's corners.
            val cornerRadius = getBorderRadius(
                isCompact, component, activeProduct, skus, bindings, initialState, launchContext, customProperties,
                skuMenus
            )

            // When onTap, its parameters or the termsAccepted value is absent, the receiver is
            // null, and toString() turns it into the text "null" before resolution. Every dispatch
            // passes the result on as a string.
            val termsAccepterd = resolvedComponent.onTap?.parameters?.values?.get("termsAccepted").toString().resolveString(
                activeProduct, skus, bindings, initialState, launchContext, customProperties, focusItems,
                skuMenus, turboGroups
            )

            // This is null when onTap carries no assertions, and every click handler treats null
            // as passing. Only an explicit false diverts the tap to the terms dialog.
            val validationAssertionsResult = resolvedComponent.onTap?.parameters?.assertions?.let {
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

            // The dialog stays composed for as long as this flag is true. Dismissing it resets the
            // flag, and a later failed tap shows it again.
            var promptWebViewVisible by remember { mutableStateOf(false) }
            if (promptWebViewVisible) {
                // This is null when onTap has no url parameter; the dialog still opens.
                val url = resolvedComponent.onTap?.parameters?.url?.let {
                    it.interpolate(
                        activeProduct, skus, bindings, initialState, launchContext, customProperties,
                        focusItems, skuMenus, turboGroups = turboGroups
                    )
                }

                PromptWebViewDialog(title = "Terms & Conditions", url = url, buttonLabel = "Ok", onDismiss = {
                    promptWebViewVisible = false
                })
            }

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
                    // This replaces the children's semantics with a single description, so a
                    // screen reader announces the button as one node.
                    clearAndSetSemantics {
                        contentDescription = screenReaderText ?: ""
                    }
                }
                .applyCtaStyle(isCompact, resolvedComponent, isCtaGroup, isTopCtaLevel, false, false)
                .composed(factory = DropShadowPaddingComposableLambda(resolvedComponent.dropShadow))
                .setShadow(resolvedComponent.dropShadow, cornerRadius)
                .setFillColor(
                    isCompact,
                    resolvedComponent,
                    activeProduct,
                    skus,
                    bindings,
                    initialState,
                    launchContext,
                    customProperties,
                    isFocused = isFocused,
                    skuMenus = skuMenus
                )
                .setBorder(
                    resolvedComponent,
                    activeProduct,
                    skus,
                    bindings,
                    initialState,
                    launchContext,
                    customProperties,
                    isFocused = isFocused,
                    skuMenus = skuMenus
                )
                .onFocusChanged {
                    // The handler is called only when focus is gained, never on loss. It receives
                    // this button's id, which may be null.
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
                            // Failed assertions open the terms dialog and do not dispatch the
                            // action.
                            promptWebViewVisible = true
                        } else {
                            // isActive must be set before dispatching, because the
                            // shouldAllowInput effect reads it to decide whether this button shows
                            // the spinner.
                            isActive = component
                            dispatchUserAction(
                                actionTapHandler,
                                resolvedComponent.onTap,
                                resolvedComponent.actionTap,
                                activeProduct,
                                null,
                                null,
                                termsAccepterd.toString()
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

            // The spinner is drawn inside the same styled, clickable modifier, pinned to the last
            // measured size. It is 24 dp in compact mode and 30 dp otherwise.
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
                            // Layout reports pixels; density converts them to dp so they can feed
                            // Modifier.size. For example, 300 px at density 2.0 gives 150 dp.
                            buttonWidth = with(localDensity) { it.size.width.toDp() }
                            buttonHeight = with(localDensity) { it.size.height.toDp() }
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = mapVerticalAlignment(resolvedComponent.alignment)
                ) {
                    // The key makes each child be recreated, dropping its remembered state,
                    // whenever the selected SKU, the assertion result or the shimmer flag changes.
                    flatComponents.forEach { c ->
                        key(activeProduct?.skuId, validationAssertionsResult, showShimmer) {
                            HorizontalChildWrapper(c, flatComponents) {
                                if (showShimmer) {
                                    renderShimmer(isCompact)
                                } else {
                                    val tapAction = resolvedComponent.actionTap ?: resolvedComponent.onTap?.action
                                    // Children in a row always fill their parent and are told they
                                    // sit in a row. The column branch instead derives fillParent
                                    // from the button.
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
                                        focusItems = focusItems,
                                        onClick = {
                                            if (validationAssertionsResult != null && !validationAssertionsResult) {
                                                // This repeats the button's own click logic so that
                                                // tapping a child behaves exactly like tapping the
                                                // button.
                                                promptWebViewVisible = true
                                            } else {
                                                isActive = component
                                                dispatchUserAction(
                                                    actionTapHandler,
                                                    resolvedComponent.onTap,
                                                    resolvedComponent.actionTap,
                                                    activeProduct,
                                                    null,
                                                    null,
                                                    termsAccepterd.toString()
                                                )
                                            }
                                        },
                                        fillParent = true,
                                        isInRow = true,
                                        isParentFocused = isFocused,
                                        shouldAllowInput = shouldAllowInput,
                                        conditionItems = conditionItems,
                                        id = id,
                                        focusChangedHandler = focusChangedHandler,
                                        parentAction = tapAction,
                                        turboGroups = turboGroups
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
                        resolveSpacing(resolvedComponent.spacing, isCompact),
                        mapVerticalAlignment(resolvedComponent.alignment)
                    ),
                    horizontalAlignment = mapHorizontalAlignment(resolvedComponent.alignment, false)
                ) {
                    flatComponents.forEach { c ->
                        key(activeProduct?.skuId, validationAssertionsResult, showShimmer) {
                            VerticalChildWrapper(c, flatComponents) {
                                if (showShimmer) {
                                    renderShimmer(isCompact)
                                } else {
                                    val fillParent = shouldFillParent(resolvedComponent, null)
                                    val tapAction = resolvedComponent.actionTap ?: resolvedComponent.onTap?.action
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
                                        focusItems = focusItems,
                                        onClick = {
                                            if (validationAssertionsResult != null && !validationAssertionsResult) {
                                                // This is the same rule as above: a failed assertion
                                                // shows the dialog, otherwise the button is marked
                                                // active and the action is dispatched.
                                                promptWebViewVisible = true
                                            } else {
                                                isActive = component
                                                dispatchUserAction(
                                                    actionTapHandler,
                                                    resolvedComponent.onTap,
                                                    resolvedComponent.actionTap,
                                                    activeProduct,
                                                    null,
                                                    null,
                                                    termsAccepterd.toString()
                                                )
                                            }
                                        },
                                        fillParent = fillParent,
                                        isParentFocused = isFocused,
                                        shouldAllowInput = shouldAllowInput,
                                        conditionItems = conditionItems,
                                        id = id,
                                        focusChangedHandler = focusChangedHandler,
                                        parentAction = tapAction,
                                        turboGroups = turboGroups
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // Auto-focus logic
            LaunchedEffect(Unit) {
                // This runs once, on first composition: a featured product's button starts out
                // styled as focused.
                if (activeProduct?.featured == true) {
                    if (isCompact) {
                        // This is guarded by isCompact, the same flag passed where focusRequester
                        // is attached to the modifier above.
                        focusRequester.requestFocus()
                    }
                    // This is set even when not compact, so fill and border use their focused
                    // style although no real focus was requested.
                    isFocused = true
                }
            }
        }
    }
}
