package tv.belsario.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Contains the basic information about a media track in a media item.
 */
@SuppressWarnings("WeakerAccess")
public class VideoTrackInfo {

    /** Text track type */
    public static final int TYPE_TEXT = 1;
    /** Audio track type */
    public static final int TYPE_AUDIO = 2;
    /** Video track type */
    public static final int TYPE_VIDEO = 3;
    /** Unknown track type */
    public static final int TYPE_UNKNOWN = 0;

    /** No text track subtype */
    public static final int SUBTYPE_NONE = 0;
    /** Subtitles text track subtype */
    public static final int SUBTYPE_SUBTITLES = 1;
    /** Captions text track subtype */
    public static final int SUBTYPE_CAPTIONS = 2;
    /** Descriptions text track subtype */
    public static final int SUBTYPE_DESCRIPTIONS = 3;
    /** Chapters text track subtype */
    public static final int SUBTYPE_CHAPTERS = 4;
    /** Metadata text track subtype */
    public static final int SUBTYPE_METADATA = 5;
    /** Unknown text track subtype */
    public static final int SUBTYPE_UNKNOWN = -1;

    /**
     * @hide
     */
    @SuppressWarnings("unused")
    @Retention(RetentionPolicy.SOURCE)
    public @interface TrackType {
    }

    private long id;
    private String contentId;
    private String contentType;
    private String name;
    private String language;
    private int type;
    /**
     * Defaults to 0, which is SUBTYPE_NONE rather than SUBTYPE_UNKNOWN, when no subtype is set.
     */
    private int subtype;
    /**
     * Starts as an empty object, but setCustomData(null) stores null, so getCustomData() can
     * return null.
     */
    private JSONObject customData = new JSONObject();

    /**
     * These static setters are package-visible, so code in tv.belsario.api can change a track after
     * it is built. They store values as given, with no check against the TYPE_ or SUBTYPE_
     * constants.
     */
    static void setType(VideoTrackInfo info, @TrackType int type) {
        info.setType(type);
    }

    /**
     * sets the content type in MIME format
     */
    static void setContentType(VideoTrackInfo info, String contentType) {
        info.setContentType(contentType);
    }

    /**
     * sets the name of the track
     */
    static void setName(VideoTrackInfo info, String name) {
        info.setName(name);
    }

    /**
     * sets the language of the track
     */
    static void setLanguage(VideoTrackInfo info, String language) {
        info.setLanguage(language);
    }

    /**
     * sets the ID of the track
     */
    static void setId(VideoTrackInfo info, long id) {
        info.setId(id);
    }

    /**
     * sets the content ID of the track
     */
    static void setContentId(VideoTrackInfo info, String contentId) {
        info.setContentId(contentId);
    }

    /**
     * sets the subtype of text track
     */
    static void setSubtype(VideoTrackInfo info, int subtype) {
        info.setSubtype(subtype);
    }

    /**
     * Sets the customData
     */
    static void setCustomData(VideoTrackInfo info, JSONObject customData) {
        info.setCustomData(customData);
    }

    private void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    private void setType(@TrackType int type) {
        this.type = type;
    }

    private void setLanguage(String language) {
        this.language = language;
    }

    private void setName(String name) {
        this.name = name;
    }

    private void setId(long id) {
        this.id = id;
    }

    private void setContentType(String contentType) {
        this.contentType = contentType;
    }

    private void setContentId(String contentId) {
        this.contentId = contentId;
    }

    private void setCustomData(JSONObject customData) {
        this.customData = customData;
    }

    /**
     * Private, so instances come only from Builder.
     */
    private VideoTrackInfo() {

    }

    /**
     * Gets the customData of the track
     */
    public JSONObject getCustomData() {
        // Returns the stored object itself, so changes made by the caller show up in this track.
        return customData;
    }

    /**
     * Gets the content ID of the track
     */
    public String getContentId() {
        return contentId;
    }

    /**
     * Gets the content type of the track
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * Gets the name of the track
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the language of the track
     */
    public String getLanguage() {
        return language;
    }

    /**
     * Gets the track ID of the track
     */
    public long getId() {
        return id;
    }

    /**
     * Gets the subtype of a text track
     */
    public int getSubtype() {
        return subtype;
    }

    /**
     * Gets the type of the track
     */
    public @TrackType int getType() {
        return type;
    }

    /**
     * A Builder class for a VideoTrackInfo.
     */
    @SuppressWarnings("UnusedReturnValue")
    public static class Builder {
        /**
         * The builder owns a single track from the start, so every setter writes straight into the
         * object that build() hands out.
         */
        private final VideoTrackInfo mTrack = new VideoTrackInfo();

        /**
         * Creates a builder {@link VideoTrackInfo} for its ID and type.
         */
        public Builder(long trackId, @TrackType int type) {
            // ID and type are the only fields always set. contentId, contentType, name and
            // language stay null unless their setters are called.
            VideoTrackInfo.setId(mTrack, trackId);
            VideoTrackInfo.setType(mTrack, type);
        }

        /**
         * Builds the {@link VideoTrackInfo} object.
         */
        public VideoTrackInfo build() {
            // Returns the same instance on every call, not a new one. Setters called on the
            // builder afterwards still change tracks already built.
            return mTrack;
        }

        /**
         * Sets the content ID of the track.
         */
        public Builder setContentId(String contentId) {
            VideoTrackInfo.setContentId(mTrack, contentId);
            return this;
        }

        /**
         * Sets the content type of the track in MIME format.
         */
        public Builder setContentType(String contentType) {
            VideoTrackInfo.setContentType(mTrack, contentType);
            return this;
        }

        /**
         * Sets the custom data to be sent to the receiver app for the track.
         */
        public Builder setCustomData(JSONObject customData) {
            VideoTrackInfo.setCustomData(mTrack, customData);
            return this;
        }

        /**
         * Sets the name of the track.
         */
        public Builder setName(String name) {
            VideoTrackInfo.setName(mTrack, name);
            return this;
        }

        /**
         * Sets the {@link Locale} for the media track. After this method is called, the internal language code that
         * will be set on the {@link VideoTrackInfo} will be
         * {@link Locale#getLanguage()}.
         */
        public Builder setLanguage(Locale locale) {
            // Stores only the language code, e.g. "en" for Locale.US, and drops the country. A
            // null locale throws NullPointerException here.
            VideoTrackInfo.setLanguage(mTrack, locale.getLanguage());
            return this;
        }

        /**
         * Sets the language code for the media track.
         */
        public Builder setLanguage(String language) {
            // Shares a field with the Locale overload, so whichever is called last wins.
            VideoTrackInfo.setLanguage(mTrack, language);
            return this;
        }

        /**
         * Sets the subtype of a text track.
         *
         * @param subtype The subtype of a text track.
         */
        public Builder setSubtype(int subtype) {
            VideoTrackInfo.setSubtype(mTrack, subtype);
            return this;
        }

    }
}
