/*
 * Builds a Moshi adapter for ListResponse of a class known only at runtime. The adapter accepts
 * JSON null and lenient input.
 */
package api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.mirivan.api.response.ListResponse

fun Moshi.createListAdapter(clazz: Class<*>): JsonAdapter<Any> {
    val type = Types.newParameterizedType(ListResponse::class.java, clazz)
    val adapter = adapter<Any>(type)

    return adapter.nullSafe().lenient()
}
