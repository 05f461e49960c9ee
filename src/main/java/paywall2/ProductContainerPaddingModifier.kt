/*
 * Extends the receiver modifier with 1 dp of padding on each horizontal side, start and end.
 */
package paywall2

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private val ProductContainerPaddingModifier: @Composable Modifier.() -> Modifier = {
  padding(horizontal = 1.dp
  )
}
