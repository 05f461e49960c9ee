/*
 * Sets the width to the content's minimum intrinsic width, the narrowest it can draw correctly;
 * for text this is usually its longest word.
 */
package paywall2

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object IntrinsicMinWidthModifier {
    @Composable
    fun applyIntrinsicMinWidth(modifier: Modifier): Modifier {
        // Size to the minimum intrinsic measurement
        return modifier.width(IntrinsicSize.Min)
    }
}
