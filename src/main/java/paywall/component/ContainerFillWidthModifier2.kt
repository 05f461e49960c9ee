/*
 * Extends the receiver Modifier with fillMaxWidth, stretching the element to the maximum width its
 * parent's constraints permit.
 */
package paywall.component

import androidx.compose.foundation.layout.width

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

val ContainerFillWidthModifier2: @Composable Modifier.() -> Modifier = {
  fillMaxWidth()
}
