package com.valsafen.android.api.player.track

/** A track of a source: its id, unique number, label, language and kind. */
interface Track {
    val id: String?
    val uid: Int
    val label: String?
    val language: String?
    val kind: String?
}
