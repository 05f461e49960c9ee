package paywall2

import androidx.compose.foundation.layout.x_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Flag 1 defaults the fraction, so the 0.0f argument is ignored.
 */
internal object ContainerFillWidthModifier2 {
    @Composable
    fun applyContainerFillWidth(modifier: Modifier): Modifier {
        // Fill container width
        return x_2.g(modifier, 0.0f, 1, null)
    }
}
