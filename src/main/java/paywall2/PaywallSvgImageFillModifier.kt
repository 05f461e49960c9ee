/*
 * Appends fillMaxSize to the receiver so the element takes the full space its constraints allow.
 */
package paywall2

import androidx.compose.foundation.layout.width

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private val PaywallSvgImageFillModifier: @Composable Modifier.() -> Modifier = {
  fillMaxSize()
}
