/*
 * Returns the receiver modifier extended to occupy the maximum width its incoming constraints
 * offer.
 */
package paywall2

import androidx.compose.foundation.layout.width

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private val PaywallContainerWidthModifier: @Composable Modifier.() -> Modifier = {
  fillMaxWidth()
}
