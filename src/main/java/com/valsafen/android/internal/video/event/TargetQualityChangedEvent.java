/*
 * Video event carrying the qualities now targeted, handed as a QualityList to TrackQualityEvent
 * with an untyped event type.
 */
package com.valsafen.android.internal.video.event;

import android.text.TextUtils;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.mediatrack.AbstractTargetQualityChangedEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.targetquality.TrackQualityEvent;
import com.valsafen.android.internal.textutil.HeaderStringBuilder;

import java.util.Date;

import qualitylist.QualityList;

public class TargetQualityChangedEvent extends TrackQualityEvent<VideoQuality, Object> implements AbstractTargetQualityChangedEvent {
    public TargetQualityChangedEvent(EventType<Object> eventType, Date date, QualityList qualities) {
        super(eventType, date, qualities);
    }

    @Override
    public String toString() {
        // TextUtils.join writes each quality's toString separated by commas without spaces, then
        // HeaderStringBuilder.finish adds the parent's text and the closing " }".
        return HeaderStringBuilder.finish(new StringBuilder("video.TargetQualityChangedEvent{qualities=").append(TextUtils.join(",", this.qualities)), super.toString(), " }");
    }
}
