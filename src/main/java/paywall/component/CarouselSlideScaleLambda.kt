/*
 * Sets the vertical scale of a carousel page inside its graphics layer. The current page stays at
 * full height. Any other page is interpolated between the component's inactive scale and 1, using
 * the pager's absolute scroll offset, and only scaleY changes.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package paywall.component

import androidx.compose.ui.graphics.GraphicsLayerScope
import com.google.android.material.math.MathUtils
import com.mirivan.api.model.component.CarouselContainerComponent
import com.google.accompanist.pager.PagerState
import kotlin.math.abs

internal class CarouselSlideScaleLambda(
    private val pagerState: PagerState,
    private val pageIndex: Int,
    private val carouselComponent: CarouselContainerComponent
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        val scale = if (pagerState.currentPage == pageIndex) {
            1f
        } else {
            // Example: an inactive scale of 0.8 with an offset of -0.5 gives lerp(0.8, 1, 0.5) =
            // 0.9. A null scale falls back to 0.9.
            val scaleFactor = carouselComponent.inactiveSlideScale?.toFloat() ?: 0.9f
            MathUtils.lerp(scaleFactor, 1f, abs(pagerState.currentPageOffset))
        }
        graphicsLayer.scaleY = scale
    }
}
