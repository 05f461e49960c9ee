package com.valsafen.android.internal.ads.theoads.image

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Size

import java.io.ByteArrayInputStream

import p5.e_2
import p5.f_2
import p5.g_2

internal object ImageDrawableFactory {

    /**
     * The type is matched case-insensitively, and a null type takes the bitmap branch. Without a
     * size, the SVG is re-rendered on each bounds change; with one, it is rendered once into a
     * picture.
     */
    @JvmStatic
    fun createDrawable(type: String?, data: ByteArray, size: Size?): Drawable {

        return if (type.equals("image/svg+xml", true)) {

            val svg = g_2.l(ByteArrayInputStream(data))
            if (size == null) {

                SvgDrawable(svg)

            } else {

                val renderer = f_2.a()
                // When svg.h() or svg.f() is negative, renderer.j gets the requested size before
                // rendering.
                if (svg.h() < 0 || svg.f() < 0) {
                    renderer.j(0f, 0f, size.width.toFloat(), size.height.toFloat())

                    renderer.i(e_2.e)
                }

                val picture = svg.r(renderer)

                ScaledPictureDrawable(picture)

            }

        } else {

            val stream = ByteArrayInputStream(data)
            val bitmap = BitmapDrawable(null, stream)

            CenteredBitmapDrawable(bitmap)

        }

    }

}
