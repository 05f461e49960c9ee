/*
 * Finishes the exit of a ScaleTransitionLayoutState. It hides the ad view, gives the container a
 * black background, resets scale and pivots, stops pivot tracking and detaches itself.
 */
package com.valsafen.android.internal.ads.theoads.layoutstate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.graphics.Color
import android.view.View

import kotlin.jvm.internal.Ref

internal class ScaleTransitionEndListener(
    private val owner: ScaleTransitionLayoutState,
    private val animatorRef: Ref.ObjectRef<AnimatorSet?>
) : AnimatorListenerAdapter() {

    /**
     * Also runs after cancel(), since Animator reports an end following a cancel.
     */
    override fun onAnimationEnd(animation: Animator) {

        owner.adPlayerView.visibility = View.GONE

        // Replaces any background drawable set by enter.
        owner.containerView.setBackgroundColor(Color.BLACK)

        for (view in arrayOf(owner.contentPlayerView, owner.adPlayerView)) {
            // reset scale and pivot
            view.apply {
                scaleX = 1f
                scaleY = 1f
                restoreDefaultPivot()
            }
        }


        owner.containerView.removeOnLayoutChangeListener(owner.layoutListener)

        // clean up
        animatorRef.element!!.removeListener(this)


    }

}
