/*
 * Sends the engage-time entries followed by the events as one RfvData to the API under the given
 * page id, and emits the raw response into the collector.
 */
package app.engage

import com.mirivan.api.model.RfvData
import com.mirivan.internal.NamiRefs
import kotlinx.coroutines.flow.FlowCollector

class RfvEmitCoroutine(
    private val sessions: NamiRefs,
    private val pageId: String,
    private val engageTimes: List<RfvDevice>,
    private val events: List<RfvDevice>,
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(
            sessions.apiService.value.postRfv(
                sessions.apiKey,
                pageId,
                RfvData(engageTimes + events)
            )
        )
    }
}
