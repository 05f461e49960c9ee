/*
 * Appends fillMaxSize so the element fills both the full width and the full height that its
 * parent's constraints allow.
 */
package paywall.component

import androidx.compose.foundation.layout.width

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import hg.AccountStateHandler

internal object HorizontalProductButtonFillSizeModifier: AccountStateHandler {
    @Composable
    override fun invoke(modifier: Modifier): Modifier {
        return modifier.fillMaxSize()
    }
}
