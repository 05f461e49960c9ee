/*
 * Extends the receiver modifier so the element takes the full width its constraints allow.
 */
package paywall2

import androidx.compose.foundation.layout.width

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private val HorizontalProductButtonWidthModifier: @Composable Modifier.() -> Modifier = {
  fillMaxWidth()
}
