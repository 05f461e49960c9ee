/*
 * Renders paywall segment pickers in Jetpack Compose: a form-bound variant that reports its choice
 * under the form's id, a plain variant whose selection follows the current product group, and the
 * item renderer both share. Each picker resolves conditional attributes, expands conditional
 * children, then stacks an indicator box behind a Row or Column of items inside one Box. The
 * indicator measures its own width through onGloballyPositioned, and an animated offset of that
 * width times the selected index slides it under the chosen item. Taps travel from an item's click
 * handler back up through onTabChanged, which updates the remembered selectedIndex and dispatches
 * the picker's onTap action.
 */
package paywall.form

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.mirivan.api.model.CustomFont
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.FormSegmentPickerComponent
import com.mirivan.api.model.component.SegmentPickerComponent
import com.mirivan.api.model.component.SegmentPickerItemComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext
import app.markdown.MarkdownText
import kotlin.math.max
import app.paywall.conditions.Orientation
import app.nami.ui.replaceSmartText
import app.paywall.conditions.AlignmentMapper
import androidx.compose.ui.text.style.TextAlign
import analytics2.FontCache
import app.css.applyConditionalStyle
import app.css.dispatchUserAction
import app.css.getFontSize
import app.css.parseColorOrNull
import handlers.ActionTapHandler
import paywall.component.RenderShimmer
import paywall.ui.HorizontalChildWrapper
import paywall.ui.VerticalChildWrapper
import paywall.ui.setPadding
import paywall.ui.setItemBorder
import paywall.ui.setItemFillColor
import paywall.ui.mergeConditionAttributes
import paywall.ui.expandConditionComponents
import paywall.ui.setWidthAndHeight
import paywall.ui.setMargin
import paywall.component.conditional
import app.compose.ProductGroup2

/**
 * Draws the highlight box for the selected segment: full height, a 1/items.size share of the
 * width, shifted along x by offsetX, with the padding, border and fill that the styling helpers
 * derive for the given item. The offset is applied only along x, in both the Row and the Column
 * layout.
 */
@Composable
private fun renderActiveTabIndicator(
    offsetX: Dp,
    modifier: Modifier,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    actionMap: Map<String, Any>?,
    state: InitialState?,
    context: PaywallLaunchContext?,
    formStates: Map<String, Any>?,
    item: SegmentPickerItemComponent,
    map: Map<String, Any>?,
    isFirst: Boolean,
    items: List<BasePaywallComponent>,
    selectedIndex: Int,
    component: BasePaywallComponent,
    skuMenus: List<ProductGroup2>
) {
    // Callers pass items[selectedIndex] as item, so this compares the index with itself; indexOf
    // returns the first equal element, so the result differs only when an equal item appears
    // earlier in the list.
    val isSelected = selectedIndex == items.indexOf(item)

    // The caller's onGloballyPositioned sits outside fillMaxWidth in this chain, so it reports the
    // narrowed share, for example 100dp for a 300dp picker with three items; offset moves the
    // drawing but does not change that measured size.
    Box(
        modifier = modifier
            .fillMaxHeight()
            .fillMaxWidth(1f / items.size)
            .offset(x = offsetX)
            .setPadding(isFirst, component)
            .setItemBorder(isFirst, item, sku, skus, actionMap, state, context, formStates, map, isSelected, skuMenus)
            .setItemFillColor(item, sku, skus, actionMap, state, context, formStates, isItemActive = isSelected, skuMenus = skuMenus)
    )
}

/**
 * Renders a segment picker bound to a form field. Selection starts at index 0, may be preset once
 * per current group from segmentItemValue, is reported once on first composition when the form
 * holds no value, and changes on each tap, which dispatches onTap with the tapped item's id, its
 * text and component.formId. Items must be non-empty and each must be a
 * SegmentPickerItemComponent, because items[selectedIndex] and the item casts are unchecked.
 */
@Composable
fun renderFormSegmentPicker(
    isFirst: Boolean,
    component: FormSegmentPickerComponent,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    formStates: Map<String, Any>?,
    state: InitialState?,
    context: PaywallLaunchContext?,
    actionTapHandler: ActionTapHandler,
    actionMap: Map<String, Any>?,
    map: Map<String, Any>?,
    showSpacing: Boolean = false,
    showBorder: Boolean = false,
    fillHeight: Boolean = false,
    extra: Map<String, CustomFont>?,
    skuMenus: List<ProductGroup2>,
    extraMap: Map<String, Any>? = null
) {
    // Attribute overrides are merged before anything reads direction, alignment, size or onTap;
    // the cast requires the merge to return a FormSegmentPickerComponent.
    val resolvedComponent = component.mergeConditionAttributes(sku, skus, actionMap, state, context, skuMenus) as FormSegmentPickerComponent
    // items, not the raw components list, is what every index, the indicator fraction and the
    // selection refer to.
    val items = expandConditionComponents(resolvedComponent.components, sku, skus, actionMap, state, context, skuMenus)
    // Screenreader text and hint are resolved with extraMap as the loop source; the item labels
    // are resolved without it.
    val screenreaderText = resolvedComponent.screenreaderText?.replaceSmartText(sku, skus, actionMap, state, context, formStates, map, skuMenus, loopSourceDict = extraMap)
    val screenreaderHint = resolvedComponent.screenreaderHint?.replaceSmartText(sku, skus, actionMap, state, context, formStates, map, skuMenus, loopSourceDict = extraMap)

    // Order: margin first, then the description only when screenreaderText resolved to non-null,
    // then size, the optional fillMaxWidth and the conditional style. showBorder is forwarded as
    // isParentOrientationVertical.
    val modifier = Modifier
        .setMargin(isFirst, resolvedComponent, 0.dp, sku, skus, actionMap, state, context, formStates, map, skuMenus)
        .conditional(screenreaderText != null) {
            clearAndSetDescription(screenreaderText, screenreaderHint)
        }
        .setWidthAndHeight(isFirst, resolvedComponent, false, isParentOrientationVertical = showBorder)
        .conditional(showSpacing) {
            fillMaxWidth()
        }
        .applyConditionalStyle(isFirst, resolvedComponent, sku, skus, actionMap, state, context, formStates, map, skuMenus = skuMenus)

    // Remembered without keys, so a tapped index survives recomposition; only the preset block
    // below or a tap changes it.
    var selectedIndex by remember { mutableIntStateOf(0) }
    val currentGroupId = state?.currentGroupId
    // Keyed by currentGroupId: a new group id yields a fresh false flag, which lets the preset run
    // again for that group.
    var presetApplied by remember(currentGroupId) { mutableStateOf(false) }

    // This runs once per current group, not on every recomposition. It checks the unresolved component's
    // segmentItemValue, while the report below checks the resolved one.
    if (!presetApplied && component.segmentItemValue != null) {
        // Set before the lookup so that later recompositions within the same group skip this
        // block, even though selectedIndex is written during composition.
        presetApplied = true
        // Prefer the current group when one of the items belongs to it
        val hasGroupItem = items.any { item ->
            (item as? SegmentPickerItemComponent)?.formId == currentGroupId
        }
        // A null currentGroupId counts as a match for any item whose formId is null, since both
        // sides of == are then null. Example: formIds a, b, c with currentGroupId b and
        // segmentItemValue c target b; with currentGroupId x the target is c.
        val targetId = if (hasGroupItem) currentGroupId else component.segmentItemValue
        val itemIndex = items.indexOfFirst { item ->
            (item as? SegmentPickerItemComponent)?.formId == targetId
        }
        // indexOfFirst gives -1 when no item carries the target id, and max clamps that to the
        // first item; in the example above the results are 1 and 2.
        selectedIndex = max(0, itemIndex)
    }

    // Width of one indicator share. The animated offset targets this width times selectedIndex,
    // for example 100dp × 2 = 200dp, and slides there linearly over 100 ms. Before the first
    // layout reports a width, the target stays 0 whatever the index.
    var indicatorWidth by remember { mutableStateOf(0.dp) }
    // Density is captured here so the callbacks below can convert the reported pixel width into
    // dp.
    val density = LocalDensity.current

    // Animation offset for the indicator
    val indicatorOffset by animateDpAsState(
        targetValue = indicatorWidth * selectedIndex,
        animationSpec = tween(durationMillis = 100, easing = LinearEasing),
        label = "indicatorOffset"
    )

    // Report the initially selected item when the form has no stored value yet
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once when the picker enters composition, so it sees the index
        // chosen by the preset block on that same first pass. Later group changes or taps do not
        // run it again. The stored value is read from state.formStates under component.formId, not
        // from the formStates parameter.
        val storedValue = state?.formStates?.get(component.formId)
        // The check uses the resolved segmentItemValue, while the dispatch below sends the
        // unresolved one, or an empty string if that is null.
        if (storedValue == null && resolvedComponent.segmentItemValue != null) {
            // A non-item at selectedIndex skips the report here, unlike the hard casts in the
            // layouts below.
            val selectedItem = items[selectedIndex] as? SegmentPickerItemComponent
            if (selectedItem != null) {
                // The value sent is segmentItemValue rather than the selected item's id, paired
                // with the selected item's raw text.
                actionTapHandler.dispatchUserAction(
                    resolvedComponent.onTap,
                    null,
                    sku,
                    component.segmentItemValue ?: "",
                    selectedItem.text,
                    component.formId
                )
            }
        }
    }

    // Both branches draw the indicator first inside a Box, so the items laid out after it sit on
    // top.
    if (resolvedComponent.direction == Orientation.HORIZONTAL) {
        Box(modifier = modifier) {
            renderActiveTabIndicator(
                indicatorOffset,
                Modifier.onGloballyPositioned {
                    // Fires after each layout; mutableStateOf compares structurally, so the write
                    // recomposes only when the width actually changes.
                    indicatorWidth = with(density) { it.size.width.toDp() }
                },
                sku,
                skus,
                actionMap,
                state,
                context,
                formStates,
                items[selectedIndex] as SegmentPickerItemComponent,
                map,
                isFirst,
                items,
                selectedIndex,
                component,
                skuMenus
            )
            // The offset math places the indicator at n equal shares, so it lines up with an item
            // only when the items split the width evenly.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = if (fillHeight) {
                    // fillHeight overrides the component's alignment with vertical centering.
                    Alignment.CenterVertically
                } else {
                    AlignmentMapper.toVerticalAlignment(resolvedComponent.alignment)
                }
            ) {
                // index is the position in items, the same index space the indicator uses; each
                // item's onTabChanged lambda captures its own index.
                items.forEachIndexed { index, item ->
                    HorizontalChildWrapper(child = item, children = items) {
                        // Hard cast: a child that is not a SegmentPickerItemComponent throws here.
                        val pickerItem = item as SegmentPickerItemComponent

                        // The tap callback sets the selection first, which retargets the indicator
                        // animation, then dispatches onTap with the id the item supplies, the
                        // item's raw text and the picker's formId.
                        renderSegmentPickerItem(
                            isFirst = isFirst,
                            component = pickerItem,
                            sku = sku,
                            skus = skus,
                            formStates = formStates,
                            state = state,
                            context = context,
                            actionMap = actionMap,
                            map = map,
                            onTabChanged = { activeSegmentItemId ->
                                selectedIndex = index
                                actionTapHandler.dispatchUserAction(
                                    resolvedComponent.onTap,
                                    null,
                                    sku,
                                    activeSegmentItemId,
                                    pickerItem.text,
                                    component.formId
                                )
                            },
                            fonts = extra,
                            skuMenus = skuMenus,
                            isActive = index == selectedIndex
                        )
                    }
                }
            }
        }
    } else {
        // Without a numeric height, the Box takes its widest child's intrinsic width, so the
        // indicator share and the items resolve against that width rather than the full available
        // space.
        Box(
            modifier = modifier.conditional(usesIntrinsicSize(resolvedComponent)) {
                width(IntrinsicSize.Max)
            }
        ) {
            renderActiveTabIndicator(
                indicatorOffset,
                Modifier.onGloballyPositioned {
                    // Same measurement as the horizontal branch; the indicator still moves along x
                    // here, even though the items stack vertically.
                    indicatorWidth = with(density) { it.size.width.toDp() }
                },
                sku,
                skus,
                actionMap,
                state,
                context,
                formStates,
                items[selectedIndex] as SegmentPickerItemComponent,
                map,
                isFirst,
                items,
                selectedIndex,
                component,
                skuMenus
            )
            // Items stack from the top. Only the indicator's offset depends on selectedIndex; its
            // vertical position does not.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = if (fillHeight) {
                    // As in the Row branch, fillHeight forces centering, here horizontal.
                    Alignment.CenterHorizontally
                } else {
                    AlignmentMapper.toHorizontalAlignment(resolvedComponent.alignment, false)
                }
            ) {
                items.forEachIndexed { index, item ->
                    VerticalChildWrapper(item, items, showSpacing, true) {
                        // Hard cast, as in the horizontal branch.
                        val pickerItem = item as SegmentPickerItemComponent

                        // Same callback as the horizontal branch, under a different parameter
                        // name.
                        renderSegmentPickerItem(
                            isFirst = isFirst,
                            component = pickerItem,
                            sku = sku,
                            skus = skus,
                            formStates = formStates,
                            state = state,
                            context = context,
                            actionMap = actionMap,
                            map = map,
                            onTabChanged = { selectedItemId ->
                                selectedIndex = index
                                actionTapHandler.dispatchUserAction(
                                    resolvedComponent.onTap,
                                    null,
                                    sku,
                                    selectedItemId,
                                    pickerItem.text,
                                    component.formId
                                )
                            },
                            fonts = extra,
                            skuMenus = skuMenus,
                            isActive = index == selectedIndex
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders a segment picker whose selection follows the current product group rather than a form
 * value. Styling, indicator measurement and both layouts mirror the form variant. Taps dispatch
 * onTap with the item id and text but no form id, and nothing is dispatched on first composition.
 * Items must be non-empty SegmentPickerItemComponents.
 */
@Composable
fun renderSegmentPicker(
    isFirst: Boolean,
    component: SegmentPickerComponent,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    formStates: Map<String, Any>?,
    state: InitialState?,
    context: PaywallLaunchContext?,
    actionTapHandler: ActionTapHandler,
    actionMap: Map<String, Any>?,
    map: Map<String, Any>?,
    showSpacing: Boolean = false,
    showBorder: Boolean = false,
    fillHeight: Boolean = false,
    extra: Map<String, CustomFont>?,
    skuMenus: List<ProductGroup2>,
    extraMap: Map<String, Any>? = null
) {
    val resolvedComponent = component.mergeConditionAttributes(sku, skus, actionMap, state, context, skuMenus) as SegmentPickerComponent
    val items = expandConditionComponents(resolvedComponent.components, sku, skus, actionMap, state, context, skuMenus)
    val screenreaderText = resolvedComponent.screenreaderText?.replaceSmartText(sku, skus, actionMap, state, context, formStates, map, skuMenus, loopSourceDict = extraMap)
    val screenreaderHint = resolvedComponent.screenreaderHint?.replaceSmartText(sku, skus, actionMap, state, context, formStates, map, skuMenus, loopSourceDict = extraMap)

    val modifier = Modifier
        .setMargin(isFirst, resolvedComponent, 0.dp, sku, skus, actionMap, state, context, formStates, map, skuMenus)
        .conditional(screenreaderText != null) {
            clearAndSetDescription(screenreaderText, screenreaderHint)
        }
        .setWidthAndHeight(isFirst, resolvedComponent, false, isParentOrientationVertical = showBorder)
        .conditional(showSpacing) {
            fillMaxWidth()
        }
        .applyConditionalStyle(isFirst, resolvedComponent, sku, skus, actionMap, state, context, formStates, map, skuMenus = skuMenus)

    val groups = state?.groups
    val currentGroupId = state?.currentGroupId
    // Remembered without keys; a tapped index is kept only while the group override below does not
    // apply.
    var selectedIndex by remember { mutableIntStateOf(0) }

    // While state supplies both groups and currentGroupId, this reassigns selectedIndex on every
    // composition, so the group position wins over a tapped index at the next recomposition.
    if (currentGroupId != null && groups != null) {
        // The group's position in state.groups is used directly as an item index, so items must be
        // ordered like groups. With groups a, b, c and current b, index 1 is shown; a missing
        // group gives -1, clamped to 0.
        selectedIndex = max(0, groups.indexOfFirst { it.id == currentGroupId })
    }

    // Same measured share and 100 ms linear slide as in the form picker.
    var indicatorWidth by remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current

    // Animation offset for the indicator
    val indicatorOffset by animateDpAsState(
        targetValue = indicatorWidth * selectedIndex,
        animationSpec = tween(durationMillis = 100, easing = LinearEasing),
        label = "indicatorOffset"
    )

    if (resolvedComponent.direction == Orientation.HORIZONTAL) {
        Box(modifier = modifier) {
            renderActiveTabIndicator(
                indicatorOffset,
                Modifier.onGloballyPositioned {
                    indicatorWidth = with(density) { it.size.width.toDp() }
                },
                sku,
                skus,
                actionMap,
                state,
                context,
                formStates,
                items[selectedIndex] as SegmentPickerItemComponent,
                map,
                isFirst,
                items,
                selectedIndex,
                component,
                skuMenus
            )
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = if (fillHeight) {
                    Alignment.CenterVertically
                } else {
                    AlignmentMapper.toVerticalAlignment(resolvedComponent.alignment)
                }
            ) {
                items.forEachIndexed { index, item ->
                    HorizontalChildWrapper(child = item, children = items) {
                        val pickerItem = item as SegmentPickerItemComponent

                        // Unlike the form picker, onTap here is dispatched without a form id.
                        renderSegmentPickerItem(
                            isFirst = isFirst,
                            component = pickerItem,
                            sku = sku,
                            skus = skus,
                            formStates = formStates,
                            state = state,
                            context = context,
                            actionMap = actionMap,
                            map = map,
                            onTabChanged = { activeSegmentItemId ->
                                selectedIndex = index
                                actionTapHandler.dispatchUserAction(
                                    resolvedComponent.onTap,
                                    null,
                                    sku,
                                    activeSegmentItemId,
                                    pickerItem.text
                                )
                            },
                            fonts = extra,
                            skuMenus = skuMenus,
                            isActive = index == selectedIndex
                        )
                    }
                }
            }
        }
    } else {
        Box(
            modifier = modifier.conditional(usesIntrinsicSize(resolvedComponent)) {
                width(IntrinsicSize.Max)
            }
        ) {
            renderActiveTabIndicator(
                indicatorOffset,
                Modifier.onGloballyPositioned {
                    indicatorWidth = with(density) { it.size.width.toDp() }
                },
                sku,
                skus,
                actionMap,
                state,
                context,
                formStates,
                items[selectedIndex] as SegmentPickerItemComponent,
                map,
                isFirst,
                items,
                selectedIndex,
                component,
                skuMenus
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = if (fillHeight) {
                    Alignment.CenterHorizontally
                } else {
                    AlignmentMapper.toHorizontalAlignment(resolvedComponent.alignment, false)
                }
            ) {
                items.forEachIndexed { index, item ->
                    VerticalChildWrapper(item, items, showSpacing, true) {
                        val pickerItem = item as SegmentPickerItemComponent

                        renderSegmentPickerItem(
                            isFirst = isFirst,
                            component = pickerItem,
                            sku = sku,
                            skus = skus,
                            formStates = formStates,
                            state = state,
                            context = context,
                            actionMap = actionMap,
                            map = map,
                            onTabChanged = { selectedItemId ->
                                selectedIndex = index
                                actionTapHandler.dispatchUserAction(
                                    resolvedComponent.onTap,
                                    null,
                                    sku,
                                    selectedItemId,
                                    pickerItem.text
                                )
                            },
                            fonts = extra,
                            skuMenus = skuMenus,
                            isActive = index == selectedIndex
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders one segment's label as markdown and reports taps through onTabChanged with the item's
 * formId, falling back to its id. It renders nothing when the raw or resolved text is blank, and
 * shows a shimmer while the sku lacks loaded product data. Font and color switch between the
 * active and inactive fields by isActive; size always comes from activeFontSize.
 */
@Composable
fun renderSegmentPickerItem(
    isFirst: Boolean,
    component: SegmentPickerItemComponent,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    formStates: Map<String, Any>?,
    state: InitialState?,
    context: PaywallLaunchContext?,
    actionMap: Map<String, Any>?,
    map: Map<String, Any>?,
    onTabChanged: (String) -> Unit,
    fonts: Map<String, CustomFont>?,
    skuMenus: List<ProductGroup2>,
    isActive: Boolean = false
) {
    // Merging happens per item, so conditional overrides apply to the text, fonts, colors, height
    // and alignment read below; click ids and padding still read the unmerged component.
    val resolvedComponent = component.mergeConditionAttributes(sku, skus, actionMap, state, context, skuMenus) as SegmentPickerItemComponent

    // Only render if text is not blank
    if (resolvedComponent.text.isBlank()) {
        // Checked before template resolution, so blank items skip that work. A skipped item still
        // counts in the picker's items, so it keeps its share of the indicator width.
        return
    }

    val resolvedText = resolvedComponent.text.replaceSmartText(sku, skus, actionMap, state, context, formStates, map, skuMenus)

    // Resolution can still produce blank text, so the result is checked again.
    if (resolvedText.isBlank()) {
        return
    }

    // fontPair stays null when fonts is null, the chosen font name is null, or its resolved name
    // is not a key in fonts; the markdown then gets a null typeface.
    val fontPair = fonts?.let { fontMap ->
        val fontName = if (isActive) resolvedComponent.activeFontName else resolvedComponent.inactiveFontName
        fontName?.replaceSmartText(sku, skus, actionMap, state, context, formStates, map, skuMenus)
            ?.let { fontMap[it] }
            ?.let { FontCache.getFontPair(it.id) }
    }

    // Both the active and the inactive color go through template resolution first.
    val fontColor = if (isActive) {
        // Only the color for the current state is resolved; parseColorOrNull receives null when
        // that field is absent.
        resolvedComponent.activeFontColor?.replaceSmartText(sku, skus, actionMap, state, context, formStates, map, skuMenus)
    } else {
        resolvedComponent.inactiveFontColor?.replaceSmartText(sku, skus, actionMap, state, context, formStates, map, skuMenus)
    }

    // Used only when the item has a Double height, letting the text scroll within that height.
    val scrollState = rememberScrollState()

    // The whole cell is clickable with no ripple, and the MarkdownText below forwards its own
    // clicks to the same handler.
    val modifier = Modifier
        .fillMaxWidth() // Make each tab fill available width
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null
        ) {
            // Reads the unmerged component's ids; with neither formId nor id, the tap is ignored.
            val formId = component.formId ?: component.id ?: return@clickable
            onTabChanged(formId)
        }

    Box(
        modifier = modifier,
        contentAlignment = AlignmentMapper.toAlignment(resolvedComponent.alignment)
    ) {
        // Keying on text, color and font makes Compose discard and rebuild the content when any of
        // them changes, rather than updating it in place.
        key(resolvedText, fontColor, fontPair) {
            // Shimmer appears only when a sku is given, has neither productDetails nor
            // amazonProduct, and has a non-null empty variables map; a null variables map falls
            // through to the text.
            if (sku != null &&
                sku.productDetails == null &&
                sku.amazonProduct == null &&
                sku.variables?.isEmpty() == true
            ) {
                RenderShimmer(isFirst)
            } else {
                // textAlign indexes TextAlign.values() with the mapper's index minus one, so that
                // index must be at least one and no larger than the enum's size. fontSize uses
                // activeFontSize for active and inactive items alike.
                MarkdownText(
                    markdown = resolvedText,
                    modifier = Modifier
                        .conditional(resolvedComponent.height != null && resolvedComponent.height is Double) {
                            // Scrolling is added only when height is a Double; any other height
                            // value, or null, leaves the text unscrolled.
                            verticalScroll(scrollState)
                        }
                        .setPadding(isFirst, component),
                    color = parseColorOrNull(fontColor),
                    fontSize = getFontSize(resolvedComponent.activeFontSize, isFirst, sku, actionMap, context, formStates, map, skuMenus),
                    textAlign = TextAlign.values()[AlignmentMapper.toAlignmentIndex(resolvedComponent.alignment) - 1],
                    textStyle = LocalTextStyle.current,
                    onClick = {
                        val formId = component.formId ?: component.id ?: return@MarkdownText null
                        onTabChanged(formId)
                    },
                    typeface = fontPair?.second
                )
            }
        }
    }
}

// A picker without a fixed (numeric) height takes its items' intrinsic size (written from its calls).
private fun usesIntrinsicSize(component: BasePaywallComponent): Boolean = component.height !is Number
