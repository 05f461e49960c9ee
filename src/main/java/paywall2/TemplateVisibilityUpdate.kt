/*
 * Returns a coroutine block that sets the visibility flag to false once the paywall has a
 * template.
 */
package paywall2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal fun TemplateVisibilityUpdate(
  viewModel: ComponentPaywallState,
  visible: MutableState<Boolean>,
): suspend CoroutineScope.() -> Unit = {
  if (viewModel.paywall?.template != null) {
    visible.value = false
  }
}
