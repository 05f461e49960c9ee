package com.mirivan.api.response

import Oc.h_2
import Oc.m_2
import Oc.r_2
import Oc.u_2
import Oc.y_2
import Qc.b_2
import flow.paywall.model.ParameterizedTypeAdapters
import flow.paywall.model.StringBuilders
import com.mirivan.api.model.Entitlement

internal class EntitlementsResponseJsonAdapter(moshi: u_2) :
    h_2<EntitlementsResponse>() {
    private val options: m_2.a_2 = run {
        val options = m_2.a_2.a("results")
        options
    }

    /**
     * The List<Entitlement> adapter is resolved once per adapter instance, not on every read.
     */
    private val resultsAdapter: h_2<List<Entitlement>> = ParameterizedTypeAdapters.resolveAdapter(moshi, y_2.j(List::class.java, Entitlement::class.java), "results", "adapter(...)")

    override fun toString(): String =
        StringBuilders.concatWithCapacity(42, "GeneratedJsonAdapter(EntitlementsResponse)", "toString(...)")

    override fun b(reader: m_2): EntitlementsResponse {
        reader.c()
        var results: List<Entitlement>? = null
        while (reader.h()) {
            when (reader.b0(options)) {
                -1 -> {
                    reader.G0()
                    reader.I0()
                }
                0 -> {
                    // An explicit null for "results" fails here, before the object is finished.
                    results = resultsAdapter.b(reader) ?: throw b_2.x("results", "results",
                        reader)
                }
            }
        }
        reader.e()
        return EntitlementsResponse(
            results = results ?: throw b_2.o("results", "results", reader),
        )
    }

    override fun j(writer: r_2, value_: EntitlementsResponse?) {
        value_ ?:
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.d()
        writer.n("results")
        resultsAdapter.j(writer, value_.results)
        writer.j()
    }
}
