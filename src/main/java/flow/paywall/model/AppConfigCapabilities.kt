/*
 * Checks a nullable config's capability list; any null yields false.
 */
package flow.paywall.model

import com.mirivan.api.model.AppConfig

internal fun AppConfig?.supportsCapability(
    capability: Capability
): Boolean = this?.capabilities?.contains(capability.value) ?: false
