/*
 * Renders a responsive grid component from a paywall layout as a Column, a horizontally scrolling
 * Row or a Box, depending on its direction. It first resolves an optional loop source into a list,
 * gets the grid's condition-merged form and uses it to build the list of items. The component's
 * full child list is then drawn once per item, and each child receives that item as its
 * itemValues. Margin, size, background and border are chained onto one modifier for the outer
 * layout, and the caller's focus state, action handlers and layout flags are passed down to every
 * child.
 */
package paywall.form

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.nami.ui.Orientation
import app.core.ui.resolveTemplateValue
import app.core.ui.toAlignment
import app.core.ui.toHorizontalAlignment
import app.core.ui.toVerticalAlignment
import com.mirivan.api.model.component.ResponsiveGridComponent
import com.mirivan.api.model.component.TextComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext
import paywall.ui.HorizontalChildWrapper
import paywall.ui.expandConditionComponents
import paywall.ui.filterGridItems
import paywall.ui.integerToDp
import paywall.ui.isPercent
import paywall.ui.mergeConditionAttributes
import paywall.ui.setBackground
import paywall.ui.setBorder
import paywall.ui.setMargin
import paywall.ui.setSize
import paywall.ui.verticalChildWrapper
import paywall.component.conditional
import paywall.component.PaywallComponents.renderFilteredComponent

/**
 * The itemValues parameter is used only to resolve the loop source and merge conditions for this
 * grid, while children receive the per-item map instead. The outerValues map is passed to the loop
 * resolver as localValues.
 */
@Composable
internal fun renderResponsiveGrid(
    baseline: Boolean,
    component: ResponsiveGridComponent,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    skuMenus: List<SkuMenuComponent>,
    variables: Map<String?, Map<String, Any?>>?,
    initialState: InitialState?,
    paywallLaunchContext: PaywallLaunchContext?,
    actionTapHandler: (NamiPaywallAction) -> Unit,
    outerValues: Map<String, Any?>?,
    controllerValues: Map<String, Any?>?,
    tapAction: () -> Unit = { },
    setFillingWidth: Boolean = false,
    inGridView: Boolean = false,
    isContainer: Boolean = false,
    disableSpacing: Boolean,
    externalFocusState: Map<String, FocusInfo>?,
    defaultFocusGroup: String?,
    focusChangedHandler: (Map<String, FocusInfo>) -> Unit,
    customAction: ((String, Any?) -> Unit)? = null,
    itemValues: Map<String, Any?>?
) {
    // The `as? List<*>` cast applies to the whole let expression, so loopValue is null when there
    // is no loopSource or when it resolves to anything other than a list.
    val loopValue = component.loopSource?.let { loopSource ->
        loopSource.resolveTemplateValue(
            sku = sku,
            skus = skus,
            localValues = outerValues,
            initialState = initialState,
            paywallLaunchContext = paywallLaunchContext,
            variables = variables,
            itemValues = itemValues
        )
    } as? List<*>
    
    // If the merged result is not a ResponsiveGridComponent, the safe cast yields null,
    // filteredItems becomes null and nothing below is rendered. Only the item filtering uses
    // evaluatedComponent; spacing, alignment, modifiers and children below read the unmerged
    // component.
    val evaluatedComponent = component.mergeConditionAttributes(
        sku, skus, outerValues, initialState, paywallLaunchContext,
        skuMenus, controllerValues, itemValues
    ) as? ResponsiveGridComponent
    
    // List elements that are not maps become null entries rather than being dropped, and a null
    // loopValue passes null as the whole list.
    val filteredItems = evaluatedComponent?.filterGridItems(
        sku, skus, outerValues, initialState, paywallLaunchContext,
        loopValue?.map { it as? Map<String, Any?> }
    )
    
    // Compose applies modifiers from the outside in, so whatever setMargin adds sits outside the
    // size, background and border. fillMaxWidth is gated on the grid's height, not its width: a
    // grid with setFillingWidth and height "fitContent" keeps its sized width.
    filteredItems?.let { items ->
        val modifier = Modifier
            .setMargin(baseline, component, 0.dp, sku, skus, outerValues, initialState, paywallLaunchContext, variables, controllerValues, skuMenus)
            .setSize(baseline, component, inGridView = inGridView)
            .conditional(setFillingWidth && component.height != "fitContent") { fillMaxWidth() }
            .setBackground(baseline, component, sku, skus, outerValues, initialState, paywallLaunchContext, variables, controllerValues, skuMenus = skuMenus)
            .setBorder(component, sku, skus, outerValues, initialState, paywallLaunchContext, variables, controllerValues, skuMenus = skuMenus)
        
        // VERTICAL gives a Column, HORIZONTAL a Row, and any other direction value falls through
        // to a Box.
        when (component.direction) {
            Orientation.VERTICAL -> {
                // Spacing goes between children only, and the specific vertical alignment
                // overrides the general alignment when it is set.
                Column(
                    modifier = modifier,
                    verticalArrangement = Arrangement.spacedBy(
                        component.spacing.integerToDp(baseline),
                        (component.verticalAlignment ?: component.alignment).toVerticalAlignment()
                    ),
                    horizontalAlignment = if (isContainer) {
                        // A container always centres its children across the column, whatever
                        // alignment the component specifies.
                        Alignment.CenterHorizontally
                    } else {
                        (component.horizontalAlignment ?: component.alignment).toHorizontalAlignment()
                    }
                ) {
                    // Every item repeats the whole child list, so three items with two children
                    // each draw six children, and an empty item list draws only the styled, empty
                    // column.
                    for (item in items) {
                        // The arguments here do not include item, so every item gets the same
                        // expanded child list; the item only reaches the children through
                        // itemValues.
                        val evaluatedComponents = component.components.expandConditionComponents(
                            sku, skus, outerValues, initialState, paywallLaunchContext, skuMenus
                        )
                        
                        for (childComponent in evaluatedComponents) {
                            // Each child is wrapped with the full sibling list and the grid's own
                            // setFillingWidth flag before rendering.
                            verticalChildWrapper(
                                childComponent, evaluatedComponents, setFillingWidth, true,
                                baseline = baseline
                            ) {
                                // A text child whose width is (or may become) "fitContent" keeps its own width
                                val fillsWidth = !(childComponent is TextComponent &&
                                    !childComponent.width.isPercent() &&
                                    if (childComponent.width is String) {
                                        // A literal string width counts only when it is exactly
                                        // "fitContent".
                                        childComponent.width == "fitContent"
                                    } else {
                                        // A non-string width counts when any condition attribute
                                        // sets width to "fitContent"; null attribute lists count
                                        // as no. For example, a text child with width 120 and one
                                        // condition setting width "fitContent" gets fillsWidth
                                        // false, while a text child with width "50%" gets true.
                                        childComponent.conditionAttributes?.any { conditionAttribute ->
                                            conditionAttribute.attributes?.let { attributes ->
                                                attributes.containsKey("width") && attributes["width"] == "fitContent"
                                            } == true
                                        } == true
                                    })
                                // Height follows the content unless the grid has a fixed height and not all children use percentages
                                val fillsHeight = component.height == "fitContent" || inGridView ||
                                    evaluatedComponents.all { it.height.isPercent() }
                                // The computed fillsHeight is passed as the child's inGridView.
                                // For example, a grid with height 200 whose children are "50%" and
                                // 40 gives false, while making both children percentages gives
                                // true. The grid's focusGroupId takes priority over the caller's
                                // default group.
                                renderFilteredComponent(
                                    baseline, childComponent, sku, skus, skuMenus, variables,
                                    initialState, paywallLaunchContext, actionTapHandler,
                                    outerValues, controllerValues,
                                    onDismiss = tapAction,
                                    setFillingWidth = fillsWidth,
                                    inGridView = fillsHeight,
                                    disableSpacing = disableSpacing,
                                    externalFocusState = externalFocusState,
                                    externalFocusGroup = component.focusGroupId ?: defaultFocusGroup,
                                    focusChangedHandler = focusChangedHandler,
                                    itemValues = item,
                                    customActionSync = customAction
                                )
                            }
                        }
                    }
                }
            }
            Orientation.HORIZONTAL -> {
                // rememberScrollState keeps the scroll position across recompositions, and the Row
                // scrolls when its children are wider than it. A container centres children on
                // both axes.
                Row(
                    modifier = modifier.horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(
                        component.spacing.integerToDp(baseline),
                        if (isContainer) Alignment.CenterHorizontally else (component.horizontalAlignment ?: component.alignment).toHorizontalAlignment()
                    ),
                    verticalAlignment = if (isContainer) Alignment.CenterVertically else (component.verticalAlignment ?: component.alignment).toVerticalAlignment()
                ) {
                    // As in the vertical case, the children repeat once per item, and the same
                    // expanded list is reused for each pass.
                    for (item in items) {
                        val evaluatedComponents = component.components.expandConditionComponents(
                            sku, skus, outerValues, initialState, paywallLaunchContext, skuMenus
                        )
                        
                        for (childComponent in evaluatedComponents) {
                            // Unlike the vertical wrapper, this one also receives the grid itself
                            // along with the child and its siblings.
                            HorizontalChildWrapper(
                                component, childComponent, evaluatedComponents
                            ) {
                                // Here the grid's percent-width flag is forwarded, and the
                                // caller's inGridView goes through unchanged. No fillsWidth or
                                // fillsHeight is computed in this branch.
                                renderFilteredComponent(
                                    baseline, childComponent, sku, skus, skuMenus, variables,
                                    initialState, paywallLaunchContext, actionTapHandler,
                                    outerValues, controllerValues,
                                    isPercent = component.width.isPercent(),
                                    onDismiss = tapAction,
                                    inGridView = inGridView,
                                    disableSpacing = disableSpacing,
                                    externalFocusState = externalFocusState,
                                    externalFocusGroup = component.focusGroupId ?: defaultFocusGroup,
                                    focusChangedHandler = focusChangedHandler,
                                    itemValues = item,
                                    customActionSync = customAction
                                )
                            }
                        }
                    }
                }
            }
            else -> {
                // Only the general alignment applies here, and isContainer has no effect on a Box.
                val contentAlignment = component.alignment.toAlignment()
                // A Box stacks its children on top of one another, so repeated items overlap
                // instead of lining up.
                Box(
                    modifier = modifier,
                    contentAlignment = contentAlignment
                ) {
                    // Each item again renders every expanded child, layered in list order, with
                    // later items drawn above earlier ones.
                    for (item in items) {
                        val evaluatedComponents = component.components.expandConditionComponents(
                            sku, skus, outerValues, initialState, paywallLaunchContext, skuMenus
                        )
                        
                        for (childComponent in evaluatedComponents) {
                            // Children are rendered directly, without a wrapper, and get the same
                            // percent-width and inGridView values as in the Row branch.
                            renderFilteredComponent(
                                baseline, childComponent, sku, skus, skuMenus, variables,
                                initialState, paywallLaunchContext, actionTapHandler,
                                outerValues, controllerValues, 
                                isPercent = component.width.isPercent(),
                                onDismiss = tapAction,
                                inGridView = inGridView,
                                disableSpacing = disableSpacing,
                                externalFocusState = externalFocusState,
                                externalFocusGroup = component.focusGroupId ?: defaultFocusGroup,
                                focusChangedHandler = focusChangedHandler,
                                itemValues = item,
                                customActionSync = customAction
                            )
                        }
                    }
                }
            }
        }
    }
}
