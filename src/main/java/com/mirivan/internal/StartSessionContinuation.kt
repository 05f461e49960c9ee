/*
 * Posts a session update that carries only an end time taken from sessionTimestamp and no appEnv,
 * using the same wrapped-flow pattern as SessionManager.endSession. It suspends until the first
 * result and then discards it.
 */
package com.mirivan.internal

import com.mirivan.Nami
import com.mirivan.api.request.SessionRequest
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import network.response.ApiFlowHelper
import network.response.ErrorHandlingFlow
import network.response.ResponseMappingFlow

/**
 * Sends the given session timestamp to the session endpoint and waits for the first result.
 */
internal suspend fun startSessionContinuation(
    refs: NamiRefs,
    apiKey: String,
    environment: String,
    sessionToken: String,
    sessionTimestamp: OffsetDateTime
) {
    // The repository comes from the global Nami.refs, while the service call uses the refs
    // parameter.
    val productRepository = Nami.refs.ruleRepository
    ErrorHandlingFlow(
        ApiFlowHelper.wrap(null, ResponseMappingFlow(flow {
            emit(
                refs.namiService.updateSession(
                    apiKey,
                    environment,
                    sessionToken,
                    SessionRequest(endTime = sessionTimestamp.toString())
                )
            )
        })),
        productRepository
    ).first()
}
