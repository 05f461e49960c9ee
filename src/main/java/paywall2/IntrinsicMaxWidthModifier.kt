/*
 * Sets the width to the content's maximum intrinsic width, which queries children for intrinsic
 * sizes before the normal measurement pass.
 */
package paywall2

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object IntrinsicMaxWidthModifier {
    @Composable
    fun applyIntrinsicMaxWidth(modifier: Modifier): Modifier {
        // Size to the maximum intrinsic measurement
        return modifier.width(IntrinsicSize.Max)
    }
}
