package com.valsafen.android.internal.texttrack

import com.valsafen.android.api.player.track.texttrack.TextTrack
import com.valsafen.android.core.player.track.texttrack.TextTrackBridge
import com.valsafen.android.core.player.track.texttrack.TextTrackListBridge
import com.valsafen.android.internal.texttrack3.TextTrackList

/**
 * Synchronizer class that keeps track of changes to a TextTrackListBridge, and ensures the given
 * [TextTrackList] is consistent with the given TextTrackListBridge
 */
internal class TextTrackListSync(
        private val textTrackListBridge: TextTrackListBridge,
        private val textTrackList: TextTrackList) : TextTrackListBridge.EventsListener {

    /**
     * Existing bridge tracks are copied first and the listener is registered afterwards, so tracks
     * added later arrive through onAddTrack.
     */
    init {
        // Sync current tracks from the bridge to the text track list
        val len = textTrackListBridge.length
        for (i in 0 until len) {
            val bridge = textTrackListBridge.getItem(i)
            textTrackList.addTrack(BridgedTextTrack(bridge))
        }

        // Register events listener
        textTrackListBridge.setEventsListener(this)
    }

    // Utility methods

    fun findTrackByUid(uid: Int): TextTrack? = textTrackList.firstOrNull { it.uid == uid }

    // Events listeners

    override fun onAddTrack(textTrackBridge: TextTrackBridge) {
        textTrackList.addTrack(BridgedTextTrack(textTrackBridge))
    }

    override fun onRemoveTrack(textTrackBridge: TextTrackBridge) {
        // If no track matches the uid, findTrackByUid returns null and null is passed on to
        // removeTrack. The lookup is a linear scan over the list.
        textTrackList.removeTrack(findTrackByUid(textTrackBridge.uid))
    }

    override fun onTrackListChange(textTrackBridge: TextTrackBridge) {
        // The same uid lookup is used here, so an unknown track is passed on as null.
        textTrackList.trackListChange(findTrackByUid(textTrackBridge.uid))
    }

}
