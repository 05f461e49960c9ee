/*
 * Appends fillMaxHeight so a container takes all the height its parent's constraints allow.
 */
package paywall.component

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import hg.AccountStateHandler

internal object ContainerFillHeightModifier3: AccountStateHandler {
    @Composable
    override fun invoke(modifier: Modifier): Modifier {
        return modifier.fillMaxHeight()
    }
}
