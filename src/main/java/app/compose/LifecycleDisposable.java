/*
 * Disposable result that holds a lifecycle and one of its observers. Disposing removes that
 * observer from the lifecycle, so the lifecycle stops notifying it.
 */
package app.compose;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.q_2;

import composeruntime.DisposableResult;

public final class LifecycleDisposable implements DisposableResult {
    public final Lifecycle lifecycle;
    public final q_2 observer;

    public LifecycleDisposable(Lifecycle lifecycle, q_2 observer) {
        this.lifecycle = lifecycle;
        this.observer = observer;
    }

    @Override
    public void dispose() {
        this.lifecycle.removeObserver(this.observer);
    }
}
