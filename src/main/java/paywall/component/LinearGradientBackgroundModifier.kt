/*
 * Sets a background from the stored value cast to LinearGradientBrush; a null or differently typed
 * value makes the cast throw.
 */
package paywall.component

import androidx.compose.foundation.background

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.css.LinearGradientBrush

class LinearGradientBackgroundModifier(private val gradient: Any?) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        return modifier.background(gradient as LinearGradientBrush)
    }
}
