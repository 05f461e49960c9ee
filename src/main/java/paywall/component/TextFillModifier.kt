/*
 * Extends the receiver Modifier with fillMaxSize, stretching the element to the full width and
 * height its parent's constraints permit.
 */
package paywall.component

import androidx.compose.foundation.layout.width

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

val TextFillModifier: @Composable Modifier.() -> Modifier = {
  fillMaxSize()
}
