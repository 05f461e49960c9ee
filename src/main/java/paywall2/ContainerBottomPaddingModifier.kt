package paywall2

import S1.e_2
import androidx.compose.foundation.layout.s_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ContainerBottomPaddingModifier {
    @Composable
    fun applyContainerBottomPadding(modifier: Modifier): Modifier {
        // Duplicates BottomPaddingModifier exactly, so edits must be made in both.
        return s_2.m(modifier, 0.0f, 0.0f, 0.0f, e_2.f(1), 7, null)
    }
}
