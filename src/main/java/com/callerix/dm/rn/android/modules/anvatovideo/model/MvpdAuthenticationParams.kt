/*
 * Wraps an optional MvpdAuthenticationConfigParams, which is null when omitted.
 */
package com.callerix.dm.rn.android.modules.anvatovideo.model

data class MvpdAuthenticationParams(
    val authentication: MvpdAuthenticationConfigParams? = null
)
