/*
 * Builds analytics events about screen discovery, selection, video views and staged flows, and
 * sends them through an IMetrics instance. Each public log method creates a
 * MetricsPropertiesBuilder, chains the property groups it needs and hands the result to sendEvent.
 * sendEvent drops the event unless metrics is present and logging is enabled. The builder reads
 * the context, screen cache, connection manager and video model from static fields set by the
 * constructors, so a logger must be constructed before any event is built, and the latest logger's
 * collaborators serve every instance. Device discovery events are capped per device and may be
 * sent later from an asynchronous install check.
 */
package tv.belsario.repackaged;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;

import tv.belsario.api.VideoMetadata;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.controller.IDUtils;
import tv.belsario.environment.Environment;
import tv.belsario.metrics.IMetrics;
import tv.belsario.metrics.MetricsEvent;
import tv.belsario.metrics.MetricsProperties;
import tv.belsario.metrics.MetricsProperties.Key;
import tv.belsario.metrics.BelsarioMetricsProvider;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class DeviceMetricsLogger {

    private static final String LOG_TAG = "tv.belsario.repackaged.l8";

    /**
     * Static, yet assigned through this in both constructors: each new logger replaces the values
     * that every other instance and the nested builder see.
     */
    private static Context appContext;
    private static DeviceCache screenManager;
    private static DeviceConnectionManager selectionManager;
    private static CurrentVideoModel appState;

    // METRICS LIBRARY REFERENCE

    IMetrics metrics = null;
    /**
     * Starts false for the public constructor, so that path sends nothing until enableLogging is
     * called; the package-private constructor sets it true.
     */
    private boolean enabled = false;

    // CONSTRUCTORS
    public DeviceMetricsLogger(Context context, ConfigManager configManager,
                                                 DeviceCache screenManager,
                                              DeviceConnectionManager selectionManager,
                                                             CurrentVideoModel appState) {
        this.appContext = context;

        // The metrics instance comes from the shared provider; if it is null, sendEvent drops
        // every event.
        this.metrics = BelsarioMetricsProvider.INSTANCE.getBelsarioMetrics();

        this.screenManager = screenManager;
        this.selectionManager = selectionManager;
        this.appState = appState;
    }

    // Starts with logging enabled and uses the given metrics instance
    DeviceMetricsLogger(Context context, IMetrics metrics,
                                            DeviceCache screenManager,
                          DeviceConnectionManager selectionManager,
                                          CurrentVideoModel appState) {

        this.enabled = true;
        this.appContext = context;
        this.metrics = metrics;

        this.screenManager = screenManager;
        this.selectionManager = selectionManager;
        this.appState = appState;
    }

    // LOGGER

    public void logDeviceDiscoveryStarted() {

        // The phone's Wi-Fi BSSID is used as distinct_id, so discovery-start events are keyed by
        // the current network's BSSID rather than by a screen.
        String wifiBssid = Environment.getNetworkInfo().getBssid();
        MetricsProperties properties = new MetricsPropertiesBuilder()
                .put(MetricsProperties.Key.distinct_id, wifiBssid)
                .build();
        sendEvent(MetricsEvent.DEVICE_DISCOVERY_STARTED, properties);
    }

    public void logDeviceDiscoveryUpdated() {
        // Same shape as the start event; logDeviceDiscovered calls this when a device reports one
        // of the two discovery update types.
        String wifiBssid = Environment.getNetworkInfo().getBssid();
        MetricsProperties properties = new MetricsPropertiesBuilder()
                .put(MetricsProperties.Key.distinct_id, wifiBssid)
                .build();
        sendEvent(MetricsEvent.DEVICE_DISCOVERY_UPDATED, properties);
    }

    /**
     * The view is logged only after metadata for the raw video object loads, and then with
     * VIA_SMART_PLAY false; on failure only a warning is written and no event is sent.
     */
    public void logMobileViewWithMetadata(final Object m) {
        final MediaItem2 mediaItem = new MediaItem2();
        mediaItem.setVideoObject(m);
        mediaItem.fetchMetadata(new ICommandCallback<VideoMetadata>() {
            @Override
            public void onSuccess(VideoMetadata videoMetadata) {
                logNewMobileViewWithSmartPlay(mediaItem, false);
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.w(getTag(), "Not logging new mobile view. Got error while trying to fetch metadata for " + m);
            }
        });
    }

    /**
     * Sends the common screen-state groups plus the item's id, title and live flag; a null item
     * yields UNKNOWN for all three.
     */
    public void logNewTvView(MediaItem2 mi) {
        MetricsProperties properties = new MetricsPropertiesBuilder()
                .addAvailability()
                .addAnyScreenAvailability()
                .addSelectedState()
                .addScreenTypeInfo()
                .addAllowedScreenDevices()
                .addAllScreenDevices()
                .addMediaInfo(mi)
                .build();
        sendEvent(MetricsEvent.NEW_TV_VIEW, properties);
    }

    /**
     * Any null or empty link argument is sent as UNKNOWN.
     */
    public void logVzbLinkReceived(String videoId, String sourceApplication, String remoteSessionId, String remoteReferrer) {
        MetricsProperties properties = new MetricsPropertiesBuilder()
                .addAvailability()
                .addAnyScreenAvailability()
                .addSelectedState()
                .addScreenTypeInfo()
                .addAllowedScreenDevices()
                .addAllScreenDevices()
                .addLinkInfo(videoId, sourceApplication, remoteSessionId, remoteReferrer)
                .build();
        sendEvent(MetricsEvent.VZB_LINK_RECEIVED, properties);
    }

    public void logStageTimes(
            MetricsEvent eventToSend,
            long current,
            long total) {

        // Null properties make addProperties a no-op, so only the common groups and the two times
        // are sent.
        logStageTimesWithProperties(eventToSend, current, total, null);
    }

    public void logStageTimesWithProperties(
            MetricsEvent eventToSend,
            long current,
            long total,
            MetricsProperties properties) {

        // The caller's extra properties are copied before the two stage times are put; keys that
        // do not name a Key constant are skipped with a warning.
        MetricsProperties mProperties = new MetricsPropertiesBuilder()
                .addAvailability()
                .addAnyScreenAvailability()
                .addSelectedState()
                .addScreenTypeInfo()
                .addAllowedScreenDevices()
                .addAllScreenDevices()
                .addProperties(properties)
                .put(MetricsProperties.Key.PREVIOUS_STAGE_TIME, current)
                .put(MetricsProperties.Key.TOTAL_STAGE_TIME, total)
                .build();
        sendEvent(eventToSend, mProperties);
    }

    public void logStageCancelled(
            MetricsEvent eventToSend,
            MetricsEvent currentStage,
            long current,
            long total,
            String cancellationValue) {

        // A null error makes FAILURE_VALUE the Key.NONE constant, so a cancellation carries its
        // value and no failure.
        logStageWithError(eventToSend, currentStage, current, total, cancellationValue, null);
    }

    public void logStageWithError(
            MetricsEvent eventToSend,
            MetricsEvent currentStage,
            long current,
            long total,
            String cancellationValue,
            BelsarioError error) {

        // Cancellations and failures share this property set; they differ only in the cancellation
        // value and in whether an error supplies FAILURE_VALUE through getError().
        MetricsProperties properties = new MetricsPropertiesBuilder()
                .addAvailability()
                .addAnyScreenAvailability()
                .addSelectedState()
                .addScreenTypeInfo()
                .addAllowedScreenDevices()
                .addAllScreenDevices()
                .put(MetricsProperties.Key.CURRENT_STAGE, currentStage)
                .put(MetricsProperties.Key.CURRENT_STAGE_TIME, current)
                .put(MetricsProperties.Key.TOTAL_STAGE_TIME, total)
                .put(MetricsProperties.Key.CANCELLATION_VALUE, cancellationValue)
                .put(MetricsProperties.Key.FAILURE_VALUE,
                        error != null ? error.getError() : MetricsProperties.Key.NONE)
                .build();

        sendEvent(eventToSend, properties);
    }

    public void logStageFailed(
            MetricsEvent eventToSend,
            MetricsEvent currentStage,
            long current,
            long total,
            BelsarioError error) {

        // Failures carry the literal string NONE as the cancellation value, unlike cancellations,
        // whose FAILURE_VALUE is the Key.NONE constant.
        logStageWithError(
                eventToSend,
                currentStage,
                current,
                total,
                "NONE",
                error);
    }

    private void sendEvent(
            MetricsEvent eventToSend,
            MetricsProperties properties) {

        // Dropped events are only written to the debug log with both flags; a logger built with
        // the public constructor and never enabled logs initialized = true, enabled = false and
        // sends nothing.
        if ((metrics == null) || !enabled) {
            Logger.d(LOG_TAG, String.format(
                    "Failed to log %s event." +
                    "\nStatus: initialized = %s, enabled = %s",
                    eventToSend.name(),
                    (metrics != null),
                    enabled));
            return;
        }

        Logger.d(LOG_TAG, String.format("Logging %s event", eventToSend.name()));

        // Only DEVICE_DISCOVERED events pass true as the third argument of metrics.log; every
        // other event passes false.
        boolean isOnlyDevice = eventToSend == MetricsEvent.DEVICE_DISCOVERED;

        metrics.log(eventToSend.name(), properties.getProperties(), isOnlyDevice);
    }

    public void logDeviceDiscovered(final Device device) {

        // A null device is ignored without touching any counter.
        if (device == null) return;

        // The per-device cap is read from feature config on every call, with a default of 3.
        long deviceLimit = ConfigManager.getInstance().getFeatureIntegerConfig(
                        "metricsParams.deviceDiscoveredEventLimit", 3);

        int discoveryCount = device.discoveredEventCount;
        // With the default limit of 3, counts 0, 1 and 2 pass and become 1, 2 and 3, so the fourth
        // call for the same device returns here.
        if (discoveryCount >= deviceLimit) {
            Logger.v(LOG_TAG, "Not logging device discovered. Exceeds per device limit = " + deviceLimit);
            return;
        }

        // The count is raised before any send, including the asynchronous one below, so a pending
        // or failed install check still uses one of the device's allowed events.
        device.discoveredEventCount = (discoveryCount + 1);
        // Update-type devices also emit a separate discovery-updated event keyed by the phone's
        // BSSID.
        if ((DeviceType2.DISCOVERY_UPDATE_TYPE == device.deviceType) || (DeviceType2.DISCOVERY_UPDATE_ALT_TYPE == device.deviceType)) {
            logDeviceDiscoveryUpdated();
        }

        // No screen-state groups are added here: only the device's own fields and the phone's
        // name, on top of what the builder constructor always adds.
        MetricsProperties properties = new MetricsPropertiesBuilder()
                .addScreenDevice(device)
                .addDeviceName()
                .build();

        // These three keys start as UNKNOWN so that each early return below still sends all of
        // them; later puts write the known values under the same keys.
        final String UNKNOWN = "UNKNOWN";
        properties.put(MetricsProperties.Key.VZB_SCREEN_APP_ID, UNKNOWN);
        properties.put(MetricsProperties.Key.SCREEN_REQUIRES_APP_INSTALL, UNKNOWN);
        properties.put(MetricsProperties.Key.SCREEN_APP_INSTALLED, UNKNOWN);
        // Devices of type NONE, or devices that are not available, are reported with only the
        // placeholder app fields.
        if (device.getDeviceType().equals(DeviceType2.NONE) || !device.isAvailable()) {
            sendEvent(MetricsEvent.DEVICE_DISCOVERED, properties);
            return;
        }

        // Without a controller the event goes out with the placeholders.
        final ScreenDevice controller = (ScreenDevice) device.controller;
        if (controller == null) {
            sendEvent(MetricsEvent.DEVICE_DISCOVERED, properties);
            return;
        }

        boolean requiresAppInstall = controller.requiresAppInstall();
        properties.put(MetricsProperties.Key.SCREEN_REQUIRES_APP_INSTALL, requiresAppInstall);

        // An empty app id from the controller is reported as UNKNOWN.
        String appId = controller != null && !controller.getAppId().isEmpty() ? controller.getAppId() : UNKNOWN;
        properties.put(MetricsProperties.Key.VZB_SCREEN_APP_ID, appId);

        // When no app install is required, SCREEN_APP_INSTALLED stays UNKNOWN and the event is
        // sent at once.
        if (!requiresAppInstall) {
            sendEvent(MetricsEvent.DEVICE_DISCOVERED, properties);
            return;
        }

        // The event is sent once the install state of the screen app is known
        controller.isAppInstalled(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                properties.put(MetricsProperties.Key.SCREEN_APP_INSTALLED, success);
                sendEvent(MetricsEvent.DEVICE_DISCOVERED, properties);
            }
            @Override
            public void onFailure(BelsarioError error) {
                // A failed install check is reported as not installed rather than UNKNOWN, and the
                // event is still sent.
                properties.put(MetricsProperties.Key.SCREEN_APP_INSTALLED, false);
                sendEvent(MetricsEvent.DEVICE_DISCOVERED, properties);
            }
        });
    }

    public void logNewMobileView(MediaItem2 mediaItem) {
        // Direct calls with a ready item mark the view as played via smart play;
        // logMobileViewWithMetadata takes the same path with false.
        logNewMobileViewWithSmartPlay(mediaItem, true);
    }
    
    public void logSdkEntryPoint(MediaItem2 mediaItem, UiActionController.UiAction sdkEntryPoint) {
        // The entry point is recorded first and, through the builder's static field, also becomes
        // the SDK_ENTRY_POINT of every event built afterwards.
        MetricsProperties properties = new MetricsPropertiesBuilder()
                .addEntryPoint(sdkEntryPoint)
                .addAvailability()
                .addAnyScreenAvailability()
                .addSelectedState()
                .addScreenTypeInfo()
                .addAllowedScreenDevices()
                .addAllScreenDevices()
                .addMediaInfo(mediaItem)
                .build();
        sendEvent(MetricsEvent.SDK_ENTRY_POINT, properties);
    }

    private void logNewMobileViewWithSmartPlay(MediaItem2 mediaItem, boolean isPlayViaSmartPlay) {
        MetricsProperties properties = new MetricsPropertiesBuilder()
                .addAvailability()
                .addAnyScreenAvailability()
                .addSelectedState()
                .addScreenTypeInfo()
                .addAllowedScreenDevices()
                .addAllScreenDevices()
                .addMediaInfo(mediaItem)
                .put(MetricsProperties.Key.VIA_SMART_PLAY, isPlayViaSmartPlay)
                .build();
        sendEvent(MetricsEvent.NEW_MOBILE_VIEW, properties);
    }

    // PROPERTIES

    /**
     * Builds the properties sent with the metrics events.
     */
    private static class MetricsPropertiesBuilder {

        private MetricsProperties properties;
        private GeoLocationProvider location;
        /**
         * Shared by all builders: addEntryPoint overwrites it, and each new builder's constructor
         * writes the latest value, starting from UNKNOWN.
         */
        private static UiActionController.UiAction entryPoint = UiActionController.UiAction.UNKNOWN;

        /**
         * Every event gets device info, location and time zone before the caller chains its own
         * groups, so these are present even on discovery events.
         */
        MetricsPropertiesBuilder() {
            properties = new MetricsProperties();

            addDeviceInfo();
            addLocation();
            addTimezone();
        }

        private void addDeviceInfo() {
            // Reads the static app context; tablet is chosen whenever UiUtils does not report a
            // phone.
            Key devicePlatform = UiUtils.isPhone(DeviceMetricsLogger.getAppContext())
                    ? Key.mobile : Key.tablet;
            properties
                    .put(Key.SDK_ENTRY_POINT, entryPoint)
                    .put(Key.REMOTE_DEVICE_SCREEN_TYPE, devicePlatform)
                    .put(Key.REMOTE_SDK_VERSION, "6.8.5")
                    .put(Key.REMOTE_OS_VERSION, Build.VERSION.RELEASE);
        }

        /**
         * The result may be null or the none device, and callers treat both as no selection.
         */
        private Device getSelectedScreen() {
            return DeviceMetricsLogger.getSelectionManager().getCurrentDevice();
        }

        // Device lists

        MetricsPropertiesBuilder addScreenDevice(Device device) {
            // The screen's device id doubles as distinct_id, so discovery events are keyed per
            // screen rather than per network like the discovery start and update events.
            properties
                    .put(Key.distinct_id, device.deviceId)
                    .put(Key.SCREEN_DEVICE_ID, device.deviceId)
                    .put(Key.SCREEN_ALLOWED_STATUS, device.getAllowedStatus().name());

            // Optional fields are put only when present, so absent values leave their keys out
            // instead of being sent as null.
            if (device.idfa != null)
                properties.put(Key.SCREEN_IDFA, device.idfa);

            if (device.friendlyName != null)
                properties.put(Key.SCREEN_FRIENDLY_NAME, device.friendlyName);

            if (device.serialNumber != null)
                properties.put(Key.SCREEN_SERIAL_NUMBER, device.serialNumber);

            if (device.wifiSsid != null)
                properties.put(Key.SCREEN_WIFI_SSID, device.wifiSsid);

            if (device.wifiBssid != null)
                properties.put(Key.SCREEN_WIFI_BSSID, device.wifiBssid);

            if (device.wifiMacAddress != null)
                properties.put(Key.SCREEN_WIFI_MAC_ADDRESS, device.wifiMacAddress);

            if (device.ethMacAddress != null)
                properties.put(Key.SCREEN_ETH_MAC_ADDRESS, device.ethMacAddress);

            if (device.macAddress != null)
                properties.put(Key.SCREEN_MAC_ADDRESS, device.macAddress);

            if (device.deviceVersion != null)
                properties.put(Key.SCREEN_DEVICE_VERSION, device.deviceVersion);

            if (device.modelName != null)
                properties.put(Key.SCREEN_MODEL_NAME, device.modelName);

            if (device.modelNumber != null)
                properties.put(Key.SCREEN_MODEL_NUMBER, device.modelNumber);

            if (device.manufacturer != null)
                properties.put(Key.SCREEN_MANUFACTURER, device.manufacturer);

            if (device.getDeviceType() != null)
                properties.put(Key.SCREEN_DEVICE_TYPE, device.getDeviceType().name());

            if (device.getInternalIp() != null)
                properties.put(Key.SCREEN_INTERNAL_IP, device.getInternalIp());

            return this;
        }

        MetricsPropertiesBuilder addAllScreenDevices() {
            // Records only each device's type, one entry per device, so two screens of the same
            // type appear twice and no ids are sent.
            Collection<Device> devices = DeviceMetricsLogger.getScreenManager().getAllDevices();
            JSONArray list = new JSONArray();
            for (Device d : devices) {
                list.put(d.getDeviceType());
            }
            properties.put(Key.ALL_SCREEN_DEVICES_LIST, list);
            return this;
        }

        MetricsPropertiesBuilder addAllowedScreenDevices() {
            // Same as the full list, but restricted to the devices the cache reports as allowed.
            ArrayList<Device> allowedDevices = DeviceMetricsLogger.getScreenManager().getAllowedDevices();
            JSONArray list = new JSONArray();
            for (Device d : allowedDevices) {
                list.put(d.getDeviceType());
            }
            properties.put(Key.ALLOWED_SCREEN_DEVICES_LIST, list);
            return this;
        }

        // Location

        MetricsPropertiesBuilder addLocation() {
            // Each log method here creates a new builder, so a provider is created for each event;
            // the null check only matters for reuse within one builder.
            if (location == null) {
                location = new GeoLocationProvider(DeviceMetricsLogger.getAppContext());
            }
            double lat = location.getLatitude();
            double lon = location.getLongitude();
            String latitude = "UNKNOWN";
            String longitude = "UNKNOWN";
            // A coordinate of exactly 0.0 is sent as UNKNOWN, each axis on its own: lat 0.0 with
            // lon 12.5 gives GEO_LAT UNKNOWN and GEO_LONG 12.5.
            if (lat != 0.0)
                latitude = String.valueOf(lat);
            if (lon != 0.0)
                longitude = String.valueOf(lon);

            properties
                    .put(Key.GEO_LAT, latitude)
                    .put(Key.GEO_LONG, longitude);
            return this;
        }

        // Source application

        MetricsPropertiesBuilder addLinkInfo(String videoId, String sourceApplication,
                                             String remoteSessionId, String remoteReferer) {

            // Null and empty values are both normalised, so an empty referrer is sent as UNKNOWN,
            // the same as a missing one.
            if (videoId == null || videoId.isEmpty())
                videoId = "UNKNOWN";

            if (sourceApplication == null || sourceApplication.isEmpty())
                sourceApplication = "UNKNOWN";

            if (remoteSessionId == null || remoteSessionId.isEmpty())
                remoteSessionId = "UNKNOWN";

            if (remoteReferer == null || remoteReferer.isEmpty())
                remoteReferer = "UNKNOWN";

            properties
                    .put(Key.VIDEO_ID, videoId)
                    .put(Key.SOURCE_APPLICATION, sourceApplication)
                    .put(Key.REMOTE_SESSION_ID, remoteSessionId)
                    .put(Key.REMOTE_REFERRER, remoteReferer);
            return this;
        }

        MetricsPropertiesBuilder put(Key key, Object obj) {
            properties.put(key, obj);
            return this;
        }

        MetricsPropertiesBuilder addProperties(MetricsProperties metricsProperties) {
            if (metricsProperties == null) {
                return this;
            }
            // Keys come from the given properties' underlying JSON, and each is turned back into a
            // Key by its exact enum name.
            Iterator<String> iterator = metricsProperties.getProperties().keys();
            while (iterator.hasNext()) {
                try {
                    String toPut = iterator.next();
                    Object value = metricsProperties.getProperties().get(toPut);
                    properties.put(Key.valueOf(toPut), value);
                } catch(Exception ex) {
                    Logger.w(getTag(), ex.getLocalizedMessage());
                }
            }
            return this;
        }

        // App Interaction

        MetricsPropertiesBuilder addEntryPoint(UiActionController.UiAction sdkEntryPoint) {
            // Writing the static field makes this entry point persist for later builders, not only
            // for this event.
            entryPoint = sdkEntryPoint;
            properties
                    .put(Key.SDK_ENTRY_POINT, entryPoint);
            return this;
        }

        MetricsPropertiesBuilder addMediaInfo(MediaItem2 mi) {
            String videoId = "UNKNOWN";
            String videoTitle = "UNKNOWN";
            String isLive = "UNKNOWN";

            // A null item leaves all three values as UNKNOWN; otherwise isLive is sent as the
            // string true or false.
            if (mi != null) {
                videoId = mi.getVideoId();
                videoTitle = mi.getTitle();
                isLive = String.valueOf(mi.isLive());
            }

            properties
                    .put(Key.VIDEO_ID, videoId)
                    .put(Key.VIDEO_TITLE, videoTitle)
                    .put(Key.VIDEO_IS_LIVE, isLive);
            return this;
        }

        MetricsPropertiesBuilder addSessionInfo() {
            // Uses the video that is playing now, whereas addAppInfo uses the requested one.
            MediaItem2 mi = DeviceMetricsLogger.getAppState().getCurrentVideo();
            return addMediaInfo(mi);
        }

        MetricsPropertiesBuilder addAppInfo() {
            MediaItem2 mi = DeviceMetricsLogger.getAppState().getRequestedVideo();
            return addMediaInfo(mi);
        }

        // Screen devices

        MetricsPropertiesBuilder addAvailability() {
            // True when the cache holds at least one allowed device; a count of zero gives false.
            int id = DeviceMetricsLogger.getScreenManager().getAllowedDeviceCount();
            properties.put(Key.IS_ALLOWED_SCREEN_DEVICE_AVAILABLE, (id > 0));
            return this;
        }

        MetricsPropertiesBuilder addAnyScreenAvailability() {
            int id = DeviceMetricsLogger.getScreenManager().getDeviceCount();
            properties.put(Key.IS_ANY_SCREEN_DEVICE_AVAILABLE, (id > 0));
            return this;
        }

        MetricsPropertiesBuilder addSelectedState() {
            Device selectedDevice = getSelectedScreen();
            // Both null and the shared none device count as no selection.
            boolean selected = selectedDevice != null &&
                    !Device.getNoneDevice().equals(selectedDevice);

            properties.put(Key.IS_SCREEN_DEVICE_SELECTED, selected);
            return this;
        }

        MetricsPropertiesBuilder addDeviceName() {
            // The IDUtils name is the fallback, replaced by the Bluetooth adapter's name only when
            // the BLUETOOTH permission is granted.
            String deviceName = IDUtils.getMyDeviceName();
            try {
                if (androidx.core.content.ContextCompat.checkSelfPermission(DeviceMetricsLogger.getAppContext(), android.Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED) {
                    deviceName = android.bluetooth.BluetoothAdapter.getDefaultAdapter().getName();
                }
            } catch (Exception ex) {
                // Any exception, such as getDefaultAdapter returning null on hardware without
                // Bluetooth, is logged and the fallback name is kept.
                Logger.w(getTag(), ex.getLocalizedMessage());
            }

            properties.put(Key.REMOTE_FRIENDLY_NAME, deviceName);
            return this;
        }

        MetricsPropertiesBuilder addTimezone() {
            String timeZone;
            try {
                timeZone = new SimpleDateFormat("ZZZZ").format(new Date());
            } catch(Exception ex) {
                // If formatting fails, the time zone is sent as an empty string.
                timeZone = "";
                Logger.w(getTag(), ex.getLocalizedMessage());
            }

            properties.put(Key.TIMEZONE, timeZone);
            return this;
        }

        MetricsPropertiesBuilder addScreenTypeInfo() {
            DeviceType2 screenType = DeviceType2.NONE;
            String screenTypeManufacturer = "UNKNOWN";
            String screenTypeModel = "UNKNOWN";

            Device selectedDevice = getSelectedScreen();
            // Without a real selection the defaults NONE and UNKNOWN are sent; with one, its
            // manufacturer and model are sent as they are, even if null.
            if (selectedDevice != null && !Device.getNoneDevice().equals(selectedDevice)) {
                screenType = selectedDevice.getDeviceType();
                screenTypeManufacturer = selectedDevice.manufacturer;
                screenTypeModel = selectedDevice.modelName;
            }

            // SCREEN_DEVICE_TYPE is put as the enum value here, while addScreenDevice puts its
            // name string.
            properties
                    .put(Key.SCREEN_DEVICE_TYPE, screenType)
                    .put(Key.SCREEN_MANUFACTURER, screenTypeManufacturer)
                    .put(Key.SCREEN_MODEL_NAME, screenTypeModel);
            return this;
        }

        MetricsProperties build() {
            // Returns the builder's own object, not a copy, so later puts on the result, as in
            // logDeviceDiscovered, change what is sent.
            return properties;
        }

    }

    public void logDeviceSelected() {
        // Uses the requested video, not the current one, for the media fields.
        MetricsProperties properties = new MetricsPropertiesBuilder()
                .addAvailability()
                .addAnyScreenAvailability()
                .addSelectedState()
                .addScreenTypeInfo()
                .addAllowedScreenDevices()
                .addAllScreenDevices()
                .addAppInfo()
                .build();
        sendEvent(MetricsEvent.DEVICE_SELECTED, properties);
    }

    public void logDeviceSelectionCardShown() {
        MetricsProperties properties = new MetricsPropertiesBuilder()
                .addAvailability()
                .addAnyScreenAvailability()
                .addSelectedState()
                .addScreenTypeInfo()
                .addAllowedScreenDevices()
                .addAllScreenDevices()
                .addAppInfo()
                .build();
        sendEvent(MetricsEvent.DEVICE_SELECTION_CARD_SHOWN, properties);
    }

    public void disableLogging() {
        // Events arriving while disabled are dropped in sendEvent, not queued.
        enabled = false;
    }

    public void enableLogging() {
        enabled = true;
    }

    // GETTERS

    static String getTag() {
        return LOG_TAG;
    }

    /**
     * These static getters expose what the latest constructor set and return null until some
     * logger has been constructed.
     */
    static Context getAppContext() {
        return appContext;
    }

    static DeviceCache getScreenManager() {
        return screenManager;
    }
    static DeviceConnectionManager getSelectionManager() {
        return selectionManager;
    }
    static CurrentVideoModel getAppState() {
        return appState;
    }

}
