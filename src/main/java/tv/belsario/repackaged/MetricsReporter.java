package tv.belsario.repackaged;

import org.json.JSONObject;

import tv.belsario.api.SmartPlayOptions;
import tv.belsario.metrics.BelsarioMetricsProvider;
import tv.belsario.metrics.MetricsEvent;
import tv.belsario.metrics.MetricsProperties;

/**
 * Sends the SDK's own events through its metrics, while metrics are enabled.
 */
public class MetricsReporter {

    private static volatile boolean enabled;

    public static void enable() {
        enabled = true;
        BelsarioMetricsProvider.INSTANCE.getBelsarioMetrics().enable();
    }

    public static void disable() {
        enabled = false;
        BelsarioMetricsProvider.INSTANCE.getBelsarioMetrics().disable();
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void logEvent(MetricsEvent event, MetricsProperties properties) {
        BelsarioMetricsProvider.INSTANCE.getBelsarioMetrics().log(event.name(),
                properties != null ? properties.getProperties() : new JSONObject(), false);
    }

    /** An event about a screen: the properties with the screen's identity. */
    public static void report(MetricsEvent event, MetricsProperties properties, Device device) {
        MetricsProperties withDevice = properties != null ? properties : new MetricsProperties();
        if (device != null) {
            withDevice.put(MetricsProperties.Key.SCREEN_DEVICE_TYPE, device.getDeviceType().configName)
                    .put(MetricsProperties.Key.SCREEN_MANUFACTURER, device.manufacturer)
                    .put(MetricsProperties.Key.SCREEN_MODEL_NAME, device.modelName)
                    .put(MetricsProperties.Key.SCREEN_FRIENDLY_NAME, device.friendlyName);
        }
        logEvent(event, withDevice);
    }

    /** A video played on the phone: the app's video (or the SDK's item for it) and why. */
    public static void reportPlayOnPhone(Object video, SmartPlayOptions options, boolean viaSmartPlay) {
        MediaItem2 item;
        if (video instanceof MediaItem2) {
            item = (MediaItem2) video;
        } else {
            item = new MediaItem2();
            item.setAppVideo(video);
        }
        MetricsProperties properties = new MetricsProperties()
                .put(MetricsProperties.Key.VIDEO_ID, item.getGuid())
                .put(MetricsProperties.Key.VIDEO_TITLE, item.getTitle())
                .put(MetricsProperties.Key.VIA_SMART_PLAY, String.valueOf(viaSmartPlay))
                .put(MetricsProperties.Key.SOURCE_APPLICATION,
                        options != null && options.isFromSmartNotification ? "notification" : "app");
        logEvent(MetricsEvent.NEW_MOBILE_VIEW, properties);
    }
}
