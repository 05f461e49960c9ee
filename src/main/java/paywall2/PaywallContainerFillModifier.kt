/*
 * Makes the receiver modifier fill both the maximum width and height its constraints allow.
 */
package paywall2

import androidx.compose.foundation.layout.width

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private val PaywallContainerFillModifier: @Composable Modifier.() -> Modifier = {
  fillMaxSize()
}
