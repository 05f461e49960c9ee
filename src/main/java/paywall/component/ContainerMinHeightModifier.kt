/*
 * Sets a container's height to its content's minimum intrinsic height, the least height in which
 * its children can be drawn whole.
 */
package paywall.component

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import hg.AccountStateHandler

internal object ContainerMinHeightModifier: AccountStateHandler {
    @Composable
    override fun invoke(modifier: Modifier): Modifier {
        return modifier.height(IntrinsicSize.Min)
    }
}
