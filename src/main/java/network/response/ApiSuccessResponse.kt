/*
 * Success result wrapping the response body, with isSuccess true for it.
 */
package network.response

data class ApiSuccessResponse<T>(val body: T) : ApiResponse()
