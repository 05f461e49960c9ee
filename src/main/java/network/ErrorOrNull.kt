package network

import com.mirivan.util.NamiError
import network.response.ApiErrorResponse
import network.response.ApiResponse

/** The error an API response carries, as the SDK reports it to the host; null for any other response. */
internal fun ApiResponse.errorOrNull(): NamiError? =
    (this as? ApiErrorResponse)?.let { NamiError(it.errorMessage) }
