/*
 * Chains fillMaxSize onto the receiver Modifier, so the element fills both the maximum width and
 * the maximum height allowed.
 */
package paywall.component

import androidx.compose.foundation.layout.padding

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

val TextFillAltModifier: @Composable Modifier.() -> Modifier = {
  fillMaxSize()
}
