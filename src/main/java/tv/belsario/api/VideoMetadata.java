package tv.belsario.api;

/**
 * What the SDK knows of an app video: its id, title, image and whether it is live.
 */
public class VideoMetadata {
    private String guid = "";
    private String title = "";
    private String imageUrl = "";
    private boolean live;
    private long duration;
    private Object source;

    public String getGUID() { return guid; }
    public void setGUID(String guid) { this.guid = guid != null ? guid : ""; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title != null ? title : ""; }
    public String getImageURL() { return imageUrl; }
    public void setImageURL(String url) { this.imageUrl = url != null ? url : ""; }
    public boolean isLive() { return live; }
    public void setLive(boolean live) { this.live = live; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    /** The app's own description of the video, for the adapter's later calls. */
    public Object getSource() { return source; }
    public void setSource(Object source) { this.source = source; }

    @Override
    public String toString() {
        return "VideoMetadata[" + guid + " \"" + title + "\" live=" + live + "]";
    }
}
