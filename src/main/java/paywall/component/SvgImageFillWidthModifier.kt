/*
 * Chains fillMaxWidth onto the receiver Modifier, letting the element span the full width its
 * constraints allow.
 */
package paywall.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

val SvgImageFillWidthModifier: @Composable Modifier.() -> Modifier = {
  fillMaxWidth()
}
