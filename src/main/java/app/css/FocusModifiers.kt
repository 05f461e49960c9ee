package app.css

import app.compose.ProductGroup2
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext
import paywall.component.conditional

// The modifier steps applyFocusStyle composes (written from its calls): the focus style and its border.

/**
 * The component's border (its focused border when [focused] and one is set), drawn at [alpha] and
 * clipped to its corners; [setBorderWidth] keeps the content inside the border,
 * [isFitContentWidth] wraps the width to the content. [isForegroundLayer]: the border is drawn over the content.
 */
internal fun FocusBorderModifier(
    component: BasePaywallComponent,
    focused: Boolean,
    isFitContentWidth: Boolean,
    alpha: Float,
    isDpInput: Boolean,
    isForegroundLayer: Boolean,
    setBorderWidth: Boolean,
): @Composable Modifier.() -> Modifier = {
    val useFocused = focused && component.focusedBorderWidth != null && component.focusedBorderColor != null
    val width = ((if (useFocused) component.focusedBorderWidth else component.borderWidth) as? Number)
        ?.toDouble().toDp(isDpInput)
    val radius = ((if (useFocused) component.focusedBorderRadius else component.borderRadius) as? Number)
        ?.toDouble().toDp(isDpInput)
    val shape = getRoundBorderShape(component.roundBorders, radius)
    val color = (if (useFocused) component.focusedBorderColor else component.borderColor)?.let { parseBackground(it) }
    this.conditional(isFitContentWidth) { wrapContentWidth() }
        .conditional(width > 0.dp) {
            when (color) {
                is Color -> border(width, color.copy(alpha = color.alpha * alpha), shape)
                is Brush -> border(width, color, shape)
                else -> this
            }
        }
        .clip(shape)
        .conditional(setBorderWidth) { padding(width) }
}

/**
 * Tracks the focus of the element (of any child too, for a focus group) and, while focused, fills
 * and borders it with the component's focused fill colour and border.
 */
internal fun FocusStyleModifier(
    component: Any,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    initialStateLocalValues: Map<String, Any>?,
    pageObject: InitialState?,
    paywallLaunchContext: PaywallLaunchContext?,
    paywallLocalValues: Map<String, Any>?,
    localValues: Map<String, Any>?,
    skuMenus: List<ProductGroup2>,
    isFcGroupIdNeeded: Boolean,
): @Composable Modifier.() -> Modifier = {
    var focused by remember { mutableStateOf(false) }
    if (component !is BasePaywallComponent) this else this
        .onFocusChanged { focused = if (isFcGroupIdNeeded) it.hasFocus else it.isFocused }
        .setFillColor(
            component, sku, skus, initialStateLocalValues, pageObject, paywallLaunchContext, paywallLocalValues,
            localValues, focused, skuMenus,
        )
        .composed(factory = FocusBorderModifier(component, focused, false, 1f, true, false, false))
}
