/*
 * Scales slides through a graphics layer; the slide whose index equals slideState.k() stays full
 * size, and the others get a scale between a minimum and 1.
 */
package paywall2

import I6.g_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import com.google.android.material.math.MathUtils
import com.mirivan.api.model.component.CarouselContainerComponent
import kotlin.math.abs

internal class SlideScaleModifier(
    private val slideState: g_2,
    private val index: Int,
    private val component: CarouselContainerComponent
) {
    @Composable
    fun applySlideScale(modifier: Modifier): Modifier {
        return modifier.graphicsLayer {
            val scale = if (slideState.k() == index) {
                1f // Active page is full size
            } else {
                val minScale = component.inactiveSlideScale?.toFloat() ?: 0.9f
                // With the default 0.9 and abs(slideState.m()) of 0.5, lerp gives 0.95; abs makes
                // negative values act like positive ones.
                MathUtils.lerp(minScale, 1.0f, abs(slideState.m()))
            }
            j(scale)
        }
    }
}
