/*
 * Mutable flow metadata where every field is nullable and defaults to null, so any subset can be
 * set.
 */
package com.mirivan.paywall.model

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its fields.
 */
@Keep
data class NamiFlowMetadata(
    var id: String? = null,
    var name: String? = null,
    var objectId: String? = null,
    var currentStep: Int? = null,
    var skipStepCount: Int? = null,
    var timeSpentOnFlow: Double? = null
)
