package paywall.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class BrushBackgroundModifier(private val brush: Any?) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // brush must be a non-null j0_2, or this cast throws.
        return androidx.compose.foundation.b_2.b(modifier, brush as j0_2)
    }
}
