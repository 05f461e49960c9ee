package tv.belsario.repackaged;

import org.json.JSONObject;

import tv.belsario.api.BelsarioContext;
import tv.belsario.api.SmartPlayOptions;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.metrics.BelsarioMetricsProvider;
import tv.belsario.metrics.MetricsEvent;
import tv.belsario.metrics.MetricsProperties;

/**
 * Sends the SDK's own events: through the DeviceMetricsLogger while metrics are enabled (after a
 * config fetch), or straight to the metrics.
 */
public class MetricsReporter {

    private static DeviceMetricsLogger logger;

    /** The SDK's device metrics logger, made on first use. */
    public static synchronized DeviceMetricsLogger getDeviceLogger() {
        if (logger == null) {
            logger = new DeviceMetricsLogger(BelsarioContext.getInstance().getContext(), ConfigManager.getInstance(),
                    DeviceCache.getInstance(), ConnectionManager.getInstance(), CurrentVideoModel.getInstance());
        }
        return logger;
    }

    public static void enable() {
        BelsarioMetricsProvider.INSTANCE.getBelsarioMetrics().enable();
        getDeviceLogger().enableLogging();
    }

    public static void disable() {
        BelsarioMetricsProvider.INSTANCE.getBelsarioMetrics().disable();
        getDeviceLogger().disableLogging();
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

    public static void logDeviceSelected() {
        getDeviceLogger().logDeviceSelected();
    }

    /** The device selection card opened. */
    public static void reportDeviceSelectionOpened() {
        getDeviceLogger().logDeviceSelectionCardShown();
    }

    /**
     * A video played on the phone: the SDK's item for it is logged as is; the app's own video
     * object once its metadata is fetched.
     */
    public static void reportPlayOnPhone(Object video, SmartPlayOptions options, boolean viaSmartPlay) {
        if (video instanceof MediaItem2) {
            getDeviceLogger().logNewMobileView((MediaItem2) video);
        } else if (video != null) {
            getDeviceLogger().logMobileViewWithMetadata(video);
        }
    }
}
