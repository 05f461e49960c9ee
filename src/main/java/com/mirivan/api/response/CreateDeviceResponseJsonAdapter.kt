package com.mirivan.api.response

import Oc.h_2
import Oc.m_2
import Oc.r_2
import Oc.u_2
import Qc.b_2
import flow.paywall.model.ClassAdapters
import flow.paywall.model.StringBuilders
import java.lang.reflect.Constructor

internal class CreateDeviceResponseJsonAdapter(moshi: u_2) :
    h_2<CreateDeviceResponse>() {
    private val options: m_2.a_2 = run {
        val options = m_2.a_2.a("id")
        options
    }

    private val idAdapter = ClassAdapters.resolveAdapter(moshi, String::class.java, "id", "adapter(...)")

    override fun toString(): String =
        StringBuilders.concatWithCapacity(42, "GeneratedJsonAdapter(CreateDeviceResponse)", "toString(...)")

    override fun b(reader: m_2): CreateDeviceResponse {
        reader.c()
        var id: String? = null
        // Bit 0 starts set and is cleared once "id" is read; all other bits stay set.
        var mask0 = -1
        while (reader.h()) {
            // Branch numbers follow the order of names in options; 0 is "id".
            when (reader.b0(options)) {
                -1 -> {
                    reader.G0()
                    reader.I0()
                }
                0 -> {
                    // id is nullable, so a null read here is kept rather than rejected.
                    id = idAdapter.b(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.e()
        // A cleared bit means the field was read; otherwise the defaults constructor fills it in
        return if (mask0 == 0xfffffffe.toInt()) {
            CreateDeviceResponse(
                id = id,
            )
        } else {
            // The constructor is looked up once and cached in the volatile field; two threads may
            // both look it up, and either result works.
            val localConstructor: Constructor<CreateDeviceResponse> = this.constructorRef ?:
                CreateDeviceResponse::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, b_2.c
            ).also { this.constructorRef = it }
            // The mask tells this constructor which parameters take their defaults; the trailing
            // argument is always null.
            localConstructor.newInstance(
                id,
                mask0,
                null
            )
        }
    }

    override fun j(writer: r_2, value_: CreateDeviceResponse?) {
        value_ ?:
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.d()
        writer.n("id")
        idAdapter.j(writer, value_.id)
        writer.j()
    }

    @Volatile
    private var constructorRef: Constructor<CreateDeviceResponse>? = null
}
