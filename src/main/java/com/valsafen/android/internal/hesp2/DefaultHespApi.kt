/*
 * A do-nothing HespApi: it always reports not live, ignores goLive and listener registration, and
 * offers no manifest.
 */
package com.valsafen.android.internal.hesp2

import com.valsafen.android.api.hesp.HespApi
import org.json.JSONObject

class DefaultHespApi : HespApi {
    override fun isLive(): Boolean = false

    override fun goLive() {
        // Not implemented
    }

    override fun addEventListener(eventListener: HespApi.EventListener) {
        // Not implemented
    }

    override fun removeEventListener(eventListener: HespApi.EventListener) {
        // Not implemented
    }

    /**
     * Callers get null here every time, so they must cope with a missing manifest.
     */
    override fun getManifest(): JSONObject? {
        return null
    }
}
