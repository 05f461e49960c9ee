/*
 * Holds the id, uid, times and JSON content shared by the cue types, and dispatches enter, exit
 * and update events about a cue. Time changes go through update, which applies the new times via
 * applyTimes and then dispatches an update event. When a track is attached, applyTimes writes the
 * times inside the track's mutateCueTime. Equality and hashing use the id, the times given at
 * construction and the content, so they stay fixed when the times later change.
 */
package com.valsafen.android.internal.cue3

import com.valsafen.android.api.event.track.texttrack.texttrackcue.TextTrackCueEvent
import com.valsafen.android.api.event.track.texttrack.texttrackcue.TextTrackCueEventTypes
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue
import com.valsafen.android.internal.common.deepEquals
import com.valsafen.android.internal.common.deepHashCode
import com.valsafen.android.internal.event2.EventDispatcher2
import com.valsafen.android.internal.uid.CueUidGenerator
import com.valsafen.android.internal.cueevent.TextTrackCueEnterEvent
import com.valsafen.android.internal.cueevent.TextTrackCueExitEvent
import com.valsafen.android.internal.cueevent.TextTrackCueUpdateEvent
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.Date
import kotlin.LazyThreadSafetyMode

open class TextTrackCueBase(
    override val id: String,
    override val uid: Long = CueUidGenerator.nextCueUid(),
    startTime: Double,
    endTime: Double,
    override val content: JSONObject?
) : EventDispatcher2<TextTrackCueEvent<*>>(), TextTrackCue {

    /**
     * The track is held weakly, so a cue does not keep its track reachable. track becomes null
     * once the track is collected or setTrack(null) is called.
     */
    private var _track: WeakReference<TextTrackImpl>? = null
    override val track: TextTrackImpl? get() = _track?.get()

    private var _startTime: Double = startTime
    private var _endTime: Double = endTime

    override var startTime: Double
        get() = _startTime
        set(value) {
            // Assigning the current value does nothing. Any other value goes through update and so
            // dispatches an update event.
            if (this.startTime == value) return
            update(value, this.endTime)
        }

    override var endTime: Double
        get() = _endTime
        set(value) {
            if (this.endTime == value) return
            update(this.startTime, value)
        }

    /**
     * These values are fixed at construction, and isEquivalentTo and hashCode use them instead of
     * the live times.
     */
    private val initialStartTime: Double = startTime
    private val initialEndTime: Double = endTime

    open fun isEquivalentTo(other: TextTrackCueBase): Boolean {
        if (id != other.id) return false
        if (initialStartTime != other.initialStartTime) return false
        if (initialEndTime != other.initialEndTime) return false
        // Returns false whenever this cue's content is null, whatever the other cue holds.
        return content?.let {
            deepEquals(it, other.content)
        } ?: false
    }

    /**
     * Computed on the first contentHash call and reused afterwards.
     */
    private val contentHashCode: Int by lazy(mode = LazyThreadSafetyMode.NONE) {
        content?.deepHashCode() ?: 0
    }

    fun contentHash(): Int = contentHashCode

    open fun applyTimes(startTime: Double, endTime: Double) {
        val activeTrack = track
        if (activeTrack == null) {
            _startTime = startTime
            _endTime = endTime
        }
        else {
            // With a track attached, the new times are written inside the track's mutateCueTime
            // callback rather than directly.
            activeTrack.mutateCueTime(this) {
                _startTime = startTime
                _endTime = endTime
            }
        }
    }

    internal fun setTrack(impl: TextTrackImpl?) {
        _track = if(impl != null) WeakReference(impl) else null
    }

    /**
     * Dispatches a [TextTrackCueEnterEvent].
     */
    fun enter() {
        // The flag is set before dispatch, so enter listeners already see isActive() as true. exit
        // clears it in the same order.
        isActive = true;
        dispatchEventSync(TextTrackCueEnterEvent(TextTrackCueEventTypes.ENTER, Date(), this))
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is TextTrackCueBase -> false
            else -> isEquivalentTo(other)
        }
    }

    /**
     * Dispatches a [TextTrackCueExitEvent].
     */
    fun exit() {
        isActive = false
        dispatchEventSync(TextTrackCueExitEvent(TextTrackCueEventTypes.EXIT, Date(), this))
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + initialStartTime.hashCode()
        result = 31 * result + initialEndTime.hashCode()
        result = 31 * result + contentHash()
        return result
    }

    private var isActive: Boolean = false
    fun isActive(): Boolean = isActive

    /**
     * Dispatches a [TextTrackCueUpdateEvent].
     */
    fun update(startTime: Double = this.startTime, endTime: Double = this.endTime) {
        // Times are applied only when they differ from the stored ones, but the update event below
        // is dispatched on every call. For example, update() with no arguments only dispatches.
        if (startTime != _startTime || endTime != _endTime) {
            // update cue properties before dispatching event
            applyTimes(startTime, endTime)
        }
        dispatchEventSync(TextTrackCueUpdateEvent(TextTrackCueEventTypes.UPDATE, Date(), this))
    }
}
