/*
 * Holds one typed constant per player event. Each pairs the lowercase name used in its interface's
 * doc comment with that interface as the EventType's type argument, so the constant records which
 * event shape goes with which name. Every interface named here extends PlayerEvent, which is what
 * Player dispatches. The constants are @JvmField fields of an object, so Java reads them as static
 * fields.
 */
package com.valsafen.android.api.event.player

import com.valsafen.android.api.event.EventType
import com.valsafen.android.internal.event2.EventTypeImpl

/** The types of the events a player dispatches. */
object PlayerEventTypes {
    /**
     * Each of the 26 names is the constant's own name in lowercase, while the interface names
     * vary: ENCRYPTED, for one, carries MediaEncryptedEvent.
     */
    @JvmField val PLAY: EventType<PlayEvent> = EventTypeImpl("play")
    @JvmField val PAUSE: EventType<PauseEvent> = EventTypeImpl("pause")
    @JvmField val PLAYING: EventType<PlayingEvent> = EventTypeImpl("playing")
    @JvmField val ENDED: EventType<EndedEvent> = EventTypeImpl("ended")
    @JvmField val SEEKING: EventType<SeekingEvent> = EventTypeImpl("seeking")
    @JvmField val SEEKED: EventType<SeekedEvent> = EventTypeImpl("seeked")
    @JvmField val WAITING: EventType<WaitingEvent> = EventTypeImpl("waiting")
    @JvmField val TIMEUPDATE: EventType<TimeUpdateEvent> = EventTypeImpl("timeupdate")
    @JvmField val VOLUMECHANGE: EventType<VolumeChangeEvent> = EventTypeImpl("volumechange")
    @JvmField val RATECHANGE: EventType<RateChangeEvent> = EventTypeImpl("ratechange")
    @JvmField val RESIZE: EventType<ResizeEvent> = EventTypeImpl("resize")
    @JvmField val READYSTATECHANGE: EventType<ReadyStateChangeEvent> = EventTypeImpl("readystatechange")
    /**
     * ChromecastEventTypes.ERROR uses the same name "error", there with ChromecastEvent as its
     * type.
     */
    @JvmField val ERROR: EventType<ErrorEvent> = EventTypeImpl("error")
    @JvmField val DURATIONCHANGE: EventType<DurationChangeEvent> = EventTypeImpl("durationchange")
    @JvmField val PROGRESS: EventType<ProgressEvent> = EventTypeImpl("progress")
    @JvmField val CANPLAY: EventType<CanPlayEvent> = EventTypeImpl("canplay")
    @JvmField val CANPLAYTHROUGH: EventType<CanPlayThroughEvent> = EventTypeImpl("canplaythrough")
    @JvmField val LOADEDMETADATA: EventType<LoadedMetadataEvent> = EventTypeImpl("loadedmetadata")
    @JvmField val LOADEDDATA: EventType<LoadedDataEvent> = EventTypeImpl("loadeddata")
    @JvmField val LOADSTART: EventType<LoadStartEvent> = EventTypeImpl("loadstart")
    @JvmField val ENCRYPTED: EventType<MediaEncryptedEvent> = EventTypeImpl("encrypted")
    @JvmField val CONTENTPROTECTIONSUCCESS: EventType<ContentProtectionSuccessEvent> = EventTypeImpl("contentprotectionsuccess")
    @JvmField val CONTENTPROTECTIONERROR: EventType<ContentProtectionErrorEvent> = EventTypeImpl("contentprotectionerror")
    @JvmField val SEGMENTNOTFOUND: EventType<SegmentNotFoundEvent> = EventTypeImpl("segmentnotfound")
    @JvmField val NOSUPPORTEDREPRESENTATIONFOUND: EventType<NoSupportedRepresentationFoundEvent> = EventTypeImpl("nosupportedrepresentationfound")
    /**
     * In SourceChangeEvent, both source and playbackPipeline may be null.
     */
    @JvmField val SOURCECHANGE: EventType<SourceChangeEvent> = EventTypeImpl("sourcechange")
}
