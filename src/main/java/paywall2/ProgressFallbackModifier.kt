/*
 * Supplies a composable modifier that only sets a transparent background and looks up no state or
 * colour.
 */
package paywall2

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal val ProgressFallbackModifier: @Composable Modifier.() -> Modifier = {
  background(Color.Transparent)
}
