// Stand-in for the video/ads SDK's VAST models (not in the tree): what VastParser reads from a VAST
// document (ads, their linear creative, media files, tracking events, interactive creative), and the
// JSON form the SDK hands around (Vast.toJson, one object per ad, which VastAd reads back).
package com.jalvilix.androidsdk.util.vast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class VastModels {

    public static class VastException extends Exception {
        public VastException(String message) {
            super(message);
        }
    }

    /** A VAST offset: a time ("00:00:05.000") is absolute, a percentage ("25%") relative. */
    public static class Offset {
        public boolean isAbsolute;
        public double relativeOffset;
        public long absoluteOffset;

        public static Offset parse(String value) {
            Offset offset = new Offset();
            if (value == null || value.isEmpty()) {
                return offset;
            }
            if (value.endsWith("%")) {
                offset.relativeOffset = VastHelpers.percentStringToDouble(value, false, 0.0) / 100.0;
            } else {
                offset.isAbsolute = true;
                offset.absoluteOffset = VastHelpers.timeStringToLong(value, false, 0L);
            }
            return offset;
        }
    }

    public static class TrackingEvent {
        public String type;
        public String value;
        public Offset offset = new Offset();
    }

    public static class MediaFile {
        public String url;
        public String type;
        public String delivery;
        public int width;
        public int height;
        public int bitrate;

        JSONObject toJson() throws JSONException {
            return new JSONObject().put("url", url).put("type", type).put("delivery", delivery)
                    .put("width", width).put("height", height).put("bitrate", bitrate);
        }
    }

    public static class InteractiveCreativeFile {
        public String url;
        public String type;
        public String apiFramework;
        public boolean variableDuration;

        JSONObject toJson() throws JSONException {
            return new JSONObject().put("url", url).put("type", type).put("apiFramework", apiFramework)
                    .put("variableDuration", variableDuration);
        }
    }

    public static class Ad {
        public String id;
        public int sequence;
        public boolean isWrapper;
        public String wrapperUri;
        public String adSystem;
        public String adTitle;
        public final List<String> impressions = new ArrayList<>();
        public final List<String> errors = new ArrayList<>();
        public long durationMs = -1;
        public Offset skipOffset;
        public String clickThrough;
        public final List<String> clickTracking = new ArrayList<>();
        public String adParameters;
        public final List<MediaFile> mediaFiles = new ArrayList<>();
        public final List<TrackingEvent> trackingEvents = new ArrayList<>();
        public InteractiveCreativeFile interactive;

        /** Skip offset in whole seconds; -1 when the ad can't be skipped, or skips by a percentage. */
        public int skipOffsetSeconds() {
            return skipOffset != null && skipOffset.isAbsolute ? (int) (skipOffset.absoluteOffset / 1000) : -1;
        }

        public JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("sequence", sequence);
            json.put("wrapper", isWrapper);
            json.put("adSystem", adSystem);
            json.put("title", adTitle);
            json.put("impressions", new JSONArray(impressions));
            json.put("errors", new JSONArray(errors));
            json.put("duration", durationMs);
            json.put("skippable", skipOffset != null);
            json.put("skipOffset", skipOffsetSeconds());
            json.put("clickThrough", clickThrough);
            json.put("clickTracking", new JSONArray(clickTracking));
            json.put("adParameters", adParameters);
            JSONArray media = new JSONArray();
            for (MediaFile file : mediaFiles) {
                media.put(file.toJson());
            }
            json.put("mediaFiles", media);
            JSONArray tracking = new JSONArray();
            for (TrackingEvent event : trackingEvents) {
                tracking.put(VastHelpers.createTrackingEventJson(event));
            }
            json.put("tracking", tracking);
            if (interactive != null) {
                json.put("interactive", interactive.toJson());
            }
            return json;
        }
    }

    public static class Vast {
        public String version;
        public final List<Ad> ads = new ArrayList<>();

        public JSONArray toJson() throws JSONException {
            JSONArray json = new JSONArray();
            for (Ad ad : ads) {
                json.put(ad.toJson());
            }
            return json;
        }
    }
}
