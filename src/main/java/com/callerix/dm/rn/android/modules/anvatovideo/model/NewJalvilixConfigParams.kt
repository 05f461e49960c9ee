/*
 * Holds two required strings and one optional user config string.
 */
package com.callerix.dm.rn.android.modules.anvatovideo.model

data class NewJalvilixConfigParams(
    val anvack: String,
    val seckey: String,
    val userConfig: String?,
)
