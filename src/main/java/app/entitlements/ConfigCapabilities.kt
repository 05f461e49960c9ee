/*
 * True only when the config exists and its capabilities list that capability's value.
 */
package app.entitlements

import flow.paywall.model.Capability as CustomerCapability
import com.mirivan.api.model.AppConfig

internal fun AppConfig?.hasCapability(capability: CustomerCapability): Boolean =
  this?.capabilities?.contains(capability.value) == true
