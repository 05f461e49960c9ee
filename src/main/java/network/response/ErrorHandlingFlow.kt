/*
 * Wraps a flow of ApiResponse so that each error passing through triggers a side effect before it
 * is forwarded unchanged. A DEVICE_ID_MISMATCH error asks the registrar to register again; any
 * other error has its message logged, at error level for auth codes and at debug level otherwise.
 * Every value, success or error, still reaches the downstream collector in its original order.
 */
package network.response

import com.mirivan.internal.Logger2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import startup.DeviceRegistrar

internal class ErrorHandlingFlow(
    private val upstream: Flow<ApiResponse>,
    private val deviceIdManager: DeviceRegistrar?
) : Flow<ApiResponse> {

    override suspend fun collect(collector: FlowCollector<ApiResponse>) {
        upstream.collect(ErrorHandlingCollector(collector, deviceIdManager))
    }

    class ErrorHandlingCollector(
        private val collector: FlowCollector<ApiResponse>,
        private val deviceIdManager: DeviceRegistrar?
    ) : FlowCollector<ApiResponse> {

        override suspend fun emit(value: ApiResponse) {
            if (value is ApiErrorResponse) {
                when (value.type) {
                    ErrorCode.DEVICE_ID_MISMATCH -> {
                        Logger2.debug("Mismatch in appPlatformID & deviceId found! Re-creating deviceId")
                        // With no registrar the mismatch is only logged; register() runs before
                        // the error is passed downstream.
                        deviceIdManager?.register()
                    }
                    else -> {
                        // Other errors are logged
                        value.errorMessage?.let {
                            if (value.type.isAuthError()) {
                                Logger2.error(it)
                            } else {
                                Logger2.debug(it)
                            }
                        }
                    }

                }
            }
            collector.emit(value)
        }

    }
}
