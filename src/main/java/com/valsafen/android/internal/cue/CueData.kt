package com.valsafen.android.internal.cue

/** One cue of a side-loaded subtitle: its number in the file and its text (styled or plain). */
open class CueData(val id: Int, val text: CharSequence?)
