/*
 * Adds 1 dp of padding on both the start and end of a container, a width the code names a divider;
 * the top and bottom stay unpadded.
 */
package paywall.component

import androidx.compose.foundation.layout.width

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import hg.AccountStateHandler

internal object ContainerHorizontalDividerModifier: AccountStateHandler {
    @Composable
    override fun invoke(modifier: Modifier): Modifier {
        val dividerWidth = 1.dp
        return modifier.padding(horizontal = dividerWidth)
    }
}
