package com.valsafen.android.api.event.track.mediatrack

import com.valsafen.android.api.event.Event

/** The target qualities of a media track changed. */
interface AbstractTargetQualityChangedEvent : Event<Any>
