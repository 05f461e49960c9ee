package flow.paywall.model

import kotlin.jvm.internal.Intrinsics

// Fails with the given message when no adapter is returned.
internal fun Oc.u_2.resolveAdapter(type: Class<*>, fieldName: String, message: String): Oc.h_2<Any> {
    // A null adapter throws a NullPointerException whose text includes message.
    val adapter = f<Any>(type, emptySet(), fieldName)
    Intrinsics.checkNotNullExpressionValue(adapter, message)
    return adapter
}
