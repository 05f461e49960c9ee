/*
 * Keeps image URLs per guid in a map persisted through CacheStore under CACHE_KEY, each entry
 * stamped with its creation time and valid for two days. Reads drop only the requested entry when
 * it has expired, while writes prune every expired entry before saving. getInstance lazily builds
 * a shared instance, though the public constructor also allows separate ones.
 */
package tv.belsario.repackaged;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import tv.belsario.utils.Logger;

public class GuidImageUrlCache implements ImageUrlCache {

    private static volatile GuidImageUrlCache instance = null;

    public static final String CACHE_KEY = "guidImageUrlCache";
    /**
     * Two days is 172,800,000 ms; an entry 48 hours old is still valid because the check uses
     * strict greater-than, while one 49 hours old is removed.
     */
    private static final long EXPIRY_MILLIS = TimeUnit.DAYS.toMillis(2);
    protected final String cacheName = "GuidImageUrlCache";

    public GuidImageUrlCache() {

    }

    @Override
    public String getCachedImageUrl(String guid) {

        if (guid == null)
            return null;

        HashMap<String, CachedImageUrl> cache = CacheStore.loadMap(CACHE_KEY);
        CachedImageUrl cached = cache.get(guid);

        if (cached != null) {
            long now = System.currentTimeMillis();
            boolean expired = (now - cached.getCreatedAt()) > EXPIRY_MILLIS;

            // An expired hit is deleted and the map saved back at once, so the next read for that
            // guid is a plain miss.
            if (expired) {
                cache.remove(guid);
                CacheStore.saveMap(CACHE_KEY, cache);
                return null;
            }

            return cached.getUrl();
        } else {
            return null;
        }

    }

    public HashMap<String, CachedImageUrl> removeExpired(HashMap<String, CachedImageUrl> cache) {
        Iterator<Map.Entry<String, CachedImageUrl>> iterator = cache.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, CachedImageUrl> entry = iterator.next();
            CachedImageUrl cached = entry.getValue();
            if ((System.currentTimeMillis() - cached.getCreatedAt()) > EXPIRY_MILLIS) {
                Logger.d(cacheName, "Guid Image Url Expired, removed from the list");
                iterator.remove();
            }
        }
        return cache;
    }

    public static GuidImageUrlCache getInstance() {
        if (instance == null) {
            synchronized (GuidImageUrlCache.class) {
                if (instance == null)
                    instance = new GuidImageUrlCache();
            }
        }
        return instance;
    }

    @Override
    public void cacheImageUrl(String guid, String imageUrl) {
        if (guid == null || imageUrl == null)
            return;

        Object retrievedObject = CacheStore.loadMap(CACHE_KEY);
        // Pruning before the put keeps the saved map from growing with stale entries; an existing
        // entry for the same guid is replaced with a fresh timestamp.
        HashMap<String, CachedImageUrl> guidImageUrlCache = removeExpired((HashMap<String, CachedImageUrl>) retrievedObject);
        guidImageUrlCache.put(guid, new CachedImageUrl(imageUrl, System.currentTimeMillis()));
        CacheStore.saveMap(CACHE_KEY, guidImageUrlCache);
    }
}
