package com.valsafen.android.internal.ads.theoads.image

import android.graphics.drawable.Drawable
import android.util.Size
import com.valsafen.android.api.network.http.RequestMediaType
import java.net.URL
import java.util.LinkedHashMap

internal class ImageFetchCoroutine constructor(
    private val holder: ImageResultHolder,
    private val url: String,
    private val size: Size,
    private val animated: Boolean
) {
    suspend fun fetch(): Drawable {
        val response = holder.network.createInterceptableRequest(
            "GET",
            URL(url),
            LinkedHashMap(),
            mediaType = RequestMediaType.IMAGE
        ).open()

        // The Content-Type header is passed on as is and may be null.
        val contentType = response.headers["Content-Type"]
        val content = response.getBody()
        val drawable = ImageDecoder.decode(contentType, content, size, animated)
        val result: Pair<String, Drawable> = url to drawable

        // The holder is updated only after a successful decode. On failure the exception
        // propagates and the previous result stays.
        holder.loaded = result
        return drawable
    }
}
