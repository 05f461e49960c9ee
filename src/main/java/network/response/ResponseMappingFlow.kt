/*
 * Adapts a flow of Retrofit responses into a flow of ApiResponse by running each one through
 * ApiResponse.fromResponse as it is collected. A null element makes checkNotNull throw
 * IllegalStateException, which ends the collection.
 */
package network.response

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response as HttpResponse

internal class ResponseMappingFlow(private val upstream: Flow<HttpResponse<*>?>) : Flow<ApiResponse> {
    override suspend fun collect(collector: FlowCollector<ApiResponse>) {
        upstream.collect(ResponseMappingCollector(collector))
    }

    class ResponseMappingCollector(
        private val collector: FlowCollector<ApiResponse>
    ) : FlowCollector<HttpResponse<*>?> {
        // The API's calls are declared to return a nullable response; Retrofit always gives one.
        override suspend fun emit(value: HttpResponse<*>?) {
            collector.emit(ApiResponse.fromResponse(checkNotNull(value)))
        }
    }
}
