package tv.belsario.config.api;

/** What the fetched config lets the SDK do. */
public enum SDKMode {
    ACTIVE, TEST, INACTIVE;

    public static SDKMode fromString(String name) {
        for (SDKMode mode : values()) {
            if (mode.name().equalsIgnoreCase(name)) return mode;
        }
        return INACTIVE;
    }
}
