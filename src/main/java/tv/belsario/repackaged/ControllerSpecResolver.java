package tv.belsario.repackaged;

import tv.belsario.config.api.ScreenDeviceConfig;

/**
 * Picks the controller class of a screen by its config's "controllerInfo.controller" (Fire TV and
 * DIAL screens: FireTvAppLauncher; LG webOS: WebOsAppLauncher); screens of
 * a kind no controller is built for are UNSUPPORTED.
 */
public class ControllerSpecResolver {
    public static ControllerSpec resolve(Device device, ScreenDeviceConfig config) {
        org.json.JSONObject info = config.mJson.optJSONObject("controllerInfo");
        String controller = info != null ? info.optString("controller") : "";
        switch (controller) {
            case "firetv":
            case "dial":
                ControllerSpec spec = new ControllerSpec(FireTvAppLauncher.class, null);
                spec.deviceClass = StreamingDevice.class;
                return spec;
            case "webos":
                return new ControllerSpec(WebOsAppLauncher.class, null);
            default:
                return ControllerSpec.UNSUPPORTED;
        }
    }
}
