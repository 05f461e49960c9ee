/*
 * Holds an optional mvpd value of type MvpdAuthenticationParams, which is null by default.
 */
package com.callerix.dm.rn.android.modules.anvatovideo.model

data class UserInfoConfigParams(
        val mvpd: MvpdAuthenticationParams? = null,
)
