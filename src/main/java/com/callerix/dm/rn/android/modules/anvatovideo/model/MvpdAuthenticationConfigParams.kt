/*
 * Authentication details held as nullable Strings; none has a default, so each must be passed.
 */
package com.callerix.dm.rn.android.modules.anvatovideo.model

data class MvpdAuthenticationConfigParams(
    val authorizationProviderUserId: String?,
    val id: String?,
    val logoUrl: String?,
    val msoId: String?,
    val name: String?,
    val websiteUrl: String?
)
