/*
 * Extends the receiver Modifier chain with 1 dp of horizontal padding on each side. Bottom and top
 * padding stay unchanged.
 */
package paywall.component

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val ContainerHorizontalPaddingModifier: @Composable Modifier.() -> Modifier = {
  padding(horizontal = 1.dp)
}
