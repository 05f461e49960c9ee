package resource.cache

/**
 * Supported resource asset types.
 *
 * @property extension The file extension mapped to this type.
 * @see ResourceCache
 */
internal enum class ResourceType(val extension: String) {
    IMAGE("png"),
    VIDEO(""),
    FONT("");

    /** Lookup helpers for resolving resource types by extension or MIME type. */
    class Lookup {
        /**
         * Resolve a [ResourceType] from a file extension.
         * @param ext The file extension string (e.g., "png", "mp4").
         * @return The matching [ResourceType], or `null` if unsupported.
         */
        fun fromExtension(ext: String): ResourceType? = when (ext.lowercase()) {
            "png", "jpg", "jpeg", "gif" -> IMAGE
            "mp4" -> VIDEO
            "ttf", "otf" -> FONT
            else -> null
        }

        /**
         * Resolve a [ResourceType] from a MIME type.
         * @param mimeType The MIME type string (e.g., "image/png").
         * @return The matching [ResourceType], or `null` if unsupported.
         */
        fun fromMimeType(mimeType: String): ResourceType? = when (mimeType) {
            "image/png", "image/jpeg", "image/gif" -> IMAGE
            "video/mp4", "video/quicktime" -> VIDEO
            "font/ttf", "font/otf", "application/x-font-ttf", "application/x-font-opentype" -> FONT
            else -> null
        }
    }

    companion object {
        val LOOKUP = Lookup()
    }
}
