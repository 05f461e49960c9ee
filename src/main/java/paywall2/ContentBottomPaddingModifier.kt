/*
 * Appends 1 dp of bottom padding after what the passed modifier already holds, so it sits inside
 * earlier modifiers.
 */
package paywall2

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ContentBottomPaddingModifier {
    @Composable
    fun applyContentBottomPadding(modifier: Modifier): Modifier {
        return modifier.padding(bottom = 1.dp)
    }
}
