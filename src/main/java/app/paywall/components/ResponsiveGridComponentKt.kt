/*
 * Renders a grid whose child components repeat once for each item of a list taken from the
 * component's loop source. PaywallResponsiveGrid resolves that list and filters it by the loop
 * source conditions. It then builds one modifier chain and picks a Row, Column or Box from the
 * component's direction. For every item it flattens the children and draws each one through
 * renderFilteredComponent, passing the item map along. The only state it holds is the horizontal
 * scroll position.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package app.paywall.components

import app.compose.ProductGroup2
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
import com.mirivan.api.model.component.ResponsiveGridComponent
import com.mirivan.api.model.component.TextComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext
import handlers.ActionTapHandler
import app.css.HorizontalChildWrapper
import app.css.VerticalChildWrapper
import app.css.flattenComponents
import app.css.isPercentage
import app.css.setMargin
import app.css.toDp
import app.nami.ui.resolveTemplateValue
import app.paywall.conditions.AlignmentMapper
import app.paywall.conditions.evaluateConditions
import app.paywall.conditions.Orientation
import com.mirivan.api.model.CustomFont
import paywall.ui.setBorder
import paywall.ui.setFillColor
import paywall.ui.setWidthAndHeight
import paywall.component.conditional
import paywall.component.PaywallComponents.renderFilteredComponent

/**
 * Renders a ResponsiveGrid component.
 *
 * The children are laid out in a Column, Row or Box according to [ResponsiveGridComponent.direction],
 * once for each item resolved from [ResponsiveGridComponent.loopSource]; each item's attributes are
 * passed down to the rendered children. Nothing is rendered when the loop source is missing or
 * doesn't resolve to a list.
 */
@Composable
fun PaywallResponsiveGrid(
    isEnabled: Boolean,
    component: ResponsiveGridComponent,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    skuMenus: List<ProductGroup2>,
    localizedStrings: Map<String, Any>?,
    initialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    actionTapHandler: ActionTapHandler,
    variables: Map<String, Any>?,
    styles: Map<String, Any>?,
    onDismiss: () -> Unit = {},
    fillWidth: Boolean = false,
    showTopBorder: Boolean = false,
    showBottomBorder: Boolean = false,
    isPreview: Boolean,
    conditionStyles: Map<String, CustomFont>?,
    defaultFocusGroupId: String?,
    focusChangedHandler: (String?) -> Unit
) {
    // Resolve loopSource to a list of item attribute maps, filtered by any loopSourceConditions.
    val loopItems: List<Map<String, Any>?>? = run {
        // rawList is null when loopSource is null or when the resolved value is not a List. In
        // either case the whole grid renders nothing.
        val rawList = component.loopSource?.let { source ->
            source.resolveTemplateValue(sku, skus, variables, initialState, launchContext, localizedStrings) as? List<*>
        }
        // Elements that are not maps become null entries instead of being dropped, so the item
        // count is kept. Generic types are erased at runtime, so the cast only checks that an
        // element is a Map, not its key or value types.
        val items = rawList?.map { it as? Map<String, Any> }
        val conditions = component.loopSourceConditions
        // With conditions, each item is tested with the item itself as context, and variables
        // default to an empty map. Example: 3 resolved items with one failing give 2 repetitions.
        // A null items list stays null.
        if (conditions != null) {
            items?.filter { item ->
                evaluateConditions(conditions, sku, skus, variables ?: emptyMap(), initialState, launchContext, null, item)
            }
        } else items
    }

    // Without resolved loop items nothing is rendered.
    if (loopItems == null) return

    // Margin, focus borders, optional full width, conditional attributes, then fill color.
    val modifier = Modifier
        .setMargin(isEnabled, component, 0.dp, sku, skus, variables, initialState, launchContext, localizedStrings, styles, skuMenus)
        .setWidthAndHeight(isEnabled, component, false, isParentOrientationVertical = showTopBorder)
        .conditional(fillWidth && component.height != "fitContent", null) { fillMaxWidth() }
        .setBorder(isEnabled, component, sku, skus, variables, initialState, launchContext, localizedStrings, styles, false, skuMenus)
        .setFillColor(component, sku, skus, variables, initialState, launchContext, localizedStrings, styles, false, skuMenus)

    // A non-null but empty loopItems still draws the container with its modifier, but with no
    // children inside.
    val componentsToRender = component.components

    // Render children inside the wrapper matching component.direction.
    // For each loop item the full set of children renders.
    when (component.direction) {
        // Only this branch scrolls: the Row gets a horizontal scroll state that is remembered
        // across recompositions.
        Orientation.HORIZONTAL -> {
            val scrollModifier = modifier.horizontalScroll(rememberScrollState())
            // The spacing is converted once and used as the gap between every pair of children,
            // including children of different items.
            val spacing = component.spacing.toDp(isEnabled)
            // showBottomBorder forces centering on both axes and overrides the component's own
            // alignment values.
            val horizontalArrangement = if (showBottomBorder) {
                Arrangement.spacedBy(spacing, Alignment.CenterHorizontally)
            } else {
                // horizontalAlignment takes priority, and the general alignment is used only when
                // it is null.
                val hAlign = component.horizontalAlignment ?: component.alignment
                Arrangement.spacedBy(spacing, AlignmentMapper.toHorizontalAlignment(hAlign, false))
            }
            val verticalAlignment = if (showBottomBorder) Alignment.CenterVertically
                else AlignmentMapper.toVerticalAlignment(component.verticalAlignment ?: component.alignment)
            Row(
                horizontalArrangement = horizontalArrangement,
                verticalAlignment = verticalAlignment,
                modifier = scrollModifier
            ) {
                // Items form the outer loop and children the inner one, so all of one item's
                // children come before the next item's. Example: 2 items with 3 children each give
                // 6 cells in one Row.
                for (item in loopItems) {
                    // flattenComponents takes no item argument, so every repetition gets the same
                    // child list. The only thing that differs between repetitions is the item
                    // passed as extraStyles.
                    val flatComponents = flattenComponents(componentsToRender, sku, skus, variables, initialState, launchContext, skuMenus)
                    for (child in flatComponents) {
                        // The wrapper gets the whole flattened list along with the current child.
                        HorizontalChildWrapper(child, flatComponents) {
                            // isPressed carries whether the grid's own width is a percentage, and
                            // isChecked carries showTopBorder. The focus group falls back to
                            // defaultFocusGroupId when the component has none.
                            renderFilteredComponent(
                                isDarkTheme = isEnabled,
                                component = child,
                                sku = sku,
                                skus = skus,
                                skuMenus = skuMenus,
                                componentStyles = localizedStrings,
                                initialState = initialState,
                                launchContext = launchContext,
                                actionTapHandler = actionTapHandler,
                                variableMap = variables,
                                componentConditions = styles,
                                isPressed = isPercentage(component.width),
                                onClick = onDismiss,
                                isChecked = showTopBorder,
                                showControls = isPreview,
                                styles = conditionStyles,
                                url = component.focusGroupId ?: defaultFocusGroupId,
                                focusChangedHandler = focusChangedHandler,
                                extraStyles = item
                            )
                        }
                    }
                }
            }
        }

        // Unlike the horizontal branch, the Column gets the plain modifier with no scroll.
        Orientation.VERTICAL -> {
            val spacing = component.spacing.toDp(isEnabled)
            // The vertical arrangement always follows the component's alignment values. In this
            // branch, showBottomBorder only affects horizontal alignment.
            val verticalArrangement: Arrangement.Vertical =
                Arrangement.spacedBy(spacing, AlignmentMapper.toVerticalAlignment(component.verticalAlignment ?: component.alignment))
            val horizontalAlignment = if (showBottomBorder) {
                Alignment.CenterHorizontally
            } else {
                AlignmentMapper.toHorizontalAlignment(component.horizontalAlignment ?: component.alignment, false)
            }

            Column(
                verticalArrangement = verticalArrangement,
                horizontalAlignment = horizontalAlignment,
                modifier = modifier
            ) {
                for (item in loopItems) {
                    val flatComponents = flattenComponents(componentsToRender, sku, skus, variables, initialState, launchContext, skuMenus)
                    for (child in flatComponents) {
                        // VerticalChildWrapper gets fillWidth and a fixed true in addition to the
                        // child and its siblings.
                        VerticalChildWrapper(child, flatComponents, fillWidth, true) {
                            // A text without a percentage width keeps its content width when its width
                            // is "fitContent", either directly or through a condition attribute.
                            val textFitsContent = child is TextComponent && !isPercentage(child.width) && (
                                if (child.width is String) {
                                    // Example: a text with width "fitContent" gives
                                    // textFitsContent true, so the child is rendered with
                                    // isEnabled false. A width of "50%" fails the percentage test
                                    // first and yields false.
                                    child.width == "fitContent"
                                } else {
                                    // For a non-String width, any condition attribute set whose
                                    // width is "fitContent" counts, whether or not that condition
                                    // would currently match. The == true turns a null list into
                                    // false.
                                    child.conditionAttributes?.any { attribute ->
                                        val attributes = attribute.attributes
                                        attributes != null && attributes.containsKey("width") && attributes["width"] == "fitContent"
                                    } == true
                                }
                            )
                            // This is true when the grid itself fits content, when showTopBorder
                            // is set, or when every flattened child has a percentage height. It
                            // does not depend on the current child, only on the grid and the full
                            // sibling list.
                            val heightFitsContent = component.height == "fitContent" || showTopBorder ||
                                flatComponents.all { isPercentage(it.height) }
                            // This call passes isEnabled from the text check and leaves out
                            // isPressed, which the other two branches set from the grid's width.
                            renderFilteredComponent(
                                isDarkTheme = isEnabled,
                                component = child,
                                sku = sku,
                                skus = skus,
                                skuMenus = skuMenus,
                                componentStyles = localizedStrings,
                                initialState = initialState,
                                launchContext = launchContext,
                                actionTapHandler = actionTapHandler,
                                variableMap = variables,
                                componentConditions = styles,
                                onClick = onDismiss,
                                isEnabled = !textFitsContent,
                                isChecked = heightFitsContent,
                                showControls = isPreview,
                                styles = conditionStyles,
                                url = component.focusGroupId ?: defaultFocusGroupId,
                                focusChangedHandler = focusChangedHandler,
                                extraStyles = item
                            )
                        }
                    }
                }
            }
        }

        else -> {
            // No other direction: stack the children in a Box.
            val boxAlignment = AlignmentMapper.toAlignment(component.alignment)
            // The Box stacks all children of all items in the same place, aligned only by the
            // general alignment value. No spacing is applied.
            Box(modifier = modifier, contentAlignment = boxAlignment) {
                for (item in loopItems) {
                    // Each item gets the same flattened list, as in the other branches, so
                    // repeated children overlap exactly unless their item attributes change them.
                    val flatComponents = flattenComponents(componentsToRender, sku, skus, variables, initialState, launchContext, skuMenus)
                    for (child in flatComponents) {
                        // The arguments match the horizontal branch: isPressed is the grid's
                        // percentage width, isChecked is showTopBorder, and the item is passed as
                        // extraStyles.
                        renderFilteredComponent(
                            isDarkTheme = isEnabled,
                            component = child,
                            sku = sku,
                            skus = skus,
                            skuMenus = skuMenus,
                            componentStyles = localizedStrings,
                            initialState = initialState,
                            launchContext = launchContext,
                            actionTapHandler = actionTapHandler,
                            variableMap = variables,
                            componentConditions = styles,
                            isPressed = isPercentage(component.width),
                            onClick = onDismiss,
                            isChecked = showTopBorder,
                            showControls = isPreview,
                            styles = conditionStyles,
                            url = component.focusGroupId ?: defaultFocusGroupId,
                            focusChangedHandler = focusChangedHandler,
                            extraStyles = item
                        )
                    }
                }
            }
        }
    }
}
