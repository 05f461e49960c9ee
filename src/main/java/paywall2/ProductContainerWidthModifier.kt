/*
 * Widens the receiver modifier to the maximum width allowed by its incoming layout constraints.
 */
package paywall2

import androidx.compose.foundation.layout.width

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private val ProductContainerWidthModifier: @Composable Modifier.() -> Modifier = {
  fillMaxWidth()
}
