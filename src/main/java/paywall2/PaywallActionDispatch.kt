/*
 * Returns a coroutine block that maps the current video state to a paywall action and, when both
 * the action and the video metadata exist, reports a video-ended event.
 */
package paywall2

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import video.toPaywallAction

internal fun PaywallActionDispatch(
  viewModel: ComponentPaywallState,
  activity: ComponentPaywallBaseActivity,
  videoAction: State<*>,
): suspend CoroutineScope.() -> Unit = {
  val action = videoAction.value.toPaywallAction()
  val metadata = viewModel.paywallVideoManager.videoMetadata
  if (action != null && metadata != null) {
    activity.sendVideoEndedEvent(action, metadata)
  }
}
