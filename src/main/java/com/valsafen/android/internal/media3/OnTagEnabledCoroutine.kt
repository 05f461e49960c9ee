package com.valsafen.android.internal.media3

/**
 * Suspending extension that passes the watcher's listener to exoplayer.x.
 */
internal suspend fun Media3ContentPlayer.onTagEnabledCoroutine(tagWatcher: Media3ContentPlayer.Media3TagWatcher){
    exoplayer.x(tagWatcher.listener)
}
