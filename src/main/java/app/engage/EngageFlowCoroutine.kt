/*
 * Closes out the session's engage time at the given moment, then builds engage-time and
 * core-content payloads from one snapshot of the current state. Only when that state has an
 * environment are they sent: RfvEmitCoroutine runs inside a cold flow, wrapped in response mapping
 * and error handling, and collecting the flow is what performs the request.
 */
package app.engage

import com.mirivan.Nami
import com.mirivan.ml.EngageTimeTracker
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import network.response.ApiFlowHelper
import network.response.ErrorHandlingFlow
import network.response.ResponseMappingFlow
import java.time.OffsetDateTime
import vg.b_2

class EngageFlowCoroutine(
    private val owner: EngageTimeTracker,
    private val engageTime: OffsetDateTime,
    private val tracker: b_2,
) {
    suspend operator fun invoke() {
        with(owner) {
            flushSessionEngageTime(engageTime.toEpochSecond())

            val sessionId = namiRefs.sessionId()
            // Both payloads read this single state value, so they describe the same snapshot and
            // session id.
            val currentState = namiRefs.state.value
            val engageTimes = buildEngageTimePayload(currentState, sessionId, tracker)
            val coreContent = buildCoreContentPayload(currentState, sessionId, tracker)
            // With no environment nothing is posted, though the session time has already been
            // flushed.
            currentState.environment?.let { env ->
                val rfvFlow = flow<Any?> {
                    // The environment string is passed as the page id of the request.
                    RfvEmitCoroutine(namiRefs, env, engageTimes, coreContent).invoke(this)
                }
                // The flow is cold, so the request is only made when collect() runs here.
                ErrorHandlingFlow(
                    ApiFlowHelper.wrap(null, ResponseMappingFlow(rfvFlow)),
                    Nami.refs.ruleRepository
                ).collect()
            }
        }
    }
}
