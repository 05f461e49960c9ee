package videoqualityevent

import com.valsafen.android.api.event.Event

/** The active quality of a video track changed. */
interface VideoQualityChangedEvent : Event<VideoQualityChangedEvent>
