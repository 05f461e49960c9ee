package device

import android.content.Context

/**
 * What kind of device the app runs on: a tablet is one whose smallest side is at least 600 dp
 * (the same bound as the sw600dp resources).
 */
class DeviceInfo(private val context: Context?) {
    fun isTablet(): Boolean = (context?.resources?.configuration?.smallestScreenWidthDp ?: 0) >= 600
}
