/*
 * Implements HespApi with fixed answers: getManifest always returns null and isLive always returns
 * false, while the other three calls do nothing.
 */
package com.valsafen.android.internal.hesp2

import com.valsafen.android.api.hesp.HespApi
import org.json.JSONObject

class NoOpHespApi : HespApi {

    override fun getManifest(): JSONObject? {
        return null
    }

    override fun isLive(): Boolean {
        return false
    }

    override fun goLive() {}

    override fun addEventListener(eventListener: HespApi.EventListener) {}

    override fun removeEventListener(eventListener: HespApi.EventListener) {}
}
