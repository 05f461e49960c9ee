package com.valsafen.android.internal.cue2;

import com.valsafen.android.internal.cue3.TextTrackCueBase;
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl;

import java.util.Collection;

import ug.c_2;

public final class CueCollector {

    /**
     * The loop breaks at the first cue that starts after end, so any later cue is never examined;
     * this only finds every cue if the list is ordered by start time.
     */
    public static final void collectCuesBetween(TextTrackImpl textTrackImpl, long start, long end,
            Collection<? super TextTrackCueBase> collection) {
        for (TextTrackCueBase cue : textTrackImpl.getCues().asList()) {
            ug.a_2.a_3 companion = ug.a_2.j;
            double startTime = cue.getStartTime();
            ug.d_2 seconds = ug.d_2.SECONDS;
            // Stop at the first cue that starts after the end of the range
            if (ug.a_2.h(c_2.r(startTime, seconds), end) > 0) {
                break;
            }
            // Collect cues that end after the start of the range
            if (ug.a_2.h(start, c_2.r(cue.getEndTime(), seconds)) < 0 && !collection.contains(cue)) {
                collection.add(cue);
            }
        }
    }

    /**
     * Passes all arguments unchanged to collectCuesBetween.
     */
    public static final void _access$collectCuesBetween_vLdBGDU(TextTrackImpl textTrackImpl, long start, long end,
            Collection collection) {
        collectCuesBetween(textTrackImpl, start, end, collection);
    }
}
