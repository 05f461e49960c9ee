package paywall.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.ProductContainerComponent
import com.mirivan.api.model.component.SpacerComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext
import app.compose.ProductGroup2
import app.paywall.conditions.MatchMode
import app.paywall.conditions.Orientation
import app.paywall.conditions.smartText
import app.paywall.conditions.toHorizontalAlignment
import app.paywall.conditions.toVerticalAlignment
import app.css.applyComponentSize
import app.css.applyConditionalModifierWithDefaults
import app.css.applyDimensions
import app.css.applySelectionModifiers
import app.css.fillsHeight
import app.css.fillsWidth
import app.css.fitsContentHeight
import app.css.fitsContentWidth
import app.css.isFullHeight
import app.css.isPercentage
import app.css.readDp
import app.css.setShadow

/**
 * Renders a product container in one of two ways. It uses the product assembly flow when the
 * container has no child components, otherwise the component assembly flow. Focus counts only when
 * the container's focus group is non-null and equals the initial state's, so two null ids never
 * match. Modifier order matters because each modifier wraps those after it; moving the fill, wrap,
 * selection or shadow steps can change size and drawing.
 */
@Composable
fun renderProductContainer(
    isPreview: Boolean,
    component: ProductContainerComponent,
    skus: List<NamiSKU>,
    skuMenus: List<ProductGroup2>,
    variableValues: Map<String, Any>?,
    safeInitialState: InitialState?,
    paywallProductViewModel: PaywallLaunchContext?,
    actionTapHandler: (Any?, Any?, Any?, Any?) -> Unit,
    logListener: Boolean,
    orientationInfo: Map<String, Any>?,
    focusChangedHandler: (Any) -> Unit,
    focusedItem: NamiSKU?,
    allNamiConfigurationProducts: Map<String, Any>?,
    productGroupsMap: Map<String, Any>? = null
) {
    // Determine if the container itself has the focus group set
    val hasFocus = component.focusGroupId == safeInitialState?.focusGroupId && component.focusGroupId != null

    // Sizing and styling modifiers of the container
    val containerModifier = Modifier
        .conditional(fillsWidth(component, false, safeInitialState), null) { fillMaxWidth() }
        .applyConditionalModifierWithDefaults(
            isPreview = isPreview,
            component = component,
            selectedSku = focusedItem,
            products = skus,
            context = component.context,
            safeInitialState = safeInitialState,
            paywallLaunchContext = paywallProductViewModel,
            variableValues = variableValues,
            allNamiConfigurationProducts = allNamiConfigurationProducts,
            hasFocus = hasFocus,
            productGroup = skuMenus
        )
        .conditional(fillsHeight(component, false, safeInitialState), null) { fillMaxHeight() }
        .conditional(fitsContentWidth(component), null) { wrapContentWidth() }
        .conditional(fitsContentHeight(component), null) { wrapContentHeight() }
        .applySelectionModifiers(
            component,
            focusedItem,
            skus,
            component.context,
            safeInitialState,
            paywallProductViewModel,
            variableValues,
            allNamiConfigurationProducts,
            hasFocus,
            skuMenus
        )
        .setShadow(
            isPreview,
            component,
            5.dp,
            focusedItem,
            skus,
            component.context,
            safeInitialState,
            paywallProductViewModel,
            variableValues,
            allNamiConfigurationProducts,
            skuMenus
        )

    // Determine which products to display based on products type
    val productsToDisplay = if (component.products == MatchMode.SUBSET) {
        // Handle subset mode
        val subsetGroupId = component.subsetGroup
        // A null or blank subset group is never looked up; the full sku list is shown instead.
        if (!subsetGroupId.isNullOrBlank()) {
            // Interpolate subset group value
            val interpolatedSubsetGroupId = subsetGroupId.smartText(
                null,
                skus,
                variableValues,
                safeInitialState,
                paywallProductViewModel,
                allNamiConfigurationProducts = allNamiConfigurationProducts,
                skuMenus = skuMenus,
                productGroupsMap = productGroupsMap
            )
            // No matching group, or a group whose products are null, falls back to the full sku
            // list. A matching group with an empty products map yields an empty list, so no
            // products are rendered.
            skuMenus.find { it.id == interpolatedSubsetGroupId }?.products?.values?.toList() ?: skus
        } else {
            skus
        }
    } else {
        // Use all products
        skus
    }

    // Extract product base and featured components
    val baseComponent = component.productBaseComponents?.firstOrNull()
    // Only the first base and first featured component are used; any further entries are ignored.
    // Null or empty lists give null.
    val featuredComponent = component.productFeaturedComponents?.firstOrNull()

    // Render the appropriate layout based on whether we have child components
    if (component.components == null) {
        // Paywall Product Assembly Flow
        renderProductAssemblyFlow(
            isPreview = isPreview,
            component = component,
            productsToDisplay = productsToDisplay,
            skus = skus,
            baseComponent = baseComponent,
            featuredComponent = featuredComponent,
            variableValues = variableValues,
            safeInitialState = safeInitialState,
            paywallProductViewModel = paywallProductViewModel,
            actionTapHandler = actionTapHandler,
            logListener = logListener,
            orientationInfo = orientationInfo,
            containerModifier = containerModifier,
            allNamiConfigurationProducts = allNamiConfigurationProducts,
            focusChangedHandler = focusChangedHandler,
            focusedItem = focusedItem,
            skuMenus = skuMenus,
            productGroupsMap = productGroupsMap
        )
    } else {
        // Paywall Component Assembly Flow
        renderComponentAssemblyFlow(
            isPreview = isPreview,
            component = component,
            components = component.components,
            productsToDisplay = productsToDisplay,
            skus = skus,
            skuMenus = skuMenus,
            variableValues = variableValues,
            safeInitialState = safeInitialState,
            paywallProductViewModel = paywallProductViewModel,
            actionTapHandler = actionTapHandler,
            logListener = logListener,
            orientationInfo = orientationInfo,
            containerModifier = containerModifier,
            allNamiConfigurationProducts = allNamiConfigurationProducts,
            focusChangedHandler = focusChangedHandler,
            focusedItem = focusedItem,
            productGroupsMap = productGroupsMap
        )
    }
}

/**
 * Renders every displayed product with the shared base and featured components, in a row or column
 * depending on direction.
 */
@Composable
private fun renderProductAssemblyFlow(
    isPreview: Boolean,
    component: ProductContainerComponent,
    productsToDisplay: List<NamiSKU>,
    skus: List<NamiSKU>,
    baseComponent: BasePaywallComponent?,
    featuredComponent: BasePaywallComponent?,
    variableValues: Map<String, Any>?,
    safeInitialState: InitialState?,
    paywallProductViewModel: PaywallLaunchContext?,
    actionTapHandler: (Any?, Any?, Any?, Any?) -> Unit,
    logListener: Boolean,
    orientationInfo: Map<String, Any>?,
    containerModifier: Modifier,
    allNamiConfigurationProducts: Map<String, Any>?,
    focusChangedHandler: (Any) -> Unit,
    focusedItem: NamiSKU?,
    skuMenus: List<ProductGroup2>,
    productGroupsMap: Map<String, Any>?
) {
    // Calculate actual spacing and alignment values
    val productSpacing = component.spacing.readDp(isPreview)
    // A per-axis alignment overrides the shared alignment; the shared value is used only when the
    // axis value is null.
    val containerHorizontalAlignment = (component.horizontalAlignment ?: component.alignment).toHorizontalAlignment(false)
    val containerVerticalAlignment = (component.verticalAlignment ?: component.alignment).toVerticalAlignment()

    // fillMaxWidth is always added here, so the layout spans the width even when the container's
    // own fillsWidth check was false. Component sizing is applied after it.
    val layoutModifier = containerModifier
        .fillMaxWidth()
        .applyComponentSize(
            isPreview,
            component,
            focusedItem,
            skus,
            component.context,
            safeInitialState,
            paywallProductViewModel,
            variableValues,
            skuMenus
        )

    // Any direction other than HORIZONTAL, including null, is laid out as a column.
    if (component.direction == Orientation.HORIZONTAL) {
        Row(
            modifier = layoutModifier,
            horizontalArrangement = Arrangement.spacedBy(
                productSpacing,
                containerHorizontalAlignment
            ),
            verticalAlignment = containerVerticalAlignment
        ) {
            // Each product takes an equal share of the row after the gaps. With 3 products, a
            // 300dp row and 10dp spacing, there are 2 gaps, so each box gets (300 - 20) / 3 ≈
            // 93.3dp.
            productsToDisplay.forEach { product ->
                // Each product takes an equal share of the row
                Box(modifier = Modifier.weight(1f)) {
                    // The child receives the displayed subset as its sku list, not the full list,
                    // so anything it resolves against skus sees only those products.
                    renderPaywallProductButtonAssemblyFlow(
                        isPreview = isPreview,
                        baseComponent = baseComponent,
                        featuredComponent = featuredComponent,
                        product = product,
                        skus = productsToDisplay,
                        skuMenus = skuMenus,
                        variableValues = variableValues,
                        safeInitialState = safeInitialState,
                        paywallProductViewModel = paywallProductViewModel,
                        actionTapHandler = actionTapHandler,
                        logListener = logListener,
                        orientationInfo = orientationInfo,
                        itemKey = component.focusGroupId,
                        focusChangedHandler = focusChangedHandler,
                        allNamiConfigurationProducts = allNamiConfigurationProducts,
                        productGroupsMap = productGroupsMap
                    )
                }
            }
        }
    } else {
        Column(
            modifier = layoutModifier,
            verticalArrangement = Arrangement.spacedBy(
                productSpacing,
                containerVerticalAlignment
            ),
            horizontalAlignment = containerHorizontalAlignment
        ) {
            // In a column every product button is forced to fill the width; the row path leaves
            // this at its default and relies on weights.
            productsToDisplay.forEach { product ->
                renderPaywallProductButtonAssemblyFlow(
                    isPreview = isPreview,
                    baseComponent = baseComponent,
                    featuredComponent = featuredComponent,
                    product = product,
                    skus = productsToDisplay,
                    skuMenus = skuMenus,
                    variableValues = variableValues,
                    safeInitialState = safeInitialState,
                    paywallProductViewModel = paywallProductViewModel,
                    actionTapHandler = actionTapHandler,
                    forceFillWidth = true,
                    logListener = logListener,
                    orientationInfo = orientationInfo,
                    itemKey = component.focusGroupId,
                    focusChangedHandler = focusChangedHandler,
                    allNamiConfigurationProducts = allNamiConfigurationProducts,
                    productGroupsMap = productGroupsMap
                )
            }
        }
    }
}

/**
 * Renders the container's child components once per displayed product. In a row, per-product
 * height and width fill flags are passed down; in a column they are not.
 */
@Composable
private fun renderComponentAssemblyFlow(
    isPreview: Boolean,
    component: ProductContainerComponent,
    components: List<BasePaywallComponent>,
    productsToDisplay: List<NamiSKU>,
    skus: List<NamiSKU>,
    skuMenus: List<ProductGroup2>,
    variableValues: Map<String, Any>?,
    safeInitialState: InitialState?,
    paywallProductViewModel: PaywallLaunchContext?,
    actionTapHandler: (Any?, Any?, Any?, Any?) -> Unit,
    logListener: Boolean,
    orientationInfo: Map<String, Any>?,
    containerModifier: Modifier,
    allNamiConfigurationProducts: Map<String, Any>?,
    focusChangedHandler: (Any) -> Unit,
    focusedItem: NamiSKU?,
    productGroupsMap: Map<String, Any>?
) {
    // Calculate actual spacing and alignment values
    val productSpacing = component.spacing.readDp(isPreview)
    val containerHorizontalAlignment = (component.horizontalAlignment ?: component.alignment).toHorizontalAlignment(false)
    val containerVerticalAlignment = (component.verticalAlignment ?: component.alignment).toVerticalAlignment()

    val layoutModifier = containerModifier
        .fillMaxWidth()
        .applyComponentSize(
            isPreview,
            component,
            focusedItem,
            skus,
            component.context,
            safeInitialState,
            paywallProductViewModel,
            variableValues,
            skuMenus
        )

    if (component.direction == Orientation.HORIZONTAL) {
        // Intrinsic minimum height makes the row as tall as its tallest child's content. Children
        // that fill height then line up instead of stretching to the parent's full height.
        Row(
            modifier = layoutModifier.height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.spacedBy(
                productSpacing,
                containerHorizontalAlignment
            ),
            verticalAlignment = containerVerticalAlignment
        ) {
            // Both flags depend only on the child components, not on the product, so every product
            // gets the same values.
            productsToDisplay.forEach { product ->
                // Check if any children need fullHeight
                val hasFullHeightChildren = components.any { it.isFullHeight() }

                // Fill the width when any child has a percentage width or no child sets a width
                val hasAnyPercentageWidth = components.any { it.width.isPercentage() }
                // True when any child width is a percentage or when no child sets a width at all.
                // One fixed, non-percentage width with the rest unset gives false.
                val shouldFillMaxWidth = hasAnyPercentageWidth || components.none { it.width != null }

                renderFilteredComponent(
                    isPreview,
                    components,
                    product,
                    component.context,
                    productsToDisplay,
                    skuMenus,
                    variableValues,
                    safeInitialState,
                    paywallProductViewModel,
                    actionTapHandler,
                    hasFullHeightChildren,
                    shouldFillMaxWidth,
                    logListener,
                    orientationInfo,
                    component.focusGroupId,
                    focusChangedHandler,
                    allNamiConfigurationProducts,
                    productGroupsMap
                )
            }
        }
    } else {
        Column(
            modifier = layoutModifier,
            verticalArrangement = Arrangement.spacedBy(
                productSpacing,
                containerVerticalAlignment
            ),
            horizontalAlignment = containerHorizontalAlignment
        ) {
            // The column path uses a different renderer with no fill flags, so width and height
            // filling are left to the children.
            productsToDisplay.forEach { product ->
                renderProductComponents(
                    isPreview,
                    components,
                    product,
                    component.context,
                    productsToDisplay,
                    skuMenus,
                    variableValues,
                    safeInitialState,
                    paywallProductViewModel,
                    actionTapHandler,
                    logListener,
                    orientationInfo,
                    component.focusGroupId,
                    focusChangedHandler,
                    allNamiConfigurationProducts,
                    productGroupsMap
                )
            }
        }
    }
}

/**
 * A spacer is sized by its explicit dimensions, or grows to fill when it has none and grow is
 * true.
 */
@Composable
fun renderSpacer(isPreview: Boolean, component: SpacerComponent) {
    // A null grow counts as not growing.
    val height = component.height
    val width = component.width
    // With no dimensions and no grow, no size modifier is applied, so the spacer takes only the
    // minimum size its parent's constraints impose.
    Spacer(
        modifier = Modifier
            // Explicit dimensions apply only when the spacer defines a height or width
            .conditional(height != null || width != null, null) { applyDimensions(isPreview, component) }
            // A spacer without dimensions may grow instead
            .conditional(height == null && width == null && component.grow == true, null) { fillMaxSize() }
    )
}
