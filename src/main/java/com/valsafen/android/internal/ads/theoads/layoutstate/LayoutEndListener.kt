/*
 * A one-shot listener that resets its owner's views when the animation ends and then detaches
 * itself.
 */
package com.valsafen.android.internal.ads.theoads.layoutstate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet

import kotlin.jvm.internal.Ref

internal class LayoutEndListener(
    private val owner: ScaleTransitionLayoutState2,
    private val animatorRef: Ref.ObjectRef<AnimatorSet?>
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {


        owner.resetView()

        // clean up
        animatorRef.element!!.removeListener(this)

    }

}
