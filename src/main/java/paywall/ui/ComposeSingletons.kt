/*
 * Supplies a prebuilt composable lambda for the loading state of a Coil subcompose image, shown in
 * place of the image until it loads.
 */
package paywall.ui

import androidx.compose.foundation.layout.width

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

internal object ComposeSingletons {

  // Loading content of an async image: a progress indicator centered in the image area.
  val contentLambda: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
    Box(
      Modifier.fillMaxWidth(),
      Alignment.TopStart,
      false
    ) {
      // The Box's third argument turns off min-constraint propagation, so the white indicator
      // keeps its own size and is centered across the full width by align.
      CircularProgressIndicator(
        modifier = Modifier.align(Alignment.Center),
        color = Color.White
      )
    }
  }
}
