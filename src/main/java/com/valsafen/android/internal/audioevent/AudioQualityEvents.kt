package com.valsafen.android.internal.audioevent

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality
import com.valsafen.android.internal.activequality.VideoQualityEvent
import com.valsafen.android.internal.targetquality.TrackQualityEvent
import qualitylist.QualityList
import java.util.Date

/** The active quality of an audio track changed. */
class AudioActiveQualityChangedEvent(type: EventType<AudioActiveQualityChangedEvent>, date: Date, quality: AudioQuality?) :
    VideoQualityEvent<AudioQuality, AudioActiveQualityChangedEvent>(type, date, quality)

/** The target qualities of an audio track changed. */
class AudioTargetQualityChangedEvent(type: EventType<AudioTargetQualityChangedEvent>, date: Date, qualities: QualityList<AudioQuality>) :
    TrackQualityEvent<AudioQuality, AudioTargetQualityChangedEvent>(type, date, qualities)
