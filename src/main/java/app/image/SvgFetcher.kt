package app.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import kotlin.math.roundToInt
import kotlinx.coroutines.runInterruptible

class SvgFetcher(
    private val data: Cache2,
    private val options: e5.l_2,
    val useViewBounds: Boolean,
) : Fetcher {

    /**
     * The parse and render block, so they run interruptibly. Cancelling the coroutine interrupts
     * the thread.
     */
    override suspend fun fetch(): BypassPurchaseSheet = runInterruptible {
        val source = data.source

        // Parse the SVG from the source.
        val bounds = source.use { S5.g_2.l(it.U0()) }
        val viewBox = bounds.g()

        // Resolve the size of the image.
        val srcWidth: Float
        val srcHeight: Float
        // Prefers the viewBox size. Otherwise the document width and height are used, which may be
        // zero or negative when undefined.
        if (useViewBounds && viewBox != null) {
            srcWidth = viewBox.width()
            srcHeight = viewBox.height()
        } else {
            srcWidth = bounds.h()
            srcHeight = bounds.f()
        }
        val (dstWidth, dstHeight) = resolveSize(srcWidth, srcHeight, options.n())

        // Calculate the scale to fit in the destination size.
        val outWidth: Int
        val outHeight: Int
        // If a source dimension is undefined, scaling is skipped and the resolved size is used
        // directly. With the original size requested, an SVG with no sizes renders at 512x512.
        if (srcWidth > 0 && srcHeight > 0) {
            val scale = DecodeUtils.computeSizeMultiplier(
                srcWidth = srcWidth,
                srcHeight = srcHeight,
                dstWidth = dstWidth,
                dstHeight = dstHeight,
                scale = options.n(),
            )
            // toInt truncates. For example, 99.5 at scale 1.5 gives 149.25, which becomes 149.
            outWidth = (srcWidth * scale).toInt()
            outHeight = (srcHeight * scale).toInt()
        } else {
            outWidth = dstWidth.roundToInt()
            outHeight = dstHeight.roundToInt()
        }

        // Ensure the SVG has a view box that will scale to fit the resolved destination size.
        if (viewBox == null && srcWidth > 0 && srcHeight > 0) {
            bounds.w(0f, 0f, srcWidth, srcHeight)
        }
        bounds.y("100%")
        bounds.v("100%")

        // Render the SVG to a bitmap.
        val bitmap = Bitmap.createBitmap(outWidth, outHeight, i5.j_2.d(options.f()))
        val css = e5.q_2.a(options.l())
        // With no CSS, render options stay null.
        val renderOptions = if (css != null) S5.f_2().b(css) else null
        bounds.o(Canvas(bitmap), renderOptions)

        BypassPurchaseSheet(
            drawable = BitmapDrawable(options.g().resources, bitmap),
            isSampled = true,
        )
    }

    /**
     * Return the source size, using 512 for each undefined dimension, if the original size is requested.
     * Otherwise return the requested size in pixels.
     */
    private fun resolveSize(
        srcWidth: Float,
        srcHeight: Float,
        scale: f5.g_2,
    ): Pair<Float, Float> {
        // Undefined dimensions fall back to 512 independently. For example, a 0x300 source gives
        // 512x300.
        if (f5.b_2.b(options.o())) {
            // Fall back to 512 for undefined source dimensions.
            val height = if (srcHeight > 0) srcHeight else 512f
            return (if (srcWidth > 0) srcWidth else 512f) to height
        } else {
            // Otherwise, return the requested size.
            val size = options.o()
            return i5.j_2.c(size.a(), scale) to i5.j_2.c(size.b(), scale)
        }
    }

    class SvgFactory(private val useViewBounds: Boolean = true) : Fetcher.Factory {

        override fun create(
            data: Y4.m_2,
            options: e5.l_2,
            imageLoader: T4.e_2,
        ): Fetcher? {
            if (!isSupported(data)) return null
            return SvgFetcher(data.c(), options, useViewBounds)
        }

        private fun isSupported(data: Y4.m_2): Boolean {
            // Matches on the MIME type or by sniffing the content. Sniffing reads data.c().source.
            return data.b() == "image/svg+xml" || DecodeUtils.isSvg(data.c().source)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Equality and the hash depend only on useViewBounds, so factories with the same flag
            // are interchangeable.
            return other is SvgFactory && useViewBounds == other.useViewBounds
        }

        override fun hashCode(): Int = useViewBounds.hashCode()
    }

    companion object
}
