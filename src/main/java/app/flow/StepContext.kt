/*
 * Builds the ScreenIntent that starts a step's screen from the step id, the target class, the
 * incoming intent's extras and metadata holding the step's paywall id.
 */
package app.flow

import android.content.Intent
import android.os.Bundle
import app.screen.ScreenIntent
import com.mirivan.api.model.flow.NamiFlow
import com.mirivan.api.model.flow.NamiFlowStep

/**
 * Creates the screen intent used when starting the screen of the given step.
 */
fun NamiFlow.createStepContext(
    step: NamiFlowStep,
    intent: Intent,
    activityClass: Class<*>
): ScreenIntent {

    val screenIntent = NamiFlowStepMetadata(step.paywallId)
    // Missing extras become an empty Bundle.
    val screenContext = ScreenIntent(
        stepId = step.id,
        targetScreenClass = activityClass,
        originalIntentExtras = intent.extras ?: Bundle(),
        previousStepIntent = screenIntent,
        transitionKind = transitionKind()
    )

    return screenContext
}
