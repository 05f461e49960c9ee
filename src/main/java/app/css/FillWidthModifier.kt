/*
 * A stateless callable step that stretches the given modifier to the full incoming maximum width.
 */
package app.css

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object FillWidthModifier {

    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        return modifier.fillMaxWidth()
    }

}
