/*
 * Backs a list of tracks, drawing each one as a TrackSelectionListItemView that is marked selected
 * when its id equals selectedTrackId. updateTracks replaces the list contents in place and
 * notifies observers. getView reuses recycled rows through a ViewHolder stored in the view tag.
 */
package tv.belsario.repackaged

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import tv.belsario.api.VideoTrackInfo

internal class TrackSelectionListAdapter internal constructor(
    private val context: Context,
    val tracks: ArrayList<VideoTrackInfo>,
    private var selectedTrackId: Long,
    val attrs: AttributeSet?,
    val defStyleAttr: Int
) : BaseAdapter() {

    fun updateTracks(trackList: List<VideoTrackInfo>, selectedTrackId: Long) {
        // This mutates the list passed to the constructor, so the caller's ArrayList changes too.
        this.tracks.clear()
        this.tracks.addAll(trackList)
        this.selectedTrackId = selectedTrackId
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return tracks.size
    }

    public override fun getItem(position: Int): VideoTrackInfo? {
        return tracks[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids are positions, so an id does not stay with its track across updates.
        return position.toLong()
    }

    public override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: ViewHolder
        if (convertView == null) {
            view = TrackSelectionListItemView(context)
            holder = ViewHolder(view as TrackSelectionListItemView)
            view.tag = holder
        } else {
            view = convertView
            // Recycled views must come from this adapter, so that they carry a ViewHolder tag.
            holder = convertView.tag as ViewHolder
        }
        val track = tracks[position]
        if (track != null) {
            holder.mView.updateState(track.name, selectedTrackId == track.id)
        }
        return view
    }

    private data class ViewHolder(val mView: TrackSelectionListItemView)
}
