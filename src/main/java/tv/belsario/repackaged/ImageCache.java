/*
 * Keeps fetched bitmaps by URL in one shared LruCache whose limit counts bytes, because sizeOf
 * returns each bitmap's byte count; past 4 MB, the least recently used bitmaps are evicted.
 */
package tv.belsario.repackaged;

import android.graphics.Bitmap;
import android.util.LruCache;

/** The images the SDK fetched, by URL, up to 4 MB. */
public class ImageCache extends LruCache<String, Bitmap> {

    private static ImageCache instance;

    public static synchronized ImageCache getInstance() {
        if (instance == null) instance = new ImageCache(4 * 1024 * 1024);
        return instance;
    }

    private ImageCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}
