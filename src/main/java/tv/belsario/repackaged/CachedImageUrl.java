package tv.belsario.repackaged;

import java.io.Serializable;

/** An image URL and when it was cached (ms since the epoch). */
public class CachedImageUrl implements Serializable {
    private final String url;
    private final long createdAt;

    public CachedImageUrl(String url, long createdAt) {
        this.url = url;
        this.createdAt = createdAt;
    }

    public String getUrl() {
        return url;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
