package api

import Rb.JsonAdapter
import Rb.Moshi
import Rb.Types
import com.mirivan.api.response.ListResponse

/**
 * Builds an adapter for ListResponse<clazz>. nullSafe turns JSON null into null, and lenient
 * relaxes parsing.
 */
fun Moshi.createListAdapter(clazz: Class<*>): JsonAdapter<Any> {
    val type = Types.newParameterizedType(ListResponse::class.java, clazz)
    val adapter = adapter<Any>(type)

    return adapter.nullSafe().lenient()
}
