package app.billing

import Oc.JsonAdapter
import Oc.Moshi
import Oc.Types
import com.mirivan.api.response.ListResponse

fun Moshi.moshiListResponseAdapter(
    clazz: Class<*>,
): JsonAdapter<ListResponse<*>> {
    val type =
        Types.newParameterizedType(
            ListResponse::class.java,
            clazz,
        )
    // Lenient mode also accepts non-strict JSON, such as unquoted names.
    return adapter<ListResponse<*>>(type).g().lenient()
}
