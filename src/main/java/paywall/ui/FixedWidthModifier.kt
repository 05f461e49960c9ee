package paywall.ui

import androidx.compose.foundation.layout.width

import androidx.compose.foundation.layout.c
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Width modifier used for percentage width values.
 */
object FixedWidthModifier {

    @Composable
    fun apply(modifier: Modifier): Modifier {
        // Takes no arguments, so every caller gets the same modifier.
        return modifier.c()
    }
}
