/*
 * Restores purchases through the activity, wrapping the restore in flow lifecycle actions when a
 * flow is open and the tapped component is a button.
 */
package paywall.action

import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.ButtonComponent
import com.mirivan.flow.NamiFlowManager
import com.mirivan.paywall.component.ComponentPaywallBaseActivity

internal fun restorePurchases(
    component: BasePaywallComponent?,
    useFlow: Boolean,
    activity: ComponentPaywallBaseActivity,
    useStoreActivity: Boolean
) {
    if (useFlow &&
        NamiFlowManager.flowOpen && component is ButtonComponent) {

        // A missing id or no current flow counts as having no lifecycle, so the else branch runs.
        val hasActions = component.id?.let { id ->
            NamiFlowManager.currentFlow?.hasLifecycle(id)
        } ?: false

        // When the button has a lifecycle, runLifecycle replaces the direct restore entirely, and
        // activity.restorePurchases is not called on this path.
        if (hasActions) {
            component.id?.let { id ->
                NamiFlowManager.currentFlow?.runLifecycle(id, component)
            }
        } else {

            // The before and after actions bracket the restore. Both are skipped when the component
            // has no id.
            component.id?.let {  id ->
                NamiFlowManager.currentFlow?.runBeforeLifecycle(id, component);
            }

            activity.restorePurchases()

            component.id?.let {  id ->
                NamiFlowManager.currentFlow?.runAfterLifecycle(id, component);
            }
            
        }

    } else {
        activity.restorePurchases()
    }
}
