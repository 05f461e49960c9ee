/*
 * Wraps a carousel page in a graphics layer whose vertical scale comes from
 * CarouselSlideScaleLambda. The scale is worked out from the pager's current page and scroll
 * offset, so pages other than the current one are drawn shorter.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package paywall.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import com.mirivan.api.model.component.CarouselContainerComponent
import com.google.accompanist.pager.PagerState
import hg.AccountStateHandler

internal class CarouselGraphicsLayerModifier(
    private val pagerState: PagerState,
    private val pageIndex: Int,
    private val carouselComponent: CarouselContainerComponent
) : AccountStateHandler {
    @Composable
    override fun invoke(modifier: Modifier): Modifier {
        return modifier.graphicsLayer(CarouselSlideScaleLambda(pagerState, pageIndex, carouselComponent))
    }
}
