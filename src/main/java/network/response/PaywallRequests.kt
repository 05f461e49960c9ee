@file:JvmName("PaywallRequests")

package network.response

import analytics2.FontCache
import com.mirivan.Nami
import com.mirivan.api.request.ImpressionRequest
import com.mirivan.api.response.IdResponse
import com.mirivan.customer.NamiCustomerManager
import com.mirivan.internal.Logger2
import com.mirivan.internal.SessionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import retrofit2.HttpException
import startup.DeviceRegistrar
import java.io.IOException

/**
 * Loads the list at [targetUrl] and keeps following the "next" links, adding every page's results to [results].
 */
internal suspend fun loadAllPages(registrar: DeviceRegistrar, listType: Class<*>, api: NamiApi, targetUrl: String, results: MutableList<Any>) {
    val url = if (targetUrl.startsWith("http://")) {
        targetUrl.replace("http://", "https://")
    } else {
        targetUrl
    }
    val flow = flow {
        emit(api.getUrl(url))
    }
    // Only the first emission is used. A non-success result stops the paging, and the pages
    // already added stay in results.
    val result = ErrorHandlingFlow(ApiFlowHelper.wrap(null, ResponseMappingFlow(flow)), registrar).first()
    if (result !is ApiSuccessResponse<*>) {
        Logger2.warn("loadNextPage: Failed to load next page from $targetUrl")
        return
    }
    @Suppress("UNCHECKED_CAST")
    val listResult = (result as ApiSuccessResponse<String?>).parseListResponse(listType) ?: return
    results.addAll(listResult.results)
    // Each "next" link adds one more nested call. Paging ends when a page has no "next" value or
    // fails to parse.
    listResult.next?.let { nextUrl ->
        loadAllPages(registrar, listType, api, nextUrl, results)
    }
}

/**
 * Turns an HTTP or I/O failure into an [ApiResponse]; any other exception is rethrown.
 */
internal fun errorResultOf(e: Throwable): ApiResponse {
    // Only HTTP and I/O failures become an ApiResponse. Anything else propagates to the caller
    // unchanged.
    if (e !is HttpException && e !is IOException) {
        throw e
    }
    return ApiResponse.fromThrowable(e)
}

internal fun postImpression(segment: String, screen: String) {
    if (NamiCustomerManager.inAnonymousMode()) {
        Logger2.info("Skipping paywall impression - anonymous mode")
        return
    }
    Logger2.info("Post paywall impression - segment $segment screen $screen")

    val request = ImpressionRequest(
        SessionManager.sessionToken,
        segment,
        Nami.refs.appEnvironment()
    )

    // With no device id, nothing is sent, even though the request was already built.
    val deviceId = Nami.refs.prefsDao.accountToken ?: return
    val registrar = Nami.refs.ruleRepository
    val flow = flow {
        emit(Nami.refs.namiService.postImpression(Nami.refs.appPlatformId, deviceId, request))
    }
    val resultFlow = ErrorHandlingFlow(ApiFlowHelper.wrap(null, ResponseMappingFlow(flow)), registrar)
    // Intentionally not awaiting the result -- this operation just needs to be acted on right away
    CoroutineScope(Dispatchers.IO).launch {
        resultFlow.collect { result ->
            if (result is ApiSuccessResponse<*>) {
                // This cast relies on a successful postImpression carrying an IdResponse.
                FontCache.fontSource = (result.body as IdResponse).id
            }
        }
    }
}
