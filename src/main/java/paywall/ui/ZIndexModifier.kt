/*
 * Sets a paywall component's drawing order among its siblings from its zIndex setting, read each
 * time the modifier is applied.
 */
package paywall.ui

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
import com.mirivan.api.model.component.BasePaywallComponent
import androidx.compose.ui.zIndex

/** Applies z-index; without one the component goes on top. */
internal class ZIndexModifier(
    private val component: BasePaywallComponent,
) {

    @Composable
    operator fun invoke(p1: Modifier): Modifier {
        return applyZIndex(p1)
    }

    @Composable
    fun applyZIndex(modifier: Modifier): Modifier {
        val zIndex = this.component.zIndex
        // A null zIndex becomes Float.MAX_VALUE, which places the component above any sibling with
        // a finite zIndex. For example, with siblings at 2 and null, the null one draws last. Two
        // nulls tie, and tied children draw in placement order.
        val result = modifier.zIndex(zIndex ?: Float.MAX_VALUE)
        return result
    }
}
