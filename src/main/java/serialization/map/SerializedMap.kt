/*
 * Externalizable wrapper that writes a map as a flag byte, an entry count and key/value object
 * pairs. Reading rebuilds the map and readResolve hands the plain map back to the caller. The
 * no-argument constructor is needed because Externalizable deserialization creates the instance
 * first and then calls readExternal.
 */
package serialization.map

import java.io.Externalizable
import java.io.IOException
import java.io.InvalidObjectException
import java.io.ObjectInput
import java.io.ObjectOutput

internal class SerializedMap : Externalizable {

    private var map: Map<*, *>

    constructor() : this(emptyMap<Any?, Any?>())

    constructor(map: Map<*, *>) {
        this.map = map
    }

    // Deserialization hands back the wrapped map instead of this wrapper.
    private fun readResolve(): Any {
        return map
    }

    @Throws(ClassNotFoundException::class, IOException::class)
    override fun readExternal(input: ObjectInput) {
        val flags = input.readByte()
        // Only 0, the value writeExternal writes, is accepted.
        if (flags.toInt() != 0) {
            throw InvalidObjectException("Unsupported flags value: $flags")
        }
        val size = input.readInt()
        if (size < 0) {
            throw InvalidObjectException("Illegal size value: $size.")
        }
        // Duplicate keys in the stream overwrite earlier values, so a size of 2 with the same key
        // twice yields a one-entry map.
        this.map = buildMap<Any?, Any?>(size) {
            for (index in 0 until size) {
                val key = input.readObject()
                val value = input.readObject()
                put(key, value)
            }
        }
    }

    @Throws(IOException::class)
    override fun writeExternal(output: ObjectOutput) {
        output.writeByte(0)
        output.writeInt(map.size)
        for ((key, value) in map) {
            output.writeObject(key)
            output.writeObject(value)
        }
    }

    companion object {
        /**
         * Fixed so that streams stay readable regardless of changes to the class.
         */
        private const val serialVersionUID = 0L
    }
}
