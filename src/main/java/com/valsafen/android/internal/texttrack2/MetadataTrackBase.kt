/*
 * Base adapter for a metadata text track fed by one or more Media3 track groups. The TextTrackImpl
 * takes its id, label and language from the first format. Setting mode pushes selection overrides
 * for every group to the player. updateTrackGroup goes the other way and derives the mode from the
 * groups' selection state. Subclasses turn each decoded entry into cues through onMetadata.
 */
package com.valsafen.android.internal.texttrack2

import androidx.media3.common.Metadata
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import com.valsafen.android.api.player.track.texttrack.TextTrackKind
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.internal.datasource.Media3ContentPlayer
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl
import com.valsafen.android.internal.uid.CueUidGenerator
import kotlin.time.Duration

internal abstract class MetadataTrackBase<TMetadata : Metadata.Entry>(
    private val player: Media3ContentPlayer,
    trackGroup: Tracks.Group,
    private val trackType: TextTrackType,
) : TextTrackImpl.Adapter {

    /**
     * A single track can span several groups. Groups are matched by their mediaTrackGroup in
     * updateTrackGroup.
     */
    private val trackGroups: MutableList<Tracks.Group> = mutableListOf(trackGroup)
    val mediaTrackGroup: TrackGroup = trackGroup.mediaTrackGroup

    val track: TextTrackImpl = mediaTrackGroup.getFormat(0).let { format ->
        TextTrackImpl(
            format.id,
            CueUidGenerator.nextTrackUid(),
            format.label,
            format.language,
            TextTrackKind.METADATA.type,
            "",
            TextTrackReadyState.NONE,
            trackType,
            null,
            false,
            this,
        )
    }

    /**
     * This starts as DISABLED and may be raised to HIDDEN by the init block below. The init block
     * must stay after this line, or this initializer would overwrite its result.
     */
    private var _mode: TextTrackMode = TextTrackMode.DISABLED

    override var mode: TextTrackMode
        get() = _mode
        set(mode) {
            // Setting the current mode again does nothing, so no overrides are pushed and no
            // change event fires.
            if (_mode == mode) return
            _mode = mode
            pushTrackSelections()
            track.change()
        }

    init {
        updateMode()
    }

    fun pushTrackSelections() {
        player.updateMetadataTrackSelections(trackGroups.map { trackGroup ->
            val activeTracks = if (_mode == TextTrackMode.DISABLED) {
                // An override with no track indices deselects the group in Media3. HIDDEN and
                // SHOWING both select every track.
                emptyList<Int>()
            } else {
                // Select all tracks in a group.
                (0 until trackGroup.mediaTrackGroup.length).toList()
            }
            TrackSelectionOverride(trackGroup.mediaTrackGroup, activeTracks)
        })
    }

    /**
     * Any selected group forces HIDDEN; otherwise the mode falls back to DISABLED. Listeners
     * hear only a real change. Selections are not pushed from here.
     */
    fun updateMode() {
        val original = _mode
        // Tracks.Group.isSelected is true when any track in the group is selected, so one selected
        // group is enough.
        val hasEnabledTracks = trackGroups.any { it.isSelected }
        if (hasEnabledTracks) {
            _mode = TextTrackMode.HIDDEN
        } else if (_mode != TextTrackMode.DISABLED) {
            _mode = TextTrackMode.DISABLED
        }
        if (_mode != original) track.change()
    }

    abstract fun onMetadata(entry: TMetadata, time: Duration)

    fun updateTrackGroup(trackGroup: Tracks.Group) {
        // A refreshed group replaces the stored one with the same mediaTrackGroup instead of being
        // added a second time.
        val index = trackGroups.indexOfFirst { it.mediaTrackGroup == trackGroup.mediaTrackGroup }
        if (index < 0) trackGroups.add(trackGroup) else trackGroups[index] = trackGroup
        updateMode()
    }

}
