/*
 * Keeps one shared, synchronized set of log tags; isShown lets a tag through when the set is empty
 * or holds that tag.
 */
package tv.belsario.repackaged;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The log tags the app asked to see; none means all.
 */
public class LogManager {

    private static LogManager instance;
    private final Set<String> tags = new HashSet<>();

    public static synchronized LogManager getInstance() {
        if (instance == null) instance = new LogManager();
        return instance;
    }

    public synchronized void setTags(String... tags) {
        this.tags.clear();
        // Null or no arguments leave the set empty, so every tag shows again.
        if (tags != null) this.tags.addAll(Arrays.asList(tags));
    }

    public synchronized boolean isShown(String tag) {
        return tags.isEmpty() || tags.contains(tag);
    }
}
