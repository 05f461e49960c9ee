package paywall.component

import androidx.compose.foundation.background
import androidx.compose.ui.graphics.Color

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class BackgroundColorModifier(private val color: Any?) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // A null color or one that is not a Color makes this cast throw.
        return modifier.background(color as Color)
    }
}
