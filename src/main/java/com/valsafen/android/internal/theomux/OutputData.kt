/*
 * Separate initialization and media byte arrays for the video and audio tracks.
 */
package com.valsafen.android.internal.theomux

internal class OutputData(
    var videoInit: ByteArray,
    var audioInit: ByteArray,
    var videoMedia: ByteArray,
    var audioMedia: ByteArray,
)
