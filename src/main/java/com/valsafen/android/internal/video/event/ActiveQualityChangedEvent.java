/*
 * Video event carrying the newly active quality, passing type, time and quality straight to
 * VideoQualityEvent. toString puts the quality first, then hands the builder, the parent's text
 * and a closing " }" to HeaderStringBuilder.finish.
 */
package com.valsafen.android.internal.video.event;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.activequality.VideoQualityEvent;
import com.valsafen.android.internal.textutil.HeaderStringBuilder;

import java.util.Date;

import videoqualityevent.VideoQualityChangedEvent;

public class ActiveQualityChangedEvent extends VideoQualityEvent<VideoQuality, VideoQualityChangedEvent> implements VideoQualityChangedEvent {
    public ActiveQualityChangedEvent(EventType<VideoQualityChangedEvent> eventType, Date date, VideoQuality videoQuality) {
        super(eventType, date, videoQuality);
    }

    @Override
    public String toString() {
        return HeaderStringBuilder.finish(new StringBuilder("video.ActiveQualityChangedEvent{quality=").append(this.quality), super.toString(), " }");
    }
}
