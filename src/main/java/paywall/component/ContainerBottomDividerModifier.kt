/*
 * Adds 1 dp of padding only below a container, a width the code names a divider; the top, start
 * and end stay unpadded.
 */
package paywall.component

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import hg.AccountStateHandler

internal object ContainerBottomDividerModifier: AccountStateHandler {
    @Composable
    override fun invoke(modifier: Modifier): Modifier {
        val dividerWidth = 1.dp
        return modifier.padding(bottom = dividerWidth)
    }
}
