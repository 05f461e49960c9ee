/*
 * Serializable logo data in which each of the four string fields defaults to null.
 */
package com.evrazo.media.shared.models

import kotlinx.serialization.Serializable

@Serializable
class Logo (
    val x1: String? = null,
    val x2: String? = null,
    val x3: String? = null,
    val svg: String? = null
)
