/*
 * Chains 1 dp of bottom padding onto the receiver Modifier. Modifiers added earlier in the chain
 * wrap around this padding.
 */
package paywall.component

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val ContainerBottomInsetModifier: @Composable Modifier.() -> Modifier = {
  padding(bottom = 1.dp)
}
