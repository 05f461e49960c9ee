package tv.belsario.repackaged;

/** A store of image URLs by video guid. */
public interface ImageUrlCache {
    String getCachedImageUrl(String guid);

    void cacheImageUrl(String guid, String imageUrl);
}
