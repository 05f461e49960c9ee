/*
 * Shows a title over a list of video tracks and reports the track a user taps. On construction,
 * initViews adds the title view and then the list view, each styled through StyleResolver, and the
 * list is backed by an initially empty TrackSelectionListAdapter. updateTracks pushes a new list
 * and selected id into that adapter and refreshes it. A tapped row is looked up in the adapter's
 * tracks and passed to the listener set by setOnTrackSelectedListener. setTitle switches the
 * heading between closed captions and audio tracks.
 */
package tv.belsario.ui.presentations.views

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import androidx.appcompat.widget.LinearLayoutCompat
import tv.belsario.R
import tv.belsario.api.VideoTrackInfo
import tv.belsario.repackaged.StyleResolver
import tv.belsario.repackaged.TrackSelectionListAdapter

class TrackSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.vzb_trackSelectionViewStyle
) : SpacedLinearLayout(context, attrs, defStyleAttr) {

    private var titleView: BelsarioTextView? = null
    private var listView: ListView? = null

    /**
     * This stays null until setOnTrackSelectedListener is called, and clicks before that are
     * ignored.
     */
    private var trackSelectionListener : ((VideoTrackInfo) -> Unit)? = null

    init {
        orientation = VERTICAL

        initViews(attrs, defStyleAttr)
    }

    fun updateTracks(trackList: List<VideoTrackInfo>, selectedTrackId: Long) {
        val adapter = listView?.adapter
        // Nothing happens if the list view or its adapter is missing or is of another type.
        if (adapter is TrackSelectionListAdapter) {
            adapter.updateTracks(trackList, selectedTrackId)
            adapter.notifyDataSetChanged()
        }
    }

    fun setOnTrackSelectedListener(onTrackSelected: (VideoTrackInfo) -> Unit) {
        this.trackSelectionListener = onTrackSelected
    }

    private fun initTitleView(attr: AttributeSet?, defStyleAttr: Int) {
        val streamTitleLabelContext = ContextThemeWrapper(
            context,
            StyleResolver.getStyleResId(
                R.styleable.VZBTrackSelectionView_vzb_titleTextViewStyle, context,
                attr, R.styleable.VZBTrackSelectionView, defStyleAttr
            )
        )

        titleView = BelsarioTextView(streamTitleLabelContext, attr, 0).apply {
            id = R.id.vzb_track_selection_title
        }
        titleView.also {
            // This is called with no argument, so the default type 2 shows the audio track title
            // until a caller picks another type.
            setTitle()


            val lp = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            lp?.apply {
                gravity = Gravity.START
            }
            addView(it, lp)
        }
    }

    private fun initListView(attr: AttributeSet?, defStyleAttr: Int) {

        ListView(context).apply {
            id = R.id.vzb_track_selection_list_view
        }.also {
            listView = it
            // The adapter starts with no tracks and a selected id of 0, and updateTracks replaces
            // both.
            val trackListAdapter = TrackSelectionListAdapter(context, arrayListOf<VideoTrackInfo>(), 0L, attr, defStyleAttr)

            it.adapter = trackListAdapter
            it.onItemClickListener = AdapterView.OnItemClickListener { parent, clickedView, position, rowId ->
                val trackInfo = trackListAdapter?.tracks?.get(position)
                if (trackInfo != null) {
                    trackSelectionListener?.invoke(trackInfo)
                }
            }
        }

        val lp = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(listView, lp)
    }

    private fun initViews(attr: AttributeSet?, defStyleAttr: Int) {
        // The title is added before the list, so it appears above it in this vertical layout.
        initTitleView(attr, defStyleAttr)
        initListView(attr, defStyleAttr)
    }

    // Track type 1 shows the closed captions title, any other the audio track title
    fun setTitle(trackType: Int = 2) {
        titleView?.text = if (trackType == 1) {
            resources.getString(R.string.vzb_closed_captions)
        } else {
            resources.getString(R.string.vzb_audio_track_selection)
        }
    }
}
