/*
 * Checks whether a template's capability list contains the capability's value.
 */
package flow.paywall.model

import com.mirivan.api.model.Template

internal fun Template.supportsCapability(capability: Capability): Boolean =
    capabilities.contains(capability.value)
