/*
 * Hosts a full-screen web page whose URL and toolbar title come from the launching intent under
 * the companion keys; if either is missing the activity finishes. onCreate inflates the layout and
 * sets up the toolbar. loadWebPage then builds a VideoEnabledWebChromeClient over the video and
 * non-video layouts and starts loading, showing a loading view until the page finishes. Immersive
 * mode is applied again on every focus or configuration change. The back action first asks the
 * chrome client to hide any custom view before leaving the activity.
 */
package com.mirivan.paywall

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import databinding.ActivityWebViewBinding
import resources.R.drawable as PaywallDrawables
import resources.R.id as PaywallViews
import webview.VideoEnabledWebChromeClient

internal class NamiWebViewActivity : AppCompatActivity() {

    private lateinit var binding: ActivityWebViewBinding
    /**
     * Assigned in loadWebPage and read by onBackPressed to decide whether back closes a custom
     * view or the activity.
     */
    private lateinit var videoEnabledWebChromeClient: VideoEnabledWebChromeClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        binding.toolbar.apply {
            background = ResourcesCompat.getDrawable(resources, PaywallDrawables.toolbarBackground, theme)
            setNavigationIcon(PaywallDrawables.navigationIcon)
            // Sends the toolbar's navigation icon through onBackPressed, so it behaves like the
            // system back action, including closing a custom view.
            setNavigationOnClickListener { onBackPressed() }
        }

        intent?.let {
            // loadWebPage returns Unit, so finish() here runs only when the URL extra is absent,
            // not when loading fails.
            it.getStringExtra(INTENT_EXTRA_KEY_URL)?.let(::loadWebPage) ?: finish()

            // The title extra is required in the same way, and a missing title also finishes the
            // activity.
            it.getStringExtra(INTENT_EXTRA_KEY_TOOLBAR_TITLE)?.let {
                title = it
            } ?: finish()
        } ?: finish()
    }

    /**
     * System bars can come back after a swipe or a loss of focus, so they are hidden again
     * whenever focus changes.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        enterImmersiveMode()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        enterImmersiveMode()
    }

    /**
     * Lets content draw behind the system bars, hides the status and navigation bars, and lets a
     * swipe show them only for a moment.
     */
    private fun enterImmersiveMode() {
        window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, false)
            WindowInsetsControllerCompat(window, window.decorView).let { controller ->
                controller.hide(WindowInsetsCompat.Type.systemBars())
                controller.systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
    }

    private fun loadWebPage(url: String) {
        // Initialize the VideoEnabledWebChromeClient and set event handlers
        val videoLayoutView = findViewById<View>(PaywallViews.videoLayout)!!
        val nonVideoLayoutView = findViewById<ViewGroup>(PaywallViews.nonVideoLayout)

        videoEnabledWebChromeClient = VideoEnabledWebChromeClient(videoLayoutView, nonVideoLayoutView)
        // A loading value of true hides the video layout, and false shows it again.
        videoEnabledWebChromeClient.setLoadingListener {
            if (it) videoLayoutView.visibility = View.GONE
            else videoLayoutView.visibility = View.VISIBLE
        }

        // Attach the clients to the web view
        binding.webView.apply {
            webChromeClient = videoEnabledWebChromeClient
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Hide the loading view once the page has finished loading
                    binding.loadingView.visibility = View.GONE
                }
            }
        }

        // Show the loading view and load the web page
        binding.loadingView.visibility = View.VISIBLE
        binding.webView.loadUrl(url)
    }

    override fun onBackPressed() {
        // While the chrome client reports a custom view showing, back only dismisses that view and
        // keeps the activity open.
        if (videoEnabledWebChromeClient.isCustomViewShowing) {
            videoEnabledWebChromeClient.onHideCustomView()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Callers must use these keys when they put the URL and title extras into the launching
     * intent.
     */
    companion object {
        const val INTENT_EXTRA_KEY_URL = "intent_extra_key_url"
        const val INTENT_EXTRA_KEY_TOOLBAR_TITLE = "intent_extra_key_toolbar_title"
    }
}
