package tv.belsario.repackaged;

import android.content.Context;

/**
 * Puts a screen's name into the SDK's texts: "{device}" becomes its friendly name (or "TV" when
 * it has none).
 */
public class DeviceNameFormatter {

    private final Context context;

    public DeviceNameFormatter(Context context) {
        this.context = context;
    }

    public String enrichText(String text, Device device) {
        if (text == null) return "";
        String name = device != null && device.friendlyName != null && !device.friendlyName.isEmpty()
                ? device.friendlyName : "TV";
        return text.replace("{device}", name);
    }
}
