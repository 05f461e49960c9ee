package pip.config

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager

/**
 * The picture-in-picture settings of the application, read from the application's meta-data:
 * "pip.orientation" is the orientation a picture-in-picture activity requests (an
 * ActivityInfo.SCREEN_ORIENTATION_* value); without it the orientation is left as it is (-1).
 */
class PipConfig(private val context: Context) {
    fun getOrientation(): Int {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getInt("pip.orientation", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            ?: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}
