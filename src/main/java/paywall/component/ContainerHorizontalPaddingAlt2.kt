/*
 * Chains horizontal padding onto the receiver Modifier: 1 dp at the start plus 1 dp at the end, 2
 * dp in total.
 */
package paywall.component

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val ContainerHorizontalPaddingAlt2: @Composable Modifier.() -> Modifier = {
  padding(horizontal = 1.dp)
}
