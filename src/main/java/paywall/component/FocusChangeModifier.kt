package paywall.component

import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class FocusChangeModifier(private val focusedState: h0_2) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // Keying remember on focusedState keeps one setter until that state object changes.
        return modifier.onFocusChanged(remember(focusedState) { FocusStateSetter(focusedState) })
    }
}
