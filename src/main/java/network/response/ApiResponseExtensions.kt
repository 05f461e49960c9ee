/*
 * Helpers for working with ApiResponse results: reading an app id or a typed list out of a string
 * body, turning an error result into a NamiError, logging a missing app id on a 404, and grouping
 * the error codes treated as auth failures. Parse failures are logged and give null instead of
 * throwing.
 */
package network.response

import com.mirivan.Nami
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import com.mirivan.api.response.ListResponse
import com.mirivan.internal.Logger2
import com.mirivan.internal.NamiRefs
import com.mirivan.util.NamiError
import retrofit2.Response as HttpResponse
import org.json.JSONException
import org.json.JSONObject

internal fun ApiSuccessResponse<String?>.extractAppId(): String? {
    return try {
        // A body that is not a JSON object, or that has no "id" key, throws JSONException and
        // gives null.
        val json = JSONObject(body)
        json.getString("id")
    } catch (exception: JSONException) {
        Logger2.error("app config json parsing exception occurred!")
        null
    }
}

internal fun ApiResponse.toNamiError(): NamiError? {
    // Success and empty results give null, so a non-null value means the call failed.
    return if (this is ApiErrorResponse) {
        NamiError(this.errorMessage)
    } else {
        null
    }
}

internal fun HttpResponse<*>.logAppIdNotFound(appId: String): HttpResponse<*> {
    if (code() == 404) {
        Logger2.error("App Platform ID $appId not found. Check the Acme Control Center to find your App Platform ID.")
    }
    // Returns the same response so the call can be chained.
    return this
}

internal fun ErrorCode.isAuthError(): Boolean {
    // SERVICE_UNAVAILABLE is grouped with the credential codes here, so ErrorHandlingFlow logs it
    // at error level as well.
    return when (this) {
        ErrorCode.BAD_CREDENTIALS,
        ErrorCode.BAD_CREDENTIAL_ACCESS,
        ErrorCode.BAD_MARKETPLACE_APP_ID,
        ErrorCode.BAD_SKU_REF_ID,
        ErrorCode.INVALID_TOKEN,
        ErrorCode.NO_CREDENTIALS,
        ErrorCode.SERVICE_UNAVAILABLE -> true
        else -> false
    }
}

internal fun <T> ApiSuccessResponse<String?>.parseListResponse(clazz: Class<T>): ListResponse<T>? {
    return try {
        // Builds a Moshi adapter for ListResponse of clazz; any exception from building the
        // adapter or from parsing is caught, logged and turned into null.
        val adapter: JsonAdapter<ListResponse<T>> =
            Nami.refs.moshi.value.adapter(Types.newParameterizedType(ListResponse::class.java, clazz))
        adapter.fromJson(body)
    } catch (e: Exception) {
        Logger2.error("ListResponse of $clazz Response json parsing exception occurred with $e")
        null
    }
}
