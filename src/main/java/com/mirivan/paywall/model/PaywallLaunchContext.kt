/*
 * Serializable bundle of nullable product groups plus two attribute maps that default to empty.
 */
package com.mirivan.paywall.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PaywallLaunchContext(
    val productGroups: List<String>?,
    val customAttributes: Map<String, Any> = emptyMap(),
    val customObject: Map<String, Any> = emptyMap()
): Serializable
