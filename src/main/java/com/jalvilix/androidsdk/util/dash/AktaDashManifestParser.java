/*
 * Parses a DASH MPD into an AktaDashManifest that also carries a CDN provider attribute and a
 * session id from the manifest URI. parse creates a fresh pull parser from the shared factory,
 * checks that the root is MPD and hands off to parseDashManifest. parseDashManifest reads the MPD
 * attributes, then walks the child elements and builds periods using the base class parsing
 * helpers. The result goes through createManifest. parseMediaPresentationDescription sends the
 * base class entry point down the same path.
 */
package com.jalvilix.androidsdk.util.dash;

import android.net.Uri;
import android.util.Pair;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.source.dash.manifest.BaseUrl;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.google.android.exoplayer2.source.dash.manifest.ProgramInformation;
import com.google.android.exoplayer2.source.dash.manifest.ServiceDescriptionElement;
import com.google.android.exoplayer2.source.dash.manifest.UtcTimingElement;
import com.google.android.exoplayer2.util.UriUtil;
import com.google.android.exoplayer2.util.XmlPullParserUtil;
import com.google.common.collect.Lists;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * XML Parser for DASH Manifest extended by Jalvilix
 */
public class AktaDashManifestParser extends DashManifestParser {
    /**
     * Created once per parser instance and reused by every parse call; each call gets its own pull
     * parser from it.
     */
    private final XmlPullParserFactory parserFactory;

    /**
     * If no pull parser factory can be created, construction fails with an unchecked exception.
     */
    public AktaDashManifestParser() {
        super();
        try {
            parserFactory = XmlPullParserFactory.newInstance();
        } catch (XmlPullParserException e) {
            throw new RuntimeException("Couldn't create XmlPullParserFactory instance", e);
        }
    }

    /**
     * Expects xpp to be positioned on the MPD start tag, because all of its attributes are read
     * before the loop moves the parser forward.
     */
    @NonNull
    protected AktaDashManifest parseDashManifest(@NonNull XmlPullParser xpp, @NonNull Uri manifestUri) throws XmlPullParserException, IOException {
        // A missing profiles attribute gives an empty array, so hasProfileDVB is false.
        boolean hasProfileDVB = hasDvbProfile(parseProfiles(xpp, "profiles", new String[0]));
        String cdnProvider =
                xpp.getAttributeValue(null, "jalvilixCdnProvider") != null ?
                xpp.getAttributeValue(null, "jalvilixCdnProvider") : "";
        // Stays "" when neither query parameter is present; any exception while reading the query
        // leaves the value found so far.
        String sessionId = "";
        // The session id may come as "anvsid" or "i"; "i" wins when both are present.
        try {
            if (manifestUri.getQueryParameterNames().contains("anvsid")){
                sessionId = manifestUri.getQueryParameter("anvsid");
            }
            if (manifestUri.getQueryParameterNames().contains("i")){
                sessionId = manifestUri.getQueryParameter("i");
            }
        } catch (Exception ex) {}

        // Each time attribute that is absent yields C.TIME_UNSET.
        long availabilityStartTimeMs = parseDateTime(xpp, "availabilityStartTime", C.TIME_UNSET);
        long durationMs = parseDuration(xpp, "mediaPresentationDuration", C.TIME_UNSET);
        long defaultDurationMs = parseDuration(xpp, "minBufferTime", C.TIME_UNSET);
        String type = xpp.getAttributeValue(null, "type");
        boolean dynamic = "dynamic".equals(type);
        // The update period, time shift depth and presentation delay are read only for dynamic
        // manifests; static ones keep C.TIME_UNSET.
        long minUpdateTimeMs = dynamic ? parseDuration(xpp, "minimumUpdatePeriod", C.TIME_UNSET) : C.TIME_UNSET;
        long timeShiftBufferDepthMs = dynamic ? parseDuration(xpp, "timeShiftBufferDepth", C.TIME_UNSET) : C.TIME_UNSET;
        long suggestedPresentationDelayMs = dynamic ? parseDuration(xpp, "suggestedPresentationDelay", C.TIME_UNSET) : C.TIME_UNSET;
        long publishTimeMs = parseDateTime(xpp, "publishTime", C.TIME_UNSET);
        long availabilityStartTime = dynamic ? 0L : C.TIME_UNSET;
        // The fallback base URL is the manifest URI itself, with weight 1 and priority 1 under a
        // DVB profile, otherwise Integer.MIN_VALUE.
        List<BaseUrl> parentBaseUrls = Lists.newArrayList(new BaseUrl[]{new BaseUrl(manifestUri.toString(), manifestUri.toString(), hasProfileDVB ? 1 : Integer.MIN_VALUE, 1)});
        // A static manifest's first period starts at 0. A dynamic one has no known start until a
        // period states it.
        long nextPeriodStartMs = dynamic ? C.TIME_UNSET : 0L;
        boolean seenFirstBaseUrl = false;
        boolean seenEarliestPeriod = false;
        ProgramInformation programInformation = null;
        UtcTimingElement utcTiming = null;
        Uri location = null;
        ServiceDescriptionElement serviceDescription = null;
        List<Period> periods = new ArrayList();
        List<BaseUrl> baseUrls = new ArrayList();
        // Each pass advances one event and handles any recognised child start tag; the loop ends
        // at the closing MPD tag.
        do {
            xpp.next();
            if (XmlPullParserUtil.isStartTag(xpp, "BaseURL")) {
                // Only the first BaseURL element supplies the availability time offset used for
                // the periods.
                if (!seenFirstBaseUrl) {
                    availabilityStartTime = parseAvailabilityTimeOffsetUs(xpp, availabilityStartTime);
                    seenFirstBaseUrl = true;
                }
                // BaseURL values are resolved against the manifest URI and collected for the
                // periods.
                baseUrls.addAll(parseBaseUrl(xpp, parentBaseUrls, hasProfileDVB));
            } else if (XmlPullParserUtil.isStartTag(xpp, "ProgramInformation")) {
                programInformation = parseProgramInformation(xpp);
            } else if (XmlPullParserUtil.isStartTag(xpp, "UTCTiming")) {
                utcTiming = parseUtcTiming(xpp);
            } else if (XmlPullParserUtil.isStartTag(xpp, "Location")) {
                location = UriUtil.resolveToUri(manifestUri.toString(), xpp.nextText());
            } else if (XmlPullParserUtil.isStartTag(xpp, "ServiceDescription")) {
                serviceDescription = parseServiceDescription(xpp);
            } else if (XmlPullParserUtil.isStartTag(xpp, "Period") && !seenEarliestPeriod) {
                // Periods use the manifest's BaseURLs if there were any, otherwise the manifest
                // URI.
                Pair<Period, Long> periodWithDurationMs = parsePeriod(xpp, !baseUrls.isEmpty() ? baseUrls : parentBaseUrls, nextPeriodStartMs, availabilityStartTime, availabilityStartTimeMs, timeShiftBufferDepthMs, hasProfileDVB);
                Period period = periodWithDurationMs.first;
                // A period with no start is fatal for a static manifest; in a dynamic one it ends
                // period collection and is not added.
                if (period.startMs == C.TIME_UNSET) {
                    if (!dynamic) {
                        throw ParserException.createForMalformedManifest("Unable to determine start of period " + periods.size(), null);
                    }
                    seenEarliestPeriod = true;
                } else {
                    long periodDurationMs = periodWithDurationMs.second;
                    // For example, a period starting at 0 with duration 30000 makes the next
                    // default start 30000; an unknown duration makes the next period declare its
                    // own start.
                    nextPeriodStartMs = periodDurationMs == C.TIME_UNSET ? C.TIME_UNSET : period.startMs + periodDurationMs;
                    periods.add(period);
                }
            } else {
                maybeSkipTag(xpp);
            }
        } while (!XmlPullParserUtil.isEndTag(xpp, "MPD"));
        // Without mediaPresentationDuration, the end of the last period is used. For example,
        // periods 0+30000 and 30000+20000 give 50000. If that end is also unknown, a static
        // manifest is rejected.
        if (durationMs == C.TIME_UNSET) {
            if (nextPeriodStartMs != C.TIME_UNSET) {
                durationMs = nextPeriodStartMs;
            } else if (!dynamic) {
                throw ParserException.createForMalformedManifest("Unable to determine duration of static manifest.", null);
            }
        }
        // This also rejects a dynamic manifest whose first period had no start, since nothing was
        // added.
        if (periods.isEmpty()) {
            throw ParserException.createForMalformedManifest("No periods found.", null);
        }
        return createManifest(availabilityStartTimeMs, durationMs, defaultDurationMs, dynamic, minUpdateTimeMs, timeShiftBufferDepthMs, suggestedPresentationDelayMs, publishTimeMs, programInformation, utcTiming, serviceDescription, location, periods, cdnProvider, sessionId);
    }

    @Override
    @NonNull
    protected DashManifest parseMediaPresentationDescription(
            @NonNull XmlPullParser parser, @NonNull Uri baseUri) throws XmlPullParserException, IOException {
        // Routes the base class entry point here so the extra values are kept.
        return parseDashManifest(parser, baseUri);
    }

    @Override
    @NonNull
    public AktaDashManifest parse(@NonNull Uri uri, @NonNull InputStream inputStream) throws IOException {
        try {
            // A new pull parser per call lets calls on one instance run without sharing parser
            // state; a null encoding lets the parser detect it.
            final XmlPullParser parser = parserFactory.newPullParser();
            parser.setInput(inputStream, null);
            int eventType = parser.next();
            // The first event must be the MPD start tag, which leaves the parser positioned where
            // parseDashManifest expects it.
            if (eventType != XmlPullParser.START_TAG || !"MPD".equals(parser.getName()) ) {
                throw ParserException.createForMalformedManifest("inputStream does not contain a valid media presentation description", null);
            }
            return parseDashManifest(parser, uri);
        } catch (XmlPullParserException e) {
            throw ParserException.createForMalformedManifest((String) null, e);
        }
    }
    /**
     * Creates a dash manifest with the given elements to be parsed.
     *
     * @param availabilityStartTime The {@link DashManifest#availabilityStartTimeMs}.
     * @param durationMs            The {@link DashManifest#durationMs}.
     * @param minBufferTimeMs       The {@link DashManifest#minBufferTimeMs}.
     * @param dynamic               The {@link DashManifest#dynamic}.
     * @param minUpdatePeriodMs     The {@link DashManifest#minUpdatePeriodMs}.
     * @param timeShiftBufferDepthMs The {@link DashManifest#timeShiftBufferDepthMs}.
     * @param suggestedPresentationDelayMs The {@link DashManifest#suggestedPresentationDelayMs}.
     * @param publishTimeMs         The {@link DashManifest#publishTimeMs}.
     * @param programInformation    The {@link DashManifest#programInformation}.
     * @param location              The {@link DashManifest#location}.
     * @param utcTiming             The {@link DashManifest#utcTiming}.
     * @param serviceDescription    The {@link DashManifest#serviceDescription}.
     * @param periods The {@link DashManifest#periods}.
     * @param cdnProvider       Jalvilix specific parameter
     * @param dcsSessionId      Jalvilix specific parameter
     * @return The {@link AktaDashManifest} with the given properties.
     */
    @NonNull
    protected AktaDashManifest createManifest(long availabilityStartTime,
                                              long durationMs, long minBufferTimeMs,
                                              boolean dynamic, long minUpdatePeriodMs,
                                              long timeShiftBufferDepthMs, long suggestedPresentationDelayMs,
                                              long publishTimeMs,
                                              @Nullable ProgramInformation programInformation,
                                              @Nullable UtcTimingElement utcTiming,
                                              @Nullable ServiceDescriptionElement serviceDescription,
                                              @Nullable Uri location, @NonNull List<Period> periods,
                                              String cdnProvider, String dcsSessionId) {
        return new AktaDashManifest(availabilityStartTime,
            durationMs, minBufferTimeMs,
            dynamic, minUpdatePeriodMs,
            timeShiftBufferDepthMs, suggestedPresentationDelayMs,
            publishTimeMs,
            programInformation, utcTiming,
            serviceDescription, location,
            periods, cdnProvider, dcsSessionId);
    }

    /**
     * Returns true as soon as any profile starts with the DVB DASH prefix; an empty array gives
     * false.
     */
    private boolean hasDvbProfile(String[] profiles) {
        String prefix = "urn:dvb:dash:profile:dvb-dash:";
        for (String profile : profiles) {
            if (profile.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

}
