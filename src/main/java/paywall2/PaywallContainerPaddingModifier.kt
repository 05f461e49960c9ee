/*
 * Adds 1 dp of padding on both the start and end sides of the receiver modifier.
 */
package paywall2

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private val PaywallContainerPaddingModifier: @Composable Modifier.() -> Modifier = {
  padding(horizontal = 1.dp)
}
