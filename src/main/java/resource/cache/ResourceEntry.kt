package resource.cache

/**
 * A resource stored in the local cache.
 * Maps a key name to a locally stored file.
 */
internal data class ResourceEntry(val key: String, val type: ResourceType, val fileName: String) {
    override fun toString(): String = "NamiResource(key=$key, type=$type, fileName=$fileName)"
}
