package paywall.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class BackgroundColorModifier(private val color: Any?) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // A null color or one that is not a t_2 makes this cast throw.
        return androidx.compose.foundation.b_2.d(modifier, (color as t_2).z())
    }
}
