package tv.belsario.repackaged;

import tv.belsario.api.ScreenType;

/**
 * How the SDK shows and streams to a device of a type.
 */
public class DeviceInfo {

    public final DeviceType2 type;
    public final String typeName;
    public String targetAppId = "";

    public DeviceInfo(DeviceType2 type) {
        this.type = type;
        this.typeName = type.configName;
    }

    public String getDisplayName() {
        return typeName;
    }

    public ScreenType getScreenType() {
        return new ScreenType(typeName);
    }
}
