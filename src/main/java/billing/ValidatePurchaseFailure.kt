/*
 * Validation result for a failure, holding the error response that describes it.
 */
package billing

import network.response.ApiErrorResponse

data class ValidatePurchaseFailure(
    val apiResponse: ApiErrorResponse
) : ValidatePurchaseResult()
