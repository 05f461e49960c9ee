/*
 * Appends height(IntrinsicSize.Max), sizing the element's height to the largest intrinsic height
 * its content reports.
 */
package paywall.ui

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object VerticalChildIntrinsicHeightModifier {

    @Composable
    fun applyModifier(modifier: Modifier): Modifier {

        val newModifier: Modifier = modifier.height(IntrinsicSize.Max)

        return newModifier
    }
}
