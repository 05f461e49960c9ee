package paywall2

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object MinIntrinsicWidthModifier {
    @Composable
    fun applyMinIntrinsicWidth(modifier: Modifier): Modifier {
        // Always passes IntrinsicSize.Min; the incoming modifier is kept as the first argument.
        return modifier.width(IntrinsicSize.Min)
    }
}
