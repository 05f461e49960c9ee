/*
 * Holds three optional serializable market lists; any list missing from the input decodes as null,
 * not empty.
 */
package com.evrazo.media.shared.models

import kotlinx.serialization.Serializable

@Serializable
class Markets (
    val spread: List<Market>? = null,
    val moneyLine: List<Market>? = null,
    val overUnder: List<Market>? = null
)
