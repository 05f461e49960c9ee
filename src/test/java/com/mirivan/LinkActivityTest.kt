package com.mirivan

import android.app.Application
import android.content.Intent
import android.view.View
import com.mirivan.paywall.NamiWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import resources.R

/** Job 9: the SDK's link activity loads the page under its toolbar title; without a title it closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LinkActivityTest {
    private fun open(url: String, title: String?): NamiWebViewActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), NamiWebViewActivity::class.java)
            .putExtra(NamiWebViewActivity.INTENT_EXTRA_KEY_URL, url)
        title?.let { intent.putExtra(NamiWebViewActivity.INTENT_EXTRA_KEY_TOOLBAR_TITLE, it) }
        return Robolectric.buildActivity(NamiWebViewActivity::class.java, intent).setup().get()
    }

    @Test
    fun loadsThePageUnderItsTitleAndClosesWithoutOne() {
        val shown = open("https://terms.example/privacy", "Privacy")
        assertEquals("Privacy", shown.title)
        assertEquals("https://terms.example/privacy", shadowOf(shown.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)
        assertEquals(View.VISIBLE, shown.findViewById<View>(R.id.loadingView)!!.visibility)
        assertTrue(!shown.isFinishing)
        assertTrue(open("https://terms.example/privacy", null).isFinishing)
    }
}
