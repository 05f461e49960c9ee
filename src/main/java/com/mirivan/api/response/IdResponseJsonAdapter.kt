package com.mirivan.api.response

import Oc.h_2
import Oc.m_2
import Oc.r_2
import Oc.u_2
import Qc.b_2
import flow.paywall.model.ClassAdapters
import flow.paywall.model.StringBuilders

internal class IdResponseJsonAdapter(moshi: u_2) : h_2<IdResponse>() {
    private val options: m_2.a_2 = run {
        val options = m_2.a_2.a("id")
        options
    }

    private val idAdapter = ClassAdapters.resolveAdapter(moshi, String::class.java, "id", "adapter(...)")

    override fun toString(): String =
        StringBuilders.concatWithCapacity(32, "GeneratedJsonAdapter(IdResponse)", "toString(...)")

    override fun b(reader: m_2): IdResponse {
        reader.c()
        var id: String? = null
        while (reader.h()) {
            when (reader.b0(options)) {
                -1 -> {
                    reader.G0()
                    reader.I0()
                }
                0 -> {
                    // A null value fails at once, while the reader is still on this field.
                    id = idAdapter.b(reader) ?: throw b_2.x("id", "id", reader)
                }
            }
        }
        reader.e()
        return IdResponse(
            id = id ?: throw b_2.o("id", "id", reader),
        )
    }

    override fun j(writer: r_2, value_: IdResponse?) {
        value_ ?:
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.d()
        writer.n("id")
        idAdapter.j(writer, value_.id)
        writer.j()
    }
}
