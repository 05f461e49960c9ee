package paywall2

import androidx.compose.foundation.layout.x_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object FillHeightModifier {
    /**
     * Always passes the same fixed arguments, so every call behaves identically for a given
     * modifier.
     */
    @Composable
    fun fillHeight(modifier: Modifier): Modifier = x_2.c(modifier, 0.0f, 1, null)
}
