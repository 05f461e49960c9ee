/*
 * Plain holder for one featured story: its link, headlines, caption, image URL and modified
 * timestamp, all public strings filled in by the constructor.
 */
package com.callerix.fantasy.core.android;

public class NflFantasyCenterpiece {

    public static final String TAG = "NflFantasyCenterpiece";

    public String url;
    public String headline;
    public String shortHeadline;
    public String caption;
    public String imageUrl;
    /**
     * Kept as a string; nothing here parses it.
     */
    public String modifiedTimestamp;

    public NflFantasyCenterpiece(String url, String headline, String shortHeadline,
            String caption, String imageUrl, String modifiedTimestamp) {
        this.url = url;
        this.headline = headline;
        this.shortHeadline = shortHeadline;
        this.caption = caption;
        this.imageUrl = imageUrl;
        this.modifiedTimestamp = modifiedTimestamp;
    }

}
