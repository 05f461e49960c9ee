/*
 * Holds a single casting flag, which stays off unless passed in.
 */
package com.callerix.dm.rn.android.modules.anvatovideo.model

data class ChromecastConfigParams(
    val isActive: Boolean = false
)
