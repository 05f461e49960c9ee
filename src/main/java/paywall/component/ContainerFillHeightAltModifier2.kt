/*
 * Chains fillMaxHeight onto the receiver Modifier, so the element takes the full height its
 * incoming constraints allow.
 */
package paywall.component

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

val ContainerFillHeightAltModifier2: @Composable Modifier.() -> Modifier = {
  fillMaxHeight()
}
