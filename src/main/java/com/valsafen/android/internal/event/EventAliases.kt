/*
 * These aliases create no new types: each one resolves to an event class in this package, so two
 * alias names can produce the same class.
 */
package com.valsafen.android.internal.event

// The engine's files name the player events' implementations in two ways; both name one class.
typealias PlayEventImpl = PlayEvent2
typealias PauseEventImpl = PauseEvent2
typealias PlayingEventImpl = PlayingEvent2
typealias EndedEventImpl = EndedEvent2
typealias SeekingEventImpl = SeekingEvent2
typealias SeekStartEvent = SeekingEvent2
typealias SeekedEventImpl = SeekedEvent2
typealias WaitingEventImpl = WaitingEvent2
/**
 * A stalled event is built from the waiting event's class, so it carries the WAITING type.
 */
typealias StalledEvent = WaitingEvent2
typealias TimeUpdateEventImpl = TimeUpdateEvent2
typealias VolumeChangeEventImpl = VolumeChangeEvent2
typealias RateChangeEventImpl = RateChangeEvent2
typealias PlaybackRateChangeEvent = RateChangeEvent2
typealias ResizeEventImpl = ResizeEvent2
typealias VideoSizeChangeEvent = ResizeEvent2
typealias ErrorEventImpl = ErrorEvent2
/**
 * A file in this package that explicitly imports the api ErrorEvent gets that interface, because
 * explicit imports take priority over this alias. Other files in the package get ErrorEvent2.
 */
typealias ErrorEvent = ErrorEvent2
typealias DurationChangeEventImpl = DurationChangeEvent2
typealias DurationChangeEvent = DurationChangeEvent2
typealias ProgressEventImpl = ProgressEvent2
typealias LoadStartEventImpl = LoadStartEvent
typealias EncryptedEventImpl = EncryptedEvent
typealias ContentProtectionSuccessEventImpl = ContentProtectionSuccessEvent
typealias ContentProtectionErrorEventImpl = ContentProtectionErrorEvent2
