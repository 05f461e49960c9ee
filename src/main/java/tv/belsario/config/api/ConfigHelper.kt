package tv.belsario.config.api

import org.json.JSONObject

/**
 * Reads the SDK's config JSON by dotted path.
 */
class ConfigHelper {
    companion object {
        /** The value at a dotted path ("a.b.c"), or null where the path leaves the objects. */
        fun read(json: JSONObject?, path: String): Any? {
            var node: Any? = json
            for (part in path.split('.')) {
                node = (node as? JSONObject)?.opt(part) ?: return null
            }
            return node
        }

        /** True when the target app is a receiver that hosts applets (its config says so). */
        fun isTargetAppReceiverWithApplets(targetAppId: String?): Boolean {
            if (targetAppId.isNullOrEmpty()) return false
            val screens = ConfigManager.getInstance().config.optJSONObject("screenDevices") ?: return false
            for (key in screens.keys()) {
                val screen = ScreenDeviceConfig(screens.optJSONObject(key))
                if (screen.mTargetAppId == targetAppId) return screen.mTargetAppType == TargetAppType.RECEIVER_WITH_APPLETS
            }
            return false
        }
    }
}
