/*
 * Renders a collapsible paywall container whose header stays visible while its body slides in and
 * out each time the container is tapped. NamiCollapsibleContainer first resolves the component's
 * conditional attributes and child list against the current SKU, filter and launch context. It
 * keeps the open or closed flag in remembered state and builds one modifier chain that carries
 * size, styling, the accessibility description and the toggle click. The header and every child
 * are drawn through renderFilteredComponent, in a Column or a Row depending on the resolved
 * direction. collapsedHeaderText picks the same header the composable shows and extracts its first
 * text, which the tap handler reports with the open or close action.
 */
package paywall.form

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.mirivan.api.model.component.CollapsibleContainerComponent
import com.mirivan.api.model.component.ContainerComponent
import com.mirivan.api.model.component.TextComponent
import com.mirivan.api.model.component.custom.UserAction
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext

import app.nami.ui.NamiAction
import app.nami.ui.ActionTapHandlerData
import app.nami.ui.Orientation
import app.nami.ui.replaceSmartText

import paywall.component.PaywallComponents.renderFilteredComponent
import paywall.ui.mergeConditionAttributes as resolveComponent
import paywall.ui.expandConditionComponents
import paywall.ui.horizontalChildWrapper
import paywall.ui.verticalChildWrapper
import paywall.ui.applySize
import paywall.ui.applyMargin
import paywall.ui.applyDropShadow
import paywall.ui.applyBorder
import paywall.ui.applyBackground
import paywall.ui.applyFocusBorder
import paywall2.clearAndSetDescription
import paywall.component.conditional

import kotlin.collections.firstOrNull

/**
 * Layout, headers and styling all come from resolvedComponent, so conditional attributes that
 * match the current sku, filter and launch context decide what is drawn. The open flag lives in
 * remembered state, so it survives recomposition but starts over when this composable leaves the
 * composition.
 */
@Composable
internal fun NamiCollapsibleContainer(
    fixHeight: Boolean,
    component: CollapsibleContainerComponent,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    dynamicSkuAttributeManager: Map<String, Any>?,
    filter: InitialState?,
    paywallLaunchContext: PaywallLaunchContext?,
    focusSku: () -> Unit = {},
    actionTapHandler: (ActionTapHandlerData) -> Unit,
    mergeTagAttributes: Map<String, Any?>?,
    riverProductMap: Map<String, Any?>?,
    isHorizontal: Boolean = false,
    skuMenus: List<NamiSKUMenu>,
    isLeaf: Boolean,
    customMergeTags: Map<String, Any?>?,
    mergeTag: String? = null,
    focusChangedHandler: (Map<String, Any>) -> Unit,
    customComponents: Map<String, String>? = null,
    isTemplated: (@Composable () -> Unit)? = null
) {
    // The result is cast back to CollapsibleContainerComponent, and any other returned type throws
    // ClassCastException at this point.
    val resolvedComponent = component.resolveComponent(
        sku,
        skus,
        mergeTagAttributes,
        filter,
        paywallLaunchContext, skuMenus
    ) as CollapsibleContainerComponent

    // The container starts open only when filter.openHeaderIds is a list containing this resolved
    // id. A null filter, a non-list value or a missing id all yield false. Because remember has no
    // keys, later changes to the filter do not open or close a container that is already composed.
    val initiallyOpen = remember {
        mutableStateOf((filter?.openHeaderIds as? List<*>)?.contains(resolvedComponent.id) == true)
    }
    // isOpen copies the initial value once. After that, only the click handler below changes it,
    // and initiallyOpen is never written again.
    var isOpen = remember { mutableStateOf(initiallyOpen.value) }

    // The conditional children are expanded once per composition into a flat list, and the open
    // body iterates that list in either layout direction.
    val mergedComponents = resolvedComponent.components.expandConditionComponents(
        sku,
        skus,
        mergeTagAttributes,
        filter,
        paywallLaunchContext, skuMenus, customComponents
    )

    val screenreaderText = resolvedComponent.screenreaderText
    // The label and hint are resolved separately through replaceSmartText, with customComponents
    // passed as loopSourceDict. Each one stays null when the component defines none.
    val componentScreenreaderLabel = if (screenreaderText != null) {
        screenreaderText.replaceSmartText(
            sku,
            skus,
            mergeTagAttributes,
            filter,
            paywallLaunchContext,
            dynamicSkuAttributeManager,
            riverProductMap,
            skuMenus,
            loopSourceDict = customComponents
        )
    } else {
        null
    }

    val screenreaderHint = resolvedComponent.screenreaderHint
    val componentScreenreaderHint = if (screenreaderHint != null) {
        screenreaderHint.replaceSmartText(
            sku,
            skus,
            mergeTagAttributes,
            filter,
            paywallLaunchContext,
            dynamicSkuAttributeManager,
            riverProductMap,
            skuMenus,
            loopSourceDict = customComponents
        )
    } else {
        null
    }

    // Text of the current header, reported with the drawer open/close action
    var headerText = resolvedComponent.collapsedHeaderText(
        sku = sku,
        skus = skus,
        dynamicSkuAttributeManager = mergeTagAttributes,
        filter = filter,
        paywallLaunchContext = paywallLaunchContext,
        riverProductMap = dynamicSkuAttributeManager,
        assetMap = riverProductMap,
        skuMenus = skuMenus,
        isOpen = isOpen.value
    )

    // The effect restarts whenever isOpen.value changes and reassigns the local headerText. The
    // recomposition caused by the same change also recomputes headerText at its declaration above.
    LaunchedEffect(isOpen.value) {
        headerText = resolvedComponent.collapsedHeaderText(
            sku = sku,
            skus = skus,
            dynamicSkuAttributeManager = mergeTagAttributes,
            filter = filter,
            paywallLaunchContext = paywallLaunchContext,
            riverProductMap = dynamicSkuAttributeManager,
            assetMap = riverProductMap,
            skuMenus = skuMenus,
            isOpen = isOpen.value
        )
    }

    // This chain is applied to the outer Column or Row, so taps anywhere on the container that
    // children don't consume toggle it, including taps on the open body. rememberRipple(bounded =
    // false) draws the ripple without clipping it to the container. focusable and applyFocusBorder
    // both take fixHeight, so keyboard focus is enabled only when fixHeight is true.
    val columnModifier = Modifier
        .applySize(
            fixHeight, resolvedComponent, 0.dp, sku, skus, mergeTagAttributes, filter,
            paywallLaunchContext, dynamicSkuAttributeManager, riverProductMap, skuMenus
        )
        .conditional(componentScreenreaderLabel != null) {
            // The description is set only when a screen-reader label resolved. A hint without a
            // label is never applied.
            clearAndSetDescription(componentScreenreaderLabel, componentScreenreaderHint)
        }
        .applyMargin(fixHeight, resolvedComponent, isHorizontal = isHorizontal)
        .applyDropShadow(resolvedComponent.dropShadow)
        .applyBorder(
            fixHeight, resolvedComponent, sku, skus, mergeTagAttributes, filter,
            paywallLaunchContext, dynamicSkuAttributeManager, skuMenus = skuMenus
        )
        .applyBackground(
            resolvedComponent, sku, skus, mergeTagAttributes, filter,
            paywallLaunchContext, dynamicSkuAttributeManager, skuMenus = skuMenus
        )
        .clickable(
            interactionSource = MutableInteractionSource(),
            indication = rememberRipple(bounded = false)
        ) {
            // The flag flips before the action is chosen, so a tap on a closed container sends
            // NAMI_COLLAPSIBLE_DRAWER_OPEN. headerText is read from the latest composition, and
            // that composition still had the state from before this tap, so the reported text
            // belongs to the header shown before the toggle.
            isOpen.value = !isOpen.value
            val action = if (isOpen.value) {
                NamiAction.NAMI_COLLAPSIBLE_DRAWER_OPEN
            } else {
                NamiAction.NAMI_COLLAPSIBLE_DRAWER_CLOSE
            }
            // The id sent is component.id from the parameter, not the id of the resolved copy that
            // is matched against openHeaderIds.
            actionTapHandler(
                ActionTapHandlerData(UserAction(action, null), sku, component.id, headerText, null)
            )
        }
        .focusable(fixHeight)
        .applyFocusBorder(fixHeight, resolvedComponent)

    // When collapseHeader is set, it is shown in both states. Only without it does the header swap
    // between headerOpen and headerClosed; for example, a null collapseHeader with isOpen true
    // gives headerOpen. A null result draws no header, but the container still toggles on tap.
    val headerToUse = resolvedComponent.collapseHeader
        ?: (if (isOpen.value) resolvedComponent.headerOpen else resolvedComponent.headerClosed)

    // The direction is read from the resolved component, and a null direction takes the Row
    // branch.
    if (resolvedComponent.direction == Orientation.VERTICAL) {
        // The header sits at zIndex 1 above its sibling AnimatedVisibility. The body slides in
        // from an offset of minus its own height, so the header is drawn over it while it moves
        // rather than beneath it.
        Column(
            modifier = columnModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header is always shown
            Column(
                modifier = Modifier.zIndex(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // When no header is chosen nothing is drawn here, and the body still appears below
                // when open.
                headerToUse?.let {
                    renderFilteredComponent(
                        component = it,
                        sku = sku,
                        fixHeight = fixHeight,
                        allProducts = skus,
                        skuMenus = skuMenus,
                        dynamicSkuAttributeManager = dynamicSkuAttributeManager,
                        filter = filter,
                        paywallLaunchContext = paywallLaunchContext,
                        actionTapHandler = actionTapHandler,
                        riverProductMap = riverProductMap,
                        inCollapsibleContainer = true,
                        focusSku = focusSku,
                        isLeaf = isLeaf,
                        customMergeTags = customMergeTags,
                        mergeTag = mergeTag,
                        focusChanged = focusChangedHandler,
                        isTemplated = isTemplated
                    )
                }
            }

            // Only animate the expandable content
            AnimatedVisibility(
                visible = isOpen.value,
                enter = slideInVertically(animationSpec = tween(easing = LinearEasing)) { -it },
                exit = slideOutVertically(animationSpec = tween(easing = LinearEasing)) { -it }
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                // Each child goes through verticalChildWrapper, which receives the whole list and
                // fixHeight, and is then rendered with inCollapsibleContainer set to true.
                mergedComponents.forEach { component ->
                    verticalChildWrapper(component, mergedComponents, fixHeight = fixHeight) {
                        renderFilteredComponent(
                            component = component,
                            sku = sku,
                            fixHeight = fixHeight,
                            allProducts = skus,
                            skuMenus = skuMenus,
                            dynamicSkuAttributeManager = dynamicSkuAttributeManager,
                            filter = filter,
                            paywallLaunchContext = paywallLaunchContext,
                            actionTapHandler = actionTapHandler,
                            riverProductMap = riverProductMap,
                            inCollapsibleContainer = true,
                            focusSku = focusSku,
                            isLeaf = isLeaf,
                            customMergeTags = customMergeTags,
                            mergeTag = mergeTag,
                            focusChanged = focusChangedHandler,
                            isTemplated = isTemplated
                        )
                    }
                }
                }

            }
        }
    } else {
        // Any direction other than VERTICAL places the header to the left of the body. The body
        // slides from minus its own width, so it passes under the header because of the header's
        // zIndex.
        Row(
            modifier = columnModifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The header is always shown
            Row(
                modifier = Modifier.zIndex(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                headerToUse?.let {
                    renderFilteredComponent(
                        component = it,
                        sku = sku,
                        fixHeight = fixHeight,
                        allProducts = skus,
                        skuMenus = skuMenus,
                        dynamicSkuAttributeManager = dynamicSkuAttributeManager,
                        filter = filter,
                        paywallLaunchContext = paywallLaunchContext,
                        actionTapHandler = actionTapHandler,
                        riverProductMap = riverProductMap,
                        inCollapsibleContainer = true,
                        focusSku = focusSku,
                        isLeaf = isLeaf,
                        customMergeTags = customMergeTags,
                        mergeTag = mergeTag,
                        focusChanged = focusChangedHandler,
                        isTemplated = isTemplated
                    )
                }
            }

            // Only animate the expandable content
            AnimatedVisibility(
                visible = isOpen.value,
                enter = slideInHorizontally(animationSpec = tween(easing = LinearEasing)) { -it },
                exit = slideOutHorizontally(animationSpec = tween(easing = LinearEasing)) { -it }
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                // horizontalChildWrapper receives the child and the full list but no fixHeight,
                // unlike the vertical branch.
                mergedComponents.forEach { component ->
                    horizontalChildWrapper(
                        component = component,
                        components = mergedComponents
                    ) {
                        renderFilteredComponent(
                            component = component,
                            sku = sku,
                            fixHeight = fixHeight,
                            allProducts = skus,
                            skuMenus = skuMenus,
                            dynamicSkuAttributeManager = dynamicSkuAttributeManager,
                            filter = filter,
                            paywallLaunchContext = paywallLaunchContext,
                            actionTapHandler = actionTapHandler,
                            riverProductMap = riverProductMap,
                            inCollapsibleContainer = true,
                            focusSku = focusSku,
                            isLeaf = isLeaf,
                            customMergeTags = customMergeTags,
                            mergeTag = mergeTag,
                            focusChanged = focusChangedHandler,
                            isTemplated = isTemplated
                        )
                    }
                }
                }
            }
        }
    }
}

/**
 * Returns the plain text of the header that matches the given open state, or an empty string when
 * no text can be found. The header is chosen by the same rule as headerToUse in the composable, so
 * the text corresponds to the header drawn for that state.
 */
fun CollapsibleContainerComponent.collapsedHeaderText(
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    dynamicSkuAttributeManager: Map<String, Any?>?,
    filter: InitialState?,
    paywallLaunchContext: PaywallLaunchContext?,
    riverProductMap: Map<String, Any?>?,
    assetMap: Map<String, Any?>?,
    skuMenus: List<NamiSKUMenu>,
    isOpen: Boolean
): String {
    val headerComponent = collapseHeader ?: if (isOpen) headerOpen else headerClosed
    // Only a header that is a ContainerComponent is searched. Any other header type leaves
    // container null, and null is then the receiver passed to expandConditionComponents.
    val container = headerComponent as? ContainerComponent

    val resolvedHeaderComponents = container?.components.expandConditionComponents(
        sku,
        skus,
        dynamicSkuAttributeManager,
        filter,
        paywallLaunchContext,
        skuMenus
    )
    // Only direct children are checked, and the first TextComponent wins, so text inside nested
    // containers is not found. For example, children of an image, a Text reading Monthly and a
    // Text reading Save 20% give Monthly, after smart-text replacement.
    val headerTextComponent = resolvedHeaderComponents
        .filterIsInstance<TextComponent>()
        .firstOrNull()

    // A TextComponent with null text leaves the let with null. That case, like a header with no
    // text component, falls through to the empty string.
    return headerTextComponent?.let { textComponent ->
        (textComponent.text ?: return@let null).replaceSmartText(
            sku,
            skus,
            dynamicSkuAttributeManager,
            filter,
            paywallLaunchContext,
            riverProductMap,
            assetMap,
            skuMenus
        )
    } ?: ""
}
