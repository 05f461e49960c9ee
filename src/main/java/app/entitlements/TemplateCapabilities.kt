/*
 * True when the template's capabilities contain the given capability's value.
 */
package app.entitlements

import flow.paywall.model.Capability as CustomerCapability
import com.mirivan.api.model.Template

public fun Template.hasCapability(capability: CustomerCapability): Boolean =
  capability.value in capabilities
