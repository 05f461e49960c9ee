package api

import org.json.JSONException
import Rb.j_2
import Rb.k_2

// swallows the expected parsing errors, rethrows anything else
fun Throwable.rethrowUnexpected() {
    // JSONException and the two listed types are dropped silently, and anything else propagates.
    when (this) {
        is j_2, is k_2, is JSONException -> {}
        else -> throw this
    }
}
