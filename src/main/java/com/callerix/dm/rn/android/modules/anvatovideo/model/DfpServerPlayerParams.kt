/*
 * All three fields are required and non-null; none has a default.
 */
package com.callerix.dm.rn.android.modules.anvatovideo.model

data class DfpServerPlayerParams(val isActive: Boolean, val serverUrl: String, val parameters: Map<String, String>)
