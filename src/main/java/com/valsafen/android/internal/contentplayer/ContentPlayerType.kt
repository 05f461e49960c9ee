package com.valsafen.android.internal.contentplayer

/**
 * The kinds of content player. Factories are asked in order of [priority], lowest first: a source
 * the platform's MediaPlayer or the fMP4 player takes goes there before Media3.
 */
enum class ContentPlayerType(val priority: Int) {
    FMP4(0),
    MEDIA_PLAYER(1),
    MEDIA3(2),
    DUMMY(3),
    INVALID(4),
}
