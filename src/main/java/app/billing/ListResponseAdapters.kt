/*
 * Builds a Moshi adapter for ListResponse parameterized by the given class that accepts null JSON
 * and parses leniently.
 */
package app.billing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.mirivan.api.response.ListResponse

internal fun Moshi.moshiListResponseAdapter(
    clazz: Class<*>,
): JsonAdapter<ListResponse<*>> {
    val type =
        Types.newParameterizedType(
            ListResponse::class.java,
            clazz,
        )
    return adapter<ListResponse<*>>(type).nullSafe().lenient()
}
