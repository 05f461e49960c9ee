package paywall.form

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import app.nami.ui.toAlignment

import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.StackComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext

import paywall.ui.mergeConditionAttributes as resolveComponent
import paywall.ui.resolveComponents
import paywall.ui.setBorder
import paywall.ui.setDimensions
import paywall.ui.setMargin
import paywall.ui.setPadding

import paywall.component.PaywallComponents.renderFilteredComponent

/**
 * Renders a stack as a Box, so children overlap rather than flow in a row or column. Each child
 * places itself through its own position and zIndex.
 */
@Composable
internal fun NamiStack(
    paywallLoaded: Boolean,
    component: StackComponent,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    skuMenus: List<BaseUIMenu>,
    inputs: Map<String, Any>?,
    initialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    actionTapHandler: (Any?) -> Unit,
    variables: Map<String, PaywallTypeValue>?,
    viewModelData: Map<String, Any>?,
    onAction: () -> Unit = {},
    focusable: Boolean,
    extraContent: Map<String, Any>?,
    selectedId: String?,
    focusChangedHandler: (Boolean) -> Unit,
    modContent: Map<String, Any>? = null,
    onFormValueChange: ((Any?, String?) -> Unit)? = null
) {
    // The cast throws a ClassCastException if resolution returns anything other than a
    // StackComponent.
    val resolvedComponent = component.resolveComponent(
        sku,
        skus,
        variables,
        initialState,
        launchContext,
        skuMenus
    ) as StackComponent
    // Children are resolved separately from the stack itself. Only this call receives modContent.
    val filteredComponents = resolvedComponent.components.resolveComponents(
        sku,
        skus,
        variables,
        initialState,
        launchContext,
        skuMenus,
        modContent
    )

    // Order matters because earlier modifiers wrap later ones. The margin sits outside the sized
    // and bordered area, and the padding, applied last, insets children inside the border.
    val modifier = Modifier
        .setMargin(paywallLoaded, resolvedComponent, 5.dp, sku, skus, variables, initialState, launchContext, inputs, viewModelData, skuMenus)
        .fillMaxWidth()
        .setDimensions(paywallLoaded, resolvedComponent)
        .setBorder(
            showBorderWithShadow = paywallLoaded,
            filteredComponent = resolvedComponent,
            sku = sku,
            displaySKUs = skus,
            variables = variables,
            initialState = initialState,
            launchContext = launchContext,
            inputs = inputs,
            viewModelData = viewModelData,
            skuMenus = skuMenus
        )
        .setPadding(
            paywallLoaded,
            resolvedComponent
        )

    Box(modifier = modifier) {
        filteredComponents.forEach { filteredComponent ->
            StackChildWrapper(child = filteredComponent) {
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
                    onAction = onAction,
                    focusable = focusable,
                    extraContent = extraContent,
                    selectedId = selectedId,
                    focusChangedHandler = focusChangedHandler,
                    modContent = modContent,
                    onFormValueChange = onFormValueChange
                )
            }
        }
    }
}

/**
 * Needs BoxScope for align, so it must be called inside a Box, as NamiStack does. A null zIndex
 * becomes 0, and children with equal zIndex keep their list order for drawing.
 */
@Composable
internal fun BoxScope.StackChildWrapper(
    child: BasePaywallComponent, content: @Composable () -> Unit
) {
    Box(
        modifier = Modifier
            .align(child.position.toAlignment())
            .zIndex(child.zIndex ?: 0f)
    ) {
        content()
    }
}
