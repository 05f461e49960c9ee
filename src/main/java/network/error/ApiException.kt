/*
 * Exception that carries a status code, optional response text and retry delay in seconds.
 */
package network.error

internal class ApiException(
    val statusCode: Int,
    val response: String? = null,
    val retryAfterSeconds: Int? = null,
) : Exception()
