/*
 * Builds a composable modifier that paints the loading background. The state's loading colour, if
 * present, has its variables resolved against the SKUs, the state, the launch context and the SKU
 * menus, and is then converted to a colour or a brush. Any result other than a Color, CustomBrush
 * or Brush gives a transparent background.
 */
package paywall2

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.mirivan.api.model.paywall.InitialState
import styling.CustomBrush
import styling.toColorOrBrush
import templating.resolveVariables

internal fun ProgressBackgroundModifier(
  state: InitialState?,
  skus: List<*>,
  activity: ComponentPaywallBaseActivity,
  skuMenus: List<*>,
): @Composable Modifier.() -> Modifier = {
  val backgroundColor = state?.loadingBackgroundColor?.let { value ->
    value.resolveVariables(
      null,
      skus,
      null,
      state,
      activity.launchContext,
      skuMenus = skuMenus,
    )
  }
  when (val background = toColorOrBrush(backgroundColor)) {
    is Color -> this.background(background)
    is CustomBrush -> this.background(background)
    is Brush -> this.background(background)
    else -> this.background(Color.Transparent)
  }
}
