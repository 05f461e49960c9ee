/*
 * Contract for a string list with listener registration, a version counter, a suppression flag and
 * a Transformer hook. get() and remove() take no index, and get() may return null.
 */
package app.observable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ObservableStringList {
    void setSuppressed(boolean suppressed);

    boolean add(@NotNull String str);

    boolean isEmpty();

    long getVersion();

    void addListener(@NotNull ChangeListener listener);

    void setTransformer(@NotNull Transformer transformer);

    @Nullable
    String get();

    int length();

    void remove();

    void removeAll();

    void update(@NotNull String str);
}
