/*
 * Holds a parsed DASH manifest together with two extra string values, a CDN provider and a session
 * id, that the parser in this package reads from the manifest and its URI. Every standard field is
 * handed unchanged to the base manifest class.
 */
package com.jalvilix.androidsdk.util.dash;

import android.net.Uri;

import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.google.android.exoplayer2.source.dash.manifest.ProgramInformation;
import com.google.android.exoplayer2.source.dash.manifest.ServiceDescriptionElement;
import com.google.android.exoplayer2.source.dash.manifest.UtcTimingElement;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * AktaDashManifest represents a Dash manifest, which describes a DASH stream.
 * <p>
 * This Dash Manifest is extended to hold Jalvilix Specific parameters
 */
public class AktaDashManifest extends DashManifest {

    /**
     * The CDN provider taken from the MPD element; never null, and empty when the manifest gives
     * none.
     */
    public final String cdn;
    /**
     * The session id taken from the manifest URI query; never null, and empty when none was found.
     */
    public final String dcsSessionId;


    /**
     * Takes the base manifest arguments in the base class order, then the two extra strings.
     */
    public AktaDashManifest(long availabilityStartTimeMs, long durationMs, long minBufferTimeMs,
                             boolean dynamic, long minUpdatePeriodMs, long timeShiftBufferDepthMs,
                             long suggestedPresentationDelayMs, long publishTimeMs,
                             @Nullable ProgramInformation programInformation, @Nullable UtcTimingElement utcTiming,
                             @Nullable ServiceDescriptionElement serviceDescription,
                             @Nullable Uri location, List<Period> periods,
                            String cdn, String dcsSessionId) {
        super(availabilityStartTimeMs, durationMs, minBufferTimeMs,
                dynamic, minUpdatePeriodMs, timeShiftBufferDepthMs,
                suggestedPresentationDelayMs, publishTimeMs,
                programInformation, utcTiming, serviceDescription,
                location, periods);
        // Null becomes "" so that readers can use both fields without null checks.
        this.cdn = (cdn != null) ? cdn : "";
        this.dcsSessionId = (dcsSessionId != null) ? dcsSessionId : "";
    }


}
