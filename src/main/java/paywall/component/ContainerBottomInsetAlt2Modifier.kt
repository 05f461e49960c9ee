/*
 * Appends 1 dp of bottom padding to the receiver Modifier chain. Being @Composable, it can only
 * run from composable code.
 */
package paywall.component

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val ContainerBottomInsetAlt2Modifier: @Composable Modifier.() -> Modifier = {
  padding(bottom = 1.dp)
}
