package tv.belsario.repackaged;

import android.net.nsd.NsdServiceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Caches one ServiceDeviceFactory per NSD service type, created on first use.
 */
public class ServiceHandlerRegistry {

    /**
     * Only accessed through the synchronized getHandler and registerHandler helpers.
     */
    static final Map<String, ServiceDeviceFactory> handlers = new HashMap<String, ServiceDeviceFactory>();

    public static DiscoveredDevice getDevice(NsdServiceInfo serviceInfo) {
        String serviceType = serviceInfo.getServiceType();
        ServiceDeviceFactory serviceDeviceFactory = getHandler(serviceType);
        if (serviceDeviceFactory != null) {
            return serviceDeviceFactory.createDevice(serviceInfo);
        } else {
            // Unknown service types get no factory and are not cached, so createHandler runs again
            // on every lookup for them.
            serviceDeviceFactory = createHandler(serviceType);
            if (serviceDeviceFactory != null) {
                registerHandler(serviceType, serviceDeviceFactory);
                return serviceDeviceFactory.createDevice(serviceInfo);
            }
        }

        // Returned for service types that no factory handles.
        return null;
    }

    /**
     * Based on service type, returns proper {@link ServiceDeviceFactory}, or null if
     * serviceType has no matching class.
     */
    static ServiceDeviceFactory createHandler(final String serviceType) {
        // The constant is on the left of equals, so a null serviceType returns null instead of
        // throwing.
        if (DeviceProtocol.AIRPLAY.serviceType.equals(serviceType)) {
            return new AirPlayDeviceFactory();
        } else if (DeviceProtocol.TIVO.serviceType.equals(serviceType)) {
            return new TivoDeviceFactory();
        } else if (DeviceProtocol.VIZIOCAST.serviceType.equals(serviceType)) {
            return new VizioCastDeviceFactory();
        }

        return null;
    }

    private static synchronized void registerHandler(final String serviceName, final ServiceDeviceFactory serviceDeviceFactory) {
        handlers.put(serviceName, serviceDeviceFactory);
    }

    /**
     * @param serviceName Service name
     * @return Service factory instance mapped against service name or null if no service factory
     * instance is found.
     */
    private static synchronized ServiceDeviceFactory getHandler(final String serviceName) {
        return handlers.get(serviceName);
    }
}
