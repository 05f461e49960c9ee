package app.flow

import android.app.Activity
import android.content.Intent

/**
 * Configuration for screen flow step execution.
 */
data class NamiFlowScreenStepContext(
    val activity: Activity,
    val activityClass: Class<*>,
    val intent: Intent
)
