package api

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.mirivan.internal.NamiLogger
import oh.ImageSource

fun ImageSource.decodeScaled(context: Context?): Bitmap? {
    // Without a context there is no screen size to target, so the image is decoded at full size.
    if (context == null) {
        val bytes = bytes()
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    val displayMetrics = context.resources.displayMetrics

    NamiLogger.logDebug("Device width --> ${displayMetrics.widthPixels}")
    NamiLogger.logDebug("Device height --> ${displayMetrics.heightPixels}")

    val bytes = bytes()

    val reqWidth = displayMetrics.widthPixels
    val reqHeight = displayMetrics.heightPixels

    // First decode with inJustDecodeBounds=true to check dimensions
    return BitmapFactory.Options().run {
        // This bounds-only pass returns no bitmap and only fills outWidth and outHeight.
        inJustDecodeBounds = true
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, this)

        val (height: Int, width: Int) = outHeight to outWidth

        NamiLogger.logDebug("Image raw width --> $width")
        NamiLogger.logDebug("Image raw height --> $height")

        // Calculate inSampleSize
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {
            NamiLogger.logDebug("Sampling down large image!")

            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }

        // Decode bitmap with inSampleSize set
        inJustDecodeBounds = false
        this.inSampleSize =
            inSampleSize
        // The same Options object is reused with bounds-only off. Undecodable bytes make this
        // return null.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, this)
    }
}
