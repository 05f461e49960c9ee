/*
 * Builds an enter transition in which content slides in from the left while it scales in, both
 * over 300 ms.
 */
package paywall.form

import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.core.LinearOutSlowInEasing

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.navigation.NavBackStackEntry

internal object EnterOffsetNegative {

    /**
     * Maps the full width to its negation, so content 1080 px wide starts at -1080 and slides to
     * 0.
     */
    private val NegatedOffset: (Int) -> Int = { -it }

    /**
     * The entry is ignored, so every entry gets the same transition; only the slide uses
     * LinearOutSlowInEasing.
     */
    fun createEnterTransition(@Suppress("UNUSED_PARAMETER") stackEntry: NavBackStackEntry): EnterTransition =
        slideInHorizontally(
            tween(durationMillis = 300, easing = LinearOutSlowInEasing),
            NegatedOffset,
        ).plus(
            scaleIn(tween(durationMillis = 300)),
        )

}
