/*
 * Maps an active entitlement; a null name becomes an empty string.
 */
package flow.paywall.model

import com.mirivan.api.model.ActiveEntitlement
import com.mirivan.api.model.Entitlement

internal fun ActiveEntitlement.toEntitlement() = Entitlement("", name ?: "", description, referenceId)
