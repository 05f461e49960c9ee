/*
 * Builds an exit transition in which content slides out to the left while it scales out, both over
 * 300 ms.
 */
package paywall.form

import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.LinearEasing

import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleOut
import androidx.navigation.NavBackStackEntry

internal object ExitOffsetNegative {

    /**
     * Maps the full width to its negation, so content 1080 px wide ends at -1080.
     */
    private val NegatedOffset: (Int) -> Int = { -it }

    /**
     * The entry is ignored, so every entry gets the same transition; the slide moves at constant
     * speed.
     */
    fun createExitTransition(@Suppress("UNUSED_PARAMETER") stackEntry: NavBackStackEntry): ExitTransition =
        slideOutHorizontally(
            tween(durationMillis = 300, easing = LinearEasing),
            NegatedOffset,
        ).plus(
            scaleOut(tween(durationMillis = 300)),
        )

}
