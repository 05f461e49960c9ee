/*
 * Returns the receiver Modifier with 1 dp of top padding added after any modifiers already
 * applied.
 */
package paywall.component

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val ContainerTopInsetAlt3: @Composable Modifier.() -> Modifier = {
  padding(top = 1.dp)
}
