/*
 * Adds 1 dp of padding on the start side of the given modifier chain and returns the new chain.
 * invoke just forwards to applyStartPadding.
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

object StartPaddingModifier {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        return applyStartPadding(modifier)
    }
    @Composable
    fun applyStartPadding(modifier: Modifier): Modifier {
        val padding: Dp = 1.dp
        // Start follows layout direction: it is the left side in left-to-right layouts and the
        // right side in right-to-left ones. The other sides stay at 0 dp.
        val result: Modifier = modifier.padding(start = padding)
        return result
    }
}
