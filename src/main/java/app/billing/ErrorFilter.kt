package app.billing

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
            is Oc.j_2,
            is Oc.k_2,
            -> return
            else -> throw this
        }
    }
}
