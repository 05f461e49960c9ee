/*
 * Paints a segment picker item's background with either its normal or its active fill. The chosen
 * value is first interpolated with the SKU, items, styles, initial state, launch context, colors,
 * fonts and extra data, then parsed as a CSS background. Solid colors and brushes each go to their
 * matching background overload.
 */
package app.css

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import app.paywall.conditions.interpolateWithDefaults
import com.mirivan.api.model.component.SegmentPickerItemComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext

internal class SegmentItemFillColorModifier(private val component: SegmentPickerItemComponent, private val isActive: Boolean, private val sku: NamiSKU, private val items: List<ProductGroupItem>, private val styleMap: Map<String, BaseStyleObject>, private val initialState: InitialState, private val launchContext: PaywallLaunchContext, private val colorMap: Map<String, String>, private val fontMap: Map<String, ProductGroupFont>, private val extraItems: List<EnrichedExtraDataItem>) {

    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // isActive picks activeFillColor outright. A null activeFillColor is not replaced by
        // fillColor and reaches parseBackground as null.
        var fillColor = component.fillColor
        if (isActive) {
            fillColor = component.activeFillColor
        }

        val parsedBackground = CssParser.parseBackground(
            fillColor?.interpolateWithDefaults(
                sku,
                items,
                styleMap,
                initialState,
                launchContext,
                colorMap,
                fontMap,
                extraItems
            )

        )

        // Color is matched first, so solid fills use the color overload. Any result that is
        // neither a Color nor a Brush, including null, still gets a background call with
        // Color.Unspecified.
        return when (parsedBackground) {
            is Color -> modifier.background(color = parsedBackground)
            is LinearGradientBrush, is Brush -> modifier.background(brush = parsedBackground as Brush)
            else -> modifier.background(Color.Unspecified)
        }
    }

}
