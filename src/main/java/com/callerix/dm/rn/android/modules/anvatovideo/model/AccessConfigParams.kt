/*
 * Carries optional auth settings; auth is null when not supplied.
 */
package com.callerix.dm.rn.android.modules.anvatovideo.model

data class AccessConfigParams(
    val auth: AuthConfigParams? = null
)
