package trackevent

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.track.tracklist.TrackListEvent
import java.util.Date

/** A track was added to a track list. */
class TrackAddedEvent<T, E>(override val type: EventType<E>, override val date: Date, override val track: T) : TrackListEvent<T, E>

/** A track was removed from a track list. */
class TrackRemovedEvent<T, E>(override val type: EventType<E>, override val date: Date, override val track: T) : TrackListEvent<T, E>
