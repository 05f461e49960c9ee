/*
 * Makes a modifier fill its parent's maximum width. It holds a LazyItemScope because
 * fillParentMaxWidth is only reachable inside that scope.
 */
package paywall2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class FullWidthModifier(
    private val scope: LazyItemScope
) {
    @Composable
    fun applyFullWidth(modifier: Modifier): Modifier {
        return with(scope) { modifier.fillParentMaxWidth() }
    }
}
