package api

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException

import org.json.JSONException

// swallows the expected parsing errors, rethrows anything else
fun Throwable.rethrowUnexpected() {
    // JSONException and the two listed types are dropped silently, and anything else propagates.
    when (this) {
        is JsonDataException, is JsonEncodingException, is JSONException -> {}
        else -> throw this
    }
}
