/*
 * Chains 1 dp of top padding onto the receiver Modifier. Being @Composable, it can only run from
 * composable code.
 */
package paywall.component

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val ContainerTopInsetAlt2: @Composable Modifier.() -> Modifier = {
  padding(top = 1.dp)
}
