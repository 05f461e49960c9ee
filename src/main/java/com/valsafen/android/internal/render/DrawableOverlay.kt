package com.valsafen.android.internal.render

import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import kotlin.math.abs

/**
 * A layout which contains added drawables.
 */
internal class DrawableOverlay(
    /** The parent ViewGroup to which all overlays will be added. */
    private val overlay: FrameLayout,
) {
  private val mainHandler: Handler = Handler(Looper.getMainLooper())

  private var view: View? = null

  private val drawables: MutableMap<String, DrawableData> = mutableMapOf()

  private val onLayoutChangeListener: View.OnLayoutChangeListener =
      View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        view?.let { view ->
          mainHandler.post {
            // Posted rather than applied in place, so the overlay's new layout params are set
            // after the layout pass that fired this listener.
            layoutOverlay(view, overlay)
          }
        }
      }

  /**
   * If the [View] which is used to calculate the layout of this [DrawableOverlay] changes size, then
   * we re-calculate the positions and sizes of each overlay.
   */
  private fun layoutOverlay(container: View, overlay: ViewGroup) {
    // The overlay copies the container's size and its left/top offset, which are relative to the
    // container's parent, so ratios map onto the container's area.
    val params = FrameLayout.LayoutParams(container.width, container.height)
    params.leftMargin = container.left
    params.topMargin = container.top
    overlay.layoutParams = params

    // Reposition each added drawable.
    for ((_, value) in drawables) {
      positionImage(value.imageView, container, value.boundingBox)
    }
  }

  /**
   * Position an [ImageView] which is contained in this [DrawableOverlay], so it matches the size and position
   * of the [boundingBox].
   * @param imageView The [ImageView] to place.
   * @param container The view which acts as 100% container of [boundingBox].
   * @param boundingBox A box which describes the position and size. These are ratio's between
   *                    `0` and `1`, for the left, right, bottom and top of the box, expressed
   *                    relative to the [container].
   */
  private fun positionImage(
      imageView: ImageView,
      container: View,
      boundingBox: RectF
  ) {
    // Calculate the position and size from the `boundingBox` based on the container view.
    val x = (container.width * boundingBox.left).toInt()
    val y = (container.height * boundingBox.top).toInt()
    // Example: a 1920x1080 container with box left 0.25, top 0.1, right 0.75, bottom 0.5 gives
    // x=480, y=108, width 960, height 432. abs keeps the size non-negative when left > right or
    // top > bottom, while the position still comes from left/top.
    val width = (abs(boundingBox.width()) * container.width.toFloat()).toInt()
    val height = (abs(boundingBox.height()) * container.height.toFloat()).toInt()

    // Create & set layout parameters.
    val params = FrameLayout.LayoutParams(width, height)
    params.leftMargin = x
    params.topMargin = y
    imageView.layoutParams = params
  }

  /**
   * Add a [Drawable] the DrawableOverlay.
   *
   * @param drawable The drawable to show.
   * @param key A unique identifier for the added drawable.
   * @param boundingBox A box which describes the position and size. These are ratios between 0 and 1
   *                    which describe coordinates in the containing [View] of the [overlay] [ViewGroup].
   * @param onClickListener Called with [key] when the drawable is clicked.
   */
  fun add(
      drawable: Drawable,
      key: String,
      boundingBox: RectF,
      onClickListener: (String) -> Unit
  ) {
    // update() must have supplied a view first, otherwise this throws IllegalStateException.
    val view = checkNotNull(view) { "View should be set first to add a drawable" }

    val imageView = ImageView(overlay.context)
    imageView.setImageDrawable(drawable)
    positionImage(imageView, view, boundingBox)
    imageView.isClickable = true
    imageView.scaleType = ImageView.ScaleType.FIT_XY
    imageView.setOnClickListener {
      onClickListener(key)
    }
    overlay.addView(imageView)

    // A repeated key overwrites the entry, but the earlier ImageView stays in the overlay and only
    // clear() removes it.
    drawables[key] = DrawableData(imageView, boundingBox)
  }

  /**
   * Clear all the drawables on the DrawableOverlay.
   */
  fun clear() {
    overlay.removeAllViews()
    drawables.clear()
  }

  /**
   * Removes the [Drawable] with the given key from the DrawableOverlay.
   */
  fun remove(key: String) {
    // The ImageView is looked up from the map, so the view is removed before the entry is dropped.
    overlay.removeView(drawables[key]?.imageView)
    drawables.remove(key)
  }

  /**
   * Adapt layout of this [DrawableOverlay] based on the modified position and size of the given [newView].
   */
  fun update(newView: View?) {
    // Compared by identity, so passing the same view again does not register the listener twice.
    if (view !== newView) {
      view?.removeOnLayoutChangeListener(onLayoutChangeListener)
      newView?.addOnLayoutChangeListener(onLayoutChangeListener)
      view = newView
    }
  }

  /**
   * Keeps track of data for each [Drawable] which is added to the DrawableOverlay.
   */
  internal data class DrawableData(
      val imageView: ImageView,
      val boundingBox: RectF,
  )
}
