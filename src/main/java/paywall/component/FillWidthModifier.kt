package paywall.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object FillWidthModifier {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // The object holds no state, so one instance serves every call.
        return androidx.compose.foundation.layout.t_2.e(modifier)
    }
}
