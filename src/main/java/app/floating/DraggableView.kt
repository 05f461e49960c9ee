/*
 * Hosts a video view in a FrameLayout with close and play/pause buttons overlaid, as a resizable
 * floating player window. Pinch events passed to scaleDetector scale the view visually during the
 * gesture, then commit the result as layout width and height. Taps passed to tapDetector request
 * undocking. The buttons' dim backgrounds fade after five seconds through a coroutine on a main
 * scope that is cancelled on detach, and any button tap restores them and restarts that timer.
 * playerState drives the play/pause button, and cornerRadius drives the rounded outline that clips
 * the content.
 */
package app.floating

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import androidx.annotation.MainThread
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import androidx.core.view.setMargins
import app.extensions.insetRect
import app.res.Dimens
import app.res.Icons
import com.facebook.react.uimanager.PixelUtil.dpToPx
import insets.SafeAreaInsets
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.AppLog

@SuppressLint("ViewConstructor")
internal class DraggableView(
  context: Context,
) : FrameLayout(context) {

  companion object {
    /**
     * Half-transparent black, used as the buttons' resting background, as the start of the
     * fade-out and as the target of the restore.
     */
    private val dimColor = "#80000000".toColorInt()
  }

  // event
  var onControlsAdded: ((DraggableView, List<ImageButton>) -> Unit)? = null
  var onScaleBegin: ((DraggableView) -> Unit)? = null
  /**
   * Receives the committed width and height in pixels after a pinch.
   */
  var onScaleEnd: ((DraggableView, Int, Int) -> Unit)? = null
  var onTapCloseBtn: ((DraggableView) -> Unit)? = null
  var onTapPlayPauseBtn: ((DraggableView) -> Unit)? = null
  /**
   * Fired on a single tap and when playerState reports adTapped.
   */
  var onUndockRequested: ((DraggableView) -> Unit)? = null

  /**
   * Cancelled in onDetachedFromWindow, which also stops any pending fade.
   */
  private val scope = MainScope()
  /**
   * Only the most recently started fade timer is kept here, so restoreButtonsBackground can cancel
   * it.
   */
  private var fadeJob: Job? = null

  var playerState: PlayerState? = null
    @MainThread set(newValue) {
      // Equal states are ignored, so repeated updates neither log nor re-invoke onUndockRequested.
      if (field == newValue) return
      field = newValue

      AppLog.logger.debug("Floating: DraggableView - bumpPlayerState $field")

      // case ended
      if (field?.ended == true) {
        playPauseButton.isVisible = false
        // The early return means an ended state never reaches the adTapped check below.
        return
      }

      // case ad showing, otherwise paused or playing
      if (field?.adShowing == true) {
        playPauseButton.isVisible = false
      } else {
        playPauseButton.isVisible = true
        // A paused player shows the play icon, and anything else shows pause.
        playPauseButton.setImageResource(if (field?.paused == true) Icons.play else Icons.pause)
      }

      // case ad tapped
      if (field?.adTapped == true) {
        onUndockRequested?.invoke(this)
      }
    }

  var cornerRadius: Float = 0f
    @MainThread set(newValue) {
      if (field == newValue) return

      field = newValue
      AppLog.logger.debug("Floating: DraggableView - set corner radius to $field")
      // A new provider is installed and the outline invalidated, because the outline is only
      // re-queried when invalidated.
      outlineProvider = getCornersOutlineProvider()
      invalidateOutline()
    }

  /**
   * Fraction of the stick area's width used by rescaleToDragArea; it starts at 0.75 and each pinch
   * updates it within 0.5..1.
   */
  private var scaleValue = 0.75f

  var stickCornersInsets: SafeAreaInsets = SafeAreaInsets.NONE

  val stickCornersArea: Rect?
    @MainThread get() {
      // null while the view has no parent container
      val container = parent as? ViewGroup ?: return null

      // The parent's bounds, shrunk by stickCornersInsets.
      return Rect(container.left, container.top, container.right, container.bottom).apply {
        insetRect(stickCornersInsets)
      }
    }

  private val closeButton: ImageButton
  private val playPauseButton: ImageButton

  val scaleDetector: ScaleGestureDetector by lazy {
    ScaleGestureDetector(context, ScaleListener())
  }

  val tapDetector: GestureDetector by lazy {
    GestureDetector(context, TapListener())
  }

  init {
    AppLog.logger.debug("Floating: DraggableView - init")
    clipChildren = false
    clipToPadding = false
    // Clips the video to the rounded rectangle from the outline provider, while clipChildren stays
    // off.
    clipToOutline = true
    outlineProvider = getCornersOutlineProvider()

    layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT)

    // The close button sits at the top start corner, and play/pause at the top end.
    closeButton = createButton().apply {
      (layoutParams as? LayoutParams)?.gravity = Gravity.START or Gravity.TOP
      setImageResource(Icons.close)

      setOnClickListener {
        AppLog.logger.debug("Floating: DraggableView - close button onClick")
        restoreButtonsBackground()
        onTapCloseBtn?.invoke(this@DraggableView)
      }
    }

    playPauseButton = createButton().apply {
      (layoutParams as? LayoutParams)?.gravity = Gravity.END or Gravity.TOP
      setImageResource(Icons.play)

      setOnClickListener {
        AppLog.logger.debug("Floating: DraggableView - play/pause button onClick")
        restoreButtonsBackground()
        onTapPlayPauseBtn?.invoke(this@DraggableView)
      }
    }
  }

  fun addVideoPlayer(videoView: View) {
    AppLog.logger.debug("Floating: DraggableView - add video player")

    // The video is added first so both buttons draw above it.
    addView(videoView)
    addView(closeButton)
    addView(playPauseButton)

    // The timer starts only if the view is already attached to a window.
    startFadeButtonsTimer()

    onControlsAdded?.invoke(this, listOf(closeButton, playPauseButton))
  }

  fun removeVideoPlayer() {
    AppLog.logger.debug("Floating: DraggableView - remove video player")
    // This also removes both buttons, which addVideoPlayer adds again.
    removeAllViews()
  }

  fun rescaleToDragArea() {
    // Example: a stick area 1000 px wide with scaleValue 0.75 gives 750 × 421.875, which is stored
    // as 750 × 421 for a 16:9 frame; with no parent, the current width is used.
    val width = stickCornersArea?.width() ?: this.width
    val originalWidth = width * scaleValue
    val originalHeight = originalWidth / (16.0 / 9.0)

    AppLog.logger.error("Floating: DraggableView - rescale to drag area, new size: $originalWidth x $originalHeight with scale factor $scaleValue")

    with(layoutParams as LayoutParams) {
      this.width = originalWidth.toInt()
      this.height = originalHeight.toInt()
    }

    // Reassigning the same params makes the view request a new layout with the new size.
    layoutParams = layoutParams
  }

  private fun fadeOutButtonsBackground() {
    if (!isAttachedToWindow) return

    AppLog.logger.debug("Floating: DraggableView - fadeOutButtonsBackground")

    listOf(playPauseButton, closeButton).forEach { button ->
      ValueAnimator.ofArgb(dimColor, Color.TRANSPARENT).apply {
        duration = 300L
        addUpdateListener { anim ->
          (button.background as? GradientDrawable)?.setColor(anim.animatedValue as Int)
        }
      }.start()
    }
  }

  fun restoreButtonsBackground() {
    if (!isAttachedToWindow) return

    AppLog.logger.debug("Floating: DraggableView - restoreButtonsBackground")

    // Cancel timer
    fadeJob?.cancel()

    listOf(playPauseButton, closeButton).forEach { button ->
      val drawable = button.background as? GradientDrawable
      // Starting from the current color lets a half-faded button return smoothly; dimColor is the
      // fallback.
      val currentColor = drawable?.color?.defaultColor ?: dimColor

      ValueAnimator.ofArgb(currentColor, dimColor).apply {
        duration = 200L
        addUpdateListener { anim ->
          drawable?.setColor(anim.animatedValue as Int)
        }
      }.start()
    }

    // Restart timer
    startFadeButtonsTimer()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    AppLog.logger.debug("Floating: DraggableView - detached from window")
    scope.cancel()
  }

  private fun createButton(): ImageButton {
    return ImageButton(context).apply {
      val buttonSize = resources.getDimension(Dimens.buttonSize).toInt()
      val buttonMargin = resources.getDimension(Dimens.buttonMargin).toInt()
      // Centres the icon; for example, a 48 px button with a 24 px icon gets 12 px padding on
      // every side.
      val iconPadding = ((buttonSize - resources.getDimension(Dimens.iconSize)) / 2).toInt()

      layoutParams = LayoutParams(buttonSize, buttonSize).apply {
        setMargins(buttonMargin)
      }

      scaleType = ImageView.ScaleType.CENTER_INSIDE
      setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
      background = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(dimColor)
      }
    }
  }

  private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    /**
     * Visual scale of the gesture in progress; it returns to 1 once the gesture is committed.
     */
    private var currentScale = 1f

    override fun onScale(detector: ScaleGestureDetector): Boolean {
      val containerWidth = stickCornersArea?.width() ?: this@DraggableView.width
      // Clamped so the view stays between half and all of the container width; for example,
      // container 1000 and width 750 allow 0.667 to 1.333.
      currentScale = detector.scaleFactor.coerceIn(
          0.5f * containerWidth / width..containerWidth.toFloat() / width
      )

      scaleX = currentScale
      scaleY = scaleX
      // Counter-scales the buttons so they keep their on-screen size while the parent is scaled.
      closeButton.scaleX = 1f / currentScale
      closeButton.scaleY = closeButton.scaleX
      playPauseButton.scaleX = 1f / currentScale
      playPauseButton.scaleY = playPauseButton.scaleX
      return super.onScale(detector)
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
      AppLog.logger.debug("Floating: DraggableView - onScaleBegin")
      onScaleBegin?.invoke(this@DraggableView)
      return super.onScaleBegin(detector)
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
      super.onScaleEnd(detector)
      // new size from the current scale
      val newWidth = (width * currentScale).toInt()
      val newHeight = (height * currentScale).toInt()

      // Reset scale values before setting explicit dimensions
      scaleX = 1f
      scaleY = 1f
      closeButton.scaleX = 1f
      closeButton.scaleY = 1f
      playPauseButton.scaleX = 1f
      playPauseButton.scaleY = 1f
      currentScale = 1f

      // Calculate new scale factor based on new size
      val containerWidth = stickCornersArea?.width() ?: this@DraggableView.width
      // Example: 900 / 1000 gives 0.9, which the next rescaleToDragArea reuses; the value is kept
      // within 0.5..1.
      val newScaleFactor = newWidth.toFloat() / containerWidth
      scaleValue = newScaleFactor.coerceIn(0.5f..1f)

      AppLog.logger.debug("Floating: DraggableView - onScaleEnd, new size: $newWidth x $newHeight with scale factor $scaleValue")

      // Update layout params with explicit dimensions
      with(this@DraggableView.layoutParams as LayoutParams) {
        width = newWidth
        height = newHeight
      }
      // Reassignment triggers relayout before listeners learn the new size.
      this@DraggableView.layoutParams = this@DraggableView.layoutParams
      onScaleEnd?.invoke(this@DraggableView, newWidth, newHeight)
    }
  }

  private inner class TapListener : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapUp(e: MotionEvent): Boolean {
      // dont register when scaling is in progress
      if (scaleDetector.isInProgress) return true

      AppLog.logger.debug("Floating: DraggableView - onSingleTapUp")
      onUndockRequested?.invoke(this@DraggableView)
      return true
    }
  }

  private fun startFadeButtonsTimer() {
    if (!isAttachedToWindow) return

    AppLog.logger.debug("Floating: DraggableView - startFadeButtonsTimer")

    fadeJob = scope.launch {
      // Buttons stay dim for five seconds before fading.
      delay(5000)
      fadeOutButtonsBackground()
    }
  }

  private fun getCornersOutlineProvider(): ViewOutlineProvider {
    return object : ViewOutlineProvider() {
      override fun getOutline(view: View, outline: Outline) {
        // Reads cornerRadius in dp and the view's size on every outline query, so both are always
        // current.
        outline.setRoundRect(
            0,
            0,
            view.width,
            view.height,
            cornerRadius.dpToPx().toFloat()
        )
      }
    }
  }
}
