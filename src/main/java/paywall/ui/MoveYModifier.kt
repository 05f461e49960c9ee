/*
 * Shifts a paywall component vertically by its moveY setting, computed during composition from the
 * component, its focus flag and the device width captured at construction.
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
import androidx.compose.foundation.layout.offset
import androidx.compose.ui.Modifier
import com.mirivan.api.model.component.BasePaywallComponent

/** Y-axis move offset. */
internal class MoveYModifier(
    private val component: BasePaywallComponent,
    private val focused: Boolean,
    private val deviceWidth: Float,
) {

    @Composable
    operator fun invoke(p1: Modifier): Modifier {
        return applyMoveY(p1)
    }

    @Composable
    fun applyMoveY(modifier: Modifier): Modifier {
        // getMoveValueDp receives the raw moveY value, the focus flag and the device width, not
        // height, converted from Float to Dp.
        val moveYDp = getMoveValueDp(this.component.moveY, this.focused, this.deviceWidth.dp)
        // Only the y offset is set, so a positive value moves content down. The measured size and
        // the positions of siblings are unchanged.
        val result = modifier.offset(y = moveYDp)
        return result
    }
}
