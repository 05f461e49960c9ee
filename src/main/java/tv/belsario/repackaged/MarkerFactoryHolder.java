package tv.belsario.repackaged;

import org.slf4j.IMarkerFactory;
import org.slf4j.Marker;
import org.slf4j.helpers.BasicMarkerFactory;
import org.slf4j.helpers.Util;
import org.slf4j.impl.StaticMarkerBinder;

/**
 * MarkerFactoryHolder provides a convenience methods for retrieving a
 * concrete implementation of IMarkerFactory. The decision is made based on
 * whether or not some expected classes are included in the classpath.
 */
public class MarkerFactoryHolder {

    static IMarkerFactory markerFactory;

    static {

        // Without the binder class, slf4j's basic factory is used so marker lookups keep working.
        try {
            markerFactory = bindMarkerFactory();
        }
        catch(NoClassDefFoundError ex) {
            markerFactory = new BasicMarkerFactory();
        }
        catch(Exception ex) {
            Util.report("Unexpected failure while binding MarkerFactory", ex);
        }
    }

    /**
     * Returns the bound instance of IMarkerFactory
     * @throws NoClassDefFoundError
     */
    private static IMarkerFactory bindMarkerFactory() throws NoClassDefFoundError {

        // Returns the factory of the static marker binder.
        try {
            return StaticMarkerBinder.getSingleton().getMarkerFactory();
        }
        catch (NoSuchMethodError ex) {
            // fall back to the SINGLETON field when getSingleton() is missing
            return StaticMarkerBinder.SINGLETON.getMarkerFactory();
        }
    }

    /**
     * @return the {@link IMarkerFactory} instance in use
     */
    public static IMarkerFactory getMarkerFactory2() {
        return markerFactory;
    }

    public static Marker getMarker(String name) {
        return markerFactory.getMarker(name);
    }

    public static Marker getDetachedMarker(String name) {
        return markerFactory.getDetachedMarker(name);
    }

    // no instances allowed
    private MarkerFactoryHolder() {
    }
}
