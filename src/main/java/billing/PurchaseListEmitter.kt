/*
 * Wraps a list in a cold flow that emits it once to each collector.
 */
package billing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object PurchaseListEmitter {
    fun <T> emitItems(items: List<T>): Flow<List<T>> {
        return flow {
            emit(items)
        }
    }
}
