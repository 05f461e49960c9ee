package paywall2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.b_2

internal class FocusModifierFactory(
    private val loadedState: MutableState<Boolean>
) {
    @Composable
    fun wrapModifier(modifier: Modifier): Modifier =
        b_2.a(modifier, remember(loadedState) { FocusChangeHandler(loadedState) })
}
