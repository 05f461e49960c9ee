/*
 * Extends the receiver Modifier with fillMaxHeight, stretching the element to the maximum height
 * the parent permits.
 */
package paywall.component

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

val ContainerFillHeightModifier2: @Composable Modifier.() -> Modifier = {
  fillMaxHeight()
}
