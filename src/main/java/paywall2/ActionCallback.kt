/*
 * Returns a callback that passes each event, which must be non-null, to the view model.
 */
package paywall2

import event.PaywallEvent

internal fun ActionCallback(
  activity: ComponentPaywallBaseActivity,
): (PaywallEvent?) -> Unit = { event ->
  activity.viewModel.setProductLoadEvent(event!!)
}
