/*
 * Sets a container's width to its content's maximum intrinsic width, the width the content needs
 * to lay out without wrapping.
 */
package paywall.component

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import hg.AccountStateHandler

internal object ContainerMaxWidthModifier: AccountStateHandler {
    @Composable
    override fun invoke(modifier: Modifier): Modifier {
        return modifier.width(IntrinsicSize.Max)
    }
}
