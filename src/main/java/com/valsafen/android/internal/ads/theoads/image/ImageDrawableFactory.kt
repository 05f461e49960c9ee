/*
 * Turns raw image bytes into a Drawable, choosing SVG or bitmap handling from a MIME type. An SVG
 * without a target size becomes a drawable that re-renders on every bounds change. With a size, it
 * is rendered once to a Picture that is scaled when drawn. Any other data is decoded as a bitmap
 * and centred to fit.
 */
package com.valsafen.android.internal.ads.theoads.image

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Size

import java.io.ByteArrayInputStream

import com.caverock.androidsvg.PreserveAspectRatio
import com.caverock.androidsvg.RenderOptions
import com.caverock.androidsvg.SVG

internal object ImageDrawableFactory {

    @JvmStatic
    fun createDrawable(type: String?, data: ByteArray, size: Size?): Drawable {

        // The match ignores case, and a null type fails it and takes the bitmap path.
        return if (type.equals("image/svg+xml", true)) {

            val svg = SVG.getFromInputStream(ByteArrayInputStream(data))
            if (size == null) {

                SvgDrawable(svg)

            } else {

                val renderer = RenderOptions.create()
                // When the document has no width or height, the view port gets the requested size before
                // rendering.
                if (svg.documentWidth < 0 || svg.documentHeight < 0) {
                    renderer.viewPort(0f, 0f, size.width.toFloat(), size.height.toFloat())

                    renderer.preserveAspectRatio(PreserveAspectRatio.LETTERBOX)
                }

                val picture = svg.renderToPicture(renderer)

                ScaledPictureDrawable(picture)

            }

        } else {

            val stream = ByteArrayInputStream(data)
            val bitmap = BitmapDrawable(null, stream)

            CenteredBitmapDrawable(bitmap)

        }

    }

}
