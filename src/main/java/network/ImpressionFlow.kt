/*
 * Wraps one impression POST in a cold flow, so nothing is sent until the flow is collected, and
 * each collection reads the shared service and platform ID again and posts again.
 */
package network

import com.mirivan.Nami
import com.mirivan.api.request.ImpressionRequest
import kotlinx.coroutines.flow.flow

internal class ImpressionFlow(private val id: String, private val request: ImpressionRequest) {

    fun execute() = flow {
        val service = Nami.refs.namiService as ApiService
        val appPlatformId = Nami.refs.appPlatformId
        emit(service.postImpression(appPlatformId, id, request))
    }
}
