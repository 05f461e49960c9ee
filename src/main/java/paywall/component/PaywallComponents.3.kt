package paywall.component

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import app.css.spacerSection
import app.css.toDp
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.SpacerComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext
import paywall.layout.LayoutScope

/**
 * Sized spacer when a height or width is set, otherwise it fills the remaining space if it may grow.
 */
@Composable
fun LayoutScope.RenderSpacer(
    compact: Boolean,
    component: SpacerComponent
) {
    val height = component.height
    val width = component.width

    // The two conditions never both hold. With no height, no width and grow not true, neither
    // applies and the spacer takes no space.
    Spacer(
        modifier = Modifier
            .conditional(height != null || width != null, null) {
                spacerSection(compact, component, false, false, false, false, 124)
            }.conditional(
                height == null && width == null && component.grow == true, null
            ) {
                // A null grow counts as false here, so the spacer only fills when grow is
                // explicitly true.
                spacerFillSection()
            }
    )
}

@Composable
fun RenderShimmer(compact: Boolean) {
    val colorList: List<Color> = listOf(
        Color.Black.copy(alpha = 0.9F),
        Color.Black.copy(alpha = 0.5F)
    )

    val infiniteTransition = rememberInfiniteTransition("")
    // Runs from 0 to 1000 linearly over 1000 ms, then jumps back to 0 and repeats, so the gradient
    // end sweeps along the diagonal once per second.
    val v =
        infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = 1000f,
            animationSpec = infiniteRepeatable(
                animation = tween(1000, easing = LinearEasing)
            ),
            label = ""
        )

    // The gradient start stays at (200, 200) while its end moves. Around v = 200 the two points
    // nearly meet, which gives a hard colour edge at that moment in each cycle.
    Spacer(
        modifier = Modifier
            .padding(5.toDp(compact))
            .fillMaxWidth()
            .height(10.toDp(compact))
            .clip(RoundedCornerShape(10.toDp(compact)))
            .background(
                brush = Brush.linearGradient(
                    colors = colorList,
                    start = Offset(200F, 200F),
                    end = Offset(v.value, v.value)
                )
            )
    )
}

/**
 * Convenience method for legacy product based paywall button.  Uses the RenderFilteredComponent pathway.
 */
@Composable
fun RenderProductButton(
    compact: Boolean,
    component: BasePaywallComponent?,
    featuredComponent: BasePaywallComponent?,
    sku: NamiSKU,
    filteredComponents: List<FilteredPaywallComponent>,
    products: List<NamiSKU>,
    purchasedProducts: Map<String, Boolean>,
    initialState: InitialState,
    paywallLaunchContext: PaywallLaunchContext?,
    paywallComponentHandler: Function4<*, *, *, *, *>,
    grabFocus: Boolean = false,
    selected: Boolean,
    productButtonStyles: Map<String, PaywallStyleOverrides>,
    preferredCurrencyCode: String,
    localizedCurrencyPriceProvider: Function1<*, *>,
    accountStates: Map<*, *>,
    selectedProductStyles: Map<String, PaywallStyleOverrides>? = null
) {
    //substitute in featured component as needed
    val theComponent = if (sku.featured == true) {
        // Only an explicit true selects the featured layout. A null featured flag uses the regular
        // component.
        featuredComponent
    } else {
        component
    }
    // A null choice renders nothing. A featured SKU with no featuredComponent does not fall back
    // to component.
    theComponent?.let {
        // Product buttons always pass showBorder = true.
        RenderFilteredComponent(
            compact = compact,
            component = it,
            sku = sku,
            filteredComponents = filteredComponents,
            products = products,
            purchasedProducts = purchasedProducts,
            initialState = initialState,
            paywallLaunchContext = paywallLaunchContext,
            paywallComponentHandler = paywallComponentHandler,
            grabFocus = grabFocus,
            selected = selected,
            productButtonStyles = productButtonStyles,
            preferredCurrencyCode = preferredCurrencyCode,
            localizedCurrencyPriceProvider = localizedCurrencyPriceProvider,
            accountStates = accountStates,
            showBorder = true,
            selectedProductStyles = selectedProductStyles
        )
    }
}
