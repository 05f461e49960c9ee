/*
 * Carries an analytics event name and its optional string-valued properties.
 */
package com.mirivan.api.model.flow

import androidx.annotation.Keep

@Keep
internal data class NamiFlowAnalytics(
  val event: String,
  val properties: Map<String, String>?
)
