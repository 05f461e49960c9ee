@file:JvmName("LegalCitationsKt")

package com.mirivan.paywall

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import androidx.annotation.Keep
import app.compose.LinkSpan
import android.view.View

// What a tapped legal link hands on: the view, the link's url and its anchor text (LinkSpan's callback)
typealias LinkListener = (view: View, url: String, title: String) -> Unit

/**
 * Parse CLICKWRAP text into a linkified terms string, where tos_text and privacy_text are provided
 * as links to their respective urls.
 *
 * Returns null when [text] is null or empty.
 *
 * @param text string to linkify
 * @param tosLinkListener listener for the Terms of Service link
 * @param ppLinkListener listener for the Privacy Policy link
 */
@Keep
fun LegalCitations.getLinkifiedLegalCitations(
    text: CharSequence?,
    tosLinkListener: LinkListener?,
    ppLinkListener: LinkListener?
): SpannableString? {
    if (text.isNullOrEmpty()) {
        return null
    }

    // The map is keyed by anchor text, so if both anchor texts are equal the privacy link replaces
    // the terms link.
    val linkHashMap = linkedMapOf<String, ClickableSpan>()

    val tos = this.tosText ?: ""
    val pp = this.privacyText ?: ""

    // A link is added only when its URL is present.
    tosUrl?.let {
        Pair(tos, LinkSpan(url = it, title = tos, clickCallback = tosLinkListener)).apply { linkHashMap.put(first, second) }
    }
    privacyUrl?.let {
        Pair(pp, LinkSpan(url = it, title = pp, clickCallback = ppLinkListener)).apply { linkHashMap.put(first, second) }
    }

    val ss = SpannableString(text)

    linkHashMap.forEach {
        // Only the first occurrence of each anchor is linked; for "Read Terms" with anchor
        // "Terms", the span covers 5 to 10.
        val startIndexOfLink = ss.indexOf(it.key)
        if (startIndexOfLink >= 0) {
            ss.setSpan(it.value, startIndexOfLink, startIndexOfLink + it.key.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }
    return ss
}
