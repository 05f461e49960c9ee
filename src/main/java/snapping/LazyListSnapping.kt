/*
 * Composable helpers that build a snap fling behavior for a LazyListState.
 * rememberSnapFlingBehavior remembers one SnapFlingBehavior and sets its density-based threshold
 * on every composition. rememberSnapFlingBehaviorWithIndex reuses that behavior and passes it,
 * with decay and snap animation specs and an index chooser, to SnapFlingBehaviorFactory.create.
 */
package snapping

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun rememberSnapFlingBehavior(
    lazyListState: LazyListState,
    snapPosition: (LazyListLayoutInfo, SnapItem) -> Int = SnapPositions.centerSnap,
    distanceThreshold: Dp = 0.dp,
): SnapFlingBehavior {
    // The behavior is remembered only on lazyListState and snapPosition, so a new
    // distanceThreshold does not rebuild it; the threshold is assigned afterwards instead.
    val flingBehavior =
        remember(lazyListState, snapPosition) {
            SnapFlingBehavior(lazyListState = lazyListState, snapPosition = snapPosition)
        }
    // The threshold is converted with the current density on every composition.
    flingBehavior.densityThreshold = with(LocalDensity.current) { distanceThreshold.k1() }
    return flingBehavior
}

@Composable
fun rememberSnapFlingBehaviorWithIndex(
    lazyListState: LazyListState,
    snapPosition: (LazyListLayoutInfo, SnapItem) -> Int = SnapPositions.centerSnap,
    distanceThreshold: Dp = 0.dp,
    decayAnimationSpec: DecayAnimationSpec<Float> = rememberSplineBasedDecay(),
    snapAnimationSpec: AnimationSpec<Float> = SnapDefaults.animationSpec,
    snapIndex:
        (
            layoutInfo: LazyListLayoutInfo,
            offset: Float,
            velocity: Int,
        ) -> Int,
): BypassPurchaseSheet {
    // Going through rememberSnapFlingBehavior gives both entry points the same remembering and
    // threshold handling.
    val flingBehavior =
        rememberSnapFlingBehavior(
            lazyListState,
            snapPosition,
            distanceThreshold,
        )
    return SnapFlingBehaviorFactory.create(
        flingBehavior,
        decayAnimationSpec,
        snapAnimationSpec,
        snapIndex,
    )
}
