/*
 * Callback that receives the changed list and the kind of change.
 */
package app.observable;

import org.jetbrains.annotations.NotNull;

public interface ChangeListener {
    void onChange(@NotNull ObservableStringList list, @NotNull ChangeType changeType);
}
