package app.css

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.paywall.InitialState
import paywall.ui.isFocused

// The short predicates, number-to-Dp/sp and colour steps the merged renderer (paywall/component/PaywallComponents.kt)
// names, written from its calls over the fill ("100%"), focus and Dp rules of this package's UIUtilsKt.

/** A width or height fills its parent only as the exact string "100%". */
internal fun isFill(value: Any?): Boolean = value == "100%"

internal fun isFillWidth(component: BasePaywallComponent): Boolean = isFill(component.width)

internal fun isFillHeight(component: BasePaywallComponent): Boolean = component.isFullHeight()

/** A container with a focus group id groups its children's focus. */
internal fun isFocusGroup(component: BasePaywallComponent): Boolean = component.focusGroupId != null

/** Focused (itself, or its focus group is the current one): drawn above its siblings. */
internal fun isHighlighted(component: BasePaywallComponent, focused: Boolean, initialState: InitialState?): Boolean =
    component.isFocused(focused, initialState)

/** A number (spacing, width) as Dp, read as pixels when [isDpInput]; anything else is 0.dp. */
@Composable
internal fun numberToDp(value: Any?, isDpInput: Boolean): Dp = (value as? Number)?.toDouble().toDp(isDpInput)

/** The text list's spacing as Dp (see numberToDp). */
@Composable
internal fun Any?.CPToDp(isEnabled: Boolean): Dp = numberToDp(this, isEnabled)

/** The text list's font size as sp, read as pixels when [isEnabled]; none is 12, as in getFontSize. */
@Composable
internal fun Any?.CPToSp(isEnabled: Boolean): TextUnit = ((this as? Number)?.toInt() ?: 12).toSp(isEnabled)

/** A CSS colour as a Compose colour; none is transparent (parseColorOrNull). */
internal fun String?.cpToComposeColor(): Color = parseColorOrNull(this)

internal fun toComposeColor(cssColor: String?): Color = parseColorOrNull(cssColor)
