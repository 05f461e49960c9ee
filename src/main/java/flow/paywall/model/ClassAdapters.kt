package flow.paywall.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.Intrinsics

// Fails with the given message when no adapter is returned.
internal object ClassAdapters {
    fun <T> resolveAdapter(moshi: Moshi, type: Class<T>, fieldName: String, message: String): JsonAdapter<T> {
    // A null adapter throws a NullPointerException whose text includes message.
    val adapter = moshi.adapter<T>(type, emptySet(), fieldName)
    Intrinsics.checkNotNullExpressionValue(adapter, message)
    return adapter
}
}
