/*
 * Holds one shared composable lambda that draws a white close icon, which the video player's close
 * button uses as its content.
 */
package app.compose

import androidx.compose.material3.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object PlayerIconSingletons {
    val playerIconLambda: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Close,
            "",
            tint = Color.White
        )
    }
}
