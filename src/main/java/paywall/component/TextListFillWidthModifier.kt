/*
 * Makes a text list span the full width its parent's constraints allow by appending fillMaxWidth
 * to the given modifier chain.
 */
package paywall.component

import androidx.compose.foundation.layout.width

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import hg.AccountStateHandler

internal object TextListFillWidthModifier: AccountStateHandler {
    @Composable
    override fun invoke(modifier: Modifier): Modifier {
        return modifier.fillMaxWidth()
    }
}
