/*
 * Both values are nullable and default to null, allowing no-argument construction.
 */
package com.callerix.dm.rn.android.modules.anvatovideo.model

data class DfpClientPlayerParams(val adTagUrl: String? = null, val userAgent: String? = null)
