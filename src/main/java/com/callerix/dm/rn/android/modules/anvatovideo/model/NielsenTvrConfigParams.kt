/*
 * Every field has a default, so a no-argument instance is inactive with all values null.
 */
package com.callerix.dm.rn.android.modules.anvatovideo.model

data class NielsenTvrConfigParams(
    val appId: String? = null,
    val appName: String? = null,
    val appVersion: String? = null,
    val isActive: Boolean = false,
    val sfCode: String? = null,
    val mapping: NielsenTvrConfigMappingParams? = null
)
