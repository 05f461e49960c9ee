// Stand-in for the consent SDK's logo loader (outside code the tree lacks): shows the placeholder, then fetches the
// logo (through the proxy address when one is given) on a worker thread and shows it.
package com.lansano.otpublishers.headless.UI.extensions

import android.graphics.BitmapFactory
import android.widget.ImageView
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import java.net.URL

object ImageExtensions {
    @JvmStatic
    fun loadLogo(placeholder: Int, timeoutMs: Int, view: ImageView, proxyUrl: String?, url: String?, screen: String) {
        view.setImageResource(placeholder)
        val address = proxyUrl ?: url
        if (address.isNullOrEmpty()) return
        Thread {
            try {
                val connection = URL(address).openConnection()
                connection.connectTimeout = timeoutMs
                connection.readTimeout = timeoutMs
                val bitmap = connection.getInputStream().use { BitmapFactory.decodeStream(it) }
                if (bitmap != null) view.post { view.setImageBitmap(bitmap) }
            } catch (e: Exception) {
                OTLogger.log("ImageExtensions", 6, "Logo of $screen not loaded: ${e.message}")
            }
        }.start()
    }
}
