/*
 * Turns Retrofit responses and thrown errors into one closed result type: a success with a body,
 * an empty result, or an error. fromResponse maps a successful call to ApiSuccessResponse unless
 * the body is null or the status is 204, in which case it gives EmptyResponse. For a failed call
 * it reads the error body once, checks a 400 for a device ID mismatch, and otherwise parses the
 * body as JSON for a code and a message. isSuccess is false only for ApiErrorResponse, so
 * EmptyResponse counts as a success.
 */
package network.response

import com.mirivan.internal.Logger2
import retrofit2.Response as HttpResponse
import org.json.JSONException
import org.json.JSONObject

sealed class ApiResponse {
    val isSuccess: Boolean
        get() = this !is ApiErrorResponse

    companion object {
        /**
         * A function to generate [ApiErrorResponse] from [Throwable]
         */
        fun fromThrowable(error: Throwable): ApiErrorResponse {
            return ApiErrorResponse(error.message ?: "unknown error")
        }

        /**
         * Common method for returning [ApiResponse] based on [HttpResponse]
         */
        fun <T : Any?> fromResponse(response: HttpResponse<T>): ApiResponse {
            return if (response.isSuccessful()) {
                response.body()?.let {
                    if (response.code() != 204) {
                        ApiSuccessResponse(it) as ApiResponse
                    } else {
                        EmptyResponse()
                    }
                } ?: EmptyResponse()

            } else {
                // The error body can be read only once, so its text is kept here and reused for
                // both the mismatch check and the JSON parse.
                val errorBody = response.errorBody()?.string() ?: ""
                val errorMsg = if (errorBody.isNotEmpty()) errorBody else null
                // An empty error body falls back to the HTTP status message.
                val msg = errorMsg ?: response.message() ?: "unknown error"

                if(response.code() == 404) {
                    Logger2.debug("Unrecoverable error found. Acme SDK behavior might not be correct during this session")
                }

                // The mismatch test parses msg, which is the error body whenever there is one; a
                // 400 whose body is a JSON object with the mismatch code as a key takes this
                // branch.
                if (response.code() == 400 && hasDeviceIdMismatch(msg)) {
                    ApiErrorResponse(msg, ErrorCode.DEVICE_ID_MISMATCH, response.code())
                } else {
                    try {
                        val json = JSONObject(errorBody)

                        val code = json.optString("code")
                        // A code that matches no ErrorCode falls back to UNKNOWN_ERROR.
                        val codeEnum = ErrorCode.values().find { it.code == code } ?: ErrorCode.UNKNOWN_ERROR
                        // Without a "message" key, the entries of "non_field_errors" are joined
                        // with commas, and join keeps string entries quoted, so ["a","b"] gives
                        // "a","b"; with neither key, getJSONArray throws and the catch below
                        // applies.
                        val message = if(json.has("message")) {
                                          json.getString("message")
                                      } else {
                                          json.getJSONArray("non_field_errors").join(",")
                                      }

                        ApiErrorResponse(message, codeEnum, response.code())
                    } catch (ex: JSONException) {
                        // Also reached for an empty or non-JSON body; the status code is kept, but
                        // the type stays UNKNOWN_ERROR.
                        ApiErrorResponse("Failed to parse JSON error response", httpCode = response.code())
                    }
                }
            }
        }

        /**
         * Returns false for any text that is not a JSON object.
         */
        private fun hasDeviceIdMismatch(body: String): Boolean {
            return try {
                val jObject = JSONObject(body)
                jObject.has(ErrorCode.DEVICE_ID_MISMATCH.code)
            } catch (ex: JSONException) {
                false
            }
        }
    }
}
