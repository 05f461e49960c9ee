/*
 * Tracks the focus of the element it modifies by attaching onFocusChanged with a remembered
 * FocusStateCallback, which stores focusState.isFocused in the state passed to the constructor. It
 * must be called during composition because the listener is kept with remember.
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

class FocusTrackingModifierAlt(private val state: MutableState<Boolean>) {

    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        return applyFocusTracking(modifier)
    }

    @Composable
    fun applyFocusTracking(modifier: Modifier): Modifier {
        val resultModifier = modifier.onFocusChanged(focusStateHandlerTwo(state))

        return resultModifier
    }

    // Keeps one listener per state instance across recompositions
    @Composable
    private fun focusStateHandlerTwo(flagState: MutableState<Boolean>): (FocusState) -> Unit {
        // Keyed on flagState: passing a different MutableState creates a new callback and drops
        // the old one. With the same state, the same object is reused.
        val listener: (FocusState) -> Unit = remember(flagState) {
            FocusStateCallback(flagState)
        }
        return listener
    }
}
