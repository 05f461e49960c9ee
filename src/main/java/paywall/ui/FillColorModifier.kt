package paywall.ui

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import app.compose.ProductGroup2
import app.nami.ui.resolveTemplateValue
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext

/**
 * Fill lambda: resolves the fill template, parses it as a color or brush and applies it as
 * background; anything else gives a background of the default color.
 */
internal fun FillColorModifier(
    fill: String?,
    sku: NamiSKU?,
    skuList: List<NamiSKU>,
    valueMap: Map<String, Any>?,
    initialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    flagMap: Map<String, Any>?,
    valueMap2: Map<String, Any>?,
    listB: List<ProductGroup2>?,
    mapC: Map<String, Any>?,
    shape: Shape,
): @Composable Modifier.() -> Modifier = {
        // A null fill skips template resolution and hands null to the parser.
        val resolvedStr = fill?.let {
            // Resolved on every call against the SKU, state and maps captured at construction.
            it.resolveTemplateValue(
                sku, skuList, valueMap, initialState,
                launchContext, flagMap, valueMap2, listB, mapC,
            )?.toString()
        }
        // Every branch keeps the incoming modifier. A result that is neither Color nor Brush gets
        // a background of the default color, without the shape.
        when (val value = parseBackground(resolvedStr)) {
            is Color -> background(value, shape)
            is Brush -> background(value, shape)
            else -> background(Color.Unspecified)
        }
}
