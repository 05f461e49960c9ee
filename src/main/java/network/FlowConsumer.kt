/*
 * Collects a flow only for its side effects and discards every value.
 */
package network

import kotlinx.coroutines.flow.Flow

internal class FlowConsumer(private val flow: Flow<*>) {
    suspend fun collect() { flow.collect { _: Any? -> } }
}
