/*
 * Video event announcing that a media track was removed from the list, with type, time and track
 * passed unchanged to MediaTrackEvent. toString contributes only its own class label and relies on
 * HeaderStringBuilder.finish for the parent's text and the closing " }".
 */
package com.valsafen.android.internal.video.list;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.textutil.HeaderStringBuilder;
import com.valsafen.android.internal.trackevent.MediaTrackEvent;

import java.util.Date;

import videotrackevent.RemoveTrackListener;

public class RemoveTrackEvent extends MediaTrackEvent<RemoveTrackListener, MediaTrack<VideoQuality>> implements RemoveTrackListener {
    public RemoveTrackEvent(EventType<RemoveTrackListener> eventType, Date date, MediaTrack<VideoQuality> mediaTrack) {
        super(eventType, date, mediaTrack);
    }

    @Override
    public String toString() {
        return HeaderStringBuilder.finish(new StringBuilder("video.list.RemoveTrackEvent{ "), super.toString(), " }");
    }
}
