package tv.belsario.config.api;

/** The kind of receiver app a screen runs for the SDK. */
public enum TargetAppType {
    RECEIVER, RECEIVER_WITH_APPLETS;

    public static TargetAppType fromString(String name) {
        for (TargetAppType type : values()) {
            if (type.name().equalsIgnoreCase(name)) return type;
        }
        return RECEIVER;
    }
}
