package com.valsafen.android.api.error

/** What went wrong, with the number the engine reports it by. */
enum class ErrorCode(val id: Int) {
    LICENSE_ERROR(1000), LICENSE_EXPIRED(1001), LICENSE_INVALID_FEATURE(1002), LICENSE_INVALID_SOURCE(1003),
    NETWORK_ERROR(2000), NETWORK_TIMEOUT(2001),
    MANIFEST_LOAD_ERROR(3000),
    MEDIA_LOAD_ERROR(4000), MEDIA_DECODE_ERROR(4001), MEDIA_NOT_SUPPORTED(4002),
    CONTENT_PROTECTION_ERROR(5000), CONTENT_PROTECTION_LICENSE_ERROR(5001),
    CACHE_SOURCE_ERROR(6000), CACHE_CONTENT_PROTECTION_ERROR(6001),
    AD_ERROR(7000),
    THEO_LIVE_CHANNEL_NOT_FOUND(8000), THEO_LIVE_UNKNOWN_ERROR(8001);

    companion object {
        /** The code with this id; an unknown id gives MEDIA_LOAD_ERROR. */
        @JvmStatic
        fun fromId(id: Int): ErrorCode = values().firstOrNull { it.id == id } ?: MEDIA_LOAD_ERROR
    }
}
