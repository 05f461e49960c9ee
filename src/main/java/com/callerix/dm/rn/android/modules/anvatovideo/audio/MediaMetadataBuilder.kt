/*
 * Turns the current AudioInfo into media session metadata. The title is written as both title and
 * display title, and the preview image as both icon and album art, so readers looking under either
 * key find them.
 */
package com.callerix.dm.rn.android.modules.anvatovideo.audio

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import com.callerix.dm.rn.android.modules.anvatovideo.model.AudioInfo

/** The media session's metadata for the playing item (none set: empty metadata). */
class MediaMetadataBuilder(context: Context, private val info: AudioInfo?) {
    fun build(): MediaMetadataCompat {
        val builder = MediaMetadataCompat.Builder()
        // With no info the metadata holds no keys at all, not even a title.
        info ?: return builder.build()
        builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, info.title)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, info.title)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, info.subtitle)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, info.description)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, info.previewImageSrc)
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, info.previewImageSrc)
        // A live stream has no duration
        if (!info.isLive) info.duration?.let { builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, it) }
        return builder.build()
    }
}
