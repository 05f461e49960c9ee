package paywall.component

import android.graphics.Typeface
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cache.Cache
import app.css.CPToDp
import app.css.CPToSp
import app.css.checkProperties
import app.css.cpToComposeColor
import app.css.generateLayoutModifier
import app.css.padding
import app.markdown.MarkdownText
import app.paywall.conditions.AlignmentMapper
import app.paywall.conditions.parseCustomValue
import app.paywall.conditions.parseCustomValueReplacement
import com.mirivan.api.model.CustomFont
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.TextListComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext

@Composable
fun NamiPaywallTextList(
    isEnabled: Boolean,
    component: TextListComponent,
    isFocused: Boolean,
    initialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    isSelected: Boolean,
    fonts: MutableMap<String, CustomFont>?,
    focusId: String?,
    focusChangedHandler: (String) -> Unit,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    attributes: Map<String, Any>?,
    variables: Map<String, *>?,
    conditions: Map<String, *>?,
    skuMenus: List<*>,
    overrideBaseComponentProperties: MutableMap<String, Map<String, Any>>? = null
) {
    // Resolve properties against the current SKU, variables and launch state before reading the
    // item texts; the overrides map is passed through so caller-supplied values take part.
    val finalComponent = component.checkProperties(
        sku = sku,
        skuList = skus,
        variables = variables,
        initialState = initialState,
        launchContext = launchContext,
        skuGroups = skuMenus,
        overrideBaseComponentProperties = overrideBaseComponentProperties
    )
    // The cast throws if checkProperties returns anything other than a TextListComponent.
    val textListComponent = finalComponent as TextListComponent

    val propertyModifier = Modifier
        .conditional(isFocused, null) { this }
        .generateLayoutModifier(
            isEnabled,
            component,
            0.dp,
            sku = sku,
            skuList = skus,
            variables = variables,
            initialState = initialState,
            launchContext = launchContext,
            attributes = attributes,
            conditions = conditions,
            skuGroups = skuMenus,
        )

    val modifier = propertyModifier
        .padding(
            component = component,
            sku = sku,
            skus = skus,
            variables = variables,
            initialState = initialState,
            launchContext = launchContext,
            attributes = attributes,
            conditions = conditions,
            skuMenus = skuMenus,
            isEnabled = isEnabled
        )

    Column(
        modifier = modifier,
        horizontalAlignment = AlignmentMapper.toHorizontalAlignment(component.alignment, false),
        verticalArrangement = Arrangement.spacedBy(
            component.spacing.CPToDp(
                isEnabled = isEnabled
            )
        ),
    ) {
        // Only the texts come from the resolved component; layout, spacing, alignment, font name
        // and colour below are read from the component as passed in.
        val texts = textListComponent.texts
        // Resolve the configured font name and look up its loaded typeface
        val enums: Pair<String, Typeface?>? = if (fonts != null) {
            // A null fontName gives a null key, so no font is found and the text uses the default
            // typeface.
            val finalString = component.fontName?.parseCustomValue(
                sku,
                skus,
                variables,
                initialState,
                launchContext,
                attributes,
                conditions,
                skuMenus,
                overrideBaseComponentProperties
            )
            val foundFont = fonts[finalString]
            // Loaded typefaces are cached by font id, not by name; a font that is configured but
            // not yet in the cache also yields null.
            foundFont?.let { Cache.fontCache[it.id] }
        } else null

        // Items that are not strings are dropped, e.g. ["a", 3, "b"] renders two rows, "a" and
        // "b". Any other type renders an empty list.
        val textItems: List<String> = when (texts) {
            is List<*> -> {
                texts.filterIsInstance<String>()
            }

            is String -> {
                // A placeholder string may expand to one string or to a list of strings. Any other
                // result renders nothing.
                val parsedTexts = (textListComponent.texts as String).parseCustomValueReplacement(sku, skus, variables, initialState, launchContext, attributes, conditions, skuMenus, overrideBaseComponentProperties)
                when (parsedTexts) {
                    is String -> listOf(parsedTexts)
                    is List<*> -> parsedTexts.filterIsInstance<String>()
                    else -> listOf()
                }
            }

            else -> { listOf() }
        }
        // Used only to emit one row per text, in order; an empty list leaves the Column with no
        // children.
        textItems.map {
            TextListItem(
                isEnabled = isEnabled,
                text = it,
                component = component,
                initialState = initialState,
                launchContext = launchContext,
                isSelected = isSelected,
                fonts = fonts,
                focusId = focusId,
                focusChangedHandler = focusChangedHandler,
                fontPair = enums,
                overrideBaseComponentProperties = overrideBaseComponentProperties
            )
        }
    }
}

@Composable
private fun TextListItem(
    isEnabled: Boolean,
    text: String,
    component: TextListComponent,
    initialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    isSelected: Boolean,
    fonts: Map<String, CustomFont>?,
    focusId: String?,
    focusChangedHandler: (String) -> Unit,
    fontPair: Pair<String, Typeface?>?,
    overrideBaseComponentProperties: MutableMap<String, Map<String, Any>>? = null
) {
    // With a bullet, each row is bullet, gap, text; without one, only the text is drawn.
    if (component.bulletComponent != null) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The bullet has no SKU or attributes and a no-op action handler, so actions set on it
            // do nothing here. It takes the list's font colour.
            renderFilteredComponent(
                isEnabled = isEnabled,
                component = component.bulletComponent,
                sku = null,
                skuList = emptyList(),
                skuGroups = emptyList(),
                attributes = null,
                initialState = initialState,
                launchContext = launchContext,
                actionHandler = { _, _, _, _ -> },
                fontColor = component.fontColor.cpToComposeColor(),
                isSelected = isSelected,
                fonts = fonts,
                focusId = focusId,
                focusChangedHandler = focusChangedHandler,
                overrideBaseComponentProperties = overrideBaseComponentProperties
            )

            // Padding on an empty Spacer applies on every side, so the gap is twice the spacing.
            // For example, spacing of 8dp gives a 16dp gap and a 16dp-tall spacer, centred
            // vertically in the row.
            Spacer(
                modifier = Modifier.padding(
                    component.spacing.CPToDp(
                        isEnabled = isEnabled
                    )
                )
            )

            MarkdownText(
                markdown = text,
                fontSize = component.fontSize.CPToSp(
                    isEnabled = isEnabled
                ),
                color = component.fontColor.cpToComposeColor(),
                textAlign = AlignmentMapper.toTextAlignment(component.alignment),
                font = fontPair?.second
            )
        }
    } else {
        MarkdownText(
            markdown = text,
            fontSize = component.fontSize.CPToSp(
                isEnabled = isEnabled
            ),
            color = component.fontColor.cpToComposeColor(),
            textAlign = AlignmentMapper.toTextAlignment(component.alignment),
            font = fontPair?.second
        )
    }
}

@Composable
private fun VerticalProductButton(
    isEnabled: Boolean,
    components: List<BasePaywallComponent>,
    sku: NamiSKU?,
    variables: Map<String, *>?,
    skuList: List<NamiSKU>,
    skuGroups: List<*>?,
    attributes: Map<String, Any>?,
    initialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    actionHandler: ProductActionHandler,
    isSelected: Boolean,
    fonts: Map<String, CustomFont>?,
    focusId: String?,
    focusChangedHandler: (String) -> Unit,
    conditions: Map<String, *>?,
    overrideBaseComponentProperties: MutableMap<String, Map<String, Any>>? = null
) {
    // Conditions are applied to the children before rendering.
    val finalComponents = components.checkProperties(
        sku = sku,
        skuList = skuList,
        variables = variables,
        initialState = initialState,
        launchContext = launchContext,
        skuGroups = skuGroups,
        conditions = conditions,
        overrideBaseComponentProperties = overrideBaseComponentProperties
    )

    Column {
        // Every child shares the same SKU, selection and focus state and has clicks enabled, so
        // each one can fire the product action.
        finalComponents.map { component ->
            renderFilteredComponent(
                isEnabled = isEnabled,
                component = component,
                sku = sku,
                skuList = skuList,
                skuGroups = skuGroups,
                attributes = attributes,
                initialState = initialState,
                launchContext = launchContext,
                actionHandler = actionHandler,
                variables = variables,
                conditions = conditions,
                onClickEnabled = true,
                isSelected = isSelected,
                fonts = fonts,
                focusId = focusId,
                focusChangedHandler = focusChangedHandler,
                overrideBaseComponentProperties = overrideBaseComponentProperties
            )
        }
    }
}
