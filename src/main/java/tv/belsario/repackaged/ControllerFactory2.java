/*
 * Builds the object that controls a discovered device. It checks that the device has services, is
 * allowed and has a screen config, resolves a ControllerSpec, then reflectively creates the spec's
 * controller class with the device. If the spec names an extension class, the controller gets a
 * transport and the extension is built around it, through a DisconnectWrapper when the unwrapped
 * channel handles disconnect or exit. For receiver-with-applets targets, a second client with its
 * own transport gets a second extension, which replaces the first. The chain is then wrapped in
 * MetricsExtension, plus MetricsDeviceClient for child-aware controllers, and every failure path
 * returns null.
 */
package tv.belsario.repackaged;

import java.lang.reflect.Constructor;

import tv.belsario.config.api.ConfigHelper;
import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.config.api.TargetAppType;
import tv.belsario.utils.Logger;

public class ControllerFactory2 {
    private static final String TAG = "da";

    /**
     * Returns null when services are missing, the device is not allowed, it has no screen config,
     * no usable spec resolves, or any step inside the try throws. Otherwise it returns either the
     * bare controller or a metrics-wrapped extension chain.
     */
    public static ScreenDevice createController(Device device) {
        Logger.v(TAG, String.format("\n\nCreating new Controller for %s", device.getDeviceInfo().getDisplayName()));

        // Checked first, so a device without services never reaches the allow check, spec
        // resolution or reflection.
        if (device.services == null) {
            Logger.e(TAG, "Services is null!");
            return null;
        }

        if (!device.isAllowed()) {
            Logger.v(TAG, "Device is not allowed: " + device.id + ", not creating controller");
            return null;
        }

        ScreenDeviceConfig screenDeviceConfig = device.getDeviceInfo().getScreenDeviceConfig();

        if (screenDeviceConfig == null) {
            Logger.e(TAG, "Device app config is null for allowed device: " + device.id);
            return null;
        }

        // First Create a ControllerSpec for the DeviceInstance
        ControllerSpec controllerSpec = ControllerSpecResolver.resolve(device, screenDeviceConfig);

        // A null spec and the UNSUPPORTED marker both stop creation. The test uses equals, so any
        // spec equal to UNSUPPORTED counts.
        if (controllerSpec == null) {
            Logger.wtf();
            return null;
        } else if (controllerSpec.equals(ControllerSpec.UNSUPPORTED)) {
            Logger.wtf();
            return null;
        }

        // Using the controllerSpec, determine which DeviceController and AppConnectionStrategy classes to use
        try {

            // Create deviceController
            Class<?> deviceControllerClass = controllerSpec.deviceControllerClass;
            // The controller class must declare a constructor taking exactly a Device, and
            // setAccessible lets a non-public one be used. A missing constructor throws
            // NoSuchMethodException, which the catch below turns into null.
            Constructor<?> controllerConstructor = deviceControllerClass.getDeclaredConstructor(Device.class);
            controllerConstructor.setAccessible(true);
            ScreenDevice screenDevice = (ScreenDevice) controllerConstructor.newInstance(device);
            // The spec is attached to the controller before any transport is created.
            screenDevice.setSpec(controllerSpec);

            Class<?> extensionClass = controllerSpec.appConnectionStrategyClass;
            // Without an extension class the controller is returned as it is: no transport is
            // created and no metrics wrapping is applied.
            if (extensionClass == null) {
                return screenDevice;
            }

            // This one constructor, taking a ScreenDevice, is reused for every extension built
            // below. newInstance rejects arguments of another type, so the wrappers and the applet
            // client passed to it must be ScreenDevice instances.
            Constructor<?> extensionConstructor = extensionClass.getDeclaredConstructor(ScreenDevice.class);
            extensionConstructor.setAccessible(true);

            Logger.i(TAG, String.format("Creating DeviceController for DeviceInstance with type = %s", device.getDeviceInfo().type));
            Logger.v(TAG, String.format("Using deviceController = %s and appConnectionStrategy = %s",
                    deviceControllerClass.getSimpleName(),
                    extensionClass.getSimpleName()));
            // Create channel and add to screenDevice
            screenDevice.transport = TransportFactory.create(device, controllerSpec);
            DeviceExtension deviceExtension;

            Logger.d(TAG, "Dumping sync extensions ...");
            // The dump only runs when the channel is a BaseSyncChannel; other channel types skip
            // it.
            if (screenDevice.getChannel() instanceof BaseSyncChannel)
                screenDevice.getChannel().dump();

            // The type test below looks through one sync layer. A BaseSyncChannel is replaced by
            // its inner channel, so an inner channel implementing DisconnectExtension or
            // ExitExtension still selects the wrapper path.
            Object baseChannel = screenDevice.getChannel();
            if (baseChannel instanceof BaseSyncChannel)
                baseChannel = ((BaseSyncChannel) baseChannel).getInner();

            // When the channel handles disconnect or exit, the extension is built around a
            // DisconnectWrapper of the controller rather than the controller itself.
            if ((baseChannel instanceof DisconnectExtension) || (baseChannel instanceof ExitExtension)) {
                Logger.d(TAG, "[Adding APP Extension] DISCONNECTION extension for " + device.getDeviceInfo().getDisplayName());
                DisconnectWrapper disconnectWrapper = new DisconnectWrapper(screenDevice);
                Logger.d(TAG, String.format("[Adding APP Extension] %s extension for %s", extensionClass.getSimpleName(), device.getDeviceInfo().getDisplayName()));
                deviceExtension = (DeviceExtension) extensionConstructor.newInstance(disconnectWrapper);
            } else {
                Logger.d(TAG, String.format("[Adding APP Extension] %s extension for %s", extensionClass, device.getDeviceInfo().getDisplayName()));
                deviceExtension = (DeviceExtension) extensionConstructor.newInstance(screenDevice);
            }

            // For targets flagged as receivers with applets, a second client is built on the first
            // extension and given its own transport, created from the same device and spec.
            if (ConfigHelper.Companion.isTargetAppReceiverWithApplets(device.getDeviceInfo().targetAppId)) {

                Logger.v(TAG, ">>> Target APP ID is " + ((screenDeviceConfig.mTargetAppType.equals(TargetAppType.RECEIVER_WITH_APPLETS)) ? "RECEIVER_WITH_APPLETS" : "VGA!"));
                Logger.v(TAG, "Setting up appletDeviceClient with appConnectionStrategy = " + extensionClass.getSimpleName());
                // Create Client for VGA
                AppletDeviceClient appletDeviceClient = new AppletDeviceClient(deviceExtension);

                // Create channel for VGA
                appletDeviceClient.transport = TransportFactory.create(device, controllerSpec);

                // Same one-layer unwrapping as for the controller's channel, now applied to the
                // applet client's channel.
                Object baseAppChannel = appletDeviceClient.getChannel();
                if (baseAppChannel instanceof BaseSyncChannel)
                    baseAppChannel = ((BaseSyncChannel) baseAppChannel).getInner();

                DeviceExtension appletExtension;
                // Mirrors the choice above: the applet extension wraps a DisconnectWrapper of the
                // applet client when its channel handles disconnect or exit, and the applet client
                // itself otherwise.
                if ((baseAppChannel instanceof DisconnectExtension) || (baseAppChannel instanceof ExitExtension)) {
                    Logger.v(TAG, "[Adding VGA Extension] DISCONNECTION extension for VGA " + device.getDeviceInfo().getDisplayName());
                    DisconnectWrapper appletDisconnectWrapper = new DisconnectWrapper(appletDeviceClient);
                    Logger.v(TAG, String.format("[Adding VGA Extension] %s extension for VGA %s", extensionClass.getSimpleName(), device.getDeviceInfo().getDisplayName()));
                    appletExtension = (DeviceExtension) extensionConstructor.newInstance(appletDisconnectWrapper);
                } else {
                    Logger.v(TAG, String.format("[Adding VGA Extension] %s extension for VGA %s", extensionClass.getSimpleName(), device.getDeviceInfo().getDisplayName()));
                    appletExtension = (DeviceExtension) extensionConstructor.newInstance(appletDeviceClient);
                }

                // The APP extension is flagged before the VGA extension takes its place
                ConfigurableExtension mainAppletDeviceClient = (ConfigurableExtension) deviceExtension;
                // The first extension must be a ConfigurableExtension here, or the cast throws and
                // the catch returns null. It is enabled before the applet extension takes its
                // place.
                mainAppletDeviceClient.setEnabled(true);

                // From here on the applet extension is the value carried forward and wrapped for
                // metrics. The first extension remains the argument the applet client was
                // constructed with.
                deviceExtension = appletExtension;
            }

            Logger.v(TAG, "[Adding Device Extension] METRICS extension for " + device.getDeviceInfo().getDisplayName());
            // Metrics wrapping applies to every chain that has an extension class, whichever
            // branch above ran.
            deviceExtension = new MetricsExtension(deviceExtension);

            // Child-aware controllers get one more layer, which receives both the metrics chain
            // and the original controller.
            if (screenDevice instanceof ChildAwareController) {
                return new MetricsDeviceClient(deviceExtension, screenDevice);
            }

            return deviceExtension;

        } catch (Exception e) {
            // Any exception thrown in the try is logged with this message and ends in null. That
            // includes a ClassCastException, a missing constructor and a failure inside a
            // constructor.
            Logger.d(TAG, "No deviceController constructor found! " + e.toString() + " cause = " + e.getLocalizedMessage());
            return null;
        }
    }
}
