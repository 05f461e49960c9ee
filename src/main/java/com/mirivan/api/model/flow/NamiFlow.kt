/*
 * Runs a paywall flow as a small state machine over its declared steps, starting from the ENTRY
 * step and moving step by step. `start` clears runtime state, exposes the step and branch crumbs
 * to condition evaluation, and forwards to the ENTRY step. `forward` dispatches by step type:
 * ENTRY and EXIT run their default actions, BRANCH records the first matching branch key, and
 * SCREEN opens a paywall activity. Every entered step is appended to `history`, whose last entry
 * is the current step, and `branchKeys` gates later steps through their branch tags. Actions run
 * in before, action and after phases, each filtered by its conditions, and back navigation pops
 * `history` to the previous screen or leaves the flow.
 */
package com.mirivan.api.model.flow

import flow.paywall.model.ActionTarget
import app.flow.startHandOffs
import flowengine.FlowStepType
import flowengine.FlowValueConverter
import app.flow.NamiFlowScreenStepContext
import flowengine.ScreenTransitionFactory
import app.purchase.ConditionEvaluator
import app.purchase.PurchaseHelper
import navigation.IntentClassResolver
import navigation.ScreenNavigator
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import paywallui.PaywallActivityIntents
import com.mirivan.api.model.CampaignRule
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.ToggleSwitchComponent
import com.mirivan.campaign.NamiCampaignManager
import com.mirivan.customer.NamiCustomerManager
import com.mirivan.flow.NamiFlowManager
import com.mirivan.internal.PaywallConverter
import com.mirivan.paywall.NamiPaywallManager
import com.mirivan.paywall.model.NamiComponentPaywall
import com.mirivan.paywall.model.PaywallLaunchContext
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Constructor defaults apply when JSON omits a field; for example, a missing `steps` gives an
 * empty list, so `start` finds no ENTRY step and calls `finish`.
 */
@JsonClass(generateAdapter = true)
internal class NamiFlow(
    val id: String = "",
    val name: String = "",
    val steps: List<NamiFlowStep> = emptyList(),
    val screens: List<String> = emptyList(),
    @Json(name = "resume_from_bookmark") val resumeFromBookmark: Boolean = false
) {
    // Runtime state fields
    var campaignRule: CampaignRule? = null
    /**
     * The component that triggered the latest lifecycle call. `flowDisableComponent` acts on it
     * only when it is a `ToggleSwitchComponent`.
     */
    var component: BasePaywallComponent? = null
    /**
     * `setLaunchContext` replaces this with a copy carrying one extra attribute, and
     * `findScreenTarget` passes it into each screen intent; while it is null, `setLaunchContext`
     * leaves it null.
     */
    var launchContext: PaywallLaunchContext? = null
    var sessionId: String? = null
    var sessionKey: String? = null
    /**
     * `pause` sets this and `resume` clears it, and each returns early when it is already in the
     * target state, so repeated calls have no effect.
     */
    var paused = false
    /**
     * The step id to re-enter on `resume`. `pause` records it before checking for an activity, so
     * it is set even when no navigation happens.
     */
    var resumeStepId: String? = null
    var handOffSequence: NamiFlowHandOffSequence? = null
    var flowId: String? = null
    var objectId: String? = null

    /**
     * A stack of entered steps. `forward` always appends, so the same step can appear more than
     * once.
     */
    val history = mutableListOf<NamiFlowStep>()
    /**
     * Branch keys chosen so far, read by `isStepAvailable` and by the "Flow.branchcrumbs"
     * condition resolver.
     */
    val branchKeys = mutableListOf<String>()
    /**
     * Runs parallel to `branchKeys` and holds the `history` size right after each branch step was
     * pushed; `goBack` uses it to drop a key only when its own branch step is popped.
     */
    private val branchKeyDepths = mutableListOf<Int>()

    // No-op in this build
    fun log(message: String) {}

    /**
     * Null before `start` runs or when `history` is empty, and every lifecycle lookup then returns
     * nothing.
     */
    val currentStep: NamiFlowStep? get() = history.lastOrNull()

    // region start

    /** Resets the flow state, registers the flow crumbs for conditions and enters the flow at its ENTRY step. */
    fun start() {
        // Clearing first means a restarted flow does not carry crumbs or branch keys over from an
        // earlier run.
        history.clear(); branchKeys.clear(); branchKeyDepths.clear()
        // The resolver reads the live `history` and `branchKeys` each time it is called, so
        // conditions see the crumbs as they stand when evaluated; any other key resolves to null.
        ConditionEvaluator.registerResolver("Flow") { when (it) {
            "Flow.stepcrumbs" -> history.map { it.id }; "Flow.branchcrumbs" -> branchKeys; else -> null
        }}
        val entry = steps.firstOrNull { it.type == FlowStepType.ENTRY }
        // With no ENTRY step the flow ends at once through `finish`.
        if (entry != null) forward(entry.id) else { log("Unable to find entry step, exiting flow"); finish() }
    }

    // endregion

    // region forward

    private fun forward(stepId: String) {
        log("forward -> $stepId")
        // An unknown step id is ignored silently, and the current step stays unchanged.
        val step = steps.find { it.id == stepId } ?: return
        // A step whose branch tags match no recorded key is skipped without being pushed;
        // `forward` does not move on to a later available step.
        if (!isStepAvailable(step)) return
        when (step.type) {
            // These steps become current before their "__default__" actions run, so any action
            // they trigger sees them as the current step.
            FlowStepType.ENTRY, FlowStepType.EXIT -> { history.add(step); runActions(step, "__default__") }
            FlowStepType.BRANCH -> enterBranch(step)
            FlowStepType.SCREEN -> enterScreen(step)
            else -> {}
        }
    }

    /**
     * Checks branch keys in the iteration order of the actions map. The first lifecycle with at
     * least one condition-met action wins: its key is recorded and its phases run. If nothing
     * matches, the branch step stays current and no key is recorded.
     */
    private fun enterBranch(step: NamiFlowStep) {
        history.add(step)
        for ((key, actionList) in step.actions) {
            for (lifecycle in actionList) {
                val action = lifecycle.action
                if (action != null && action.isNotEmpty() && action.any { conditionsMet(it) }) {
                    // The depth is the size of `history` including this branch step; for example,
                    // with `history` as [E, B] it is 2.
                    branchKeys.add(key); branchKeyDepths.add(history.size)
                    lifecycle.before?.filter { conditionsMet(it) }?.forEach { performAction(it) }
                    lifecycle.action?.filter { conditionsMet(it) }?.forEach { performAction(it) }
                    lifecycle.after?.filter { conditionsMet(it) }?.forEach { performAction(it) }
                    return
                }
            }
        }
    }

    /**
     * The step is pushed before the target lookup, so if no target is found it still becomes the
     * current step, but no screen is shown.
     */
    private fun enterScreen(step: NamiFlowStep) {
        log("handleScreenStep ${step.name}")
        history.add(step)
        val target = findScreenTarget(step)
        if (target == null) { log("Unable to find activity for ${step.id}"); return }
        val intent = ScreenTransitionFactory.create(this, step, target.intent, target.activityClass)
        ScreenNavigator.show(target.activity, intent)
    }

    // endregion

    // region lifecycle

    fun runLifecycle(actionId: String, component: BasePaywallComponent? = null, buySkuDetails: Map<String, Any?>? = null) {
        // Actions come from the current step under `actionId`. A missing step or key returns
        // before `component` is touched, and a null argument keeps the previous component.
        val actions = lifecycleActions(actionId) ?: return
        if (component != null) this.component = component
        runAll(actions, buySkuDetails)
    }

    fun runAfterLifecycle(actionId: String, component: BasePaywallComponent? = null, buySkuDetails: Map<String, Any?>? = null) {
        val actions = lifecycleActions(actionId) ?: return
        if (this.component != null) this.component = null
        // Unlike `runLifecycle`, this replaces the stored component even when the argument is
        // null.
        this.component = component
        runAfter(actions, buySkuDetails)
    }

    fun runBeforeLifecycle(actionId: String, component: BasePaywallComponent? = null, buySkuDetails: Map<String, Any?>? = null) {
        val actions = lifecycleActions(actionId) ?: return
        if (this.component != null) this.component = null
        this.component = component
        runBefore(actions, buySkuDetails)
    }

    /**
     * Only non-empty main action lists count; a lifecycle with only before or after actions makes
     * this false.
     */
    fun hasLifecycle(actionId: String): Boolean =
        lifecycleActions(actionId)?.any { it.action?.isNotEmpty() == true } ?: false

    private fun lifecycleActions(actionId: String): List<NamiFlowOn>? {
        val step = currentStep ?: return null; return step.actions[actionId] ?: return null
    }

    /**
     * `forward` calls this with "__default__" for ENTRY and EXIT steps.
     */
    fun runActions(step: NamiFlowStep, key: String, buySkuDetails: Map<String, Any?>? = null) {
        val actions = step.actions[key] ?: return
        runAll(actions, buySkuDetails)
    }

    private fun runAll(actions: List<NamiFlowOn>, buy: Map<String, Any?>?) {
        // Within each lifecycle, the phases run in the order before, action, after. A phase's
        // conditions are all checked before its actions run, so actions from an earlier phase can
        // change the outcome for a later one.
        for (lc in actions) { lc.before?.filter { conditionsMet(it) }?.forEach { performAction(it, buy) }; lc.action?.filter { conditionsMet(it) }?.forEach { performAction(it, buy) }; lc.after?.filter { conditionsMet(it) }?.forEach { performAction(it, buy) } }
    }

    private fun runBefore(actions: List<NamiFlowOn>, buy: Map<String, Any?>?) {
        for (lc in actions) { lc.before?.filter { conditionsMet(it) }?.forEach { performAction(it, buy) } }
    }

    private fun runAfter(actions: List<NamiFlowOn>, buy: Map<String, Any?>?) {
        for (lc in actions) { lc.after?.filter { conditionsMet(it) }?.forEach { performAction(it, buy) } }
    }

    private fun performAction(action: NamiFlowAction, buySkuDetails: Map<String, Any?>? = null) {
        // Captured at call time, so actions run without delay always see the same step here. The
        // check below only affects delayed actions, for example a delayed action skipped because a
        // `flowNext` moved the flow on first.
        val capturedStep = currentStep
        log("performAction ${action.id} ${action.function}")
        // A missing, zero or negative delay runs the action synchronously.
        val delay = action.getIntParameter("delay") ?: 0
        val run = Runnable {
            if (capturedStep != currentStep) { log("Skipping action ${action.id} because step changed from ${capturedStep?.id} to ${currentStep?.id}"); return@Runnable }
            // Unknown function names do nothing. `flowNext` forwards to the given step or the next
            // available one. `flowNav` goes back when the given step is the previous one and
            // otherwise goes forward. `flowHandoff` chooses its payload from `handoffData`, then
            // `buySkuDetails`, then form states, then null.
            when (action.function) {
                "setTag" -> { val k = action.getStringParameter("key"); val v = action.getStringParameter("value"); if (k != null && v != null) NamiCustomerManager.setCustomerAttribute(k, v) }
                "setLaunchContext" -> { val k = action.getStringParameter("key"); val v = action.getStringParameter("value"); if (k != null && v != null) { launchContext = launchContext?.let { it.copy(customAttributes = it.customAttributes + (k to v)) }; PurchaseHelper.registerLaunchContext(launchContext) } }
                "setVideo" -> { val url = action.getStringParameter("url"); val videoName = action.getStringParameter("name"); if (url != null && videoName != null) NamiPaywallManager.setAppSuppliedVideoDetails(url, videoName) }
                "logEvent" -> { log("logEvent → ${action.getStringParameter("eventName")}") }
                "blockBackToStep" -> { val sid = action.getStringParameter("step"); val t = steps.firstOrNull { it.id == sid } ?: currentStep; t?.allowBackTo = false }
                "flowNext" -> { val stepId = action.getStringParameter("step") ?: nextStep(currentStep)?.id ?: return@Runnable; forward(stepId) }
                "flowPrev" -> { navigateBack() }
                "flowNav" -> { val stepId = action.getStringParameter("step"); if (stepId != null && previousStep()?.id == stepId) navigateBack() else { log("flowNav -- stepId=$stepId, nextStep=${nextStep(currentStep)?.id}"); forward(stepId ?: nextStep(currentStep)?.id ?: return@Runnable) } }
                "flowDismiss" -> { finish() }
                "flowExit" -> { val exit = steps.firstOrNull { it.type == FlowStepType.EXIT }; if (exit != null) forward(exit.id) }
                "flowHandoff" -> { val tag = action.getStringParameter("handoffTag"); val hd = action.parameters?.get("handoffData") as? Map<String, Any?>; val hf = action.getStringParameter("handoffFormId"); val vs = NamiFlowManager.initialState?.formStates; if (tag != null) when { hd != null -> NamiFlowManager.handoffStepHandler?.invoke(tag, hd); buySkuDetails != null -> NamiFlowManager.handoffStepHandler?.invoke(tag, buySkuDetails); hf != null && vs != null -> if (tag == "__handoff_sequence__") { startHandOffs() } else { NamiFlowManager.handoffStepHandler?.invoke(tag, vs) }; else -> NamiFlowManager.handoffStepHandler?.invoke(tag, null) } }
                "flowPause" -> { pause() }
                "flowResume" -> { resume() }
                "flowEvent" -> {
                    // Missing parameters end the action without calling the event handler.
                    val params = action.parameters ?: return@Runnable
                    // Values that convert to null are dropped, so the handler receives only
                    // non-null values.
                    val mapped = params.mapValues { FlowValueConverter.convert(it.value) }.filterValues { it != null } as Map<String, Any>
                    NamiFlowManager.eventHandler?.invoke(mapped)
                }
                "flowInteractionDisabled" -> { NamiPaywallManager.allowPaywallInteraction(false) }
                "flowInteractionEnabled" -> { NamiPaywallManager.allowPaywallInteraction(true) }
                "flowDisableComponent" -> { val toggle = component as? ToggleSwitchComponent; if (toggle != null) toggle.setToggleDisabled(action.getBooleanParameter("switchDisabled") ?: false) else log("flowDisableComponent not supported on this component, currentComponent=${component?.id}") }
            }
        }
        // A delayed action waits for the next frame and then for the delay on the main looper; for
        // example, a delay of 300 runs it 300 ms after the next frame callback.
        if (delay > 0) { Choreographer.getInstance().postFrameCallback { Handler(Looper.getMainLooper()).postDelayed(run, delay.toLong()) } } else { run.run() }
    }

    // endregion

    // region navigation

    private fun isStepAvailable(step: NamiFlowStep): Boolean {
        // An untagged step is always available. A tagged step needs at least one recorded branch
        // key among its tags; for example, tags ["a"] with `branchKeys` ["b"] makes it
        // unavailable.
        val tags = step.branchTags ?: return true
        if (tags.isEmpty()) return true
        return branchKeys.any { it in tags }
    }

    /**
     * Follows declaration order in `steps`, not `history`, and returns the first available step
     * after `after`. An unknown or null `after` gives null.
     */
    private fun nextStep(after: NamiFlowStep?): NamiFlowStep? {
        val idx = steps.indexOfFirst { it.id == after?.id }
        if (idx == -1) return null
        return steps.drop(idx + 1).firstOrNull { isStepAvailable(it) }
    }

    fun hasNextStep(): Boolean = nextStep(currentStep)?.let { isStepAvailable(it) } ?: false

    /**
     * Requires a SCREEN step somewhere after the first `history` entry, and a previous step that
     * allows back navigation.
     */
    fun canGoBack(): Boolean = history.drop(1).any { it.type == FlowStepType.SCREEN } && previousStep()?.allowBackTo == true

    /**
     * The current step is the last entry, so for `history` [E, S1, S2] this returns S1; a history
     * of one entry gives null.
     */
    fun previousStep(): NamiFlowStep? { val idx = history.lastIndexOf(currentStep ?: return null); return if (idx > 0) history[idx - 1] else null }

    private fun goBack() {
        // A previous step that exists but is not marked back-allowed blocks going back; with no
        // previous step, the walk is allowed to go ahead.
        val currentAllows = previousStep()?.allowBackTo ?: true
        if (!currentAllows) { log("Not allowed to go back to ${previousStep()?.id}"); return }
        // Pops entries from the end, starting with the current step, and stops after the first
        // SCREEN is popped. For [E, S1, S2], S2 is popped, `history` becomes [E, S1] and the
        // activity goes back once.
        for (step in history.drop(1).reversed()) {
            history.removeAt(history.size - 1)
            // Each BRANCH popped that recorded a key also drops the newest branch key, keeping
            // branchKeys in step with the branches still in history.
            if (step.type == FlowStepType.BRANCH && branchKeys.isNotEmpty() && branchKeyDepths.lastOrNull() == history.size + 1) { branchKeyDepths.removeAt(branchKeyDepths.size - 1); branchKeys.removeAt(branchKeys.size - 1) }
            if (step.type == FlowStepType.SCREEN) {
                val target = findScreenTarget(step)
                if (target != null) ScreenNavigator.goBack(target.activity) else log("Unable to find activity for ${step.id}, cannot go back")
                return
            }
        }
        // No earlier screen to return to: leave the flow
        val a = NamiFlowManager.currentActivity?.get() ?: return; PaywallConverter.isPaywallOpen = false; NamiFlowManager.clear(); ScreenNavigator.goBack(a)
    }

    /**
     * With only one entry in `history`, nothing happens.
     */
    fun navigateBack() { if (previousStep() != null) goBack() }

    /**
     * This leaves the screen but keeps `history`, so `resume` can re-enter the saved step. Without
     * a current activity, only the pause state is recorded.
     */
    fun pause() { if (paused) return; paused = true; resumeStepId = currentStep?.id; val activity = NamiFlowManager.currentActivity?.get() ?: return; log("Flow paused, current step: ${currentStep?.id}"); PaywallConverter.isPaywallOpen = false; NamiFlowManager.flowOpen = false; ScreenNavigator.goBack(activity) }

    /**
     * Re-entering goes through `forward`, which appends the step again; for example, [E, S1]
     * paused at S1 becomes [E, S1, S1].
     */
    fun resume() { if (!paused) return; paused = false; val stepId = resumeStepId; if (stepId != null) { log("Flow resumed from step $stepId"); resumeStepId = null; forward(stepId) } }

    /**
     * An empty `screens` list counts as ready.
     */
    fun screensReady(): Boolean = screens.all { NamiPaywallManager.getPaywall(it) != null }

    /**
     * Returns null if there is no activity, screen id, matching paywall, campaign rule or
     * component paywall conversion.
     */
    private fun findScreenTarget(flowStep: NamiFlowStep): NamiFlowScreenStepContext? {
        val activity = NamiFlowManager.currentActivity?.get() ?: return null
        val screenId = flowStep.screen ?: return null
        val cp = NamiCampaignManager.allPaywalls().find { it.id == screenId } ?: return null
        val campaignRule = this.campaignRule ?: return null
        val key = PaywallConverter.getProductGroups(cp)
        val session = PaywallConverter.toNamiPaywall(cp, key) as? NamiComponentPaywall ?: return null
        // The rule value is passed as the label argument only for LABEL rules and as the url
        // argument only for URL rules; the other argument is null.
        val intent = PaywallActivityIntents.createIntent(activity, campaignRule.rule, campaignRule.name, campaignRule.type.toString(), if (campaignRule.type == ActionTarget.LABEL) campaignRule.value else null, if (campaignRule.type == ActionTarget.URL) campaignRule.value else null, campaignRule.conversionEventType?.name, campaignRule.conversionEventUrl, session.id, session.name, campaignRule.segment, campaignRule.externalSegment, launchContext, campaignRule.formFactors, true)
        // These extras tie the opened screen back to this flow, step and screen.
        intent.putExtra("nami.flowId", id)
        intent.putExtra("nami.flowStepId", flowStep.id)
        intent.putExtra("nami.screenId", screenId)
        val cls = IntentClassResolver.resolve(intent)
        return NamiFlowScreenStepContext(activity, cls, intent)
    }

    /**
     * Without a current activity, `finish` returns before clearing anything, so the flow stays
     * open.
     */
    fun finish() {
        val activity = NamiFlowManager.currentActivity?.get() ?: return
        log("finished is being called")
        PaywallConverter.isPaywallOpen = false; NamiFlowManager.clear(); ScreenNavigator.finishFlow()
    }

    // endregion

    // region condition evaluation

    private fun conditionsMet(action: NamiFlowAction): Boolean {
        // A null or empty condition list passes; otherwise every condition must evaluate true.
        val conditions = action.conditions ?: return true
        if (conditions.isEmpty()) return true
        return conditions.all { ConditionEvaluator.evaluate(it) }
    }

    // endregion
}
