/*
 * Adds 1 dp of top padding to the receiver modifier, as a composable extension lambda.
 */
package paywall2

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private val PaywallContainerBottomInsetModifier: @Composable Modifier.() -> Modifier = {
  padding(top = 1.dp)
}
