/*
 * Hosts one draggable container that floats a video player over the full parent area, snaps it to
 * corners and dismisses it. Touches pass through onInterceptTouchEvent and onTouchEvent to a
 * ViewDragHelper and to the container's scale and tap detectors, and the drag callback snaps
 * within stickCornersInsets. Those insets merge the custom insets from dockedParams with the
 * system-bar insets, and every change is pushed to both the callback and the container.
 * computeScroll records where the container settled, and onLayout re-applies that offset after
 * each layout pass. Container callbacks go to playerAdapter, and ON_DOCKED and ON_DISMISSED are
 * sent through the LayoutController.
 */
package app.floating

import events.LayoutController
import events.LayoutEvent
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.util.Size
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout
import androidx.core.view.WindowInsetsCompat
import androidx.customview.widget.ViewDragHelper
import app.extensions.doOnGlobalLayout
import app.extensions.pointRelativeTo
import app.res.Dimens
import com.facebook.react.uimanager.PixelUtil
import insets.SafeAreaInsets
import logging.AppLog

class FloatingDockView(context: Context) : FrameLayout(context) {
  /**
   * System-bar insets taken from onApplyWindowInsets, kept apart so they can be re-merged whenever
   * dockedParams changes.
   */
  private var safeAreaInsets = SafeAreaInsets.NONE
  /**
   * Merged result of custom and system insets, mirrored into dragCallback.stickInsets and
   * container.stickCornersInsets by setStickCornersInsets.
   */
  private var stickCornersInsets = SafeAreaInsets.NONE
  /**
   * Container left/top after the last finished settle, re-applied in onLayout; starts at (0, 0).
   */
  private var draggedOffset = Point()
  private val container = DraggableView(context)
  private val dragCallback = FloatingDragCallback(this, container)
  /**
   * The callback is built before the helper, so its helper reference is filled in here, right
   * after creation, before any touch can reach it.
   */
  private val dragHelper = ViewDragHelper.create(this, 0.5f, dragCallback).also { helper ->
    AppLog.logger.debug("Floating: FloatingDockView - viewDragHelper is created, set it to floatingDragHelperCallback")
    dragCallback.dragHelper = helper
  }
  var dockedParams: Bundle? = null
    set(params) {
      // Bundle does not override equals, so only the same instance is skipped; a new Bundle with
      // equal contents still relays out.
      if (field == params) {
        // nothing to change
        return
      }
      field = params
      AppLog.logger.info("Floating: FloatingDockView - set dockedParams $params, update floating view layout")
      updateCornerRadius()
      // The order matters: corner radius, insets and size are updated first, and only after the
      // next global layout is the container snapped again, so the snap uses the new size and
      // insets.
      setStickCornersInsets(SafeAreaInsets.merge(getDragAreaCustomInsets(), safeAreaInsets))
      container.rescaleToDragArea()
      container.doOnGlobalLayout {
        restoreDragPosition()
      }
    }

  /**
   * Reads the "safeAreaCustomInsets" sub-bundle in dp and converts it to pixels; missing keys
   * count as 0, and a missing bundle gives NONE, e.g. left 16.0 at density 2 gives 32 px.
   */
  private fun getDragAreaCustomInsets(): SafeAreaInsets {
    return dockedParams
      ?.getBundle("safeAreaCustomInsets")
      ?.let { bundle ->
        SafeAreaInsets.of(
          PixelUtil.toPixelFromDIP(bundle.getDouble("left", 0.0)).toInt(),
          PixelUtil.toPixelFromDIP(bundle.getDouble("top", 0.0)).toInt(),
          PixelUtil.toPixelFromDIP(bundle.getDouble("right", 0.0)).toInt(),
          PixelUtil.toPixelFromDIP(bundle.getDouble("bottom", 0.0)).toInt()
        )
      }
      ?: SafeAreaInsets.NONE
  }
  // Dependencies
  var overlayContainerCommandsResolver: LayoutController? = null
  var onUndockRequested: ((View) -> Unit)? = null
  var playerAdapter: ValsaFenAdapter? = null
  var playerState: PlayerState?
    get() = container.playerState
    set(value) {
      container.playerState = value
    }

  // Setup
  init {
    // set container callbacks
    container.onControlsAdded = { view, controls ->
      AppLog.logger.info("Floating: FloatingDockView - onControlsAdded")
      playerAdapter?.registerFriendlyViews(controls)
    }
    container.onTapCloseBtn = {
      AppLog.logger.info("Floating: FloatingDockView - onTapCloseBtn")
      beginDismissWithAnimation()
    }
    container.onTapPlayPauseBtn = {
      AppLog.logger.info("Floating: FloatingDockView - onTapPlayPauseBtn")
      playerAdapter?.playPause()
    }
    // Dragging stays off for the whole pinch so the drag helper does not move the container while
    // it is being scaled.
    container.onScaleBegin = {
      AppLog.logger.info("Floating: FloatingDockView - onScaleBegin, disable dragging")
      dragCallback.enabled = false
    }
    // sizeOverride lets the snap use the new size before layout reports it; it is cleared at once
    // if no layout is pending, or else by ResizeOnLayoutListener after the next layout.
    container.onScaleEnd = { view, newWidth, newHeight ->
      AppLog.logger.info("Floating: FloatingDockView - onScaleEnd, enable dragging, update with new size ${newWidth} x ${newHeight}")
      dragCallback.enabled = true
      dragCallback.sizeOverride = Size(newWidth, newHeight)
      dragCallback.snapToNearestCorner(view.x, view.y)
      if (view.isLaidOut && !view.isLayoutRequested) {
        // If view is already laid out and no further layout-pass is pending, we can just clear
        // the sizeOverride
        dragCallback.sizeOverride = null
      } else {
        // Otherwise we wait for the view to have the new size and then clear the sizeOverride
        view.addOnLayoutChangeListener(ResizeOnLayoutListener(this))
      }
    }
    container.onUndockRequested = { view ->
      onUndockRequested?.invoke(view)
    }
    AppLog.logger.info("Floating: FloatingDockView - init, add draggableContainer to this view")
    setLayerType(View.LAYER_TYPE_HARDWARE, null)
    // Filling the parent makes this whole view the drag area in which corners are computed.
    layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    addView(container)
  }

  private fun setSafeAreaInsets(insets: SafeAreaInsets) {
    if (safeAreaInsets == insets) {
      // nothing to change
      return
    }
    safeAreaInsets = insets
    AppLog.logger.verbose("Floating: FloatingDockView - set safeAreaInsets $insets, update stickCornersInsets")
    setStickCornersInsets(SafeAreaInsets.merge(getDragAreaCustomInsets(), insets))
  }

  private fun setStickCornersInsets(insets: SafeAreaInsets) {
    if (stickCornersInsets == insets) {
      // nothing to change
      return
    }
    stickCornersInsets = insets
    AppLog.logger.verbose("Floating: FloatingDockView - set stickCornersInsets $insets, update floatingDragHelperCallback and draggableContainer")
    dragCallback.stickInsets = stickCornersInsets
    container.stickCornersInsets = stickCornersInsets
  }

  /**
   * Waits for two layouts: one for the added player, then rescales and waits again so that
   * snapToCorner works with the rescaled size before ON_DOCKED is sent.
   */
  private fun runEnteringTransition(snapToCorner: Corner, dragStartFrom: Point) {
    AppLog.logger.info("Floating: FloatingDockView - enteringTransition - initial layout of floating container")
    container.doOnGlobalLayout {
      container.rescaleToDragArea()
      container.doOnGlobalLayout {
        dragCallback.snapToCorner(snapToCorner)
        // notify about FloatingView being docked
        overlayContainerCommandsResolver?.sendEvent(LayoutEvent.ON_DOCKED)
      }
    }
  }

  private fun updateCornerRadius() {
    val cornerRadius = resources.getDimension(Dimens.DEFAULT_CORNER_RADIUS).toDouble()
    // A "cornerRadius" value in dockedParams wins over the resource default; the container is only
    // touched when the float value differs.
    val newRadius = dockedParams?.getDouble("cornerRadius", cornerRadius) ?: cornerRadius
    val newRadiusFloat = newRadius.toFloat()
    if (newRadiusFloat != container.cornerRadius) {
      AppLog.logger.debug("Floating: FloatingDockView - set new corner radius to $newRadiusFloat")
      container.cornerRadius = newRadiusFloat
    }
  }

  /**
   * Save computed draggableContainer offsets. We want to move just draggableContainer on drag events (not Parent view).
   * But when some other view changes its size, the Parent will re-layout and its children back to
   * initial position. So, we need to apply computed offsets again after new layout pass for
   * Parent. See [onLayout].
   */
  override fun computeScroll() {
    // continueSettling returns true while the snap animation runs; postInvalidateOnAnimation
    // brings computeScroll back on the next frame, and once it stops the final position is stored.
    if (dragHelper.continueSettling(true)) {
      AppLog.logger.verbose("Floating: FloatingDockView - computeScroll, viewDragHelper continue settling")
      postInvalidateOnAnimation()
    } else {
      draggedOffset = Point(container.left, container.top)
      AppLog.logger.verbose("Floating: FloatingDockView - computeScroll, store draggableContainer offsets $draggedOffset")
    }
  }

  // Container public interface

  fun addVideoPlayer(videoPlayerView: View, position: Point?) {
    AppLog.logger.info("Floating: FloatingDockView - addVideoPlayer")
    setStickCornersInsets(SafeAreaInsets.merge(getDragAreaCustomInsets(), safeAreaInsets))
    updateCornerRadius()
    container.addVideoPlayer(videoPlayerView)
    // With no position there is no entering transition, so no corner snap and no ON_DOCKED event.
    if (position != null) {
      position.pointRelativeTo(this).let { pos ->
        runEnteringTransition(snapToCorner = Corner.BottomRight, dragStartFrom = pos)
      }
    }
  }

  fun beginDismissWithAnimation() {
    AppLog.logger.info("Floating: FloatingDockView - begin dismiss with animation")
    // Slides the container down by this view's full height over 300 ms, then hides it and reports
    // the dismissal.
    container.animate().translationY(height.toFloat()).setDuration(300).withEndAction { hideAfterDismiss() }.start()
  }

  /**
   * Sends no event and runs no animation; afterDismiss runs only after the player is removed and
   * the adapter disposed.
   */
  fun beginDismissWithoutAnimation(afterDismiss: (() -> Unit)?) {
    AppLog.logger.info("Floating: FloatingDockView - begin dismiss (without animation)")
    container.removeVideoPlayer()
    playerAdapter?.dispose()
    afterDismiss?.invoke()
  }

  private fun hideAfterDismiss() {
    container.visibility = GONE
    AppLog.logger.info("Floating: FloatingDockView - beginDismissWithAnimation send ON_DISMISSED to JS")
    overlayContainerCommandsResolver?.sendEvent(LayoutEvent.ON_DISMISSED)
  }

  private fun restoreDragPosition() {
    // Snaps back to the corner the callback last used, which places it anew for the current size
    // and insets.
    dragCallback.snapToCorner(dragCallback.corner)
  }

  // Overrides

  override fun onApplyWindowInsets(insets: WindowInsets?): WindowInsets {
    if (insets != null) {
      AppLog.logger.debug("Floating: FloatingDockView - onApplyWindowInsets")
      // Only the system-bar insets are used; other inset types are ignored.
      setSafeAreaInsets(WindowInsetsCompat.toWindowInsetsCompat(insets).getInsets(WindowInsetsCompat.Type.systemBars()).let { SafeAreaInsets(it.left, it.top, it.right, it.bottom) })
    }
    return super.onApplyWindowInsets(insets)
  }

  override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
    val shouldIntercept = dragHelper.shouldInterceptTouchEvent(ev)
    AppLog.logger.debug("Floating: FloatingDockView - onInterceptTouchEvent, isDragging=$shouldIntercept")
    // Stored so onTouchEvent can report whether a drag is under way.
    dragCallback.dragging = shouldIntercept
    return shouldIntercept
  }

  override fun onLayout(
          changed: Boolean,
          left: Int,
          top: Int,
          right: Int,
          bottom: Int
  ) {
    super.onLayout(changed, left, top, right, bottom)
    AppLog.logger.verbose("Floating: FloatingDockView - onLayout, re-apply draggableContainer offsets ${draggedOffset}")
    val point = draggedOffset
    // Offsets are relative, and super.onLayout has just put the container back at its layout
    // position, so adding draggedOffset restores where it was dragged.
    container.offsetLeftAndRight(point.x)
    container.offsetTopAndBottom(point.y)
  }

  override fun onTouchEvent(ev: MotionEvent): Boolean {
    AppLog.logger.debug("Floating: FloatingDockView - onTouchEvent")
    // Every touch goes to the scale and tap detectors as well as the drag helper, so pinch, tap
    // and drag are all fed the same stream.
    container.restoreButtonsBackground()
    container.scaleDetector.onTouchEvent(ev)
    container.tapDetector.onTouchEvent(ev)
    dragHelper.processTouchEvent(ev)
    // Returns the flag set by the last intercept check, not what the detectors or helper did with
    // this event.
    return dragCallback.dragging
  }

  // Inner classes

  /** Clears the size override once the view has been laid out with its new size. */
  class ResizeOnLayoutListener(private val parent: FloatingDockView) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
    ) {
      // Removed at the first layout change, so the override is cleared once per resize.
      view.removeOnLayoutChangeListener(this)
      parent.dragCallback.sizeOverride = null
    }
  }

}
