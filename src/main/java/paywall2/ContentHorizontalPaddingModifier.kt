/*
 * Appends 1 dp of horizontal padding, on start and end edges alike, to the passed modifier and
 * returns the chain.
 */
package paywall2

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ContentHorizontalPaddingModifier {
    @Composable
    fun applyContentHorizontalPadding(modifier: Modifier): Modifier {
        return modifier.padding(horizontal = 1.dp)
    }
}
