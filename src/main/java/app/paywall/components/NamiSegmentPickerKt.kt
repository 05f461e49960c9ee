/*
 * Draws a segmented tab control in Compose. The picker resolves its conditions, flattens its child
 * items, and stacks a sliding highlight box beneath a row or column of those items. The selected
 * position comes from the current group's position in the initial state's group list, and a tap on
 * an item can also write it. The highlight's measured width, kept in picker state, multiplied by
 * the selected index gives the offset it animates to. The highlight borrows border and fill from
 * the selected item, while each item picks its own active or inactive font and color and renders
 * markdown text or a shimmer placeholder.
 */
package app.paywall.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import paywall.component.RenderShimmer
import paywall.component.conditional
import app.css.HorizontalChildWrapper
import app.css.VerticalChildWrapper
import app.css.applyConditionalStyle
import app.css.flattenComponents
import app.css.parseColorOrNull
import app.css.resolveComponentConditions
import paywall.ui.setItemBorder
import paywall.ui.setItemFillColor
import paywall.ui.setWidthAndHeight
import app.css.setMargin
import app.css.setPadding
import app.css.getFontSize
import analytics2.FontCache
import app.markdown.MarkdownText
import app.paywall.conditions.Orientation
import app.nami.ui.replaceSmartText
import app.paywall.conditions.AlignmentMapper
import app.paywall.conditions.AlignmentMapper.toAlignment
import app.paywall.conditions.AlignmentMapper.toHorizontalAlignment
import app.paywall.conditions.AlignmentMapper.toVerticalAlignment
import androidx.compose.ui.text.style.TextAlign
import app.compose.ProductGroup2
import com.mirivan.api.model.CustomFont
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.SegmentPickerComponent
import com.mirivan.api.model.component.SegmentPickerItemComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext

/**
 * Every flattened item is cast to SegmentPickerItemComponent, and the list is indexed at the
 * selected position without a size check. The flattened list must therefore hold at least one item
 * of that type, because an empty list fails on the indicator lookup.
 */
@Composable
fun NamiPaywallSegmentPicker(
    isPreviewConfiguration: Boolean,
    paywallComponent: SegmentPickerComponent,
    sku: NamiSKU?,
    skuList: List<NamiSKU>,
    localizedStrings: Map<String, Any>?,
    currentInitialState: InitialState?,
    currentLaunchContext: PaywallLaunchContext?,
    actionTapHandler: (SegmentPickerComponent, NamiSKU?, BasePaywallComponent, String) -> Unit,
    dynamicColors: Map<String, Any>?,
    overrideMap: Map<String, Any>?,
    isTopComponent: Boolean = false,
    isRelativeExtension: Boolean = false,
    isAbsoluteExtension: Boolean = false,
    customFonts: Map<String, CustomFont>?,
    skuComponents: List<ProductGroup2>
) {
    // Conditions are resolved against the current SKU, dynamic values, state and launch context
    // before anything else. The result is cast back with `as`, so the cast throws if resolution
    // returns a different component type.
    val resolvedPickerComponent = paywallComponent.resolveComponentConditions(sku, skuList, dynamicColors, currentInitialState, currentLaunchContext, skuComponents) as SegmentPickerComponent
    // Items come from the resolved picker's children after flattening. This list's order defines
    // every index used below, both for selection and for the indicator offset.
    var segmentItems = flattenComponents(resolvedPickerComponent.components, sku, skuList, dynamicColors, currentInitialState, currentLaunchContext, skuComponents)

    // Compose applies modifiers in chain order, each wrapping those after it. The margin therefore
    // sits outside the size, the optional full width for a top component, and the conditional
    // style, and reordering them changes where spacing and styling land.
    val modifier = Modifier
        .setMargin(
            isPreviewConfiguration,
            resolvedPickerComponent,
            0.dp,
            sku,
            skuList,
            dynamicColors,
            currentInitialState,
            currentLaunchContext,
            localizedStrings,
            overrideMap,
            skuComponents
        )
        .setWidthAndHeight(isPreviewConfiguration, resolvedPickerComponent, false, isParentOrientationVertical = isRelativeExtension)
        .conditional(isTopComponent, null) { fillMaxWidth() }
        .applyConditionalStyle(
            isPreviewConfiguration,
            resolvedPickerComponent,
            sku,
            skuList,
            dynamicColors,
            currentInitialState,
            currentLaunchContext,
            localizedStrings,
            overrideMap,
            skuComponents
        )

    val initialGroupId = currentInitialState?.currentGroupId
    val initialGroupsList = currentInitialState?.groups
    // Starts at the first item and survives recomposition. It is the only selection source when
    // the state has no current group or no group list.
    var selectedItemIndex by remember { mutableStateOf(0) }
    if (initialGroupId != null && initialGroupsList != null) {
        val selectedGroupIndex = initialGroupsList.indexOfFirst { it.id == initialGroupId }
        // The group's position in `groups` is used directly as the item index, so groups and
        // segment items are expected to share one order. A missing group gives -1 from
        // `indexOfFirst`, and it or a position past the last item falls back to the first item.
        // This runs on every recomposition whenever a current group is known.
        selectedItemIndex = selectedGroupIndex.takeIf { it in segmentItems.indices } ?: 0
    }

    // Width of one indicator slot, written from the indicator's layout callback. It stays 0dp
    // until the first layout, so the first target offset is 0 and the indicator then animates into
    // place.
    var selectedItemWidth by remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current
    // The offset is index times slot width. In a 300dp picker with three items each slot measures
    // 100dp, so index 2 gives a 200dp offset.
    val selectedItemStartPadding = (selectedItemIndex * selectedItemWidth.value).dp
    // Slides the indicator to the selected item
    val animatedStartPadding by animateDpAsState(
        targetValue = selectedItemStartPadding,
        animationSpec = tween(durationMillis = 100, easing = LinearEasing)
    )

    // Any direction other than HORIZONTAL takes the column layout below.
    if (resolvedPickerComponent.direction == Orientation.HORIZONTAL) {
        Box(
            modifier = modifier
        ) {
            // Composed first inside the Box, so the items draw over it. Its layout callback writes
            // selectedItemWidth, which feeds back into the start offset computed above.
            ActiveTabIndicator(
                startPadding = animatedStartPadding.value,
                modifier = Modifier.onGloballyPositioned { coordinates ->
                    selectedItemWidth = with(density) { coordinates.size.width.toDp() }
                },
                sku = sku,
                skuList = skuList,
                dynamicColors = dynamicColors,
                initialState = currentInitialState,
                launchContext = currentLaunchContext,
                localizedStrings = localizedStrings,
                component = segmentItems[selectedItemIndex] as SegmentPickerItemComponent,
                overrideMap = overrideMap,
                isPreviewConfiguration = isPreviewConfiguration,
                segmentItems = segmentItems,
                selectedItemIndex = selectedItemIndex,
                pickerComponent = paywallComponent,
                skuComponents = skuComponents
            )
            Row(
                verticalAlignment = if (isAbsoluteExtension) {
                    Alignment.CenterVertically
                } else {
                    toVerticalAlignment(resolvedPickerComponent.alignment)
                }
            ) {
                // forEachIndexed keeps each item's position, so a tap on that item can record its
                // index.
                segmentItems.forEachIndexed { index, item ->
                    HorizontalChildWrapper(item, segmentItems) {
                        NamiPaywallSegmentPickerItem(
                            isPreviewConfiguration,
                            item as SegmentPickerItemComponent,
                            sku,
                            skuList,
                            localizedStrings,
                            currentInitialState,
                            currentLaunchContext,
                            dynamicColors,
                            overrideMap,
                            { id ->
                                selectedItemIndex = index
                                // Runs after the local index update, so the indicator starts
                                // moving before the handler reacts. The handler receives the
                                // resolved picker, the flattened item, and the id the item
                                // reports, which is its raw, uninterpolated id.
                                actionTapHandler(resolvedPickerComponent, sku, item, id)
                            },
                            customFonts,
                            skuComponents
                        )
                    }
                }
            }
        }
    } else {
        Box(
            modifier = modifier.conditional(usesIntrinsicSize(resolvedPickerComponent), null) {
                height(IntrinsicSize.Max)
            }
        ) {
            ActiveTabIndicator(
                startPadding = animatedStartPadding.value,
                modifier = Modifier.onGloballyPositioned { coordinates ->
                    selectedItemWidth = with(density) { coordinates.size.width.toDp() }
                },
                sku = sku,
                skuList = skuList,
                dynamicColors = dynamicColors,
                initialState = currentInitialState,
                launchContext = currentLaunchContext,
                localizedStrings = localizedStrings,
                component = segmentItems[selectedItemIndex] as SegmentPickerItemComponent,
                overrideMap = overrideMap,
                isPreviewConfiguration = isPreviewConfiguration,
                segmentItems = segmentItems,
                selectedItemIndex = selectedItemIndex,
                pickerComponent = paywallComponent,
                skuComponents = skuComponents
            )
            Column(
                horizontalAlignment = if (isAbsoluteExtension) {
                    // An absolute extension always centers the items horizontally, ignoring the
                    // picker's own alignment.
                    Alignment.CenterHorizontally
                } else {
                    toHorizontalAlignment(resolvedPickerComponent.alignment, false)
                }
            ) {
                segmentItems.forEach { item ->
                    VerticalChildWrapper(item, segmentItems, isTopComponent, true) {
                        NamiPaywallSegmentPickerItem(
                            isPreviewConfiguration,
                            item as SegmentPickerItemComponent,
                            sku,
                            skuList,
                            localizedStrings,
                            currentInitialState,
                            currentLaunchContext,
                            dynamicColors,
                            overrideMap,
                            { id ->
                                actionTapHandler(resolvedPickerComponent, sku, item, id)
                            },
                            customFonts,
                            skuComponents
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders nothing, not even the tap target, when the item's resolved text is blank or its text is
 * blank after interpolation.
 */
@Composable
fun NamiPaywallSegmentPickerItem(
    isPreviewConfiguration: Boolean,
    paywallComponent: SegmentPickerItemComponent,
    sku: NamiSKU?,
    skuList: List<NamiSKU>,
    localizedStrings: Map<String, Any>?,
    currentInitialState: InitialState?,
    currentLaunchContext: PaywallLaunchContext?,
    dynamicColors: Map<String, Any>?,
    overrideMap: Map<String, Any>?,
    onTabChanged: (String) -> Unit,
    customFonts: Map<String, CustomFont>?,
    skuComponents: List<ProductGroup2>
) {
    // Selection is decided from state, not from the picker's local index. With no initial state
    // the right side is null while interpolate returns a String, so no item counts as selected and
    // every item uses its inactive font and color.
    val isSelected = interpolate(
        paywallComponent.id,
        sku,
        skuList,
        dynamicColors,
        currentInitialState,
        currentLaunchContext,
        localizedStrings,
        overrideMap,
        skuComponents
    ) == currentInitialState?.currentGroupId

    // Conditions resolve per item, so text, fonts, colors and alignment below can differ by SKU,
    // state or launch context.
    val resolvedComponent = paywallComponent.resolveComponentConditions(sku, skuList, dynamicColors, currentInitialState, currentLaunchContext, skuComponents) as SegmentPickerItemComponent

    if (resolvedComponent.text.isNotBlank()) {
        val text = interpolate(
            resolvedComponent.text,
            sku,
            skuList,
            dynamicColors,
            currentInitialState,
            currentLaunchContext,
            localizedStrings,
            overrideMap,
            skuComponents
        )
        // Checked again after interpolation, since placeholders can resolve to blank text.
        if (text.isNotBlank()) {
            // A custom font needs three things: a font map, a font name for the current selection
            // state, and an interpolated name that is a key in that map. If any of these is
            // missing, fontPair is null and MarkdownText receives a null typeface.
            val fontPair = if (customFonts != null) {
                val fontName = if (isSelected) resolvedComponent.activeFontName else resolvedComponent.inactiveFontName
                val font = fontName?.let {
                    customFonts[
                        interpolate(
                            it,
                            sku,
                            skuList,
                            dynamicColors,
                            currentInitialState,
                            currentLaunchContext,
                            localizedStrings,
                            overrideMap,
                            skuComponents
                        )
                    ]
                }
                // The cached pair is looked up by the font's id, not by its map key. Only the
                // pair's second element is used below, as the typeface.
                if (font != null) FontCache.getFontPair(font.id) else null
            } else {
                null
            }
            // Both the active and the inactive color go through interpolation.
            val fontColor = (if (isSelected) resolvedComponent.activeFontColor else resolvedComponent.inactiveFontColor)
                ?.let {
                    interpolate(
                        it,
                        sku,
                        skuList,
                        dynamicColors,
                        currentInitialState,
                        currentLaunchContext,
                        localizedStrings,
                        overrideMap,
                        skuComponents
                    )
                }
            // Remembered outside the key block, so the scroll position survives text, color or
            // font changes that rebuild the content below.
            val scrollState = rememberScrollState()
            // Paired with indication = null, so taps on the item show no ripple or other press
            // feedback.
            val interactionSource = remember { MutableInteractionSource() }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(interactionSource = interactionSource, indication = null) {
                        // Reports the raw component id, not the interpolated id used for
                        // isSelected.
                        onTabChanged(paywallComponent.id)
                    },
                contentAlignment = toAlignment(resolvedComponent.alignment)
            ) {
                // Any change of text, color or font pair discards and recreates this content,
                // resetting whatever was remembered inside it.
                key(text, fontColor, fontPair) {
                    // A SKU whose store details are not loaded yet shows a placeholder instead of the text
                    if (sku != null && sku.productDetails == null && sku.amazonProduct == null && sku.variables?.isEmpty() == true) {
                        // The variables check passes only for a non-null, empty map. A SKU with
                        // null variables and no store details therefore falls through to the text.
                        RenderShimmer(isPreviewConfiguration)
                    } else {
                        val textStyle = LocalTextStyle.current
                        MarkdownText(
                            text,
                            Modifier
                                .conditional(resolvedComponent.height is Double, null) {
                                    verticalScroll(scrollState)
                                }
                                .setPadding(isPreviewConfiguration, paywallComponent),
                            parseColorOrNull(fontColor),
                            getFontSize(
                                resolvedComponent.activeFontSize,
                                isPreviewConfiguration,
                                sku,
                                dynamicColors,
                                currentLaunchContext,
                                localizedStrings,
                                overrideMap,
                                skuComponents
                            ),
                            TextAlign.values()[AlignmentMapper.toAlignmentIndex(resolvedComponent.alignment) - 1],
                            textStyle = textStyle,
                            onClick = { onTabChanged(paywallComponent.id) },
                            typeface = fontPair?.second
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws the highlight as a full-height box one item slot wide, shifted right by the given offset.
 * It takes padding from the picker and border and fill from the given item, whose style is chosen
 * by the selected flag.
 */
@Composable
fun ActiveTabIndicator(
    startPadding: Float,
    modifier: Modifier,
    sku: NamiSKU?,
    skuList: List<NamiSKU>,
    dynamicColors: Map<String, Any>?,
    initialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    localizedStrings: Map<String, Any>?,
    component: SegmentPickerItemComponent,
    overrideMap: Map<String, Any>?,
    isPreviewConfiguration: Boolean,
    segmentItems: List<BasePaywallComponent>,
    selectedItemIndex: Int,
    pickerComponent: SegmentPickerComponent,
    skuComponents: List<ProductGroup2>
) {
    // indexOf returns the first equal item, so this is true unless an equal item sits earlier in
    // the list. For example, with three distinct items and index 1, indexOf returns 1 and the
    // selected style applies.
    val isSelected = selectedItemIndex == segmentItems.indexOf(component)
    // The offset only moves drawing, so the outer modifier's layout callback still measures the
    // unshifted width: the parent width divided by the item count. With four items in a 400dp
    // picker, each slot measures 100dp.
    Box(
        modifier = modifier
            .fillMaxHeight()
            .fillMaxWidth(1.0f / segmentItems.size)
            .offset(x = startPadding.dp)
            .setPadding(isPreviewConfiguration, pickerComponent)
            .setItemBorder(
                isPreviewConfiguration,
                component,
                sku,
                skuList,
                dynamicColors,
                initialState,
                launchContext,
                localizedStrings,
                overrideMap,
                isSelected,
                skuComponents
            )
            .setItemFillColor(
                component,
                sku,
                skuList,
                dynamicColors,
                initialState,
                launchContext,
                localizedStrings,
                null,
                isSelected,
                skuComponents
            )
    )
}

// The smart-text evaluator (app/nami/ui replaceSmartText) in the order this file calls it.
private fun interpolate(
    text: String, sku: NamiSKU?, skus: List<NamiSKU>, values: Map<String, Any>?, state: InitialState?,
    context: PaywallLaunchContext?, localized: Map<String, Any>?, overrides: Map<String, Any>?, skuMenus: List<ProductGroup2>,
): String = text.replaceSmartText(sku, skus, values, state, context, localized, overrides, skuMenus)

// A picker without a fixed (numeric) height takes its items' intrinsic size (written from its calls).
private fun usesIntrinsicSize(component: BasePaywallComponent): Boolean = component.height !is Number
