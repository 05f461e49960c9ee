/*
 * Attaches a focus listener to the modifier chain that stores the element's focused flag into the
 * given state through FocusStateRecorderSecond.
 */
package paywall.component

import androidx.compose.ui.focus.FocusState

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.runtime.MutableState
import hg.AccountStateHandler

internal class FocusTrackingModifierSecond(
    private val focusState: MutableState<Boolean>
) : AccountStateHandler {
    @Composable
    override fun invoke(modifier: Modifier): Modifier {
        return modifier.onFocusChanged(
            remember(focusState) { FocusStateRecorderSecond(focusState) }
        )
    }
}
