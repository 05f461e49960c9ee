package com.valsafen.android.internal.cue3

import android.text.SpannableString
import android.text.Spanned
import com.valsafen.android.internal.uid.CueUidGenerator
import androidx.media3.common.text.Cue
import android.text.Html
import org.json.JSONObject

class TextCueImpl(
    id: String,
    uid: Long = CueUidGenerator.nextCueUid(),
    startTime: Double,
    endTime: Double,
    // properties
    val cue: Cue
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
                 * Spanned text with styling spans is stored as HTML so its styling survives in
                 * content. Other text is stored as a plain string, and null text stays null.
                 */
                when {
                    it is Spanned && it.getSpans(0, it.length, Any::class.java).isNotEmpty() -> Html.toHtml(it, 0)
                    else -> it?.toString()
                }
            }
        )
    )
)
