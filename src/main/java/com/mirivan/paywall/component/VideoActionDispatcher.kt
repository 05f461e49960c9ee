/*
 * Maps the observed player status to a paywall action and sends that action, with the video
 * manager's metadata, through the view model. It runs as a suspend block given a coroutine scope.
 */
package com.mirivan.paywall.component

import androidx.compose.runtime.State
import app.compose.PlayerStatus
import com.mirivan.paywall.model.NamiPaywallAction
import kotlinx.coroutines.CoroutineScope
import paywall.component.ComponentPaywallState

// Reports the current player status as a paywall video event.
internal class VideoActionDispatcher(
    private val state: ComponentPaywallState,
    private val viewModel: ComponentPaywallBaseViewModel,
    private val videoState: State<PlayerStatus>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var action: NamiPaywallAction? = null
        // PlayerReady and any unlisted status leave action null; for example, Paused yields
        // NAMI_VIDEO_PAUSED.
        when (videoState.value) {
            PlayerStatus.PlayerReady -> {}
            PlayerStatus.Playing -> {
                action = NamiPaywallAction.NAMI_VIDEO_STARTED
            }

            PlayerStatus.Paused -> {
                action = NamiPaywallAction.NAMI_VIDEO_PAUSED
            }

            PlayerStatus.MediaEnded -> {
                action = NamiPaywallAction.NAMI_VIDEO_ENDED
            }

            PlayerStatus.VideoChanged -> {
                action = NamiPaywallAction.NAMI_VIDEO_CHANGED
            }

            PlayerStatus.ResumePlaying -> {
                action = NamiPaywallAction.NAMI_VIDEO_RESUMED
            }

            else -> {}
        }

        // Metadata is fetched even when no event will be sent.
        val metadata = state.paywallVideoManager.getMetadata()

        // Only a non-null action reaches sendPaywallEvent, so statuses without a mapping send
        // nothing.
        action?.let {
            viewModel.sendPaywallEvent(it, metadata)
        }
    }
}
