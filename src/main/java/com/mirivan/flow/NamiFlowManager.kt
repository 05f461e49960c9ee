/*
 * Tracks the single active flow, the steps registered for it and the host callbacks that receive
 * its events. startFlow refuses to start while a flow is open and otherwise hands off to
 * presentFlow. presentFlow checks that every screen is available, registers condition resolvers,
 * copies campaign data onto the flow, marks it current and open, and then starts it. pause, resume
 * and finish act on currentFlow only while a flow is open, or paused in the case of resume. Only
 * allSteps is guarded by flowLock, and pendingResume is volatile.
 */
package com.mirivan.flow

import app.flow.resumeHandOff
import app.purchase.ConditionEvaluator
import app.purchase.DeviceInfo
import app.purchase.PurchaseHelper

import android.app.Activity
import android.util.Log

import androidx.annotation.Keep

import com.mirivan.api.model.CampaignRule
import com.mirivan.api.model.flow.NamiFlow
import com.mirivan.api.model.flow.NamiFlowStep
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.campaign.LaunchCampaignResult
import com.mirivan.campaign.NamiCampaignManager
import com.mirivan.customer.NamiCustomerManager
import com.mirivan.internal.NamiLogger
import com.mirivan.paywall.PreparePaywallError
import com.mirivan.paywall.model.NamiFlowMetadata
import com.mirivan.paywall.model.PaywallLaunchContext

import java.lang.ref.WeakReference

@Keep
object NamiFlowManager {
    /**
     * Guards only allSteps; currentFlow, flowOpen and initialState are read and written without
     * it.
     */
    private val flowLock = Any()
    private val allSteps = mutableMapOf<String, NamiFlowStep>() // Keyed by step.id

    internal var currentFlow: NamiFlow? = null
    internal var flowOpen = false
    /**
     * Set when resume is called while the window lacks focus and the flow is not paused, and
     * cleared once resume proceeds.
     */
    @Volatile internal var pendingResume = false
    fun isFlowOpen(): Boolean = flowOpen

    var eventHandler: ((Map<String, Any>) -> Unit)? = null
    var handoffStepHandler: ((String, Map<String, Any?>?) -> Unit)? = null
    /**
     * Held weakly so the manager does not keep an Activity alive; a cleared reference counts as
     * unfocused in resume.
     */
    var currentActivity: WeakReference<Activity>? = null

    fun registerEventHandler(handler: (Map<String, Any>) -> Unit) {
        this.eventHandler = handler
    }

    fun registerStepHandoff(handler: (String, Map<String, Any?>?) -> Unit) {
        this.handoffStepHandler = handler
    }

    internal var initialState: InitialState? = null

    /**
     * Leaves allSteps and both handlers untouched, so previously registered steps remain available
     * after a reset.
     */
    internal fun clear() {
        currentFlow = null
        flowOpen = false
        initialState = null
    }

    internal fun emitFlowEvent(payload: Map<String, Any>) {
        eventHandler?.invoke(payload)
    }

    /**
     * Returns null for an id that was never registered.
     */
    internal fun getStep(id: String): NamiFlowStep? =
        synchronized(flowLock) { allSteps[id] }

    /**
     * Rebuilt on every read; all three fields are null when no flow is current.
     */
    internal val flowMetadata: NamiFlowMetadata
        get() = NamiFlowMetadata(
            id = currentFlow?.flowId,
            name = currentFlow?.name,
            objectId = currentFlow?.objectId
        )


    // === Registration ===
    internal fun registerStepIfNeeded(step: NamiFlowStep) {
        synchronized(flowLock) {
            // putIfAbsent keeps the first step registered under an id, so a later step with the
            // same id is ignored rather than replacing it.
            allSteps.putIfAbsent(step.id, step)
        }
    }

    internal fun registerStepsIfNeeded(steps: List<NamiFlowStep>) {
        synchronized(flowLock) {
            // The whole list is added under one lock hold, so getStep never sees a partly
            // registered batch.
            steps.forEach { step ->
                allSteps.putIfAbsent(step.id, step)
            }
        }
    }

    // === Lifecycle Helpers ===
    fun pause() {
        if (flowOpen) {
            // Evaluates to true only when a current flow exists and is not already paused; a null
            // flow gives null, which takes the else branch.
            val isFlowPausable = currentFlow?.paused?.not()
            if (isFlowPausable == true) {
                NamiLogger.logDebug("Pausing flow at step: ${currentFlow?.currentStep?.id}")
                currentFlow?.pause()
            } else {
                NamiLogger.logDebug("This flow cannot be paused")
            }
        } else {
            NamiLogger.logDebug("Cannot pause: no active flow")
        }
    }

    fun resume() {
        val flow = currentFlow
        if (flow != null) {
            // With no current step it returns silently and leaves pendingResume as it was.
            val injectStep = flow.currentStep ?: return
            val focused = currentActivity?.get()?.hasWindowFocus() == true

            // Proceeds when the window has focus or the flow is paused; otherwise only records the
            // request in pendingResume.
            if (focused || flow.paused) {
                pendingResume = false
                // Checks in this order: a pending handoff sequence, then a paused flow with a
                // resume step, and finally the current step's actions tagged "__resume__".
                if (flowOpen || currentFlow?.paused == true) {

                    if (flow.handOffSequence != null) {
                        Log.d("NamiFlow", "Resuming flow resumeNextHandoff")
                        flow.resumeHandOff()
                        return
                    }

                    if (flow.paused && flow.resumeStepId != null) {
                        Log.d("NamiFlow", "Resuming flow lifecycle for paused step: ${flow.resumeStepId}")
                        flow.resume()
                        return
                    }

                    flow.runActions(injectStep, "__resume__")

                } else {
                    Log.w("NamiFlow", "Cannot resume: no active flow or current step")
                }

            } else {
                pendingResume = true
            }

        }
    }

    internal fun startFlow(
        activity: Activity,
        campaign: CampaignRule,
        flow: NamiFlow,
        context: PaywallLaunchContext? = null,
        launchHandler: ((LaunchCampaignResult) -> Unit) = {}
    ) {
        if (flowOpen) {
            Log.w("NamiFlow", "A flow is already in progress. Cannot start a new one.")
            launchHandler.invoke(LaunchCampaignResult.Failure(PreparePaywallError.SCREEN_ALREADY_OPEN))
            return
        }

        presentFlow(activity, campaign, flow, context, launchHandler)
    }

    internal fun presentFlow(
        activity: Activity,
        campaign: CampaignRule,
        flow: NamiFlow,
        context: PaywallLaunchContext? = null,
        launchHandler: ((LaunchCampaignResult) -> Unit) = {}
    ) {
        // Pre-check: verify all screen IDs exist in campaign manager before starting
        val requiredScreenIds = flow.screens.toSet()
        // The comparison uses sets, so duplicates don't matter; for example, screens [a, b]
        // against available {a} logs 'b' and fails with ALL_SCREENS_NOT_AVAILABLE.
        val availableScreenIds = NamiCampaignManager.allPaywalls().map { it.id }.toSet()
        if (!availableScreenIds.containsAll(requiredScreenIds)) {
            // Log each missing screen and report failure
            flow.screens.forEach { id ->
                if (!availableScreenIds.contains(id)) {
                    NamiLogger.logWarn("Missing screen in campaign manager: '$id'")
                }
            }
            launchHandler.invoke(LaunchCampaignResult.Failure(PreparePaywallError.ALL_SCREENS_NOT_AVAILABLE))
            // presentFlow does not check flowOpen itself; that check happens only in startFlow.
            flowOpen = false
            return
        }

        // Resolvers and campaign data are set before start so the flow can evaluate conditions
        // from its first step.
        currentActivity = WeakReference(activity)
        registerAllResolvers(activity, context)
        flow.campaignRule = campaign
        flow.launchContext = context
        // Container ids override the flow's own; when the container or an id is null, the flow
        // keeps its existing value.
        flow.flowId = campaign.flowContainer?.flowId ?: flow.flowId
        flow.objectId = campaign.flowContainer?.objectId ?: flow.objectId

        // These are set before start, so code reached from start sees this flow as current and
        // open.
        currentFlow = flow
        flowOpen = true
        flow.start()

        // Success is reported only after start has returned.
        launchHandler.invoke(LaunchCampaignResult.Success)
    }

    /**
     * Resolvers are registered again on each presentation, so the Device resolver uses the
     * DeviceInfo of the latest activity.
     */
    private fun registerAllResolvers(activity: Activity, context: PaywallLaunchContext?) {
        // For example, "UserTags.plan" strips to the key "plan", which is then looked up as a
        // customer attribute.
        ConditionEvaluator.registerResolver("UserTags") { expr: String ->
            val key = expr.removePrefix("UserTags.")
            NamiCustomerManager.getCustomerAttribute(key)
        }
        // Device resolver needs a DeviceInfo per activity
        val deviceContext = DeviceInfo(activity)
        // The closure captures this activity's DeviceInfo until the next presentation replaces the
        // resolver.
        ConditionEvaluator.registerResolver("Device") { expr: String ->
            val path = expr.removePrefix("Device.")
            val value = deviceContext.lookup(path)
            NamiLogger.logDebug("DeviceContext: $deviceContext")
            NamiLogger.logDebug("Device resolving: $expr → $path → $value")
            value
        }

        PurchaseHelper.registerLaunchContext(context)

        // Only "Purchases.active_products" is recognised.
        ConditionEvaluator.registerResolver("Purchases") { expr: String ->
            when (expr) {
                "Purchases.active_products" -> PurchaseHelper.getSkuIds()
                else -> null // unknown key
            }
        }
    }

    /**
     * Does not clear flowOpen here; clear is what resets it.
     */
    fun finish() {
        if (flowOpen) {
            currentFlow?.finish()
        } else {
            NamiLogger.logDebug("Cannot finish: no active flow")
        }
    }
}
