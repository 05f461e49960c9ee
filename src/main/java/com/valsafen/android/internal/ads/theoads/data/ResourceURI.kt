/*
 * Holds a resource type and a default URI plus optional phone and tv variants, written by
 * ResourceURISerializer, with defaultUri using the key default.
 */
package com.valsafen.android.internal.ads.theoads.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = ResourceURISerializer::class)
internal data class ResourceURI(val type: String, @SerialName(value = "default") val defaultUri: String, val phone: String?, val tv: String?) {
    override fun toString(): String = "ResourceURI(type=$type, default=$defaultUri, phone=$phone, tv=$tv)"

    companion object
}
