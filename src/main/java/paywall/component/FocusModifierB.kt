/*
 * Attaches an onFocusChanged callback to a Modifier so that every focus change is written into
 * focusedState through a FocusStateSetterB. Because remember is used, the call must happen during
 * composition.
 */
package paywall.component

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

internal class FocusModifierB(
    val focusedState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // Remembers one focus callback per state instance.
        val focusSetter = remember(focusedState) { FocusStateSetterB(focusedState) }
        // The unchecked cast holds because FocusStateSetterB already implements (FocusState) ->
        // Unit; the returned Modifier is the input with the focus callback appended.
        @Suppress("UNCHECKED_CAST")
        val focusModifier = modifier.onFocusChanged(focusSetter as (FocusState) -> Unit)
        return focusModifier
    }
}
