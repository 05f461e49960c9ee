/*
 * Extends the receiver Modifier with 1 dp of top padding. The bottom and horizontal sides get no
 * padding.
 */
package paywall.component

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val ContainerTopInsetModifier: @Composable Modifier.() -> Modifier = {
  padding(top = 1.dp)
}
