/*
 * Turns a VMAP XML document into the VmapModels tree with a pull parser, using one reader per
 * element: readVmap calls readAdBreak, which calls readAdSource, readTrackingEvents and
 * readExtensions, and these call the leaf readers. Each reader first requires its own start tag
 * and, on success, returns with the parser on that element's end tag. Because of this, each parent
 * loop can stop at the first END_TAG it sees, and it skips unknown children with
 * VastHelpers.skipElement. VAST payloads go to VastParser, and ad tag URIs are resolved and parsed
 * through AdTagResolver during parsing. The getVmap overloads are the entry points and report any
 * failure by returning null.
 */
package com.jalvilix.androidsdk.util.vmap;

import android.util.Xml;

import com.jalvilix.androidsdk.player.playlist.AdTagResolver;
import com.jalvilix.androidsdk.util.JalvilixNetwork;
import com.jalvilix.androidsdk.util.AnvtLog;
import com.jalvilix.androidsdk.util.vast.VastHelpers;
import com.jalvilix.androidsdk.util.vast.VastModels;
import com.jalvilix.androidsdk.util.vast.VastModels.VastException;
import com.jalvilix.androidsdk.util.vast.VastParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VmapParser {
    private static final String LOG_TAG = "VmapParser";
    /**
     * A null namespace makes require accept the tag name in any namespace, which matters because
     * getVmap turns namespace processing on.
     */
    private static final String NAMESPACE = null;

    // Redirect depth passed to the VAST parser when the ad source allows following redirects.
    private static final int REDIRECT_DEPTH = 4;

    private static final String VMAP_TAG = "VMAP";
    private static final String AD_BREAK_TAG = "AdBreak";
    private static final String AD_SOURCE_TAG = "AdSource";
    private static final String VAST_AD_DATA_TAG = "VASTAdData";
    private static final String CUSTOM_AD_DATA_TAG = "CustomAdData";
    private static final String AD_TAG_URI_TAG = "AdTagURI";
    private static final String TRACKING_EVENTS_TAG = "TrackingEvents";
    private static final String TRACKING_TAG = "Tracking";
    private static final String EXTENSIONS_TAG = "Extensions";
    private static final String EXTENSION_TAG = "Extension";
    private static final String VERSION_ATTR = "version";
    private static final String TIME_OFFSET_ATTR = "timeOffset";
    private static final String BREAK_TYPE_ATTR = "breakType";
    private static final String BREAK_ID_ATTR = "breakId";
    private static final String ID_ATTR = "id";
    private static final String ALLOW_MULTIPLE_ADS_ATTR = "allowMultipleAds";
    private static final String FOLLOW_REDIRECTS_ATTR = "followRedirects";
    private static final String TEMPLATE_TYPE_ATTR = "templateType";
    private static final String EVENT_ATTR = "event";
    private static final String TYPE_ATTR = "type";


    /**
     * Expects the parser on the root start tag and rejects any version other than exactly "1.0".
     * Each pass either handles one child element through its end tag or skips a non-start event
     * such as whitespace text, so the first END_TAG the loop meets is the VMAP end tag.
     */
    private static VmapModels.Vmap readVmap(XmlPullParser xmlParser)
            throws XmlPullParserException, IOException, VastException {
        AnvtLog.d(LOG_TAG, "Entering readVmap");

        xmlParser.require(XmlPullParser.START_TAG, NAMESPACE, VMAP_TAG);
        VmapModels.Vmap vmap = new VmapModels.Vmap();
        vmap.version = xmlParser.getAttributeValue(null, VERSION_ATTR);
        if (!vmap.version.equals("1.0")) {
            throw new VastException("Invalid VMAP version: " + vmap.version);
        }

        while (xmlParser.next() != XmlPullParser.END_TAG) {

            if (xmlParser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String tagName = xmlParser.getName();
            switch (tagName) {
                case AD_BREAK_TAG:
                    // It is Ok when the parse fails on this element, and all other are parsed,
                    // only one ad could fail but the rest of them will continue parsing
                    int adBreakDepth = xmlParser.getDepth();
                    // The catch takes any exception, including an IllegalArgumentException from an
                    // unknown tracking event name, so one bad break is dropped and its siblings
                    // are still read.
                    try {
                        vmap.adBreaks.add(readAdBreak(xmlParser));
                    } catch( Exception ex) {
                        AnvtLog.e(LOG_TAG, "Unable to parse AdBreak element: " + ex);
                        // Move on to this AdBreak's end tag so the loop continues with its siblings.
                        while (xmlParser.getEventType() != XmlPullParser.END_TAG
                                || xmlParser.getDepth() > adBreakDepth) {
                            // The saved depth is the AdBreak's own depth, which its end tag
                            // reports too: with VMAP at depth 1, this skips past a nested
                            // </Tracking> at depth 4 and stops at </AdBreak> at depth 2. An
                            // exception thrown here is not caught and aborts the whole document.
                            xmlParser.next();
                        }
                    }
                    break;
                case EXTENSIONS_TAG:
                    // A later Extensions element replaces the list from an earlier one instead of
                    // adding to it.
                    vmap.extensions = readExtensions(xmlParser);
                    break;
                default:
                    VastHelpers.skipElement(xmlParser);
                    break;
            }
        }

        // Also reached when every AdBreak failed to parse; getVmap turns this exception into a
        // null result.
        if (vmap.adBreaks.isEmpty() == true) {
            throw new VastException("No AdBreak elements were found in the VMAP document");
        }

        return vmap;
    }

    /**
     * Absent attributes are stored as null. If AdSource or TrackingEvents appears twice, the later
     * one overwrites the earlier, so only the last is kept.
     */
    private static VmapModels.AdBreak readAdBreak(XmlPullParser xmlParser)
            throws XmlPullParserException, IOException, VastException {
        AnvtLog.d(LOG_TAG, "Entering readAdBreak");

        xmlParser.require(XmlPullParser.START_TAG, NAMESPACE, AD_BREAK_TAG);
        VmapModels.AdBreak adBreak = new VmapModels.AdBreak();
        adBreak.timeOffset = xmlParser.getAttributeValue(null, TIME_OFFSET_ATTR);
        adBreak.breakType = xmlParser.getAttributeValue(null, BREAK_TYPE_ATTR);
        adBreak.breakId = xmlParser.getAttributeValue(null, BREAK_ID_ATTR);
        while (xmlParser.next() != XmlPullParser.END_TAG) {
            if (xmlParser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String tagName = xmlParser.getName();
            switch (tagName) {
                case AD_SOURCE_TAG:
                    adBreak.adSource = readAdSource(xmlParser);
                    break;
                case TRACKING_EVENTS_TAG:
                    adBreak.trackingEvents = readTrackingEvents(xmlParser);
                    break;
                case EXTENSIONS_TAG:
                    adBreak.extensions = readExtensions(xmlParser);
                    break;
                default:
                    VastHelpers.skipElement(xmlParser);
                    break;
            }
        }

        return adBreak;
    }

    private static VmapModels.AdSource readAdSource(XmlPullParser xmlParser)
            throws XmlPullParserException, IOException, VastException {
        AnvtLog.d(LOG_TAG, "Entering readAdSource");

        xmlParser.require(XmlPullParser.START_TAG, NAMESPACE, AD_SOURCE_TAG);
        VmapModels.AdSource adSource = new VmapModels.AdSource();
        adSource.id = xmlParser.getAttributeValue(null, ID_ATTR);
        String allowMultipleAds = xmlParser.getAttributeValue(null, ALLOW_MULTIPLE_ADS_ATTR);
        String followRedirects = xmlParser.getAttributeValue(null, FOLLOW_REDIRECTS_ATTR);
        int redirectDepth = 0;

        // Both flags are settled from the start tag before any child is read, because
        // readVastAdData needs allowMultipleAds and the depth derived from followRedirects.
        adSource.allowMultipleAds = VastHelpers.stringToBoolean(allowMultipleAds, false, true);
        adSource.followRedirects = VastHelpers.stringToBoolean(followRedirects, false, true);
        if (adSource.followRedirects) {
            redirectDepth = REDIRECT_DEPTH;
        }

        while (xmlParser.next() != XmlPullParser.END_TAG) {
            if (xmlParser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String tagName = xmlParser.getName();
            switch (tagName) {
                case VAST_AD_DATA_TAG:
                    adSource.vastAdData = readVastAdData(xmlParser, redirectDepth, adSource.allowMultipleAds);
                    break;
                case CUSTOM_AD_DATA_TAG:
                    readCustomAdData(xmlParser, adSource);
                    break;
                case AD_TAG_URI_TAG:
                    readAdTagUri(xmlParser, adSource);
                    // The URI is resolved at once, before the next child is read. A null result
                    // leaves vastAdData as it was, while a non-null one replaces any data from an
                    // earlier VASTAdData child.
                    String xml = AdTagResolver.resolveAdTag(adSource.adTagUri);
                    if (xml != null) {
                        adSource.vastAdData = AdTagResolver.parseVast(xml);
                    }
                    break;
                default:
                    VastHelpers.skipElement(xmlParser);
                    break;
            }
        }

        return adSource;
    }

    /**
     * Collects Tracking children in document order and skips any other child element.
     */
    private static List<VmapModels.TrackingEvent> readTrackingEvents(XmlPullParser xmlParser)
            throws XmlPullParserException, IOException, VastException {
        AnvtLog.d(LOG_TAG, "Entering readTrackingEvents");

        xmlParser.require(XmlPullParser.START_TAG, NAMESPACE, TRACKING_EVENTS_TAG);
        List<VmapModels.TrackingEvent> trackingEvents = new LinkedList<VmapModels.TrackingEvent>();

        while (xmlParser.next() != XmlPullParser.END_TAG) {
            if (xmlParser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String tagName = xmlParser.getName();
            switch (tagName) {
                case TRACKING_TAG:
                    trackingEvents.add(readTracking(xmlParser));
                    break;
                default:
                    VastHelpers.skipElement(xmlParser);
                    break;
            }
        }

        return trackingEvents;
    }

    private static VmapModels.TrackingEvent readTracking(XmlPullParser xmlParser)
            throws XmlPullParserException, IOException, VastException {
        xmlParser.require(XmlPullParser.START_TAG, NAMESPACE, TRACKING_TAG);
        VmapModels.TrackingEvent trackingEvent = new VmapModels.TrackingEvent();
        String type = xmlParser.getAttributeValue(null, EVENT_ATTR);
        // An unknown event name throws inside TrackingType.parse, and the exception travels up
        // through readAdBreak to the per-break catch in readVmap.
        trackingEvent.type = VmapModels.TrackingType.parse(type, true);
        trackingEvent.value = VastHelpers.readText(xmlParser);
        // If reading the text did not leave the parser on </Tracking>, require throws
        // XmlPullParserException.
        xmlParser.require(XmlPullParser.END_TAG, NAMESPACE, TRACKING_TAG);

        return trackingEvent;
    }

    private static List<VmapModels.Extension> readExtensions(XmlPullParser xmlParser)
            throws XmlPullParserException, IOException, VastException {
        AnvtLog.d(LOG_TAG, "Entering readExtensions");

        xmlParser.require(XmlPullParser.START_TAG, NAMESPACE, EXTENSIONS_TAG);
        List<VmapModels.Extension> extensions = new LinkedList<VmapModels.Extension>();

        while (xmlParser.next() != XmlPullParser.END_TAG) {
            if (xmlParser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String tagName = xmlParser.getName();
            switch (tagName) {
                case EXTENSION_TAG:
                    extensions.add(readExtension(xmlParser));
                    break;
                default:
                    VastHelpers.skipElement(xmlParser);
                    break;
            }
        }

        return extensions;
    }

    private static VmapModels.Extension readExtension(XmlPullParser xmlParser)
            throws XmlPullParserException, IOException, VastException {
        xmlParser.require(XmlPullParser.START_TAG, NAMESPACE, EXTENSION_TAG);
        VmapModels.Extension extension = new VmapModels.Extension();
        extension.type = xmlParser.getAttributeValue(null, TYPE_ATTR);
        // readInnerXmlAsText must leave the parser on </Extension>, which the next require checks.
        extension.value = VastHelpers.readInnerXmlAsText(xmlParser);
        xmlParser.require(XmlPullParser.END_TAG, NAMESPACE, EXTENSION_TAG);

        return extension;
    }

    /**
     * Gets an InputStream for the content from JalvilixNetwork and passes it to the stream
     * overload, so the same null-on-failure rule applies.
     */
    public static VmapModels.Vmap getVmap(String vmapContent) {
        return VmapParser.getVmap(JalvilixNetwork.getInputStream(vmapContent));
    }

    public static VmapModels.Vmap getVmap(InputStream fis) {
        VmapModels.Vmap vmap = null;

        try {
            // Any exception, from parser setup through readVmap, is logged and yields null, so
            // callers must check the result.
            final XmlPullParser xmlParser = Xml.newPullParser();
            xmlParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            // A null encoding lets the pull parser detect the encoding from the document. The
            // stream is not closed here and stays with the caller.
            xmlParser.setInput(fis, null);
            // nextTag skips leading whitespace and comments to the root start tag, which readVmap
            // then requires to be VMAP.
            xmlParser.nextTag();
            vmap = readVmap(xmlParser);
        } catch (Exception ex) {
            AnvtLog.e(LOG_TAG, "Unable to parse the VMAP document: " + ex);
        }

        return vmap;
    }

    /**
     * A failure while reading the text is logged and leaves adTagUri null instead of abandoning
     * the AdSource. The closing require still throws if the parser did not end on </AdTagURI>.
     */
    private static void readAdTagUri(XmlPullParser xmlParser, VmapModels.AdSource adSource)
            throws XmlPullParserException, IOException, VastException {
        xmlParser.require(XmlPullParser.START_TAG, NAMESPACE, AD_TAG_URI_TAG);
        adSource.adTagUriTemplateType = xmlParser.getAttributeValue(null, TEMPLATE_TYPE_ATTR);
        try {
            adSource.adTagUri = VastHelpers.readText(xmlParser);
        } catch (Exception ex) {
            AnvtLog.e(LOG_TAG, "Unable to parse the VAST document: " + ex);
            adSource.adTagUri = null;
        }
        xmlParser.require(XmlPullParser.END_TAG, NAMESPACE, AD_TAG_URI_TAG);
    }

    private static VastModels.Vast readVastAdData(XmlPullParser xmlParser, int redirectDepth, boolean allowMultipleAds)
            throws XmlPullParserException, IOException, VastException {
        xmlParser.require(XmlPullParser.START_TAG, NAMESPACE, VAST_AD_DATA_TAG);

        // Move to VAST tag
        xmlParser.nextTag();
        xmlParser.require(XmlPullParser.START_TAG, null, "VAST");

        // The redirect depth is 0 here unless followRedirects was true. VastParser must return
        // with the parser on </VAST>, which the next require checks.
        VastModels.Vast result = VastParser.readVast(xmlParser, redirectDepth, allowMultipleAds);
        xmlParser.require(XmlPullParser.END_TAG, null, "VAST");
        // Move to VASTAdData end tag
        xmlParser.nextTag();

        xmlParser.require(XmlPullParser.END_TAG, NAMESPACE, VAST_AD_DATA_TAG);
        return result;
    }

    /**
     * Stores the templateType attribute and the text content as given, without interpreting the
     * content.
     */
    private static void readCustomAdData(XmlPullParser xmlParser, VmapModels.AdSource adSource)
        throws XmlPullParserException, IOException, VastException {
        xmlParser.require(XmlPullParser.START_TAG, NAMESPACE, CUSTOM_AD_DATA_TAG);
        adSource.customAdDataTemplateType = xmlParser.getAttributeValue(null, TEMPLATE_TYPE_ATTR);
        adSource.customAdData = VastHelpers.readText(xmlParser);
        xmlParser.require(XmlPullParser.END_TAG, NAMESPACE, CUSTOM_AD_DATA_TAG);
    }
}
