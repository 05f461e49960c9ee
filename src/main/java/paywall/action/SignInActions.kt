/*
 * Starts sign-in by invoking the handler registered on PaywallConverter. Inside an open flow, for
 * a button, it runs the button's flow lifecycle either in place of that call or around it.
 */
package paywall.action

import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.ButtonComponent
import com.mirivan.flow.NamiFlowManager
import com.mirivan.internal.PaywallConverter
import com.mirivan.paywall.component.ComponentPaywallBaseActivity

internal fun signIn(
    component: BasePaywallComponent?,
    useFlow: Boolean,
    activity: ComponentPaywallBaseActivity
) {
    if (useFlow &&
        NamiFlowManager.flowOpen && component is ButtonComponent) {

        val hasActions = component.id?.let { id ->
            NamiFlowManager.currentFlow?.hasLifecycle(id)
        } ?: false

        if (hasActions) {
            component.id?.let { id ->
                NamiFlowManager.currentFlow?.runLifecycle(id, component)
            }
        } else {

            component.id?.let {  id ->
                NamiFlowManager.currentFlow?.runBeforeLifecycle(id, component)
            }
            runSignInHandler(activity)
            // Unlike the before step, this after step runs even when the id is null, using an
            // empty string as the id.
            NamiFlowManager.currentFlow?.runAfterLifecycle(component.id ?: "", component)
        }

    } else {
        runSignInHandler(activity)
    }
}

internal fun runSignInHandler(
    activity: ComponentPaywallBaseActivity
) {
    // Nothing happens if no sign-in handler is registered.
    PaywallConverter.signInHandler?.invoke(activity)
}
