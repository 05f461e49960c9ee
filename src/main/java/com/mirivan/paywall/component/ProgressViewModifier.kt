/*
 * Builds the background modifier for a loading view from the initial state's loading background
 * color. The color text first goes through replaceSmartText with the NamiSKU and ProductGroup2
 * entries of the given lists. parseBackground then turns the result into a Color or Brush. A
 * missing state, a missing color or an unrecognized parse result gives a transparent background.
 */
package com.mirivan.paywall.component

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mirivan.api.model.paywall.InitialState
import app.compose.ProductGroup2
import app.css.parseBackground
import app.nami.ui.replaceSmartText
import com.mirivan.paywall.NamiSKU
import app.css.LinearGradientBrush

internal class ProgressViewModifier(
    private val initialState: InitialState?,
    private val skus: List<*>,
    private val host: ComponentPaywallBaseActivity,
    private val skuGroups: List<*>
) {
    @Composable
    fun apply(modifier: Modifier): Modifier {
        val loadingBackgroundColor = initialState?.loadingBackgroundColor
        // If either value is null, parseBackground receives null.
        val backgroundColor = if (initialState != null && loadingBackgroundColor != null) {
            loadingBackgroundColor.replaceSmartText(
                null,
                skus.filterIsInstance<NamiSKU>(),
                null,
                initialState,
                host.launchContext,
                skuMenus = skuGroups.filterIsInstance<ProductGroup2>()
            )
        } else {
            null
        }

        val parsedBackground = parseBackground(backgroundColor)
        return when (parsedBackground) {
            is Color -> modifier.background(parsedBackground)
            is LinearGradientBrush, is Brush -> modifier.background(parsedBackground as Brush)
            else -> modifier.background(Color.Transparent)
        }
    }
}
