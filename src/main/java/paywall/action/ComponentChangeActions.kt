/*
 * Reacts to a change on an interactive paywall component, choosing what to do from the component's
 * runtime type. Buttons and unmatched components act only when the user action carries a partial
 * state. They build an event, pass it to the shared FlowStateController handler, and then send the
 * state to the activity. Segment pickers resolve their selected and alternate values into a
 * component-change event, record it, and run the current flow step's product-group toggle actions.
 * Toggle switches hand off to the current flow's component actions.
 */
package paywall.action

import app.nami.ui.ActionTapHandlerData
import app.nami.ui.resolveTemplateValue
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.ButtonComponent
import com.mirivan.api.model.component.CarouselContainerComponent
import com.mirivan.api.model.component.FormSegmentPickerComponent
import com.mirivan.api.model.component.SegmentPickerComponent
import com.mirivan.api.model.component.ToggleSwitchComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.flow.NamiFlowManager
import com.mirivan.internal.FlowStateController
import com.mirivan.internal.Logger2
import com.mirivan.paywall.model.NamiPaywallAction
import com.mirivan.paywall.model.NamiPaywallComponentChange
import com.mirivan.paywall.model.PaywallLaunchContext
import paywall2.ComponentPaywallBaseActivity

/**
 * A null component matches none of the is-checks, so it falls through to the else branch.
 */
internal fun handleComponentChange(
    component: BasePaywallComponent?,
    activity: ComponentPaywallBaseActivity,
    data: ActionTapHandlerData,
    launchContext: PaywallLaunchContext?,
    state: InitialState?
) {
    when (component) {
        is ButtonComponent -> {
            // Without a partialState parameter, the button branch does nothing: no event is
            // created or dispatched.
            data.userAction.parameters?.partialState?.let { partialState ->
                val eventData =
                    activity.createEvent(NamiPaywallAction.NAMI_TOGGLE_CHANGE)
                // The event handler sees the event before sendPartialState runs, and the same
                // event object is then passed along with the state.
                FlowStateController.eventHandler?.invoke(eventData)
                activity.sendPartialState(partialState, launchContext, eventData, data.componentId, data.userAction)
            }
        }
        is SegmentPickerComponent, is FormSegmentPickerComponent -> {

            // Both values resolve template placeholders against the paywall state and launch
            // context; a result that is not a String becomes null instead of failing the cast.
            val value = data.selectedValue?.resolveTemplateValue(
                null,
                emptyList(),
                null,
                state,
                launchContext
            ) as? String

            val secondaryValue = data.alternateValue?.resolveTemplateValue(
                null,
                emptyList(),
                null,
                state,
                launchContext
            ) as? String

            val eventData = activity.createEvent(
                NamiPaywallAction.NAMI_TOGGLE_CHANGE,
                componentChange = NamiPaywallComponentChange(
                    value,
                    secondaryValue,
                )
            )

            // The raw selectedValue is what gets recorded here, not the resolved value placed in
            // the event.
            data.selectedValue?.let {
                activity.recordSegmentEvent(
                    segmentValue = it,
                    name = data.segmentName,
                    launchContext =launchContext,
                    eventData = eventData,
                )
            }

            // Run the product group toggle actions of the current flow step
            if (NamiFlowManager.flowOpen) {
                // This runs only while a flow is open and has a current step; otherwise the picker
                // change stays local to the paywall.
                NamiFlowManager.currentFlow?.currentStep?.let {
                    NamiFlowManager.currentFlow?.runActions(it, "__productgroup_toggle__")
                }
            }
        }
        is ToggleSwitchComponent -> {
            // A component without an id is passed with an empty string as its id.
            NamiFlowManager.currentFlow?.runComponentActions(component.id ?: "", component)
        }
        else -> {

            data.userAction.parameters?.partialState?.let { partialState ->
                val eventData = when (component) {
                    is CarouselContainerComponent -> {
                        // Only carousels with an onChange set report NAMI_SLIDE_CHANGE; every
                        // other component in this branch reports UNKNOWN.
                        if (component.onChange != null) {
                            activity.createEvent(NamiPaywallAction.NAMI_SLIDE_CHANGE)
                        }else {
                            activity.createEvent(NamiPaywallAction.UNKNOWN)
                        }
                    }
                    else -> {
                        activity.createEvent(NamiPaywallAction.UNKNOWN)
                    }
                }
                FlowStateController.eventHandler?.invoke(eventData)
                activity.sendPartialState(partialState, launchContext, eventData, data.componentId, data.userAction)
            }

            // This warning is logged for every component that reaches this branch, whether or not
            // a partial state was sent.
            Logger2.warn(
                "setState action was invoked, but component ${component?.component} is not a Button or SegmentPicker." +
                        "Component type is: ${component?.component}"
            )
        }
    }
}
