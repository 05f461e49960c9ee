/*
 * Gathers every page of a paginated list. It fetches a URL, runs the result through the shared
 * mapping and error-handling flows, appends the parsed results, and then recurses on the next link
 * until none remains or a request fails.
 */
package network

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import usecase.PostDeviceUseCase
import network.response.ApiFlowHelper
import network.response.ErrorHandlingFlow
import network.response.ResponseMappingFlow

object ListFetcher {
    // Follows the "next" link of each page and collects all results into the given list
    suspend fun fetchPages(
        postDeviceUseCase: PostDeviceUseCase,
        responseClass: Class<*>,
        apiService: ApiService,
        url: String,
        results: MutableList<Any>
    ) {
        val flow = flow { emit(apiService.fetchUrl(url)) }
        val mapped = ApiFlowHelper.wrap(null, ResponseMappingFlow(flow))
        val response = ErrorHandlingFlow(mapped, postDeviceUseCase).first()

        // A failed page ends the walk without an error, and results from earlier pages stay in the
        // list.
        if (response !is ApiSuccess) return
        val parsed = ListResponseParser.parse(response, responseClass) ?: return
        results.addAll(parsed.results as List<Any>)
        val next = parsed.next ?: return

        // Each further page adds one nested call, so three pages mean three levels of recursion.
        fetchPages(postDeviceUseCase, responseClass, apiService, next, results)
    }
}
