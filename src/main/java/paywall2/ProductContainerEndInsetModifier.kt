/*
 * Adds a 1 dp inset at the bottom of the receiver modifier, applied during composition.
 */
package paywall2

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private val ProductContainerEndInsetModifier: @Composable Modifier.() -> Modifier = {
  padding(bottom = 1.dp)
}
