package app.flow

import com.mirivan.api.model.flow.NamiFlow
import com.mirivan.api.model.flow.NamiFlowHandOffSequence
import com.mirivan.flow.NamiFlowManager

/**
 * Extension functions for [NamiFlow] to handle flow handoffs.
 */

/**
 * Starts a handoff sequence for the current flow.
 * Iterates through formStates, emitting a handoff event for each true value one at a time.
 */
internal fun NamiFlow.startHandOffs() {
    val formStates = NamiFlowManager.initialState?.formStates

    if (formStates == null) {
        log("No formStates available for handoff sequence")
        return
    }

    // This list is used only to detect an empty formStates.
    val remainingKeys = formStates.keys.toList()

    if (remainingKeys.isEmpty()) {
        log("formStates is empty, no handoffs to perform")
        return
    }

    val filteredStates = formStates
        .filterValues {
            // Only the Boolean true qualifies. The string "true" or the number 1 is skipped.
            it is Boolean && it == true
        }
        .map { (key, value) ->
            key to value
        }
    val eligibleKeys = filteredStates.map { it.first }.toList()

    // With nothing to hand off, the flow resumes at once and no sequence is stored.
    if (eligibleKeys.isEmpty()) {
        log("No eligible handoff keys after filtering")
        NamiFlowManager.resume()
        return
    }

    // The keys keep the map's iteration order. The full formStates map is kept so each key's value
    // can be looked up.
    handOffSequence = NamiFlowHandOffSequence(
        formStates = formStates,
        remainingKeys = eligibleKeys
    )

    resumeHandOff()
}

/**
 * Fires the next handoff in the sequence. When all handoffs are complete,
 * clears the sequence and resumes the main flow.
 */
internal fun NamiFlow.resumeHandOff() {
    val sequence = handOffSequence
    // Calling this without an active sequence simply resumes the flow.
    if (sequence == null) {
        log("No active handoff sequence to resume")
        NamiFlowManager.resume()
        return
    }

    if (sequence.remainingKeys.isEmpty()) {
        log("All handoffs in the sequence are complete")
        handOffSequence = null
        NamiFlowManager.resume()
        return
    }

    val currentKey = sequence.remainingKeys.first()
    val currentValue = sequence.formStates[currentKey]

    val newRemainingKeys = sequence.remainingKeys.drop(1)

    log("Starting handoff for $currentKey \u2192 $currentValue")

    // The sequence advances before the handler runs. A handler that calls resumeHandOff
    // re-entrantly then moves to the next key instead of repeating this one.
    handOffSequence = sequence.copy(remainingKeys = newRemainingKeys)

    // If no handler is set, the key is still consumed. The flow does not resume until
    // resumeHandOff is called again.
    NamiFlowManager.handoffStepHandler?.invoke(currentKey, mapOf(currentKey to currentValue))
}
