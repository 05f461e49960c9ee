package com.valsafen.android.api.source.drm

/** A DRM vendor integration the player has built in. */
enum class DRMIntegrationId(val integrationId: String) {
    TITANIUM("titanium"), XSTREAM("xstream"), KEYOS("keyos"), DRMTODAY("drmtoday"), IRDETO("irdeto"), AZURE("azure"),
    AXINOM("axinom"), VUDRM("vudrm"), CONAX("conax"), CUSTOM("custom");
    companion object {
        /** The integration of this name, or null. */
        @JvmStatic
        fun from(name: String?): DRMIntegrationId? = values().firstOrNull { it.integrationId == name || it.name.equals(name, true) }
    }
}
