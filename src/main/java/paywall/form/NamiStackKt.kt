/*
 * Renders a stack container whose own attributes and child list are first re-resolved against the
 * current SKU, variables, launch state and menus. A modifier chain then applies margin, width,
 * size, border, fill and padding from the resolved copy, and a Box overlays the children. Each
 * child passes through StackChildWrapper, which places it at top-center or top-start and sets its
 * drawing order, before the shared renderer draws it.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package paywall.form

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import androidx.compose.ui.Alignment
import app.paywall.conditions.PositionPreset
import com.mirivan.api.model.CustomFont
import handlers.ActionTapHandler
import app.compose.ProductGroup2

import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.StackComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext

import paywall.ui.mergeConditionAttributes
import paywall.ui.expandConditionComponents
import paywall.ui.setBorderAndFillColor
import paywall.ui.setWidthAndHeight
import paywall.ui.setMargin
import paywall.ui.setPadding

import paywall.component.PaywallComponents.renderFilteredComponent

@Composable
internal fun NamiStack(
    paywallLoaded: Boolean,
    component: StackComponent,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    skuMenus: List<ProductGroup2>,
    inputs: Map<String, Any>?,
    initialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    actionTapHandler: ActionTapHandler,
    variables: Map<String, Any>?,
    viewModelData: Map<String, Any>?,
    onAction: () -> Unit = {},
    focusable: Boolean,
    extraContent: Map<String, CustomFont>?,
    selectedId: String?,
    focusChangedHandler: (String?) -> Unit,
    modContent: Map<String, Any>? = null,
    onFormValueChange: ((Any?, String?) -> Unit)? = null
) {
    // The cast throws ClassCastException if the merge yields anything other than a StackComponent,
    // so the merge must keep the component's type; every later step reads only this resolved copy.
    val resolvedComponent = component.mergeConditionAttributes(
        sku,
        skus,
        variables,
        initialState,
        launchContext,
        skuMenus
    ) as StackComponent
    // Children come from the resolved stack rather than the raw one, so condition-swapped child
    // lists take effect; modContent reaches this expansion but not the merge above.
    val filteredComponents = expandConditionComponents(
        resolvedComponent.components,
        sku,
        skus,
        variables,
        initialState,
        launchContext,
        skuMenus,
        modContent
    )

    // Compose applies modifiers outside-in, so the margin lies outside the border and fill, while
    // the padding, applied last, insets the children inside them; reordering these calls changes
    // both spacing and where the background is drawn.
    val modifier = Modifier
        .setMargin(paywallLoaded, resolvedComponent, 5.dp, sku, skus, variables, initialState, launchContext, inputs, viewModelData, skuMenus)
        .fillMaxWidth()
        .setWidthAndHeight(paywallLoaded, resolvedComponent)
        .setBorderAndFillColor(
            isTv = paywallLoaded,
            component = resolvedComponent,
            sku = sku,
            skus = skus,
            replaceTextWithSmartValues = variables,
            initialState = initialState,
            paywallLaunchContext = launchContext,
            swappableComponentsParent = inputs,
            cmsCrossReference = viewModelData,
            skuMenus = skuMenus
        )
        .setPadding(
            paywallLoaded,
            resolvedComponent
        )

    // A Box draws its children on top of one another rather than in a row or column, so placement
    // comes only from each wrapper's alignment and the child's own modifiers.
    Box(modifier = modifier) {
        filteredComponents.forEach { filteredComponent ->
            StackChildWrapper(child = filteredComponent) {
                // Arguments are forwarded under the renderer's own names: onAction becomes
                // onClick, focusable becomes showControls, extraContent becomes styles, selectedId
                // becomes url and modContent becomes extraStyles.
                renderFilteredComponent(
                    paywallLoaded,
                    filteredComponent,
                    sku,
                    skus,
                    skuMenus,
                    inputs,
                    initialState,
                    launchContext,
                    actionTapHandler,
                    variables,
                    viewModelData,
                    onClick = onAction,
                    showControls = focusable,
                    styles = extraContent,
                    url = selectedId,
                    focusChangedHandler = focusChangedHandler,
                    extraStyles = modContent
                )
            }
        }
    }
}

/**
 * Declared on BoxScope because align is only available inside a Box; a null zIndex falls back to
 * 0, and siblings with equal zIndex keep their declaration order.
 */
@Composable
internal fun BoxScope.StackChildWrapper(
    child: BasePaywallComponent, content: @Composable () -> Unit
) {
    Box(
        modifier = Modifier
            .align(if (child.position == PositionPreset.CENTER_TOP) Alignment.TopCenter else Alignment.TopStart)
            .zIndex(child.zIndex ?: 0f)
    ) {
        content()
    }
}
