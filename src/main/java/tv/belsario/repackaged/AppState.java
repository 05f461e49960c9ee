package tv.belsario.repackaged;

import tv.belsario.metrics.MetricsProperties;

/** Reports a controller's failures. */
public interface AppState {
    void reportFailure(MetricsProperties properties);
}
