package com.jalvilix.androidsdk.player.playlist;

import android.os.Bundle;

import com.jalvilix.androidsdk.integration.JalvilixPlaybackOptions;
import com.jalvilix.androidsdk.util.AnvtLog;
import com.jalvilix.androidsdk.util.Duple;
import com.jalvilix.androidsdk.util.UtilityFunctions;
import com.jalvilix.androidsdk.util.VastAd;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encapsulates player content
 */
public class Playable
{
    private static final String TAG = Playable.class.getSimpleName();

    final private boolean vod;
    private boolean adPlayback;
    private VastAd vast;
    final private Format format;
    private String captionUrl = null;
    final private UUID uuid;
    private int adDuration;
    private Duple<String, String> licenseInformation;
    private String updateUrl = "";
    private LiveWindow rstvWindow = null;
    final private Bundle extraInfo;
    private int currentPlayIndex;
    private String gamCustomAssetKey;
    private ArrayList<PlayUrlEntry> playUrls;
    public List<Playable> fallbackAds;
    public JSONObject jalvilixVideoSessionJson;
    private JalvilixPlaybackOptions playbackOptions;
    //master URL response is stored using this field for m3u8 (hybrid) playback mode.
    public String masterUrlContent;
    /**
     * enum Format
     *   For possible formats to encapsulate
     */
    public enum Format
    {
        M3U8(2, "application/x-mpegURL"),
        DASH(3, "application/dash+xml"),
        MP4(1, "video/mp4"),
        NULL(0, "");

        private final int priority;
        private final String mimeType;

        Format(int priority, String mimeType)
        {
            this.priority = priority;
            this.mimeType = mimeType;
        }

        /**
         * Gets the mime-type associated with this format
         * @return the formats mime type
         */
        public String getMimeType()
        {
            return this.mimeType;
        }
    }

    /**
     * Constructor (protected)
     *  Use createNew instead to construct - Avoids exceptions from URL constructor within an Jalvilix C'tor.
     *
     * @param playURL    url to play content from
     * @param fmt        format of the content (see Format enum)
     * @param vod        is this vod? (or isLive, for instance)
     */
    protected Playable(URL playURL, String fmt, boolean vod, JalvilixPlaybackOptions playbackOptions)
    {
        this.vod = vod;
        this.format = parseFormat(fmt);
        this.adDuration = -1;
        this.extraInfo = new Bundle();
        this.currentPlayIndex = 0;
        this.playUrls = new ArrayList<>();
        this.fallbackAds = new ArrayList<>();
        //This has to be the FIRST playURL
        this.playUrls.add(new PlayUrlEntry(playURL));
        this.uuid = UUID.randomUUID();
        this.captionUrl = null; // default to null, no captions
        this.masterUrlContent = null;
        this.playbackOptions = playbackOptions;
    }

    /**
     * parseFormat
     *  Static method to parse fmt string from JalvilixPlayItem and change into Format enum
     *
     * @param fmt    fmt string from JalvilixPlayItem
     * @return       format as an enum (Playable.Format)
     */
    private static Format parseFormat(String fmt)
    {
        if (fmt == null || fmt.length() <= 0)
            return Format.NULL;

        if (fmt.equalsIgnoreCase("m3u8-variant") ||
            fmt.equalsIgnoreCase("m3u8") ||
            fmt.equalsIgnoreCase("application/x-mpegURL"))
            return Format.M3U8;

        if (fmt.contains("dash"))
            return Format.DASH;

        if (fmt.contains("mp4"))
            return Format.MP4;

        return Format.NULL;
    }

    /**
     * comparePlayableFormats
     *  Static method to take to formats and compare their priority of playback.
     *  Technically, this will determine which one is a 'better' option to play if possible.
     *
     * @param fmt1  first fmt string to compare
     * @param fmt2  second fmt string to compare
     * @return   positive if fmt1 has the higher priority, negative if fmt2 has, and 0 if same
     */
    public static int comparePlayableFormats(String fmt1, String fmt2)
    {
        int diff;
        Format f1 = parseFormat(fmt1);
        Format f2 = parseFormat(fmt2);
        if (f1 != f2)
        {
            diff = f1.priority - f2.priority;
        }
        else // same format, an m3u8 variant playlist is preferred
        {
            if ("m3u8-variant".equalsIgnoreCase(fmt1))
            {
                diff = 1;
            }
            else if ("m3u8-variant".equalsIgnoreCase(fmt2))
            {
                diff = -1;
            }
            else
            {
                diff = 0;
            }
        }
        return diff;
    }

    /**
     * createNew
     *  Replacement for a Playable C'tor.  Avoids the requirement of a try/catch around Playable invocations.
     *
     * @param playURL   url as a string
     * @param fmt       fmt as a string ("videos/mp4", etc)
     * @param vod       is it VOD?
     * @return      a new Playable object
     */
    static public Playable createNew(String playURL, String fmt, boolean vod, JalvilixPlaybackOptions playbackOptions)
    {
        URL url = null;
        try
        {
            playURL = UtilityFunctions.addTrace(playURL);
            url = new URL(playURL);
        }
        catch (MalformedURLException exc)
        {
            AnvtLog.e("PlayableURL", "Bad play URL!");
            return null;
        }
        return new Playable(url, fmt, vod, playbackOptions);
    }

    public static Playable createNewUsingVast(JSONObject vastJson, boolean vod)
    {
        try
        {
            VastAd ad = new VastAd(vastJson);
            if (ad.getPlayURL() == null)
            {
                AnvtLog.d("PlayableVastAd", "No play URL! ");
                return null;
            }

            Playable p = createNew(ad.getPlayURL(), ad.getFormat(), vod, JalvilixPlaybackOptions.getInstance());
            if (p != null)
            {
                p.setAdDuration(ad.getDuration());
                p.setAd(ad);
            }
            return p;
        }
        catch (JSONException vasx)
        {
            AnvtLog.d("PlayableVastAd", "VastAd JSON Exception: " + vasx.getMessage());
            return null;
        }
    }

    /**
     * setAd
     *   Sets this playable object to an ad (sets vast field to the passed vast)
     * @param vast    VAST structure to attach to this Playable
     */
    public void setAd(VastAd vast)
    {
        this.vast = vast;
        this.adPlayback = true;
    }

    public void setAd(boolean value)
    {
        this.adPlayback = value;
    }

    /**
     * setLicenseInformation
     *  Used to set DRM license information for this video
     *
     * @param info       Duple containing the license information; trace information is added to its second value
     */
    public void setLicenseInformation(Duple<String, String> info)
    {
        if (info != null && info.f2 != null)
        {
            info = new Duple<String, String>(info.f1, UtilityFunctions.addTrace(info.f2));
        }
        this.licenseInformation = info;
    }
        
    /**
     * setUpdateUrl
     *   Sets the update URL
     * @param url    Update URL
     */
    public void setUpdateUrl(String url)
    {
        this.updateUrl = url;
    }

    /**
     * setAdDuration
     *  Sets ad duration in milliseconds for this playback session (non-positive values are ignored)
     * @param dur   Ad duration in milliseconds
     */
    public void setAdDuration(int dur)
    {
        if (dur > 0)
            this.adDuration = dur;
    }

    /**
     * getNumPlayURLs
     *  Get the number of play urls, including backups
     *
     * @return  number of play URLs for this video
     */
    public int getNumPlayURLs()
    {
        return this.playUrls.size();
    }


    /**
     * getPlayURL
     *  Get the playing url at specified index
     *
     * @param index  index of the url in the sequence of urls
     * @return       the url at the index
     */
    public URL getPlayURL(int index)
    {
        URL url = null;
        PlayUrlEntry e = this.playUrls.get(index);
        url = e.url;
        return url;
    }
    
    /**
     * getUpdateUrl
     *   Get the update URL
     * @return    Update URL
     */
    public String getUpdateUrl()
    {
        return this.updateUrl;
    }

    /**
     * getAdDuration
     *  Gets the ad's duration in milliseconds
     * @return    ad's duration in ms
     */
    public int getAdDuration()
    {
        return this.adDuration;
    }

    /**
     * getAdDurationInSeconds
     *   Get the ad's duration in seconds
     * @return  Ad's duration in seconds
     */
    public int getAdDurationInSeconds()
    {
        return this.adDuration/1000;
    }

    /**
     * canSeekInLiveWindow
     *  Can the user seek to the specified 'pos'.  Generally used for a LiveDVR case.
     *  Returns false when no live window is set.
     *
     * @param pos   position in milliseconds (Note: this may be absolute or relative)
     * @return   true if the seek is possible, false otherwise
     */
    public boolean canSeekInLiveWindow(long pos)
    {
        if (this.rstvWindow == null)
            return false;
        return this.rstvWindow.canSeek(pos);
    }

    /**
     * isVod
     *   Tell if this content is vod
     * @return  true if VOD, false otherwise
     */
    public boolean isVod()
    {
        return this.vod;
    }

    /**
     * isLiveDVR
     *  If this content is recognized as LiveDVR (ie: has a relative sliding window.
     * @return  true if it's RSTV stream (due to rstvWindow object being initialized)
     */
    public boolean isLiveDVR()
    {
        return !this.vod && this.rstvWindow != null;
    }


    /**
     * getFormat
     *   Returns the format of the stream
     * @return     enumerated Format value
     */
    public Format getFormat()
    {
        return this.format;
    }

    /**
     * getID
     *  Returns the UUID generated for this Playable object
     *
     * @return     uuid for this Playable object
     */
    public UUID getID()
    {
        return this.uuid;
    }

    /**
     * isAd
     *  Returns true if this Playable is an ad, false otherwise
     *
     * @return   true if ad, false otherwise
     */
    public boolean isAd()
    {
        return this.vast != null || this.adPlayback;
    }

    /**
     * isVastAd
     *  Returns true if this Playable is a Vast-based ad
     *
     * @return    true if Vast-based ad, false otherwise
     */
    public boolean isVastAd()
    {
        return this.vast != null;
    }

    /**
     * isPlayURLFailed
     *    Does the play url specified by index appear to have failed (at least one time)
     *
     * @param index the index of the play url
     * @return true if the play url at the index has failed
     */
    public boolean isPlayURLFailed(int index)
    {
        PlayUrlEntry e = this.playUrls.get(index);
        return e.isFailed();
    }

    /**
     * getLicenseInformation
     *
     * @return   DRM license information structure (Duple of String, String) or null
     */
    public Duple<String,String> getLicenseInformation()
    {
        return this.licenseInformation;
    }

    /**
     * getVast
     *  Gets the VastAd structure attached to this object if an ad
     *
     * @return  The Vast structure attached to this object
     */
    public VastAd getVast()
    {
        return this.vast;
    }

    public String getCaptionUrl() {return this.captionUrl;}

    /**
     * getCurrentPlayURL
     *  Get the playing url at the current URL index
     *
     * @return  The play URL as a URL object at the current index, or null if invalid
     */
    public URL getCurrentPlayURL()
    {
        if (this.currentPlayIndex == Integer.MAX_VALUE)
            return null;
        PlayUrlEntry e = this.playUrls.get(this.currentPlayIndex);
        return e.url;
    }

    /**
     * setCurrentPlayUrl
     *  Replaces the play url at the current URL index
     *
     * @param url  new play url
     */
    public void setCurrentPlayUrl(URL url)
    {
        this.playUrls.get(this.currentPlayIndex).url = url;
    }

    /**
     * getExtraInfo
     *  Gets the extraInfo bundle for this object
     *
     * @return  Bundle from the extraInfo field
     */
    public Bundle getExtraInfo()
    {
        return this.extraInfo;
    }

    /**
     * setRSTV
     *  Sets the RSTV window
     * @param w  RSTV, LiveWindow Object
     */
    public void setRSTV(LiveWindow w)
    {
        this.rstvWindow = w;
    }

    /**
     * updatePlayURLIndex
     *  Updates the current playback url index according to the current one and existence/non-failure of backups
     */
    public void updatePlayURLIndex()
    {
        // stay on current play url index if
        // 1) the current play url index is ok (not failed) and
        // 2) the current play url index exists.
        if ((this.currentPlayIndex < this.playUrls.size())
            && !this.isPlayURLFailed(this.currentPlayIndex))
        {
            return;
        }

        int nurls = this.getNumPlayURLs();
        // Find a play url that is not failed and switch to it
        for (int nurl = 0; nurl < nurls; ++nurl)
        {
            if (!this.isPlayURLFailed(nurl))
            {
                if (nurl != 0)
                    AnvtLog.d(TAG, "Stream failover: " +
                                   "playing backup stream " + (nurl + 1) + " / " + nurls);
                this.currentPlayIndex = nurl;
                return;
            }
        }
        this.currentPlayIndex = Integer.MAX_VALUE;
        AnvtLog.d(TAG, "No failover: Playing primary. ");
    }

    /**
     * setPlayURLFailed
     *  Sets the failed flag for the current play URL (to maintain playback position in a playlist)
     *
     * @param status     boolean (true means failed for this URL object
     */
    public void setPlayURLFailed(boolean status)
    {
        if (this.currentPlayIndex < this.playUrls.size())
        {
            PlayUrlEntry e = this.playUrls.get(this.currentPlayIndex);
            e.setFailed(status);
        } else
        {
            AnvtLog.e(TAG, "Current play url index is not available in playURLs. " + this.currentPlayIndex + "/" + this.playUrls.size());
        }
    }

    /**
     * resetErrorRecord
     *  Clears the failed state of every play url of this playable
     */
    public void resetErrorRecord()
    {
        if (this.playUrls != null)
        {
            for (PlayUrlEntry entry : this.playUrls)
            {
                entry.setFailed(false);
            }
        }
    }

    /**
     * toString
     *  Overrides toString to return basic information about this Playable.
     * @return  Information about this Playable (isVod, isAd) as a string
     */
    @Override
    public String toString()
    {
        return ("CP: isVod:" + this.vod + " isAd:" + this.adPlayback);
    }

    public String getMasterUrlContent()
    {
        if (masterUrlContent != null)
        {
            return masterUrlContent;
        }
        return null;
    }

    /**
     * hasStreamId
     *  Does the current play URL have a substitutable stream id
     *
     * @return  true or false (default), if the substitutable component exists in the current play URL.
     */
    public boolean hasStreamId()
    {
        try
        {
            //Must be the EXACT correct string
            final String streamID = "[[STREAMID]]";
            URL playURL = this.getCurrentPlayURL();
            if (playURL != null && playURL.getQuery().contains(streamID))
                return true;
        }
        catch (Exception exc)
        {}
        return false;
    }


    /**
     * setJalvilixVideoSessionJson
     *  Attach jalvilix video session JSON to a playable object
     *
     * @param json      Jalvilix Video Session JSON to attach to this Playable
     */
    public void setJalvilixVideoSessionJson(JSONObject json)
    {
        this.jalvilixVideoSessionJson = json;
    }

    public void setJalvilixPlaybackOptions(JalvilixPlaybackOptions options)
    {
        this.playbackOptions = options;
    }

    public JalvilixPlaybackOptions getJalvilixPlaybackOptions()
    {
        return this.playbackOptions;
    }

    /**
     * getJalvilixVideoSessionJson
     *  Get the raw jalvilix video session json information
     *
     * @return  Jalvilix video session json information
     */
    public JSONObject getJalvilixVideoSessionJson()
    {
        return this.jalvilixVideoSessionJson;
    }

    public void setGamCustomAssetKey(String assetKey) {
        if (assetKey != null) {
            this.gamCustomAssetKey = "akta_" + assetKey;
        }
    }

    public String getGamCustomAssetKey() {
        return this.gamCustomAssetKey;
    }

    public void setCaptionUrl(String url) {
        this.captionUrl = url;
    }

    /**
     * addBackupPlayURL
     *  Adds a backup play URL if possible
     *
     * @param urlStr   backup play url (formatted as a string as JalvilixPlayItem would)
     * @return      true if it was inserted, false otherwise!  (remember to return warning error code if false!)
     */
    public boolean addBackupPlayURL(String urlStr)
    {
        URL url = null;
        try
        {
            url = new URL(urlStr);
            this.playUrls.add(new PlayUrlEntry(url));
        } catch (MalformedURLException exc)
        {
            AnvtLog.e("Playable.", "Backup URL is malformed.");
            return false;
        }
        return true;
    }

    /**
     * addBackupPlayURL
     *  Adds a play URL backup if possible into this playable object
     *
     * @param url   backup url as type URL instead of string
     */
    public void addBackupPlayURL(URL url)
    {
        this.playUrls.add(new PlayUrlEntry(url));
    }

    /**
     * isVpaidAd
     *  Return true if the Ad attached to this Playable is a VPAID ad
     *
     * @return  true if Ad is VPAID based, false otherwise
     */
    public boolean isVpaidAd()
    {
        return this.isVastAd() && this.vast.isVpaidAd();
    }

    /**
     * PlayUrlEntry
     *  A subclass created to manage play urls
     */
    private class PlayUrlEntry
    {
        final private long failoverTimeoutMs = 5*60*1000; // from last error, it will failover back to primary after five minutes
        private URL url;

        private long failedAtMs;

        public PlayUrlEntry(URL url)
        {
            this.url = url;
            this.failedAtMs = -1;
        }

        public boolean isFailed()
        {
            if (this.failedAtMs == -1 ||
                    this.failedAtMs + this.failoverTimeoutMs <= System.currentTimeMillis())
            {
                return false;
            }
            return true;
        }

        public void setFailed(boolean failed)
        {
            if (failed)
            {
                this.failedAtMs = System.currentTimeMillis();
            } else
            {
                this.failedAtMs = -1l;
            }
        }
    }
}
