/*
 * Makes the passed modifier take all the width and height its incoming constraints allow.
 */
package paywall2

import androidx.compose.foundation.layout.fillMaxSize

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object FillMaxSizeModifier {
    @Composable
    fun applyFillMaxSize(modifier: Modifier): Modifier {
        return modifier.fillMaxSize()
    }
}
