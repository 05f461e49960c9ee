/*
 * Starts and ends server-side sessions through namiService, wrapping each call in
 * ErrorHandlingFlow with ruleRepository and suspending until its first result. startSession
 * records lastSessionTime before posting and stores sessionToken only when a successful response
 * body parses to an IdResponse id. endSession gets all of its ids from the caller.
 */
package com.mirivan.internal

import com.mirivan.Nami
import com.mirivan.api.request.SessionRequest
import com.mirivan.customer.NamiCustomerManager
import flow.paywall.model.Capability
import app.entitlements.hasCapability
import analytics2.FontCache
import app.mirivan.core.DateFormatUtils
import com.mirivan.api.response.IdResponse
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import network.response.ApiFlowHelper
import network.response.ErrorHandlingFlow
import network.response.ResponseMappingFlow
import network.response.ApiSuccessResponse

object SessionManager {
    var lastSessionTime: OffsetDateTime? = null
    var sessionToken: String? = null

    suspend fun startSession(namiDeviceStateCaptureMode: String) {
        if (NamiCustomerManager.inAnonymousMode()) {
            NamiLogger.logDebug("Skipping session start call - anonymous mode")
            return
        }

        val sessionStartTime = DateFormatUtils.currentUtcTime()
        val inter = Nami.refs
        inter.prefsDao.version
        // This is set before the account token check, so it changes even when there is no account
        // token and nothing is posted.
        lastSessionTime = sessionStartTime
        val environment = inter.prefsDao.accountToken ?: return
        val productRepository = Nami.refs.ruleRepository
        val sessionStartStatus = ErrorHandlingFlow(
            ApiFlowHelper.wrap(null, ResponseMappingFlow(flow {
                NamiLogger.logDebug("Posting session...")
                emit(
                    inter.namiService.createSession(
                        appId = inter.appPlatformId,
                        deviceId = environment,
                        body = SessionRequest(
                            startTime = lastSessionTime.toString(),
                            appEnv = Nami.refs.appEnvironment()
                        )
                    )
                )
            })),
            productRepository
        ).first()

        if (sessionStartStatus is ApiSuccessResponse<*>) {
            // The body is read as a raw JSON string. A non-string body or a missing id returns
            // early, leaving sessionToken unchanged and skipping ML tracking.
            val sessionToken = (sessionStartStatus.body as? String)?.let { Nami.refs.moshi.value.adapter(IdResponse::class.java).fromJson(it)?.id }
            if (sessionToken == null) {
                return
            }

            // Only start tracking time if this is app with ML enabled
            if (FontCache.appConfig.hasCapability(Capability.ML)) {
                // Engagement time counts from the session's recorded start time, not from when the
                // response arrived.
                Nami.refs.mlEngine.beginEngageTime(sessionStartTime, namiDeviceStateCaptureMode)
            }

            // The explicit receiver is needed because the local sessionToken shadows the object's
            // property.
            this@SessionManager.sessionToken = sessionToken
        }
    }

    /** Posts the session's end time (the lifecycle callbacks' move to the background). */
    internal suspend fun endSession(refs: NamiRefs, appId: String, deviceId: String, sessionId: String, endTime: OffsetDateTime) {
        // The first result is awaited but never inspected, so a failed update leaves
        // lastSessionTime and sessionToken as they were.
        ErrorHandlingFlow(
            ApiFlowHelper.wrap(null, ResponseMappingFlow(flow {
                emit(refs.namiService.updateSession(appId, deviceId, sessionId, SessionRequest(endTime = endTime.toString(), appEnv = refs.appEnvironment())))
            })),
            refs.ruleRepository
        ).first()
    }
}
