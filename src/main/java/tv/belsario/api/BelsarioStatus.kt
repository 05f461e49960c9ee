package tv.belsario.api

/**
 * A status code with a readable name.
 */
class BelsarioStatus(@StatusCode var statusCode: Int = GENERIC) {

    /**
     * Kept at runtime so reflection can see it on statusCode.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class StatusCode

    private fun codeName(): String {
        // Any code not listed here, including GENERIC, is named "Generic".
        return when (statusCode) {
            SDK_NOT_INITIALIZED -> "SDKNotInitialized"
            CONFIG_FORCES_TO_PLAY_ON_PHONE -> "ConfigForcesToPlayOnPhone"
            VIDEO_EXCLUDED_FROM_SMART_PLAY -> "VideoExcludedFromSmartPlay"
            FAILED_TO_RESOLVE_METADATA -> "FailedToResolveMetadata"
            USER_SELECTED_PLAY_ON_PHONE -> "UserSelectedPlayOnPhone"
            FAILED_TO_RESOLVE_STREAM_INFO -> "FailedToResolveStreamInfo"
            else -> "Generic"
        }
    }

    /**
     * Gives the name, not the number: for example, 3 becomes "FailedToResolveMetadata".
     */
    override fun toString(): String {
        return codeName()
    }

    /**
     * Codes run from 0 to 6. Add a branch to codeName for each new code, or it will print as
     * "Generic".
     */
    companion object {
        /** The SDK was not initialized. */
        const val SDK_NOT_INITIALIZED = 0

        /** Configuration forced video playback on the phone (not on TV). */
        const val CONFIG_FORCES_TO_PLAY_ON_PHONE = 1

        /** Video marked as excluded from Smart Playback. */
        const val VIDEO_EXCLUDED_FROM_SMART_PLAY = 2

        /** Failed to resolve VideoMetadata. */
        const val FAILED_TO_RESOLVE_METADATA = 3

        /** User selected to play on their phone (not on TV). */
        const val USER_SELECTED_PLAY_ON_PHONE = 4

        /** Failed to resolve StreamInfo. */
        const val FAILED_TO_RESOLVE_STREAM_INFO = 5

        /** A generic status code. */
        const val GENERIC = 6
    }
}
