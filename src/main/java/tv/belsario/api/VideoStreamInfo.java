package tv.belsario.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.Logger;

/**
 * Representation of the core streaming attributes for a video.
 */
public class VideoStreamInfo {

    /**
     * The string, enum and JSON setters map null to a default. The two list setters store the
     * reference as given.
     */
    private static final String LOG_TAG = "VideoStreamInfo";

    private String guid = "";
    private String videoUrl = "";
    private ScreenType.Protocol screenProtocol = ScreenType.Protocol.ANY;

    private List<VideoTrackInfo> tracks = new ArrayList<>();

    // Currently selected tracks, e.g. default language and closed caption
    private List<VideoTrackInfo> currentTracks = new ArrayList<>();

    private ScreenType.DRM drm = ScreenType.DRM.NONE;
    private String drmLicenseUrl = "";
    private String drmCustomData = "";

    private JSONObject customStreamInfo = new JSONObject();

    /**
     * Getter for video guid
     * @return the video's guid
     */
    public String getGUID() {
        return guid;
    }

    /**
     * Setter for video guid
     * @param guid the video's guid
     */
    public void setGUID(String guid) {
        // null becomes "", so getGUID never returns null.
        this.guid = guid != null ? guid : "";
    }

    /**
     * Getter for video URL
     * @return the video's URL
     */
    public String getVideoURL() {
        return videoUrl;
    }

    /**
     * Setter for video URL
     * @param url the video's URL
     */
    public void setVideoURL(String url) {
        videoUrl = url != null ? url : "";
    }

    /**
     * Getter for protocol for given screen
     *
     * @return the protocol
     */
    public ScreenType.Protocol getScreenProtocol() {
        return screenProtocol;
    }

    /**
     * Setter for screen protocol
     * @param protocol the protocol to set
     */
    public void setScreenProtocol(ScreenType.Protocol protocol) {
        screenProtocol = protocol != null ? protocol : ScreenType.Protocol.ANY;
    }

    /**
     * Getter for tracks on the video, e.g. for closed captions or language
     * options.
     * @return the list of {@link VideoTrackInfo VideoTrackInfo}
     */
    public List<VideoTrackInfo> getTracks() {
        // Returns the live list, so changes to it change this object.
        return tracks;
    }

    /**
     * Setter for tracks on the video
     * @param tracks a {@link List} of {@link VideoTrackInfo VideoTrackInfo}
     *               to set
     */
    public void setTracks(List<VideoTrackInfo> tracks) {
        // The list is stored without a copy. copy() expects both lists to be non-null.
        this.tracks = tracks;
    }

    public List<VideoTrackInfo> getCurrentTracks() {
        return currentTracks;
    }

    public void setCurrentTracks(List<VideoTrackInfo> currentTracks) {
        this.currentTracks = currentTracks;
    }

    /**
     * Getter for the DRM type enabled for the video
     * @return the video's DRM type
     */
    public ScreenType.DRM getDRM() {
        return drm;
    }

    /**
     * Setter for video's DRM type
     * @param drm the DRM type
     */
    public void setDRM(ScreenType.DRM drm) {
        this.drm = drm != null ? drm : ScreenType.DRM.NONE;
    }

    /**
     * Getter for video's DRM Licence url
     * @return the DRM Licence url
     */
    public String getDrmLicenseURL() {
        return drmLicenseUrl;
    }

    /**
     * Setter for video's DRM Licence url
     * @param drmLicenseURL the DRM Licence url
     */
    public void setDrmLicenseURL(String drmLicenseURL) {
        this.drmLicenseUrl = drmLicenseURL != null ? drmLicenseURL : "";
    }

    /**
     * Getter for video's DRM custom data
     * @return the DRM custom data
     */
    public String getDrmCustomData() {
        return drmCustomData;
    }

    /**
     * Setter for video's DRM custom data
     * @param drmCustomData the DRM custom data
     */
    public void setDrmCustomData(String drmCustomData) {
        this.drmCustomData = drmCustomData != null ? drmCustomData : "";
    }

    /**
     * Getter for custom metadata corresponding to the item being cast.
     *
     * @return {@link JSONObject JSONObject} custom metadata
     * @see #setCustomStreamInfo(JSONObject)
     */
    public JSONObject getCustomStreamInfo() {
        return customStreamInfo;
    }

    /**
     * Setter for custom metadata corresponding to the item being cast.
     *
     * @param customStreamInfo the {@link JSONObject JSONObject} to set
     * @see #getCustomStreamInfo()
     */
    public void setCustomStreamInfo(JSONObject customStreamInfo) {
        this.customStreamInfo = customStreamInfo != null ? customStreamInfo : new JSONObject();
    }

    // ===========================================================================
    @Override
    public String toString() {

        return String.format("[%s %s]", guid, videoUrl);
    }

    // ===========================================================================
    public VideoStreamInfo copy() {

        VideoStreamInfo videoStreamInfo = new VideoStreamInfo();

        videoStreamInfo.guid = guid;
        videoStreamInfo.videoUrl = videoUrl;
        // The new lists are independent, but the VideoTrackInfo elements are shared with the
        // original.
        videoStreamInfo.tracks = new ArrayList<>(this.tracks);
        videoStreamInfo.currentTracks = new ArrayList<>(this.currentTracks);
        videoStreamInfo.screenProtocol = screenProtocol;
        videoStreamInfo.drm = drm;
        videoStreamInfo.drmLicenseUrl = drmLicenseUrl;
        videoStreamInfo.drmCustomData = drmCustomData;

        // If the custom info can't be copied, the copy keeps an empty object
        try {
            // Round-tripping through a string gives the copy its own JSONObject, not shared with
            // the original.
            videoStreamInfo.customStreamInfo = new JSONObject(this.customStreamInfo.toString());
        } catch (JSONException e) {
            Logger.w(LOG_TAG, e.getLocalizedMessage());
        }

        return videoStreamInfo;
    }

}
