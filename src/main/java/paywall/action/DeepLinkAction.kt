/*
 * Opens the URL in a tapped button's onTap parameters, either through a registered handler or as a
 * view intent. onDeepLinkTap decides how an open flow is involved: a lifecycle named by the
 * button's id replaces the open entirely. Otherwise the flow's before actions run, the flow is
 * finished, the link is handled and then the after actions run. handleDeepLink prefers
 * PaywallConverter.refsCache, called with the activity and URL, over openDeepLink.
 */
package paywall.action

import android.content.Intent
import android.net.Uri
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.ButtonComponent
import com.mirivan.flow.NamiFlowManager
import com.mirivan.internal.Logger2
import com.mirivan.internal.PaywallConverter
import com.mirivan.paywall.NamiPaywallManager
import com.mirivan.paywall.component.ComponentPaywallBaseActivity

internal object DeepLinkAction {
    private fun openDeepLink(url: String, paywallActivity: ComponentPaywallBaseActivity) {
        // The paywall is dismissed before the intent starts, so it closes even when the URL can't
        // be opened.
        NamiPaywallManager.dismiss(paywallActivity)

        try {
            val openDeepLinkIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            paywallActivity.startActivity(openDeepLinkIntent)
        } catch (e: Exception) {
            Logger2.debug("Unable to open deeplink uri $url - ${e.message}")
        }
    }

    private fun handleDeepLink(url: String, paywallActivity: ComponentPaywallBaseActivity) {
        PaywallConverter.refsCache?.let {
            Logger2.debug("Nami is handling this paywall's deeplink action with custom handler. Opening $url.")
            it.invoke(paywallActivity, url)
        } ?: run {
            Logger2.debug("Nami is handling this paywall's deeplink action. Opening $url.")
            openDeepLink(url, paywallActivity)
        }

    }

    fun onDeepLinkTap(component: BasePaywallComponent?, inFlow: Boolean, activity: ComponentPaywallBaseActivity) {
        (component as? ButtonComponent)?.let { deeplinkButtonComponent ->
            deeplinkButtonComponent.onTap?.parameters?.url?.let { url ->
                // Taps on non-button components, or with no URL, do nothing.
                if (inFlow && NamiFlowManager.flowOpen) {
                    val derivedId = deeplinkButtonComponent.id

                    // With a null id no lifecycle can match, and the before and after actions are
                    // both skipped.
                    if (derivedId != null && NamiFlowManager.currentFlow?.hasLifecycle(derivedId) == true) {
                        NamiFlowManager.currentFlow?.runLifecycle(derivedId, deeplinkButtonComponent)
                    } else {
                        derivedId?.let {
                            NamiFlowManager.currentFlow?.runBeforeLifecycle(it, deeplinkButtonComponent)
                        }
                        // The flow is finished before the link is opened, and the after actions run
                        // after both.
                        NamiFlowManager.finish()
                        handleDeepLink(url, activity)
                        derivedId?.let {
                            NamiFlowManager.currentFlow?.runAfterLifecycle(it, deeplinkButtonComponent)
                        }
                    }
                } else {
                    // Outside a flow, or with no flow open, the link is handled directly and no
                    // flow is finished.
                    handleDeepLink(url, activity)
                }
            }
        }
    }
}
