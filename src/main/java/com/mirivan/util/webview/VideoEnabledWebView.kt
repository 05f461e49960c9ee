/*
 * A WebView that registers a bridge object for page scripts on whichever load method runs first,
 * and turns on JavaScript whenever a chrome client is set. A shared flag stops the four load
 * overrides from adding the bridge twice.
 */
package com.mirivan.util.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView

@SuppressLint("SetJavaScriptEnabled")
internal class VideoEnabledWebView(context: Context?, attrs: AttributeSet?) : WebView(context!!, attrs) {

    /**
     * Stays false until the first load call registers the bridge.
     */
    var javascriptInterfaceAdded = false

    inner class JavascriptBridge

    override fun loadUrl(url: String) {
        if (!javascriptInterfaceAdded) {
            // Added before the load, since WebView exposes injected objects to pages only from the
            // next load on.
            addJavascriptInterface(JavascriptBridge(), "_VideoEnabledWebView")
            javascriptInterfaceAdded = true
        }
        super.loadUrl(url)
    }

    override fun loadUrl(url: String, additionalHttpHeaders: MutableMap<String, String>) {
        if (!javascriptInterfaceAdded) {
            addJavascriptInterface(JavascriptBridge(), "_VideoEnabledWebView")
            javascriptInterfaceAdded = true
        }
        super.loadUrl(url, additionalHttpHeaders)
    }

    override fun loadData(data: String, mimeType: String?, encoding: String?) {
        if (!javascriptInterfaceAdded) {
            addJavascriptInterface(JavascriptBridge(), "_VideoEnabledWebView")
            javascriptInterfaceAdded = true
        }
        super.loadData(data, mimeType, encoding)
    }

    override fun loadDataWithBaseURL(baseUrl: String?, data: String, mimeType: String?, encoding: String?,
                                     historyUrl: String?) {
        if (!javascriptInterfaceAdded) {
            addJavascriptInterface(JavascriptBridge(), "_VideoEnabledWebView")
            javascriptInterfaceAdded = true
        }
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
    }

    override fun setWebChromeClient(client: WebChromeClient?) {
        // Also runs when the client is null.
        settings.javaScriptEnabled = true
        super.setWebChromeClient(client)
    }
}
