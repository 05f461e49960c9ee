package app.billing

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException

import org.json.JSONException

// Rethrows the throwable unless it is a JSONException or one of the two other
// exception types checked below; those are swallowed.
internal object ErrorFilter {
    /**
     * The listed types return normally so the caller continues; any other throwable propagates.
     */
    fun Throwable.rethrowUnlessJsonError() {
        when (this) {
            is JSONException,
            is JsonDataException,
            is JsonEncodingException,
            -> return
            else -> throw this
        }
    }
}
