/*
 * Models a date-range cue whose JSON content is always an empty object, with dates, durations,
 * SCTE-35 bytes and custom attributes held in their own properties. CustomAttributesImpl converts
 * stored attribute values to bytes, doubles or strings on request. update sets whichever date and
 * duration fields changed, then passes the times to the base update, which dispatches an update
 * event. isEquivalentTo extends the base comparison to every date-range field, so cue equality
 * covers them too.
 */
package com.valsafen.android.internal.cue3

import com.valsafen.android.api.player.track.texttrack.cue.DateRangeCue
import org.json.JSONObject
import java.util.Date

open class DateRangeCueImpl(
    id: String,
    uid: Long,
    startTime: Double,
    endTime: Double,
    override val attributeClass: String?,
    override var startDate: Date,
    override var endDate: Date?,
    override var duration: Double?,
    override var plannedDuration: Double?,
    override val isEndOnNext: Boolean,
    override val scte35Cmd: ByteArray?,
    override val scte35Out: ByteArray?,
    override val scte35In: ByteArray?,
    override val customAttributes: DateRangeCue.CustomAttributes
) : TextTrackCueBase(id, uid, startTime, endTime, content = JSONObject()), DateRangeCue {

    /**
     * Wraps the raw attribute map. Every getter returns null for an absent key and throws
     * ClassCastException when a present value cannot be converted.
     */
    class CustomAttributesImpl(private val data: Map<String, Any>) : DateRangeCue.CustomAttributes {
        override fun asMap(): Map<String, Any> = data.toMap()

        override fun getBytes(key: String): ByteArray? = data[key]?.let { value ->
            when (value) {
                is ByteArray -> value
                is Array<*> -> try {
                    // An element that is not a Byte, such as an Int in arrayOf<Any>(1, 2), fails
                    // the cast and is rethrown with the key in the message.
                    ByteArray(value.size) { i -> value[i] as Byte }
                } catch (e: ClassCastException) {
                    throw createCastError(key, "bytes")
                }
                is String -> value.toByteArray()
                else -> throw createCastError(key, "bytes")
            }
        }


        /**
         * Any Number is widened, so an Int 5 gives 5.0. A String is parsed, so "2.5" gives 2.5,
         * while "abc" throws.
         */
        override fun getDouble(key: String): Double? = data[key]?.let { value ->
            when (value) {
                is Double -> value
                is Number -> value.toDouble()
                is String -> try {
                    value.toDouble()
                } catch (e: NumberFormatException) {
                    throw createCastError(key, "double")
                }
                else -> throw createCastError(key, "double")
            }
        }

        override fun getString(key: String): String? = data[key]?.toString()

        /**
         * Two instances are equal when their attribute maps hold equal entries; isEquivalentTo
         * relies on this when comparing customAttributes.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CustomAttributesImpl) return false
            return data == other.data
        }

        override fun hashCode(): Int = data.hashCode()

        companion object {
            fun createCastError(key: String, type: String) =
                ClassCastException("Failed to get custom attribute for key $key as $type")
        }
    }

    fun update(
        newStartTime: Double = this.startTime, newEndTime: Double = this.endTime,
        startDate: Date = this.startDate, endDate: Date? = this.endDate,
        duration: Double? = this.duration, plannedDuration: Double? = this.plannedDuration
    ) {
        // Start and end times are not stored here. They only feed changed, and the base update
        // applies them.
        var changed = (this.startTime != newStartTime) || (this.endTime != newEndTime)
        if (this.startDate != startDate) {
            this.startDate = startDate
            changed = true
        }
        if (this.endDate != endDate) {
            this.endDate = endDate
            changed = true
        }
        if (this.duration != duration) {
            this.duration = duration
            changed = true
        }
        if (this.plannedDuration != plannedDuration) {
            this.plannedDuration = plannedDuration
            changed = true
        }
        // Nothing is dispatched when nothing differs. If only a date or duration changed, such as
        // a new endDate with equal times, the base update skips applyTimes but still dispatches an
        // update event.
        if (changed) {
            update(newStartTime, newEndTime)
        }
    }

    override fun isEquivalentTo(other: TextTrackCueBase): Boolean {
        if (other !is DateRangeCueImpl) return false
        if (!super.isEquivalentTo(other)) return false
        if (attributeClass != other.attributeClass) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false
        if (duration != other.duration) return false
        if (plannedDuration != other.plannedDuration) return false
        if (isEndOnNext != other.isEndOnNext) return false
        // SCTE-35 payloads are compared by content, and two null arrays count as equal.
        if (!scte35Cmd.contentEquals(other.scte35Cmd)) return false
        if (!scte35Out.contentEquals(other.scte35Out)) return false
        if (!scte35In.contentEquals(other.scte35In)) return false
        if (customAttributes != other.customAttributes) return false
        return true
    }
}
