/*
 * Groups three optional lists of flow actions under before, action and after.
 */
package com.mirivan.api.model.flow

import androidx.annotation.Keep

@Keep
internal data class NamiFlowLifecycle(
    val before: List<NamiFlowAction>?,
    val action: List<NamiFlowAction>?,
    val after: List<NamiFlowAction>?,
)
