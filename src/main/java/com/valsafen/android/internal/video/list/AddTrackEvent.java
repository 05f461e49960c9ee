/*
 * Video event announcing that a media track was added to the list, passing type, time and track
 * unchanged to MediaTrackEvent. toString adds no fields of its own: it opens with the class label,
 * then lets HeaderStringBuilder.finish append the parent's text and the closing " }".
 */
package com.valsafen.android.internal.video.list;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.textutil.HeaderStringBuilder;
import com.valsafen.android.internal.trackevent.MediaTrackEvent;

import java.util.Date;

import videotrackevent.AddTrackListener;

public class AddTrackEvent extends MediaTrackEvent<AddTrackListener, MediaTrack<VideoQuality>> implements AddTrackListener {
    public AddTrackEvent(EventType<AddTrackListener> eventType, Date date, MediaTrack<VideoQuality> mediaTrack) {
        super(eventType, date, mediaTrack);
    }

    @Override
    public String toString() {
        return HeaderStringBuilder.finish(new StringBuilder("video.list.AddTrackEvent{ "), super.toString(), " }");
    }
}
