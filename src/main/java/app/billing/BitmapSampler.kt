/*
 * Decodes image bytes at reduced size in two passes over one shared options object. A bounds-only
 * pass reads the raw dimensions, calculateInSampleSize turns them and the requested size into a
 * power-of-two factor, and a second pass decodes the pixels with that factor.
 */
package app.billing

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.mirivan.internal.Logger2

private val hexDigits = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

private fun calculateInSampleSize(
    options: BitmapFactory.Options,
    reqWidth: Int,
    reqHeight: Int,
): Int {
    val (height: Int, width: Int) =
        options.run {
            outHeight to outWidth
        }
    Logger2.debug("Image raw width --> $width")
    Logger2.debug("Image raw height --> $height")
    var inSampleSize = 1

    if (height > reqHeight || width > reqWidth) {
        Logger2.debug("Sampling down large image!")
        val halfHeight: Int = height / 2
        val halfWidth: Int = width / 2

        // Doubles while both halved sides still reach the request; e.g. a 4000x4000 image for
        // 1000x1000 gives halves of 2000, then factor 2 (1000 >= 1000), then 4 (500 fails),
        // decoding at 1000x1000.
        while (halfHeight / inSampleSize >= reqHeight &&
            halfWidth / inSampleSize >= reqWidth
        ) {
            inSampleSize *= 2
        }
    }

    return inSampleSize
}

internal fun ByteArray.decodeSampledBitmap(
    reqWidth: Int,
    reqHeight: Int,
): Bitmap? =
    BitmapFactory.Options().run {
        inJustDecodeBounds = true
        BitmapFactory.decodeByteArray(this@decodeSampledBitmap, 0, this@decodeSampledBitmap.size, this)

        inSampleSize = calculateInSampleSize(this, reqWidth, reqHeight)

        // Without this reset the second decode would again read only bounds.
        inJustDecodeBounds = false
        BitmapFactory.decodeByteArray(this@decodeSampledBitmap, 0, this@decodeSampledBitmap.size, this)
    }
