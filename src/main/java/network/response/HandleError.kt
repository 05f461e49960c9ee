package network.response

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the [ApiResponse] built from [cause].
 */
internal suspend fun FlowCollector<ApiResponse>.handleError(cause: Throwable) {
    // The cause is emitted as a value rather than rethrown.
    emit(ApiResponse.fromThrowable(cause))
}
