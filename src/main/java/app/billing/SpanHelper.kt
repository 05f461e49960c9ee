/*
 * Attaches each given span object to the first occurrence of its key substring in the text; keys
 * that do not occur are skipped.
 */
package app.billing

import android.text.SpannableString
import android.text.Spanned

internal fun CharSequence.linkifySubstrings(substringToClickableSpanMap: Map<String, Any>): SpannableString {
    val content = SpannableString(this)
    substringToClickableSpanMap.forEach { (substring, clickableSpan) ->
        val start = content.indexOf(substring)
        if (start >= 0) {
            // Text later inserted at the start of the range joins the span; text inserted at its
            // end does not.
            content.setSpan(clickableSpan, start, start + substring.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }
    return content
}
