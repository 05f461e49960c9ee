/*
 * Serializable brand styling; both color strings are required, while the logo may be omitted.
 */
package com.evrazo.media.shared.models

import kotlinx.serialization.Serializable

@Serializable
class Brand(
    val logo: Logo? = null,
    val primaryColor: String,
    val secondaryColor: String
)
