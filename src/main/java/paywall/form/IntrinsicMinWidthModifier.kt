/*
 * Sizes an element's width to its content's minimum intrinsic width, which is the narrowest width
 * at which the content can still lay out. It does this by chaining width(IntrinsicSize.Min) onto
 * the given modifier.
 */
package paywall.form

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Modifier

/**
 * Stateless singleton. It differs from IntrinsicMaxWidthModifier in both the IntrinsicSize value and the width
 * function called.
 */
object IntrinsicMinWidthModifier {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        return applyIntrinsicMinWidth(modifier)
    }
    @Composable
    fun applyIntrinsicMinWidth(modifier: Modifier): Modifier {
        val intrinsicHeight: IntrinsicSize = IntrinsicSize.Min
        // For text, this is roughly the width of its longest word, so lines wrap as much as
        // possible. The content is then measured at that fixed width.
        val heightIn: Modifier = modifier.width(intrinsicHeight)
        return heightIn
    }
}
