package tv.belsario.repackaged;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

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

    private static List<Device> cardDevices = new ArrayList<>();

    /** The screens the card on show is about; its user actions name them. */
    public static void setDevices(List<Device> devices) {
        cardDevices = new ArrayList<>(devices);
    }

    /** A user action on a card, with the screens it listed (those set for the card if none). */
    public static void logUserAction(String cardId, String userAction, List<Device> devices) {
        List<Device> listed = devices != null && !devices.isEmpty() ? devices : cardDevices;
        StringBuilder names = new StringBuilder();
        for (Device device : listed) {
            if (device == null) continue;
            if (names.length() > 0) names.append(',');
            names.append(device.friendlyName);
        }
        report(MetricsEvent.USER_ACTION, new MetricsProperties().put(MetricsProperties.Key.CURRENT_STAGE, cardId)
                .put("USER_ACTION", userAction).put(MetricsProperties.Key.ALLOWED_SCREEN_DEVICES_LIST, names.toString()), null);
    }

    /** The help button of the device list was tapped. */
    public static void reportHelpClicked() {
        report(MetricsEvent.HELP_CLICKED, null, null);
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
    /** A step of the app install card, with how long the install and the step took (ms). */
    public static void logEvent(MetricsEvent event, long totalDuration, long stepDuration) {
        report(event, new MetricsProperties().put(MetricsProperties.Key.TOTAL_STAGE_TIME, totalDuration)
                .put(MetricsProperties.Key.CURRENT_STAGE_TIME, stepDuration), Device.getSelectedDevice());
    }

    /** The install was cancelled at the given stage, for the reason given. */
    public static void logEventWithReason(MetricsEvent event, MetricsEvent stage, long totalDuration, long stepDuration, String reason) {
        report(event, new MetricsProperties().put(MetricsProperties.Key.TOTAL_STAGE_TIME, totalDuration)
                .put(MetricsProperties.Key.CURRENT_STAGE_TIME, stepDuration).put(MetricsProperties.Key.CURRENT_STAGE, stage.name())
                .put(MetricsProperties.Key.CANCELLATION_VALUE, reason), Device.getSelectedDevice());
    }

    /** The install failed at the given stage. */
    public static void logEventWithError(MetricsEvent event, MetricsEvent stage, long totalDuration, long stepDuration, tv.belsario.utils.BelsarioError error) {
        report(event, new MetricsProperties().put(MetricsProperties.Key.TOTAL_STAGE_TIME, totalDuration)
                .put(MetricsProperties.Key.CURRENT_STAGE_TIME, stepDuration).put(MetricsProperties.Key.CURRENT_STAGE, stage.name())
                .put(MetricsProperties.Key.FAILURE_REASON, error.getError()).put(MetricsProperties.Key.FAILURE_VALUE, error.getMessage()),
                Device.getSelectedDevice());
    }
}
