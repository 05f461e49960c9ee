package app.billing

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.mirivan.internal.Logger2
import okio.BufferedSource

/**
 * Decodes the bytes of this source into a Bitmap, sampled down to the screen size when a context is given.
 */
internal fun BufferedSource.decodeScaledBitmap(context: Context?): Bitmap? {
    if (context != null) {
        val displayMetrics = context.resources.displayMetrics
        Logger2.debug("Device width --> ${displayMetrics.widthPixels}")
        Logger2.debug("Device height --> ${displayMetrics.heightPixels}")
        // Samples only by powers of two, so the result can stay larger than the screen.
        return readByteArray().decodeSampledBitmap(displayMetrics.widthPixels, displayMetrics.heightPixels)
    }
    // Without a context no target size is known, so the bytes are decoded at full size.
    val bytes = readByteArray()
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}
