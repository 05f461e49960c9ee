/*
 * A web view client that hides the host activity's loading progress view whenever a page finishes
 * loading.
 */
package app.compose

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import com.mirivan.paywall.NamiWebViewActivity

class NamiWebViewClient(private val activity: NamiWebViewActivity) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        activity.binding.webviewLoadingProgress.visibility = View.GONE
    }
}
