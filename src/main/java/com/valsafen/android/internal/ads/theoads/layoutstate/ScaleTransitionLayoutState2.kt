/*
 * Shrinks the active player view to 70 percent scale over one second when the layout state is
 * entered, and grows it back when its listeners are removed. The pivot sits near the top-left
 * corner of the inner player view and is recomputed on every container layout change.
 * currentAnimator holds the running animation, so entering and leaving can cancel or reverse it.
 * resetView puts the scale, pivot, background and layout listener back.
 */
package com.valsafen.android.internal.ads.theoads.layoutstate

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import com.valsafen.android.internal.contentplayer.SwitchingContentPlayer
import com.valsafen.android.internal.player.ContentPlayer
import ids.PlayerViewIds
import kotlin.jvm.internal.Ref

internal abstract class ScaleTransitionLayoutState2(
  contentPlayer: ContentPlayer,
  contentPlayerView: FrameLayout,
  adPlayer: SwitchingContentPlayer,
  adPlayerView: FrameLayout,
  containerView: FrameLayout,
  private val background: Drawable?,
  contentActive: Boolean,
) :
  PlayerLayoutState(
    contentPlayer,
    contentPlayerView,
    adPlayer,
    adPlayerView,
    containerView,
    contentActive
  ) {

  /**
   * Set by enter and removeListeners. The animation that runs while leaving replaces the one that
   * ran while entering.
   */
  private var currentAnimator: AnimatorSet? = null

  // keeps the scale pivot in place when the layout changes
  private val layoutChangeListener =
    View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updatePivot() }

  @Override
  override fun enter(previousState: LayoutState) {
    super.enter(previousState)
    // A null background leaves the container's current background in place.
    background?.also { containerView.background = it }
    // Only an animator started earlier by this same state is cancelled here.
    currentAnimator?.cancel()
    val animator = createAnimator(false)
    animator.start()
    currentAnimator = animator
    containerView.addOnLayoutChangeListener(layoutChangeListener)
  }

  private fun createAnimator(reverse: Boolean): AnimatorSet {
    val animator = AnimatorSet()

    updatePivot()
    // Both axes animate from 1 to 0.7. With reverse set, the arrays become 0.7 to 1, so the view
    // grows back.
    animator.play(ObjectAnimator.ofFloat(getActiveView(), View.SCALE_X, *(floatArrayOf(1f, 0.7f)
      .apply { if (reverse) reverse() }))).with(
      ObjectAnimator.ofFloat(getActiveView(), View.SCALE_Y, *(floatArrayOf(1f, 0.7f)
        .apply { if (reverse) reverse() }))
    )
    animator.duration = ONE_SECOND.inWholeMilliseconds
    animator.interpolator = AccelerateDecelerateInterpolator()

    return animator
  }

  @Override
  final override fun removeListeners() {
    super.removeListeners()
    // shared with the end listener, which sees the animator finally used
    val animator = Ref.ObjectRef<AnimatorSet?>()
    val previous = currentAnimator
    animator.element = previous
    // Reversing a running or finished animator plays it back toward full size from its current
    // point.
    previous?.reverse()
    var active = animator.element
    if (active == null) {
      // Without an earlier animator, a fresh grow animation from 0.7 to 1 is started instead.
      active = createAnimator(true)
      active.start()
    }
    animator.element = active
    active.addListener(LayoutEndListener(this, animator))
    currentAnimator = animator.element
  }

  @Override
  final override fun pause2() {
    (if (contentActive) adPlayer else contentPlayer).pause()
  }

  open fun resetView() {
    // The container is set to black whatever background enter applied.
    containerView.setBackgroundColor(Color.BLACK)
    getActiveView().scaleX = 1f
    getActiveView().scaleY = 1f
    getActiveView().restoreDefaultPivot()
    containerView.removeOnLayoutChangeListener(layoutChangeListener)
  }

  private fun updatePivot() {
    // Throws IllegalStateException if the active view holds neither the ad player view nor the
    // content player view.
    val view = checkNotNull(
      getActiveView().findViewById<View>(PlayerViewIds.theo_theoads_adsplayer_view)
        ?: (getActiveView().findViewById<View?>(PlayerViewIds.theo_content_player_view))
    )

    val width: Float = view.width.toFloat()
    val height: Float = view.height.toFloat()

    // For a child at (0, 0) sized 1000 by 500, the pivot becomes (50, 25), so the view shrinks
    // toward its top-left area.
    getActiveView().pivotX = view.x + width * 0.05f
    getActiveView().pivotY = view.y + height * 0.05f
  }
}
