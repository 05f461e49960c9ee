package com.mirivan.paywall.component

import X0.j0_2
import X0.t0_2
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mirivan.api.model.paywall.InitialState
import smarttext.interpolateWithDefaults
import app.css.CssParser
import app.css.LinearGradientBrush

class ProgressViewModifier(
    private val initialState: InitialState?,
    private val skus: List<*>,
    private val host: ComponentPaywallBaseActivity,
    private val skuGroups: List<*>
) {
    @Composable
    fun apply(modifier: Modifier): Modifier {
        val loadingBackgroundColor = initialState?.loadingBackgroundColor
        // Both initialState and its loadingBackgroundColor must be present; otherwise null is
        // handed to the parser.
        val backgroundColor = if (initialState != null && loadingBackgroundColor != null) {
            loadingBackgroundColor.interpolateWithDefaults(
                null,
                skus,
                null,
                initialState,
                host.launchContext.value,
                skuGroups = skuGroups
            )
        } else {
            null
        }

        val parsedBackground = CssParser.parseBackground(backgroundColor)
        // Solid and gradient results apply directly. Any other parse result gets the same
        // background ProgressViewFallbackModifier uses.
        return when (parsedBackground) {
            is t0_2 -> modifier.background(parsedBackground)
            is LinearGradientBrush, is j0_2 -> modifier.background(parsedBackground as j0_2)
            else -> modifier.background(t0_2.b.a())
        }
    }
}
