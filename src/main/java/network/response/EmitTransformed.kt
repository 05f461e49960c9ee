package network.response

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the result of [transform] to this collector.
 */
internal suspend fun <T> FlowCollector<T>.emitTransformed(transform: suspend () -> T) {
    // If transform throws, nothing is emitted.
    emit(transform())
}
