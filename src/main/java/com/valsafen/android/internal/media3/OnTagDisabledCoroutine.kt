/*
 * Suspending extension that passes the watcher's listener to exoplayer.U.
 */
package com.valsafen.android.internal.media3

internal suspend fun Media3ContentPlayer.onTagDisabledCoroutine(tagWatcher: Media3ContentPlayer.Media3TagWatcher){
    exoplayer.U(tagWatcher.listener)
}
