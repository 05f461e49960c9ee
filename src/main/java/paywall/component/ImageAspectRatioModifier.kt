/*
 * Forces a 1:1 aspect ratio, so the element is laid out square within its constraints; for
 * example, 120 dp wide means 120 dp tall.
 */
package paywall.component

import androidx.compose.ui.unit.dp

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import hg.AccountStateHandler

internal object ImageAspectRatioModifier: AccountStateHandler {
    @Composable
    override fun invoke(modifier: Modifier): Modifier {
        return modifier.aspectRatio(1f)
    }
}
