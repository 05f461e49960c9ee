/*
 * Shows content and ad side by side by shrinking both player views inside the container. enter
 * moves the mute state to the ad player, shows both views and starts a forward scale set.
 * removeListeners restores muting and plays the set backwards, and ScaleTransitionEndListener
 * tidies up when it ends. A layout listener keeps the pivots matched to the container size, while
 * play, pause, error and ready state cover both players.
 */
package com.valsafen.android.internal.ads.theoads.layoutstate

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

import com.valsafen.android.api.player.ReadyState
import com.valsafen.android.internal.contentplayer.SwitchingContentPlayer
import com.valsafen.android.internal.player.ContentPlayer

import java.util.Date

import kotlin.jvm.internal.Ref

internal class ScaleTransitionLayoutState(
    contentPlayer: ContentPlayer,
    contentPlayerView: FrameLayout,
    adPlayer: SwitchingContentPlayer,
    adPlayerView: FrameLayout,
    containerView: FrameLayout,
    private val background: Drawable?

) : PlayerLayoutState(
    contentPlayer,
    contentPlayerView,
    adPlayer,
    adPlayerView,
    containerView,
    false
) {


    override fun isUnbounded() = animated

    override fun setCurrentProgramDateTime(date: Date?) {}

    override fun setCurrentTime(seconds: Double) {}

    private val animated = true

    private var animatorSet: AnimatorSet? = null

    override fun getError(): String? {

        // The content player's error takes precedence when both players have one.
        return contentPlayer.error ?: adPlayer.error

    }

    override fun getReadyState(): ReadyState {

        // The less ready of the two players decides, by ReadyState's ordering.
        return minOf(contentPlayer.readyState, adPlayer.readyState)

    }

    override fun enter(previousState: LayoutState) {
        super.enter(previousState)


        // The ad player takes the user's mute choice while content is silenced, and
        // removeListeners hands it back.
        adPlayer.isMuted = contentPlayer.isMuted
        contentPlayer.isMuted = true

        contentPlayerView.visibility = View.VISIBLE
        adPlayerView.visibility = View.VISIBLE


        if (background != null) {

            containerView.background = background

        }


        // Cancels any set still running so two sets never drive the same scale properties.
        if (animatorSet != null) {
            animatorSet!!.cancel()
        }

        animatorSet = buildTransition(false)
        animatorSet!!.start()

        // Removed again by ScaleTransitionEndListener.
        containerView.addOnLayoutChangeListener(layoutListener)

    }

    override fun removeListeners() {
        super.removeListeners()

        contentPlayer.isMuted = adPlayer.isMuted

        val animatorRef = Ref.ObjectRef<AnimatorSet?>()
        animatorRef.element = animatorSet
        // Plays the existing set backwards. When there is none, a fresh backwards set is built and
        // started instead.
        animatorSet?.reverse()

        val set = animatorRef.element ?: buildTransition(true).apply {
            start()
        }
        animatorRef.element = set

        // The ref lets the end listener remove itself from whichever set is actually used.
        set.addListener(ScaleTransitionEndListener(this, animatorRef))

        animatorSet = animatorRef.element

    }

    private fun buildTransition(backwards: Boolean): AnimatorSet {
        val set = AnimatorSet()

        updatePivots()


        // Content goes from 1 to 0.45 and the ad from 0 to 0.45, and backwards reverses each pair.
        val mainScale = 0.45f

        set.play(ObjectAnimator.ofFloat(contentPlayerView, View.SCALE_X, *floatArrayOf(1f, mainScale).apply { if (backwards) reverse() }))
            .with(ObjectAnimator.ofFloat(contentPlayerView, View.SCALE_Y, *floatArrayOf(1f, mainScale).apply { if (backwards) reverse() }))
            .with(ObjectAnimator.ofFloat(adPlayerView, View.SCALE_X, *floatArrayOf(0f, mainScale).apply { if (backwards) reverse() }))
            .with(ObjectAnimator.ofFloat(adPlayerView, View.SCALE_Y, *floatArrayOf(0f, mainScale).apply { if (backwards) reverse() }))

        set.duration = PlayerLayoutState.ONE_SECOND.inWholeMilliseconds



        set.interpolator = AccelerateDecelerateInterpolator()




        return set
    }

    val layoutListener =
        View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updatePivots()
        }

    // content shrinks towards the left edge, the ad towards the right edge
    private fun updatePivots() {
        // For a 1000x500 container the pivots are (50, 250) and (950, 250). At scale 0.45 the
        // content then spans x 27.5 to 477.5 and the ad 522.5 to 972.5.
        val containerWidth = containerView.width.toFloat()
        val containerHeight = containerView.height.toFloat()
        contentPlayerView.pivotX = containerWidth * 0.05f
        contentPlayerView.pivotY = (containerHeight * 0.5f)

        adPlayerView.pivotX = containerWidth * 0.95f
        adPlayerView.pivotY = (containerHeight * 0.5f)

    }


    override fun play() {
        contentPlayer.play()
        adPlayer.play()
    }

    override fun pause() {
        contentPlayer.pause()
        adPlayer.pause()
    }

}
