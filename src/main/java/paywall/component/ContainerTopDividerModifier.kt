/*
 * Adds 1 dp of padding only above a container, a width the code names a divider; the bottom, start
 * and end stay unpadded, matching the bottom variant.
 */
package paywall.component

import androidx.compose.foundation.layout.width

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import hg.AccountStateHandler

internal object ContainerTopDividerModifier: AccountStateHandler {
    @Composable
    override fun invoke(modifier: Modifier): Modifier {
        val dividerWidth = 1.dp
        return modifier.padding(top = dividerWidth)
    }
}
