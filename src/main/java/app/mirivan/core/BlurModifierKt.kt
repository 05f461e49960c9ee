/*
 * Applies a Compose blur whose float radius is read as dp.
 */
package app.mirivan.core

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.unit.dp

public fun Modifier.blurEffect(radius: Float): Modifier = composed {
    // A zero or negative radius adds no blur at all.
    if (radius <= 0f) {
        this
    } else {
        blur(radius = radius.dp, edgeTreatment = BlurredEdgeTreatment.Unbounded)
    }
}
