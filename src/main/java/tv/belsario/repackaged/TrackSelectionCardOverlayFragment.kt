/*
 * Shows a card listing the presenter's tracks with the selected one marked. refreshSelection posts
 * applyTrackSelection to the main looper, which pushes the presenter's tracks and selected id into
 * the view. Picking a different track calls selectTrack on the presenter, while picking the
 * current one only records the user action. dismissCard tells the presenter first and then removes
 * the card through the UI stack manager.
 */
package tv.belsario.repackaged

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import tv.belsario.R
import tv.belsario.api.VideoTrackInfo
import tv.belsario.ui.presentations.views.TrackSelectionView
import tv.belsario.utils.Logger

internal class TrackSelectionCardOverlayFragment :
    CardOverlayFragment<TrackSelectionContract.TrackSelectionPresenter>(),
    TrackSelectionContract.TrackSelectionCardView {
    companion object TrackSelectionCompanion {
        private const val logTag = "TrackSelCardOverlayFrag"
    }

    private lateinit var trackSelectionView: TrackSelectionView
    private fun applyTrackSelection() {
        val presenter = getPresenter()

        if (presenter != null) {
            Logger.i(logTag, "Card Controller not null")
            // refreshSelection can run before onViewCreated assigns the view, and this check
            // prevents an UninitializedPropertyAccessException in that case.
            if (::trackSelectionView.isInitialized) {
                val selectedTrack = presenter.getSelectedTrack()
                // With no selected track the view is left unchanged, even when tracks exist.
                if (selectedTrack == null) {
                    Logger.w(logTag, "Selected track is null")
                } else {
                    trackSelectionView.updateTracks(presenter.getTracks(), selectedTrack.getId())
                }
            }
        } else {
            Logger.i(logTag, "Card Controller is null")
        }
    }

    private fun setupTrackView() {
        val controller = getPresenter()
        // Without a presenter the track type falls back to 2.
        val trackSelectionType = controller?.getTrackType() ?: 2

        trackSelectionView.setTitle(trackSelectionType)
        // Only the top padding is cleared. If the parent is not a FrameLayout, no padding changes.
        val parent = trackSelectionView.parent as? FrameLayout
        parent?.setPadding(
            parent.paddingLeft, 0,
            parent.paddingRight, parent.paddingBottom
        )
    }

    /*
     * UI Related
     */
    override fun refreshSelection() {
        // Posting lets the presenter call this from any thread, and the work is deferred until the
        // current main-thread message finishes.
        Handler(
            Looper
                .getMainLooper()
        )
            .post({ applyTrackSelection() })
    }

    override fun dismissCard() {
        Logger.v(logTag, "invoked dismiss")
        val presenter = getPresenter()
        presenter?.onDismiss()
        ActivityTracker.getUiStackManager().dismissCard(this, false)
    }

    /*
     * Fragment
     */
    override fun onDestroy() {
        super.onDestroy()
        cleanUp()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.i(logTag, "onViewCreated")
        setContentLayout(R.layout.vzb_fragment_track_selection_overlay)
        trackSelectionView = view.requireViewById(R.id.vzb_track_selection_view)
        setupTrackView()
        trackSelectionView.setOnTrackSelectedListener { track: VideoTrackInfo ->
            val presenter = getPresenter()
            val existingSelection = presenter?.getSelectedTrack()
            // Tracks are compared by id. Reselecting the current track skips selectTrack.
            if (existingSelection != null && existingSelection.getId() == track.getId()) {
                handleUserAction("USER_SELECTED_THE_SAME_TRACK")
            } else {
                getPresenter()?.selectTrack(track)
                handleUserAction("USER_SELECTED_TRACK")
            }
        }
        refreshSelection()
    }

    override fun getCardId(): String {
        return "TRACK_SELECTION_OVERLAY_CARD"
    }
}
