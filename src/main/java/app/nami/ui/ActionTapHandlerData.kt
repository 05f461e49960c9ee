package app.nami.ui

import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.custom.UserAction
import com.mirivan.paywall.NamiSKU

/** One tap on a paywall component, as the renderer hands it to the paywall's action handler (written from its callers). */
data class ActionTapHandlerData(
    val userAction: UserAction,
    val sku: NamiSKU? = null,
    val screenId: String? = null,
    val screenName: String? = null,
    val componentName: String? = null,
    val componentId: String? = null,
    val component: BasePaywallComponent? = null,
    val loopSourceDict: Map<String, Any> = emptyMap(),
    val selectedValue: Any? = null,
    val alternateValue: Any? = null,
    val segmentName: String? = null,
)
