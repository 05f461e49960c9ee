/*
 * Holds the data model built from a VMAP document. A Vmap owns ad breaks and extensions, each
 * AdBreak can point to one AdSource and holds tracking events, and an AdSource can carry parsed
 * VAST data. The constructors are protected, so instances are made inside this package and filled
 * through the public fields. Vmap.toJson keeps only the breaks at the start of playback and has
 * each AdBreak serialize itself along with its tracking events and VAST ads.
 */
package com.jalvilix.androidsdk.util.vmap;

import android.annotation.SuppressLint;

import com.jalvilix.androidsdk.util.AnvtLog;
import com.jalvilix.androidsdk.util.vast.VastHelpers;
import com.jalvilix.androidsdk.util.vast.VastModels;

import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;

public class VmapModels {
    private static final String LOG_TAG = "VastModels";

    public enum TrackingType {
        BREAKSTART,
        BREAKEND,
        ERROR;
        /**
         * A null type returns null only when allowNull is false; otherwise the type is upper-cased
         * and must match a constant name, so "breakStart" becomes BREAKSTART, and a name such as
         * "start" makes valueOf throw IllegalArgumentException.
         */
        @SuppressLint("DefaultLocale")
        public static VmapModels.TrackingType parse(String type, boolean allowNull) {
            if (!allowNull && (type == null)) {
                return null;
            }
            return VmapModels.TrackingType.valueOf(type.toUpperCase());
        }
    }
    public static class Vmap {
        public String version = null;
        public List<VmapModels.AdBreak> adBreaks = null;
        public List<VmapModels.Extension> extensions = null;

        /**
         * Both lists start empty so the parser can add breaks directly, though the extensions list
         * may later be replaced as a whole.
         */
        protected Vmap() {
            this.adBreaks = new LinkedList<VmapModels.AdBreak>();
            this.extensions = new LinkedList<VmapModels.Extension>();
        }
        /**
         * Only these five literal forms count as a start break, so an equal offset written another
         * way, such as "0:00", is not matched.
         */
        private static boolean isStartBreak(VmapModels.AdBreak adBreak) {
            return adBreak.timeOffset.equals("start") ||
                    adBreak.timeOffset.equals("00") ||
                    adBreak.timeOffset.equals("0%") ||
                    adBreak.timeOffset.equals("00:00:00") ||
                    adBreak.timeOffset.equals("00:00:00.000");
        }
        public org.json.JSONArray toJson() {
            org.json.JSONArray json = new org.json.JSONArray();

            try {
                // Breaks at any other offset are left out: with offsets "start", "00:10:00.000"
                // and "end" the array holds one entry. A JSONException from any break discards the
                // whole array and returns null.
                List<AdBreak> startBreaks = this.adBreaks.stream()
                        .filter(vmapmodel -> (isStartBreak(vmapmodel))).collect(Collectors.toList());
                for (VmapModels.AdBreak adBreak : startBreaks) {
                    json.put(adBreak.toJson());
                }
            } catch (org.json.JSONException ex) {
                AnvtLog.e(LOG_TAG, "Unable to create JSONArray from VMAP: " + ex);
                return null;
            }
            AnvtLog.d(LOG_TAG, "There are " + Integer.toString(json.length()) + " ad breaks.");

            return json;
        }
    }
    public static class AdBreak {
        public String timeOffset = null;
        public String breakType = null;
        public String breakId = null;
        public VmapModels.AdSource adSource = null;
        public List<VmapModels.TrackingEvent> trackingEvents = null;
        public List<VmapModels.Extension> extensions = null;

        /**
         * Only trackingEvents is created here; extensions stays null until an Extensions element
         * is parsed.
         */
        protected AdBreak() {
            this.trackingEvents = new LinkedList<VmapModels.TrackingEvent>();
        }
        private org.json.JSONArray trackingEventsToJson() throws org.json.JSONException {
            JSONArray json = new org.json.JSONArray();
            for (VmapModels.TrackingEvent trackingEvent : this.trackingEvents) {
                // The enum's toString is its constant name, so a type is written as, for example,
                // "BREAKSTART".
                json.put(VastHelpers.createTrackingEventJson(trackingEvent.type.toString(), trackingEvent.value));
            }
            return json;
        }
        public org.json.JSONObject toJson() throws org.json.JSONException {
            org.json.JSONObject json = new org.json.JSONObject();
            // org.json removes a key whose value is null, so a missing timeOffset or breakId
            // produces no key at all.
            json.put("timeOffset", this.timeOffset);
            json.put("breakId", this.breakId);
            if (this.adSource != null) {
                json.put("id", this.adSource.id);
            }
            if (this.trackingEvents != null) {
                json.put("tracking", this.trackingEventsToJson());
            }
            if ((this.adSource != null) && (this.adSource.vastAdData != null)) {
                json.put("ads", this.adSource.vastAdData.toJson());
            }
            return json;
        }
    }
    public static class AdSource {
        public String id = null;
        public boolean allowMultipleAds = true;
        public boolean followRedirects = true;
        public VastModels.Vast vastAdData = null;
        public String customAdData = null;
        public String customAdDataTemplateType = null;
        public String adTagUri = null;
        public String adTagUriTemplateType = null;

        protected AdSource() {
        }
    }
    public static class TrackingEvent {
        public VmapModels.TrackingType type = null;
        public String value = null;

        protected TrackingEvent() {
        }
    }
    public static class Extension {
        public String type = null;
        public String value = null;

        protected Extension() {
        }
    }

}
