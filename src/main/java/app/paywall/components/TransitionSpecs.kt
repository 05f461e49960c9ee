/*
 * Four navigation transition builders, each pairing a 300 ms horizontal slide with a 300 ms scale.
 * Entering slides use zero delay and LinearOutSlowInEasing; exiting slides use LinearEasing. The
 * slide offset comes from the Int function objects: the identity gives the full width and negation
 * gives minus the full width. SlideOutToEndSpec and SlideInFromEndSpec return enter transitions;
 * SlideInFromStartSpec and SlideOutToStartSpec return exit transitions.
 */
package app.paywall.components

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.navigation.NavBackStackEntry

internal class TransitionSpecs {
    
    /**
     * Enters from a full-width offset, so a 1080 px width starts at +1080, sliding to 0 while
     * scaling in; the receiver is unused.
     */
    class SlideOutToEndSpec : (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any {
        override fun invoke(receiver: AnimatedContentTransitionScope<NavBackStackEntry>): Any {
            return slideInHorizontally(
                tween(300, 0, LinearOutSlowInEasing),
                IntValueFunction as (Int) -> Int
            ).plus(
                scaleIn(
                    tween(300)
                )
            )
        }
    }
    
    /**
     * Exits toward minus the full width, for example -1080 for 1080 px, while scaling out.
     */
    class SlideInFromStartSpec : (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any {
        override fun invoke(receiver: AnimatedContentTransitionScope<NavBackStackEntry>): Any {
            return slideOutHorizontally(
                tween(300, 0, LinearEasing),
                NegateIntFunction as (Int) -> Int
            ).plus(
                scaleOut(
                    tween(300)
                )
            )
        }
    }
    
    /**
     * Enters from minus the full width toward 0 while scaling in.
     */
    class SlideInFromEndSpec : (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any {
        override fun invoke(receiver: AnimatedContentTransitionScope<NavBackStackEntry>): Any {
            return slideInHorizontally(
                tween(300, 0, LinearOutSlowInEasing),
                NegateIntFunctionAlt as (Int) -> Int
            ).plus(
                scaleIn(
                    tween(300)
                )
            )
        }
    }
    
    /**
     * Exits toward plus the full width while scaling out. The casts succeed because the function
     * objects accept Any? and cast it to Number.
     */
    class SlideOutToStartSpec : (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any {
        override fun invoke(receiver: AnimatedContentTransitionScope<NavBackStackEntry>): Any {
            return slideOutHorizontally(
                tween(300, 0, LinearEasing),
                IntValueFunctionAlt as (Int) -> Int
            ).plus(
                scaleOut(
                    tween(300)
                )
            )
        }
    }
}
