/*
 * Appends 1 dp of top padding to the receiver Modifier chain and returns the extended chain.
 */
package paywall.component

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val ContainerTopInsetAlt: @Composable Modifier.() -> Modifier = {
  padding(top = 1.dp)
}
