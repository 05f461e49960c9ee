/*
 * Reads EXIF orientation from an image source and redraws a bitmap so it appears upright.
 * readOrientation parses EXIF only for MIME types the policy supports and otherwise reports NONE.
 * applyExifTransform builds a flip-then-rotate matrix from the result and draws into a new bitmap.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import androidx.exifinterface.media.ExifInterface

object ExifTransformer {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    fun readOrientation(
        mimeType: String?,
        source: pi.h_2,
        options: ExifOrientationPolicy,
    ) = if (options.supports(mimeType)) {
        ExifInterface(ExifInterfaceInputStream(source.peek().U0())).run {
            ExifOrientation(
                flipHorizontally = isFlipped,
                rotationDegrees = rotationDegrees,
            )
        }
    } else {
        ExifOrientation.NONE
    }

    fun applyExifTransform(
        bitmap: Bitmap,
        orientation: ExifOrientation,
    ): Bitmap {
        // With nothing to undo, the same bitmap is returned and not recycled.
        if (!orientation.flipHorizontally && !orientation.isRotated) {
            return bitmap
        }

        val matrix = Matrix()
        val centerX = bitmap.width / 2f
        val centerY = bitmap.height / 2f

        // The flip is applied before the rotation, both about the centre. In general the two steps
        // do not commute.
        if (orientation.flipHorizontally) {
            matrix.postScale(-1f, 1f, centerX, centerY)
        }
        if (orientation.isRotated) {
            matrix.postRotate(orientation.rotationDegrees.toFloat(), centerX, centerY)
        }

        // Move the transformed bounds back to the origin.
        val bounds = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()).also { matrix.mapRect(it) }
        // Example: a 200×100 bitmap rotated 90° about (100,50) maps to left 50, top −50, so it is
        // shifted by (−50, 50).
        if (bounds.left != 0f || bounds.top != 0f) {
            matrix.postTranslate(-bounds.left, -bounds.top)
        }

        // Swap width and height when the orientation requires it.
        val output = if (orientation.isSwapped) {
            // In that example the output is 100×200.
            Bitmap.createBitmap(bitmap.height, bitmap.width, i5.a_2.c(bitmap))
        } else {
            Bitmap.createBitmap(bitmap.width, bitmap.height, i5.a_2.c(bitmap))
        }

        Canvas(output).drawBitmap(bitmap, matrix, paint)
        // The input is recycled, so callers must not use it afterwards.
        bitmap.recycle()

        return output
    }
}
