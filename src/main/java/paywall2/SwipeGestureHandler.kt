/*
 * Returns a pointer-input block that converts the dp threshold to pixels using the scope's
 * density, then runs a SwipeGestureLoop inside one pointer-event scope until cancelled.
 */
package paywall2

import androidx.compose.foundation.ScrollState

import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp

internal fun SwipeGestureHandler(
  thresholdDp: Float,
  scrollState: ScrollState,
  directionRatio: Float,
  minFrames: Int,
  onNext: () -> Unit,
  onPrevious: () -> Unit,
  minVelocity: Float,
): suspend PointerInputScope.() -> Unit = {
  val thresholdPx = thresholdDp.dp.toPx()
  awaitPointerEventScope {
    // `with` makes the loop the receiver, so its runOn extension on AwaitPointerEventScope can be
    // called.
    with(
      SwipeGestureLoop(
        scrollState,
        directionRatio,
        minFrames,
        thresholdPx,
        onNext,
        onPrevious,
        minVelocity,
      )
    ) {
      runOn()
    }
  }
}
