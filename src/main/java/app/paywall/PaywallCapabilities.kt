package app.paywall

import com.mirivan.api.model.paywall.InitialState
import flow.paywall.model.Capability

/**
 * Returns whether the current paywall state explicitly reports support for one capability.
 */
fun InitialState.supportsCapability(capability: Capability): Boolean =
    capabilities?.contains(capability.value) == true
