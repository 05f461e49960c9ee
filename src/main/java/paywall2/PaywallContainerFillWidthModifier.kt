/*
 * Stretches the receiver modifier across the full available width and height via fillMaxSize.
 */
package paywall2

import androidx.compose.foundation.layout.width

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private val PaywallContainerFillWidthModifier: @Composable Modifier.() -> Modifier = {
  fillMaxSize()
}
