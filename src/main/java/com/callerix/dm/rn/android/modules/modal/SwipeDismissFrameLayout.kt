/*
 * Lets the user drag one child view down and dismiss it with a fling or a long pull, using
 * ViewDragHelper. Touches are intercepted once the helper detects a drag, and React Native is told
 * that a native gesture started. The callback clamps the view between its top margin and the
 * layout height and fades it as it moves. On release it settles the view either back or off the
 * bottom, and listeners hear each state change. setDraggableView must be called before any touch
 * arrives.
 */
package com.callerix.dm.rn.android.modules.modal

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.marginStart
import androidx.customview.widget.ViewDragHelper
import com.facebook.react.uimanager.events.NativeGestureUtil
import com.callerix.dm.rn.android.modules.overlay.OverlayListener
import kotlin.math.abs
import kotlin.math.roundToInt

@Suppress("MemberVisibilityCanBePrivate")
class SwipeDismissFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var draggableView: View
    /**
     * The fraction of the drag range the view has moved below its top margin, snapped to 0 or 1
     * near the ends.
     */
    private var dragProgress = 0f
    private var reactViewContainer: View? = null
    private val listeners = mutableListOf<OverlayListener>()

    private val dragHelper = ViewDragHelper.create(this, 0.5f, DragCallback())

    /**
     * Settling the view's top at this value puts it at the layout's bottom edge, which
     * isDraggableViewOffScreen then detects.
     */
    private val dragRange get() = measuredHeight

    private val isDraggableViewOffScreen get() = draggableView.top >= height

    private fun hitsView(event: MotionEvent, view: View): Boolean {
        val hitRect = Rect()
        view.getHitRect(hitRect)
        return hitRect.contains(event.x.toInt(), event.y.toInt())
    }

    /**
     * Called each frame while settling; posting another invalidate keeps the animation going until
     * the helper reports that it has finished.
     */
    override fun computeScroll() {
        super.computeScroll()
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    fun addListener(listener: OverlayListener): Boolean = listeners.add(listener)

    fun removeListener(listener: OverlayListener): Boolean = listeners.remove(listener)

    fun setDraggableView(draggableView: View, reactViewContainer: View?) {
        this.draggableView = draggableView
        this.reactViewContainer = reactViewContainer
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (dragHelper.shouldInterceptTouchEvent(event)) {
            reactViewContainer?.let {
                NativeGestureUtil.notifyNativeGestureStarted(it, event)
            }
            true
        } else {
            super.onInterceptTouchEvent(event)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The helper always sees the event, but the layout claims the gesture only when it lands
        // inside the draggable view's bounds.
        val shouldHandle = hitsView(event, draggableView)
        dragHelper.processTouchEvent(event)
        return shouldHandle
    }

    private inner class DragCallback : ViewDragHelper.Callback() {

        /**
         * Holds the last vertical delta given to the clamp, and onDragging receives this value.
         */
        private var lastTop = 0

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            return draggableView.marginStart
        }

        /**
         * With a top margin of 40 and a range of 1000, a proposed top of 20 becomes 40 and a
         * proposed top of 1200 becomes 1000.
         */
        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            lastTop = dy
            return top.coerceAtLeast((draggableView.layoutParams as? MarginLayoutParams)?.topMargin ?: 0).coerceAtMost(
                dragRange
            )
        }

        override fun getViewVerticalDragRange(child: View): Int {
            return dragRange
        }

        override fun onViewDragStateChanged(state: Int) {
            if (state == ViewDragHelper.STATE_DRAGGING) {
                listeners.forEach {
                    it.onDragging(lastTop)
                }
            } else if (state == ViewDragHelper.STATE_SETTLING) {
                listeners.forEach {
                    it.onSettling()
                }
            } else if (state == ViewDragHelper.STATE_IDLE && isDraggableViewOffScreen) {
                listeners.forEach {
                    it.onDismissed()
                }
            }
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            // With a top margin of 40, a range of 1000 and a top of 540, progress is 0.5 and alpha
            // is 0.25; a progress of 0.995 snaps to 1.
            dragProgress =
                (top - ((draggableView.layoutParams as? MarginLayoutParams)?.topMargin ?: 0)).toFloat() / dragRange
            // Snap the progress to 0 or 1 near the ends of the range
            dragProgress = if (dragProgress.toDouble() in 0.01..0.99) dragProgress else dragProgress.roundToInt().toFloat()
            draggableView.alpha = 1 - dragProgress * 1.5f
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // Dismiss on a mostly downward fling or once dragged past 30% of the range
            if (yvel > 0 && abs(xvel) < abs(yvel) * 0.1 || dragProgress > 0.3f) {
                dragHelper.settleCapturedViewAt(
                    draggableView.marginStart,
                    dragRange
                )
            } else {
                dragHelper.settleCapturedViewAt(
                    draggableView.marginStart,
                    (draggableView.layoutParams as? MarginLayoutParams)?.topMargin ?: 0
                )
            }
            ViewCompat.postInvalidateOnAnimation(this@SwipeDismissFrameLayout)
        }

        /**
         * Children are matched by id, so the draggable view needs an id that differs from its
         * siblings' ids.
         */
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return child.id == draggableView.id
        }
    }
}
