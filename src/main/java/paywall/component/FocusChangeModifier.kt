package paywall.component

import D0.h0_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class FocusChangeModifier(private val focusedState: h0_2) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // Keying remember on focusedState keeps one setter until that state object changes.
        return androidx.compose.ui.focus.b_2.a(modifier, remember(focusedState) { FocusStateSetter(focusedState) })
    }
}
