/*
 * Draws a segment picker item's border and shadow. Radius, width and color are resolved from the
 * inactive fields first, and when isActive is set all three are replaced by the active fields.
 * Every value goes through the same SKU, item list, style, initial state, launch context, color,
 * font and extra-data inputs. The resolved radius shapes the border through getRoundBorderShape,
 * and the shadow step gets that same shape whether or not a border is drawn.
 */
package app.css

import androidx.compose.foundation.border
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import paywall.component.conditional
import app.paywall.conditions.interpolateWithDefaults
import com.mirivan.api.model.component.SegmentPickerItemComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext
import ui.geometry.shadow

internal class SegmentItemBorderModifier(private val component: SegmentPickerItemComponent, private val sku: NamiSKU, private val items: List<ProductGroupItem>, private val styleMap: Map<String, BaseStyleObject>, private val initialState: InitialState, private val launchContext: PaywallLaunchContext, private val colorMap: Map<String, String>, private val fontMap: Map<String, ProductGroupFont>, private val extraItems: List<EnrichedExtraDataItem>, private val isEnabled: Boolean, private val isActive: Boolean, private val modifier: Modifier) {

    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // The inactive values are computed even for an active item, so their resolution runs on
        // every call; isEnabled is the flag handed to toDp for both radius and width.
        var radius = component.inactiveBorderRadius.resolveDoubleValue(
                sku, items, styleMap, initialState,
                launchContext, colorMap, fontMap, extraItems
            ).toDp(isEnabled)
        var borderWidth = component.inactiveBorderWidth.resolveDoubleValue(
                sku, items, styleMap, initialState,
                launchContext, colorMap, fontMap, extraItems
            ).toDp(isEnabled)
        // inactiveBorderColor is nullable, and a null value reaches parseBackground as null; the
        // active color below is interpolated without that null check.
        var background = CssParser.parseBackground(
            component.inactiveBorderColor?.interpolateWithDefaults(
                sku, items, styleMap, initialState,
                launchContext, colorMap, fontMap, extraItems
            )
        )

        if (isActive) {
            radius = component.activeBorderRadius.resolveDoubleValue(
                    sku, items, styleMap, initialState,
                    launchContext, colorMap, fontMap, extraItems
                ).toDp(isEnabled)
            borderWidth = component.activeBorderWidth.resolveDoubleValue(
                    sku, items, styleMap, initialState,
                    launchContext, colorMap, fontMap, extraItems
                ).toDp(isEnabled)

            background =
                CssParser.parseBackground(
                    component.activeBorderColor.interpolateWithDefaults(
                        sku, items, styleMap, initialState,
                        launchContext, colorMap, fontMap, extraItems
                    )
                )
        }

        // The choice of rounded corners comes from activeRoundBorders in both states, with only
        // the radius differing.
        val shape = getRoundBorderShape(component.activeRoundBorders, radius)
        // A width that resolves to zero or less skips the border call but still passes the chain
        // on to shadow.
        return modifier.conditional(borderWidth > 0.dp) {
            this.border(
                width = borderWidth,
                brush = background.getBrush(),
                shape = shape,
            )
        }.shadow(shape)
    }
}
