package com.mirivan.api.response

import Oc.h_2
import Oc.m_2
import Oc.r_2
import Oc.u_2
import Oc.y_2
import Qc.b_2
import flow.paywall.model.ClassAdapters
import flow.paywall.model.ParameterizedTypeAdapters
import flow.paywall.model.StringBuilders
import java.lang.reflect.Type

internal class ListResponseJsonAdapter<T>(
    moshi: u_2,
    types: Array<Type>
) : h_2<ListResponse<T>>() {
    private val options: m_2.a_2 = run {
        val options = m_2.a_2.a("next", "results")
        options
    }

    private val nextAdapter = ClassAdapters.resolveAdapter(moshi, String::class.java, "next", "adapter(...)")

    private val resultsAdapter: h_2<List<T>>

    init {
        // Exactly one type argument is needed for T, e.g. [Entitlement] for
        // ListResponse<Entitlement>.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
        val tType1 = types[0]
        // The results adapter is built for List of the given element type, once per instance.
        this.resultsAdapter = ParameterizedTypeAdapters.resolveAdapter(moshi, y_2.j(List::class.java, tType1), "results", "adapter(...)")
    }

    override fun toString(): String =
        StringBuilders.concatWithCapacity(34, "GeneratedJsonAdapter(ListResponse)", "toString(...)")

    override fun b(reader: m_2): ListResponse<T> {
        reader.c()
        var next: String? = null
        var results: List<T>? = null
        while (reader.h()) {
            when (reader.b0(options)) {
                -1 -> {
                    reader.G0()
                    reader.I0()
                }
                0 -> {
                    // next accepts null and may be absent; it stays null either way.
                    next = nextAdapter.b(reader)
                }
                1 -> {
                    results = resultsAdapter.b(reader) ?: throw b_2.x("results", "results",
                        reader)
                }
            }
        }
        reader.e()
        return ListResponse(
            next = next,
            results = results ?: throw b_2.o("results", "results", reader),
        )
    }

    override fun j(writer: r_2, value_: ListResponse<T>?) {
        value_ ?:
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.d()
        // The "next" name is always written, before "results", even when its value is null.
        writer.n("next")
        nextAdapter.j(writer, value_.next)
        writer.n("results")
        resultsAdapter.j(writer, value_.results)
        writer.j()
    }
}
