/*
 * Closes a paywall when a close button is tapped, letting an open flow take over the close or wrap
 * it. handleButtonClose picks the path: a flow lifecycle named by the button's id replaces the
 * close entirely, and otherwise the flow's before and after actions run around closeWithHandler.
 * closeWithHandler prefers a registered close handler and falls back to dismissPaywall.
 */
package paywall.action

import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.ButtonComponent
import com.mirivan.flow.NamiFlowManager
import com.mirivan.internal.Logger2
import com.mirivan.internal.PaywallConverter
import com.mirivan.paywall.NamiPaywallManager
import com.mirivan.paywall.component.ComponentPaywallBaseActivity

internal object CloseAction {
    private fun closeWithHandler(paywallActivity: ComponentPaywallBaseActivity) {

        PaywallConverter.closeHandler?.let {
                Logger2.debug("Closing paywall with custom handler")
                it.invoke(paywallActivity)
            } ?: run {

            dismissPaywall(paywallActivity)
        }
    }

    fun handleButtonClose(component: BasePaywallComponent?, inFlow: Boolean, activity: ComponentPaywallBaseActivity) {
        if (inFlow && NamiFlowManager.flowOpen && component is ButtonComponent) {
            val componentId = component.id
            // A button with no id can't name a lifecycle, so it always takes the path where the
            // flow's actions run around the close.
            if (componentId != null && NamiFlowManager.currentFlow?.hasLifecycle(componentId) == true) {
                NamiFlowManager.currentFlow?.runLifecycle(componentId, component)
            } else {
                component.id?.let {
                    NamiFlowManager.currentFlow?.runBeforeLifecycle(it, component)
                }
                closeWithHandler(activity)
                NamiFlowManager.currentFlow?.runAfterLifecycle(component.id ?: "", component)
            }
        } else {
            closeWithHandler(activity)
        }
    }
    private fun dismissPaywall(paywallActivity: ComponentPaywallBaseActivity) {
        // An open flow is finished instead of dismissing the activity, even when the tap did not
        // come from a flow.
        if (NamiFlowManager.flowOpen) {
            NamiFlowManager.finish()
        } else {
            NamiPaywallManager.dismiss(paywallActivity) {
                Logger2.debug("Paywall dismissed")
            }
        }
    }
}
