/*
 * Returns the receiver Modifier with 1 dp of start and end padding appended. This makes the
 * content 2 dp narrower than the space it is given.
 */
package paywall.component

import androidx.compose.foundation.layout.width

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val ContainerHorizontalPaddingAlt3: @Composable Modifier.() -> Modifier = {
  padding(horizontal = 1.dp)
}
