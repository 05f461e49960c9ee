/*
 * Stores a byte array in JSON as one Base64 string and turns that string back into bytes; write
 * and read use the same NO_WRAP flag, so the encoded text carries no line breaks.
 */
package com.valsafen.android.internal.util.gson

import android.util.Base64

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Serializes the given [ByteArray] to a Base64 string and reads it back.
 */
internal class ByteArrayAsBase64TypeAdapter : TypeAdapter<ByteArray>() {

    override fun write(writer: JsonWriter, value: ByteArray) {
        val base64String = Base64.encodeToString(value, Base64.NO_WRAP)
        writer.value(base64String)
    }

    override fun read(reader: JsonReader): ByteArray {
        val base64String = reader.nextString()
        return Base64.decode(base64String, Base64.NO_WRAP)
    }

}
