/*
 * Immutable set of six nullable boolean switches, each name paired with an "onstart" variant;
 * every one defaults to null rather than false.
 */
package com.callerix.dm.rn.android.modules.anvatovideo.model

data class AuthConfigParams(
    val mvpd: Boolean? = null,
    val mvpdonstart: Boolean? = null,
    val tve: Boolean? = null,
    val tveonstart: Boolean? = null,
    val tvr: Boolean? = null,
    val tvronstart: Boolean? = null)
