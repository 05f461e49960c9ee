package com.valsafen.android.api.source.drm

/** A DRM vendor integration the player has built in. */
enum class DRMIntegrationId {
    TITANIUM, XSTREAM, KEYOS, DRMTODAY, IRDETO, AZURE, AXINOM, VUDRM, CONAX, CUSTOM;
    companion object {
        /** The integration of this name, or null. */
        @JvmStatic
        fun from(name: String?): DRMIntegrationId? = values().firstOrNull { it.name.equals(name, true) }
    }
}
