/*
 * Builds a date-range cue from a bridge, using the converters to turn long dates into Date,
 * SCTE-35 Base64 strings into bytes and custom attribute JSON into a map. It then registers as the
 * bridge's listener: enter and exit are forwarded, and each update re-reads times, dates and
 * durations from the bridge.
 */
package com.valsafen.android.internal.texttrack

import com.valsafen.android.core.player.track.texttrack.DateRangeCueBridge
import com.valsafen.android.core.player.track.texttrack.TextTrackCueBridge
import com.valsafen.android.internal.cue3.DateRangeCueImpl

/**
 * Implementation of a [DateRangeCue] backed by a [DateRangeCueBridge]. Changes to the cue's start and end time
 * are passed back to the [DateRangeCueBridge].
 */
internal class DateRangeCue2(
        private val textTrackCueBridge: DateRangeCueBridge)
    : DateRangeCueImpl(
        id = textTrackCueBridge.id,
        uid = textTrackCueBridge.uid,
        startTime = textTrackCueBridge.startTime,
        endTime = textTrackCueBridge.endTime,
        attributeClass = textTrackCueBridge.attributeClass,
        startDate = toDate(textTrackCueBridge.startDate) ?: error("Required value was null."),
        endDate = toDate(textTrackCueBridge.endDate),
        duration = textTrackCueBridge.duration,
        plannedDuration = textTrackCueBridge.plannedDuration,
        endOnNext = textTrackCueBridge.isEndOnNext(),
        scte35CMD = decodeBase64(textTrackCueBridge.scte35Cmd),
        scte35OUT = decodeBase64(textTrackCueBridge.scte35Out),
        scte35IN = decodeBase64(textTrackCueBridge.scte35In),
        customAttributes = toCustomAttributes(textTrackCueBridge)
), TextTrackCueBridge.EventsListener {

    init {
        textTrackCueBridge.setEventsListener(this)
    }

    override fun setStartTime(startTime: Double) {
        // The base value is set before the bridge, keeping both in step.
        super.setStartTime(startTime)
        textTrackCueBridge.setStartTime(startTime)
    }

    override fun setEndTime(endTime: Double) {
        super.setEndTime(endTime)
        textTrackCueBridge.setEndTime(endTime)
    }

    override fun onEnterEvent(bridge: TextTrackCueBridge) {
        enter()
    }

    override fun onExitEvent(bridge: TextTrackCueBridge) {
        exit()
    }

    override fun onUpdateEvent(bridge: TextTrackCueBridge) {
        // Values are read from the stored bridge, not the event parameter. A start date that has
        // become null throws IllegalStateException here, during event handling.
        update(textTrackCueBridge.startTime,
                textTrackCueBridge.endTime,
                toDate(textTrackCueBridge.startDate) ?: error("Required value was null."),
                toDate(textTrackCueBridge.endDate),
                textTrackCueBridge.duration,
                textTrackCueBridge.plannedDuration)
    }
}
