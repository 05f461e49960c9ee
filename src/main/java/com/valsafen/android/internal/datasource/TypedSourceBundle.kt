/*
 * Carries a TypedSource through an Android Bundle as a JSON string under the typedSource key.
 * toBundle and fromBundle reverse each other.
 */
package com.valsafen.android.internal.datasource

import android.os.Bundle
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.internal.util.gson.ValsaFenSerializer

internal class TypedSourceBundle(val typedSource: TypedSource) {
    companion object {
        fun fromBundle(bundle: Bundle): TypedSourceBundle {
            // A bundle without the key throws IllegalStateException.
            val s = checkNotNull(bundle.getString("typedSource"))
            return TypedSourceBundle(ValsaFenSerializer.fromJson(s, TypedSource::class.java))
        }

    }

    fun toBundle(): Bundle {
        return Bundle().apply {
            putString("typedSource", ValsaFenSerializer.toJson(typedSource))
        }
    }
}
