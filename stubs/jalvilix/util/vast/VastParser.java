// Stand-in for the video/ads SDK's VAST reader (not in the tree), written to the VAST 3/4 structure:
// Ad > InLine|Wrapper > Impression, Error, Creatives > Creative > Linear (skipoffset, Duration,
// MediaFiles, InteractiveCreativeFile, TrackingEvents, VideoClicks, AdParameters). A Wrapper is
// followed through AdTagResolver while the redirect depth lasts; its impressions and tracking are
// added to the ads it leads to. Like VmapParser, each reader starts on its START_TAG and ends on the
// matching END_TAG.
package com.jalvilix.androidsdk.util.vast;

import android.util.Xml;

import com.jalvilix.androidsdk.player.playlist.AdTagResolver;
import com.jalvilix.androidsdk.util.AnvtLog;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;

public final class VastParser {
    private static final String TAG = "VastParser";

    private VastParser() {
    }

    /** Parses a whole VAST document; null when it can't be read. */
    public static VastModels.Vast getVast(String xml, int redirectDepth) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(new StringReader(xml));
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, null, "VAST");
            return readVast(parser, redirectDepth, true);
        } catch (Exception e) {
            AnvtLog.e(TAG, "Unable to parse the VAST document: " + e);
            return null;
        }
    }

    public static VastModels.Vast readVast(XmlPullParser parser, int redirectDepth, boolean allowMultipleAds)
            throws XmlPullParserException, IOException, VastModels.VastException {
        parser.require(XmlPullParser.START_TAG, null, "VAST");
        VastModels.Vast vast = new VastModels.Vast();
        vast.version = parser.getAttributeValue(null, "version");
        if (vast.version == null) {
            throw new VastModels.VastException("VAST element without version");
        }
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if ("Ad".equals(parser.getName())) {
                VastModels.Ad ad = readAd(parser);
                if (ad.isWrapper && ad.wrapperUri != null && redirectDepth > 0) {
                    vast.ads.addAll(followWrapper(ad, redirectDepth - 1));
                } else {
                    vast.ads.add(ad);
                }
            } else {
                VastHelpers.skipElement(parser);
            }
        }
        if (!allowMultipleAds && vast.ads.size() > 1) {
            VastModels.Ad first = vast.ads.get(0);
            vast.ads.clear();
            vast.ads.add(first);
        }
        return vast;
    }

    private static java.util.List<VastModels.Ad> followWrapper(VastModels.Ad wrapper, int redirectDepth) {
        String xml = AdTagResolver.resolveAdTag(wrapper.wrapperUri);
        VastModels.Vast inner = xml == null ? null : getVast(xml, redirectDepth);
        if (inner == null || inner.ads.isEmpty()) {
            return java.util.Collections.singletonList(wrapper);
        }
        for (VastModels.Ad ad : inner.ads) {
            ad.impressions.addAll(wrapper.impressions);
            ad.errors.addAll(wrapper.errors);
            ad.trackingEvents.addAll(wrapper.trackingEvents);
            ad.clickTracking.addAll(wrapper.clickTracking);
        }
        return inner.ads;
    }

    private static VastModels.Ad readAd(XmlPullParser parser) throws XmlPullParserException, IOException, VastModels.VastException {
        VastModels.Ad ad = new VastModels.Ad();
        ad.id = parser.getAttributeValue(null, "id");
        ad.sequence = VastHelpers.stringToInt(parser.getAttributeValue(null, "sequence"), false, 0);
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if ("InLine".equals(name) || "Wrapper".equals(name)) {
                ad.isWrapper = "Wrapper".equals(name);
                readAdBody(parser, ad);
            } else {
                VastHelpers.skipElement(parser);
            }
        }
        return ad;
    }

    private static void readAdBody(XmlPullParser parser, VastModels.Ad ad) throws XmlPullParserException, IOException, VastModels.VastException {
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            switch (parser.getName()) {
                case "AdSystem":
                    ad.adSystem = VastHelpers.readText(parser);
                    break;
                case "AdTitle":
                    ad.adTitle = VastHelpers.readText(parser);
                    break;
                case "Impression":
                    ad.impressions.add(VastHelpers.readText(parser));
                    break;
                case "Error":
                    ad.errors.add(VastHelpers.readText(parser));
                    break;
                case "VASTAdTagURI":
                    ad.wrapperUri = VastHelpers.readText(parser);
                    break;
                case "Creatives":
                    readCreatives(parser, ad);
                    break;
                default:
                    VastHelpers.skipElement(parser);
            }
        }
    }

    private static void readCreatives(XmlPullParser parser, VastModels.Ad ad) throws XmlPullParserException, IOException, VastModels.VastException {
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if ("Creative".equals(parser.getName())) {
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if ("Linear".equals(parser.getName())) {
                        readLinear(parser, ad);
                    } else {
                        VastHelpers.skipElement(parser);
                    }
                }
            } else {
                VastHelpers.skipElement(parser);
            }
        }
    }

    private static void readLinear(XmlPullParser parser, VastModels.Ad ad) throws XmlPullParserException, IOException, VastModels.VastException {
        String skipOffset = parser.getAttributeValue(null, "skipoffset");
        if (skipOffset != null) {
            ad.skipOffset = VastModels.Offset.parse(skipOffset);
        }
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            switch (parser.getName()) {
                case "Duration":
                    ad.durationMs = VastHelpers.timeStringToLong(VastHelpers.readText(parser), false, -1L);
                    break;
                case "AdParameters":
                    ad.adParameters = VastHelpers.readText(parser);
                    break;
                case "MediaFiles":
                    readMediaFiles(parser, ad);
                    break;
                case "TrackingEvents":
                    while (parser.next() != XmlPullParser.END_TAG) {
                        if (parser.getEventType() != XmlPullParser.START_TAG) {
                            continue;
                        }
                        if ("Tracking".equals(parser.getName())) {
                            VastModels.TrackingEvent event = new VastModels.TrackingEvent();
                            event.type = parser.getAttributeValue(null, "event");
                            event.offset = VastModels.Offset.parse(parser.getAttributeValue(null, "offset"));
                            event.value = VastHelpers.readText(parser);
                            ad.trackingEvents.add(event);
                        } else {
                            VastHelpers.skipElement(parser);
                        }
                    }
                    break;
                case "VideoClicks":
                    while (parser.next() != XmlPullParser.END_TAG) {
                        if (parser.getEventType() != XmlPullParser.START_TAG) {
                            continue;
                        }
                        if ("ClickThrough".equals(parser.getName())) {
                            ad.clickThrough = VastHelpers.readText(parser);
                        } else if ("ClickTracking".equals(parser.getName())) {
                            ad.clickTracking.add(VastHelpers.readText(parser));
                        } else {
                            VastHelpers.skipElement(parser);
                        }
                    }
                    break;
                default:
                    VastHelpers.skipElement(parser);
            }
        }
    }

    private static void readMediaFiles(XmlPullParser parser, VastModels.Ad ad) throws XmlPullParserException, IOException, VastModels.VastException {
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if ("MediaFile".equals(parser.getName())) {
                VastModels.MediaFile file = new VastModels.MediaFile();
                file.type = parser.getAttributeValue(null, "type");
                file.delivery = parser.getAttributeValue(null, "delivery");
                file.width = VastHelpers.stringToInt(parser.getAttributeValue(null, "width"), false, 0);
                file.height = VastHelpers.stringToInt(parser.getAttributeValue(null, "height"), false, 0);
                file.bitrate = VastHelpers.stringToInt(parser.getAttributeValue(null, "bitrate"), false, 0);
                file.url = VastHelpers.readText(parser);
                ad.mediaFiles.add(file);
            } else if ("InteractiveCreativeFile".equals(parser.getName())) {
                VastModels.InteractiveCreativeFile file = new VastModels.InteractiveCreativeFile();
                file.type = parser.getAttributeValue(null, "type");
                file.apiFramework = parser.getAttributeValue(null, "apiFramework");
                file.variableDuration = VastHelpers.stringToBoolean(parser.getAttributeValue(null, "variableDuration"), false, false);
                file.url = VastHelpers.readText(parser);
                ad.interactive = file;
            } else {
                VastHelpers.skipElement(parser);
            }
        }
    }
}
