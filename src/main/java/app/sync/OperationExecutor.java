/*
 * Executes a batch of SyncOperation values as a Kotlin-style suspend call that produces a
 * BatchResponse, and may throw JSONException. It also reports its operations as a list of strings.
 */
package app.sync;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

public interface OperationExecutor {
    @NotNull
    List<String> getOperations();

    @Nullable
    Object execute(@NotNull List<? extends SyncOperation> operations, @NotNull Continuation<? super BatchResponse> frame) throws JSONException;
}
