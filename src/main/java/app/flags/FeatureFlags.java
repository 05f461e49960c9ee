package app.flags;

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlags;

/**
 * Holds the bridgeless-architecture flag, read once when the class is loaded.
 */
public final class FeatureFlags {
    public static final FeatureFlags INSTANCE = new FeatureFlags();
    /**
     * INSTANCE is created before this field is set. This does no harm because the constructor
     * reads nothing.
     */
    private static final boolean bridgelessEnabled = ReactNativeFeatureFlags.enableBridgelessArchitecture();

    private FeatureFlags() {
    }

    public final boolean isBridgelessEnabled() {
        return bridgelessEnabled;
    }
}
