/*
 * Failure result carrying an optional message, an error code and the HTTP status, which stays -1
 * when none is given.
 */
package network.response

data class ApiErrorResponse(
    val errorMessage: String? = null,
    val type: ErrorCode = ErrorCode.UNKNOWN_ERROR,
    val httpCode: Int = -1
) : ApiResponse()
