package com.valsafen.android.internal.rendering

import android.graphics.Color
import android.view.Surface

/** Paints a surface black, so no frame of the last video stays on it. */
internal class SurfaceCleaner {
    fun clean(surface: Surface) {
        if (!surface.isValid) return
        val canvas = surface.lockCanvas(null)
        canvas.drawColor(Color.BLACK)
        surface.unlockCanvasAndPost(canvas)
    }
}
