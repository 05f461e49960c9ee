/*
 * Lets the receiver modifier fill the whole available size, both width and height.
 */
package paywall2

import androidx.compose.foundation.layout.width

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private val PaywallSpacerFillModifier: @Composable Modifier.() -> Modifier = {
  fillMaxSize()
}
