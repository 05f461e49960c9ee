/*
 * Turns vertical drags past the end of a scrollable area into next or previous callbacks. Each
 * pointer-down starts a fresh gesture for that pointer id. A drag arms only when the content
 * cannot scroll further in the finger's direction, then counts frames and distance and fires once
 * the thresholds and the vertical-dominance test pass. If nothing fired, the release velocity gets
 * a second chance. Events are read on the Initial pass and never consumed.
 */
package paywall2

import androidx.compose.foundation.ScrollState

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import kotlin.math.abs

internal class SwipeGestureLoop(
  private val scrollState: ScrollState,
  private val directionRatio: Float,
  private val minFrames: Int,
  private val minDistance: Float,
  private val onNext: () -> Unit,
  private val onPrevious: () -> Unit,
  private val minVelocity: Float,
) {
  /**
   * Loops until cancelled, and every counter is reset on each pointer-down, so gestures never
   * share state.
   */
  suspend fun AwaitPointerEventScope.runOn() {
    var dragDirection = 0
    var distance = 0f
    var frameIndex = 0
    var accumulatedY = 0f
    var accumulatedX = 0f
    var dragActive = false
    var triggered = false
    var pointerId: PointerId = PointerId(0)
    var tracker = VelocityTracker()

    while (true) {
      val down = awaitFirstDown(pass = PointerEventPass.Initial)
      pointerId = down.id
      // A new tracker for each gesture keeps one swipe's velocity out of the next.
      tracker = VelocityTracker()
      dragDirection = 0
      distance = 0f
      frameIndex = 0
      accumulatedY = 0f
      accumulatedX = 0f
      dragActive = false
      triggered = false

      var done = false
      while (!done) {
        val event = awaitPointerEvent(PointerEventPass.Initial)
        val change = event.changes.find { it.id == pointerId }
        // When the tracked pointer is missing from the event, the gesture ends but still reaches
        // the velocity fallback.
        if (change == null) {
          done = true
        } else {
          val deltaX = change.positionChange().x
          val deltaY = change.positionChange().y
          if (deltaX != 0f || deltaY != 0f) {
            accumulatedY += deltaY
            accumulatedX += deltaX
            tracker.addPosition(event.changes[0].uptimeMillis, change.position)
          }
          val canScrollForward = scrollState.canScrollForward
          val canScrollBackward = scrollState.canScrollBackward
          // Uses totals since the down, not this frame: accumulatedY 60, accumulatedX 20 and ratio
          // 2 give 60 > 40, so the drag counts as vertical.
          val dominantVertical = abs(accumulatedY) > abs(accumulatedX) * directionRatio
          // Positive deltaY, meaning the finger moves down the screen, arms direction 1 and later
          // onNext, but only when no forward scroll remains.
          val swipeUp = deltaY > 0 && !canScrollForward
          val swipeDown = deltaY < 0 && !canScrollBackward

          if (!dragActive) {
            if (swipeUp) {
              frameIndex = 1
              distance = 0f
              dragDirection = 1
              dragActive = true
            } else if (swipeDown) {
              dragDirection = -1
              frameIndex = 1
              distance = 0f
              dragActive = true
            }
          } else {
            // The drag is dropped once the content can scroll again in its direction.
            val canceledDirection =
              when (dragDirection) {
                1 -> canScrollForward
                -1 -> canScrollBackward
                else -> true
              }
            // A drag cancelled here cannot re-arm before the next event, because arming is only
            // checked while inactive.
            val reversed = (dragDirection == 1 && deltaY < 0) ||
                (dragDirection == -1 && deltaY > 0)
            if (canceledDirection || reversed) {
              frameIndex = 0
              distance = 0f
              dragDirection = 0
              dragActive = false
            }
          }

          if (dragActive) {
            // The arming frame is counted too, so it already reaches 2. With minFrames 3,
            // minDistance 50 and 20 px per frame, the third moving frame gives frameIndex 4 and
            // distance 60, and the callback fires.
            frameIndex++
            if (dragDirection == 1 && deltaY > 0) {
              distance += deltaY
            }
            if (dragDirection == -1 && deltaY < 0) {
              distance -= deltaY
            }
            if (
              !triggered &&
              frameIndex >= minFrames &&
              dominantVertical &&
              distance >= minDistance
            ) {
              if (dragDirection == 1) {
                onNext()
              } else {
                onPrevious()
              }
              // Allows one callback per gesture and skips the velocity fallback.
              triggered = true
            }
          }

          if (change.changedToUp()) {
            done = true
          }
        }
      }

      // Falls back to the release velocity when the drag itself did not fire.
      if (!triggered) {
        // Positive y velocity matches direction 1: 1200 px/s with minVelocity 800 and no forward
        // scroll calls onNext.
        val velocityY = tracker.calculateVelocity().y
        val canScrollForward = scrollState.canScrollForward
        val canScrollBackward = scrollState.canScrollBackward
        val dominantVertical = abs(accumulatedY) > abs(accumulatedX) * directionRatio
        if (dominantVertical) {
          if (!canScrollForward && velocityY > minVelocity) {
            onNext()
          } else if (!canScrollBackward && velocityY < -minVelocity) {
            onPrevious()
          }
        }
      }
    }
  }
}
