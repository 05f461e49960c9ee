/*
 * Lazily creates one Volley request queue and one image loader for the process, and the loader
 * reuses that queue. Both getters synchronize on the class, so concurrent first calls create each
 * object once.
 */
package com.callerix.fantasy.core.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue and image loader (with an in-memory bitmap cache).
 */
public class NflFantasyVolley {
    /**
     * The LRU limit counts bytes because sizeOf returns each bitmap's byte count. For example,
     * four 1 MiB bitmaps fill it, and a fifth evicts the least recently used one.
     */
    private static final int IMAGE_CACHE_SIZE = 4 * 1024 * 1024; /* bytes */

    private static RequestQueue mRequestQueue;
    private static ImageLoader mImageLoader;

    private NflFantasyVolley() {
    }

    /**
     * The application context is used, so the queue doesn't keep alive whichever activity called
     * first.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return mRequestQueue;
    }

    public static synchronized ImageLoader getImageLoader(Context context) {
        if (mImageLoader == null) {
            final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(IMAGE_CACHE_SIZE) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount();
                }
            };
            mImageLoader = new ImageLoader(getRequestQueue(context), new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }
}
