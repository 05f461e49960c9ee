/*
 * Returns the receiver Modifier with 1 dp of bottom padding chained on after any modifiers already
 * applied.
 */
package paywall.component

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val ContainerBottomInsetAlt3Modifier: @Composable Modifier.() -> Modifier = {
  padding(bottom = 1.dp)
}
