/*
 * Turns a placeholder key into a string taken from the current flow, its step and page, the
 * campaign rule, the initial state or the device. resolveValue first reads all context from
 * NamiFlowManager. It then either evaluates a ${...} key as a template expression, or takes the
 * name inside {{ }} and looks it up in a fixed table. Unknown names and missing context give null.
 */
package app.flow

import android.os.Build
import app.mirivan.core.DeviceInfo
import app.ui.resolveTemplateValue
import com.mirivan.Nami
import com.mirivan.api.model.component.ButtonComponent
import com.mirivan.flow.NamiFlowManager

/**
 * Resolves template placeholders in flow text content.
 *
 * Supports placeholders like {{ flowName }}, {{ stepName }}, etc.
 */
object PlaceholderResolver {

    // Regex to match {{placeholder}} or {{ placeholder }} patterns
    // Matches anything between {{ and }} using non-greedy matching
    val doubleBracePattern = Regex("""\{\{\s*([^}]+?)\s*\}\}""")

    // Regex to match ${variable} patterns
    val dollarBracePattern = Regex("""\$\{[^}]+\}""")

    /**
     * Returns the value of a single placeholder, or null when it has none.
     */
    fun resolveValue(key: String): String? {
        // Context is read once up front, and each lookup below chains null-safely, so a missing
        // flow, step or page yields null instead of throwing.
        val manager = NamiFlowManager
        val flow = manager.currentFlow
        val campaignRule = flow?.campaignRule
        val paywallId = flow?.currentStep?.paywallId
        // The page is only looked up when the current step carries a paywall id.
        val page = paywallId?.let { Nami.refs.pageRepository().getPage(it) }
        val customObjectLoopItem = flow?.customObjectLoopItem

        // Dollar-sign variables are evaluated as template expressions.
        if (dollarBracePattern.containsMatchIn(key)) {
            // The whole key is passed, and any result that is not a String becomes null.
            return key.resolveTemplateValue(
                flowStateData = null,
                groupItemsWithRemotePrices = emptyList(),
                userVariables = null,
                initialState = manager.initialState,
                launchContext = flow?.launchContext,
                customObjectLoopItem = customObjectLoopItem
            ) as? String
        }

        // Extract variable name from {{ variableName }}
        val variableName = doubleBracePattern.find(key)?.groupValues?.getOrNull(1)?.trim() ?: key

        // For example "{{ stepName }}" captures "stepName" and returns the current step's name. A
        // key with no braces is matched as is, so "flowId" also works. slideNumber turns the
        // zero-based index into a one-based one, so index 0 gives "1".
        return when (variableName) {
            "flowId" -> flow?.id
            "flowName" -> flow?.flowName
            "stepName" -> flow?.currentStep?.name
            "pageId" -> page?.id
            "pageName" -> page?.name
            "campaignName" -> campaignRule?.name
            "campaignPlacement" -> campaignRule?.rule
            "campaignExternalSegment" -> campaignRule?.externalSegment
            "campaignSegment" -> campaignRule?.segment
            "campaignId" -> campaignRule?.rule
            "buttonText" -> (flow?.currentComponent as? ButtonComponent)?.firstTextValue()
            "objectId" -> flow?.handoffId
            "productGroupId" -> manager.initialState?.currentGroupId
            "productGroupRef" -> manager.initialState?.groups?.find { it.id == manager.initialState?.currentGroupId }?.ref
            "productGroupName" -> manager.initialState?.groups?.find { it.id == manager.initialState?.currentGroupId }?.displayName
            "slideNumber" -> (manager.initialState?.activeSlideIndex()?.plus(1))?.toString()
            "deviceModel" -> {
                // The device name lookup needs the held activity as context. Build.MODEL is used
                // when there is no activity or the lookup returns null.
                val context = manager.currentActivity?.get()
                if (context != null) {
                    DeviceInfo.getDeviceName(context) ?: Build.MODEL
                } else {
                    Build.MODEL
                }
            }
            "osName" -> DeviceInfo.getOsName()
            else -> null
        }
    }
}
