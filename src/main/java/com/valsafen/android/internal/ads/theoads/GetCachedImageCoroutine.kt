package com.valsafen.android.internal.ads.theoads

import android.graphics.drawable.Drawable
import android.util.Size
import com.valsafen.android.internal.ads.theoads.image.ImageFetchCoroutine
import com.valsafen.android.internal.ads.theoads.image.ImageResultHolder

/** Loads a backdrop image; the last one loaded is reused when its URL is asked for again. */
internal class GetCachedImageCoroutine(private val holder: ImageResultHolder, private val size: Size) {
    suspend operator fun invoke(url: String): Drawable =
        holder.loaded?.takeIf { it.first == url }?.second ?: ImageFetchCoroutine(holder, url, size, false).fetch()
}
