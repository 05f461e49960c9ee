/*
 * Chains fillMaxWidth onto the receiver Modifier, so the element takes the full width its incoming
 * constraints allow. Only fillMaxWidth from the imports is used.
 */
package paywall.component

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

val ContainerFillWidthAltModifier: @Composable Modifier.() -> Modifier = {
  fillMaxWidth()
}
