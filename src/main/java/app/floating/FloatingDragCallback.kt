/*
 * Lets the user drag a container around a FloatingDockView through ViewDragHelper, then either
 * snaps it to the nearest corner or asks the parent to dismiss it. The clamp hooks bound the
 * position during a drag, and onViewPositionChanged shrinks the view as it sinks below the safe
 * area. onViewReleased chooses between dismissal and snapping. Corner targets come from
 * getSafeBounds, which uses sizeOverride when set and applies stickInsets. Clearing enabled turns
 * the hooks into no-ops, and dragHelper must be assigned before a snap can move anything.
 */
package app.floating

import android.graphics.Rect
import android.util.Size
import android.view.View
import android.view.ViewGroup
import androidx.customview.widget.ViewDragHelper
import app.extensions.insetRect
import logging.AppLog
import insets.SafeAreaInsets

internal class FloatingDragCallback(
    private val parentView: FloatingDockView,
    private val draggableContainer: ViewGroup,
) : ViewDragHelper.Callback() {
    /**
     * When false, no view is captured, the clamps return positions unchanged, and the release and
     * snap methods return early.
     */
    var enabled: Boolean = true
    /**
     * Set on capture only while enabled, and cleared on release.
     */
    var dragging: Boolean = false

    /**
     * Records the last corner passed to snapToCorner, which is the only method that changes it.
     */
    var corner: Corner = Corner.BottomRight
        private set

    /**
     * Read on every getSafeBounds call, so a new value affects the next snap or scale calculation.
     */
    var stickInsets: SafeAreaInsets = SafeAreaInsets.NONE
        set(value) {
            field = value
        }

    /**
     * While null, snapToCorner still records the corner but nothing slides.
     */
    var dragHelper: ViewDragHelper? = null
    /**
     * When set, this replaces the container's measured size in the clamps, the safe bounds and the
     * bottom limit.
     */
    var sizeOverride: Size? = null

    override fun tryCaptureView(child: View, pointerId: Int): Boolean = enabled && child == draggableContainer

    override fun onViewCaptured(capturedChild: View, pointerId: Int) {
        AppLog.debug("Floating: FloatingDragHelperCallback - onViewCaptured, isEnabled=$enabled")
        dragging = enabled
    }

    override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
        if (!enabled) return
        AppLog.verbose("Floating: FloatingDragHelperCallback - onViewPositionChanged to $left, $top")
        // Scale drops linearly below the safe bottom: with a view height of 200 and a top 100 px
        // past it, 1 - 100/200/2 gives 0.75.
        if (top > getSafeBounds().bottom) {
            changedView.scaleX =
                (1f - (top - getSafeBounds().bottom).toFloat() / changedView.height / 2)
            changedView.scaleY = changedView.scaleX
        } else {
            changedView.scaleX = 1f
            changedView.scaleY = 1f
        }
    }

    override fun getViewHorizontalDragRange(child: View): Int = parentView.width

    override fun getViewVerticalDragRange(child: View): Int = parentView.height

    override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
        if (!enabled) return left
        // At most half the width may leave either side: for a width of 200 in a parent 1000 wide,
        // left stays within -100..900.
        return left.coerceIn(
            -getDraggableWidth() / 2,
            parentView.width - (getDraggableWidth() / 2)
        )
    }

    override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
        if (!enabled) return top
        // Up to half the height may go above, and the top may pass the parent's bottom by half a
        // height: for a height of 200 in a parent 2000 tall, the range is -100..2100.
        return top.coerceIn(
            -getDraggableHeight() / 2,
            parentView.height + (getDraggableHeight() / 2)
        )
    }

    override fun onViewReleased(releasedChild: View, xVel: Float, yVel: Float) {
        if (!enabled) return
        AppLog.debug("Floating: FloatingDragHelperCallback - onViewReleased at ${releasedChild.x}, ${releasedChild.y}")
        dragging = false
        // For a parent 2000 tall and a view 200 tall, a release with y above 1860 dismisses
        // instead of snapping.
        if (releasedChild.y > getBottomLimit()) {
            parentView.beginDismissWithAnimation()
        } else {
            snapToNearestCorner(releasedChild.x, releasedChild.y)
        }
        parentView.postInvalidateOnAnimation()
    }

    fun snapToNearestCorner(x: Float, y: Float) {
        if (!enabled) return
        // Measures against the same safe bounds that snapToCorner targets; minBy keeps the first
        // corner on a tie.
        val nearest = Corner.entries.minBy {
            it.distanceTo(
                x,
                y,
                getSafeBounds(),
            )
        }
        snapToCorner(nearest)
    }

    fun snapToCorner(corner: Corner) {
        if (!enabled) return
        AppLog.debug("Floating: FloatingDragHelperCallback - snap to corner $corner")
        this.corner = corner
        val target = corner.cornerPoint(getSafeBounds())
        dragHelper?.smoothSlideViewTo(
            draggableContainer,
            target.x,
            target.y
        )
    }

    private fun getDraggableWidth(): Int = sizeOverride?.width ?: draggableContainer.width

    private fun getDraggableHeight(): Int = sizeOverride?.height ?: draggableContainer.height

    /**
     * Gives the allowed top-left positions that keep the whole view inside the parent. For a
     * parent 0,0,1080,2000 and a 300x200 view, this is 0,0,780,1800 before the insets shrink it.
     */
    private fun getSafeBounds(): Rect = Rect(
        parentView.left,
        parentView.top,
        parentView.right - getDraggableWidth(),
        parentView.bottom - getDraggableHeight(),
    ).apply {
        insetRect(stickInsets)
        AppLog.verbose("Floating: FloatingDragHelperCallback - safeBoundsToStick with applied stickCornersInsets $this")
    }

    // A release below this line hands the view over to the parent instead of snapping.
    private fun getBottomLimit(): Int = parentView.height - (getDraggableHeight() * .7).toInt()
}
