// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3, not served): a plain video ad service:
// a linear ad read from a VAST document (its Ad id, AdSystem, Creative id, Linear skipoffset, Duration and
// first MediaFile), placed in the pod of all the document's ads, which plays at the start of the content.
package com.google.ads.interactivemedia.v3.api;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

class VastAd implements Ad, AdPodInfo {
    final String mId;
    final String mSystem;
    final String mCreativeId;
    final double mSkipOffset;
    final double mDuration;
    final String mMediaUrl;
    int mPosition = 1;
    int mTotal = 1;

    VastAd(String id, String system, String creativeId, double skipOffset, double duration, String mediaUrl) {
        mId = id;
        mSystem = system;
        mCreativeId = creativeId;
        mSkipOffset = skipOffset;
        mDuration = duration;
        mMediaUrl = mediaUrl;
    }

    /** The document's linear ads in order; none when it has no Ad with a MediaFile. */
    static List<VastAd> parse(byte[] vast) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(vast)).getDocumentElement();
        List<VastAd> ads = new ArrayList<>();
        NodeList adNodes = root.getElementsByTagName("Ad");
        for (int i = 0; i < adNodes.getLength(); i++) {
            Element ad = (Element) adNodes.item(i);
            Element linear = first(ad, "Linear");
            String media = text(ad, "MediaFile");
            if (linear == null || media == null) {
                continue;
            }
            Element creative = first(ad, "Creative");
            String skip = linear.getAttribute("skipoffset");
            ads.add(new VastAd(ad.getAttribute("id"), text(ad, "AdSystem"), creative == null ? "" : creative.getAttribute("id"),
                    skip.isEmpty() ? -1 : seconds(skip), seconds(text(ad, "Duration")), media));
        }
        for (VastAd ad : ads) {
            ad.mPosition = ads.indexOf(ad) + 1;
            ad.mTotal = ads.size();
        }
        return ads;
    }

    private static Element first(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? null : (Element) nodes.item(0);
    }

    private static String text(Element parent, String tag) {
        Element element = first(parent, tag);
        return element == null ? null : element.getTextContent().trim();
    }

    /** "HH:MM:SS(.mmm)" in seconds. */
    private static double seconds(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Double.parseDouble(parts[2]);
    }

    public String getAdId() { return mId; }
    public String getAdSystem() { return mSystem; }
    public String getCreativeId() { return mCreativeId; }
    public double getSkipTimeOffset() { return mSkipOffset; }
    /**
     * Always empty, unlike the IMA SDK, which gives the parameters trafficked with the ad.
     */
    public String getTraffickingParameters() { return ""; }
    public boolean isLinear() { return true; }
    public int getVastMediaBitrate() { return 0; }
    public String[] getAdWrapperIds() { return new String[0]; }
    public String[] getAdWrapperSystems() { return new String[0]; }
    public String[] getAdWrapperCreativeIds() { return new String[0]; }
    /**
     * Universal ad ids and companions in the document go unread, so these two are always empty.
     */
    public UniversalAdId[] getUniversalAdIds() { return new UniversalAdId[0]; }
    public List<CompanionAd> getCompanionAds() { return Collections.emptyList(); }
    public AdPodInfo getAdPodInfo() { return this; }
    public int getTotalAds() { return mTotal; }
    public int getAdPosition() { return mPosition; }
    public double getMaxDuration() { return -1; }
    /**
     * Always 0, so every pod reads as a preroll; the IMA SDK gives -1 for a postroll.
     */
    public double getTimeOffset() { return 0; }
}
