package paywall2

import S1.e_2
import androidx.compose.foundation.layout.s_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object BottomPaddingModifier {
    @Composable
    fun applyBottomPadding(modifier: Modifier): Modifier {
        // Same arguments as ContainerBottomPaddingModifier and ContentBottomPaddingModifier; keep
        // them in step.
        return s_2.m(modifier, 0.0f, 0.0f, 0.0f, e_2.f(1), 7, null)
    }
}
