// Stand-in for the consent SDK's logger (outside code the tree lacks): writes to android.util.Log at the given level.
package com.lansano.otpublishers.headless.Internal.Log

object OTLogger {
    @JvmStatic
    fun log(tag: String, level: Int, message: String) {
        android.util.Log.println(level, tag, message)
    }
}
