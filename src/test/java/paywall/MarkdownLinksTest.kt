/*
 * Renders a MarkdownText inside a host view and checks that the link and strikethrough markup are
 * stripped from the shown text. It also checks that clicking the link's span passes its URL to
 * onLinkClick.
 */
package paywall

import android.app.Application
import android.text.Spanned
import android.text.style.ClickableSpan
import app.markdown.MarkdownText
import examples.PaywallRenderer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A markdown text renders without its markup, and a tap on its link hands on the link's URL. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MarkdownLinksTest {
    @Test
    fun markupIsRenderedAndALinkTapHandsOnItsUrl() {
        val tapped = mutableListOf<String>()
        val view = PaywallRenderer.host {
            MarkdownText("Read the [terms](https://paywall.test/terms), ~~old~~ price", onLinkClick = { tapped.add(it) })
        }
        val text = PaywallRenderer.textViews(view).single()
        assertEquals("Read the terms, old price", text.text.toString())
        (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java).single().onClick(text)
        assertEquals(listOf("https://paywall.test/terms"), tapped)
    }
}
