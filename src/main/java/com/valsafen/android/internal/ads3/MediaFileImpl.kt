/*
 * Holds one media file's URI and type, with mutable delivery, width and height.
 */
package com.valsafen.android.internal.ads3

import com.valsafen.android.api.ads.MediaFile

internal class MediaFileImpl(
    override val resourceURI: String,
    override val type: String,
    override var delivery: String,
    override var width: Int,
    override var height: Int) : MediaFile {
}
