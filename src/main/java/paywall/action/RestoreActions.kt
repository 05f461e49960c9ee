package paywall.action

import android.content.Intent
import android.net.Uri
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.ButtonComponent
import com.mirivan.flow.NamiFlowManager
import com.mirivan.internal.FlowStateController
import com.mirivan.internal.Logger2
import com.mirivan.paywall.model.NamiPaywallAction
import config.AppConfigStore
import flow.paywall.model.Capability
import flow.paywall.model.supportsCapability
import paywall2.ComponentPaywallBaseActivity

private fun runRestoreHandler(
    useStoreActivity: Boolean,
    activity: ComponentPaywallBaseActivity
) {
    // With THIRD_PARTY_TRANSACTIONS, only the registered handler can act. If none is registered,
    // nothing else happens, and there is no store fallback.
    if (supportsCapability(AppConfigStore.appConfig, Capability.THIRD_PARTY_TRANSACTIONS)) {
        if (FlowStateController.restoreHandler == null) {
            Logger2.warn("NamiPaywallManager.registerRestoreHandler is not registered, so restore option on the paywall will use default behavior.")
        } else {
            FlowStateController.restoreHandler?.invoke(activity)
        }
        return
    }

    if (FlowStateController.restoreHandler == null) {
        Logger2.warn("NamiPaywallManager.registerRestoreHandler is not registered, so restore option on the paywall will use default behavior.")

        // In the default behaviour, a true dispatchRefsEvent() ends the restore unless
        // useStoreActivity forces the Play subscriptions page to open.
        if (activity.dispatchRefsEvent() && !useStoreActivity) {
            return
        } else {
            val storeUrl = "https://play.google.com/store/account/subscriptions"
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(storeUrl)
            activity.startActivity(i)
        }
    } else {
        FlowStateController.restoreHandler?.invoke(activity)
    }
}

internal fun restorePurchases(
    component: BasePaywallComponent?,
    useFlow: Boolean,
    activity: ComponentPaywallBaseActivity,
    useStoreActivity: Boolean
) {
    val eventData = activity.createEvent(NamiPaywallAction.NAMI_RESTORE_PURCHASES)
    // The restore event is sent first, on every path, before any flow action or handler runs.
    FlowStateController.eventHandler?.invoke(eventData)

    if (useFlow &&
        NamiFlowManager.flowOpen && component is ButtonComponent) {

        val hasActions = component.id?.let { id ->
            NamiFlowManager.currentFlow?.hasActions(id)
        } ?: false

        // When the button has its own flow actions, they replace the restore handler entirely.
        if (hasActions) {
            component.id?.let { id ->
                NamiFlowManager.currentFlow?.runComponentActions(id, component)
            }
        } else {

            // beginComponentAction and finishComponentAction bracket the handler call. Both are
            // skipped when the component has no id.
            component.id?.let {  id ->
                NamiFlowManager.currentFlow?.beginComponentAction(id, component);
            }

            runRestoreHandler(useStoreActivity, activity)

            component.id?.let {  id ->
                NamiFlowManager.currentFlow?.finishComponentAction(id, component);
            }
            
        }

    } else {
        runRestoreHandler(useStoreActivity, activity)
    }
}
