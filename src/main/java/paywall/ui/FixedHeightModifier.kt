package paywall.ui

import androidx.compose.foundation.layout.g
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Height modifier applied through [g] with its default argument.
 */
object FixedHeightModifier {

    @Composable
    fun apply(modifier: Modifier): Modifier {
        // Called with no arguments, so the result never varies by caller.
        return modifier.g()
    }
}
