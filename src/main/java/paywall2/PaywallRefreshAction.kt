/*
 * Returns a coroutine block that asks the activity's view model to refresh.
 */
package paywall2

import kotlinx.coroutines.CoroutineScope

internal fun PaywallRefreshAction(
  activity: ComponentPaywallBaseActivity,
): suspend CoroutineScope.() -> Unit = {
  activity.viewModel.refresh()
}
