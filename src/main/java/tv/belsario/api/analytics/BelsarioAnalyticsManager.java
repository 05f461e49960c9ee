/*
 * Passes each app event and its attributes straight to the metrics singleton's log call, with the
 * last argument false.
 */
package tv.belsario.api.analytics;

import android.app.Application;

import org.json.JSONObject;

import tv.belsario.metrics.BelsarioMetricsProvider;

/**
 * Lets the app log its own events through the SDK's metrics.
 */
public class BelsarioAnalyticsManager {

    private final Application application;

    public BelsarioAnalyticsManager(Application application) {
        this.application = application;
    }

    public void logEvent(String event, JSONObject attributes) {
        // A null attributes object becomes an empty JSONObject, so the metrics log always gets a
        // non-null object.
        BelsarioMetricsProvider.INSTANCE.getBelsarioMetrics().log(event, attributes != null ? attributes : new JSONObject(), false);
    }
}
