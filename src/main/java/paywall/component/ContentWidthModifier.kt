/*
 * Hands the given modifier to layoutScope's a method and returns whatever modifier that call
 * produces.
 */
package paywall.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ContentWidthModifier(private val layoutScope: q0.c_2) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        return layoutScope.a(modifier)
    }
}
