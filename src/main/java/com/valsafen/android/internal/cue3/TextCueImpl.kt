package com.valsafen.android.internal.cue3

import android.text.SpannableString
import com.valsafen.android.internal.uid.CueUidGenerator
import com.valsafen.android.internal.subtitle.CueData
import html.SpannedHtmlUtils
import org.json.JSONObject

class TextCueImpl(
    id: String,
    uid: Long = CueUidGenerator.nextCueUid(),
    startTime: Double,
    endTime: Double,
    // properties
    val cue: CueData
) : TextTrackCueBase(
    id = id,
    uid = uid,
    startTime = startTime,
    endTime = endTime,
    content = JSONObject(
        mapOf(
            "id" to id,
            "startTime" to startTime,
            "endTime" to endTime,
            "content" to cue.text.let {
                /**
                 * Spannable text is stored as HTML so its styling survives in content. Other text
                 * is stored as a plain string, and null text stays null.
                 */
                when (it) {
                    is SpannableString -> SpannedHtmlUtils.toHtml(it, 0)
                    else -> it?.toString()
                }
            }
        )
    )
)
