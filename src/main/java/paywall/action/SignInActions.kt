package paywall.action

import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.ButtonComponent
import com.mirivan.flow.NamiFlowManager
import com.mirivan.internal.FlowStateController
import com.mirivan.paywall.model.NamiPaywallAction
import paywall2.ComponentPaywallBaseActivity

internal fun signIn(
    component: BasePaywallComponent?,
    useFlow: Boolean,
    activity: ComponentPaywallBaseActivity
) {
    val eventData = activity.createEvent(NamiPaywallAction.NAMI_SIGN_IN)
    // NAMI_SIGN_IN is sent before any flow action or handler runs, on every path.
    FlowStateController.eventHandler?.invoke(eventData)

    if (useFlow &&
        NamiFlowManager.flowOpen && component is ButtonComponent) {

        val hasActions = component.id?.let { id ->
            NamiFlowManager.currentFlow?.hasActions(id)
        } ?: false

        // When the button has its own flow actions, they replace the sign-in handler.
        if (hasActions) {
            component.id?.let { id ->
                NamiFlowManager.currentFlow?.runComponentActions(id, component)
            }
        } else {

            component.id?.let {  id ->
                NamiFlowManager.currentFlow?.beginComponentAction(id, component)
            }
            runSignInHandler(activity)
            // finish runs even when the id is null, with an empty string, although begin was
            // skipped in that case.
            NamiFlowManager.currentFlow?.finishComponentAction(component.id ?: "", component)
        }

    } else {
        runSignInHandler(activity)
    }
}

internal fun runSignInHandler(
    activity: ComponentPaywallBaseActivity
) {
    // Without a registered sign-in handler this does nothing.
    FlowStateController.signInHandler?.invoke(activity)
}
