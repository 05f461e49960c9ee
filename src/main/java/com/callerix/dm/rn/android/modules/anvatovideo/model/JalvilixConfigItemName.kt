/*
 * Pairs each config item with its string key, such as COMSCORE_VCE with comscoreVCE.
 */
package com.callerix.dm.rn.android.modules.anvatovideo.model

enum class JalvilixConfigItemName(val item: String) {
    AUTH("auth"),
    ADOBE_MOBILE("adobeMobile"),
    COMSCORE("comscore"),
    COMSCORE_VCE("comscoreVCE"),
    CONVIVA("conviva"),
    DFP("dfp"),
    HEARTBEAT("heartbeat"),
    HEARTBEAT_NIELSEN("heartbeatNielsen"),
}
