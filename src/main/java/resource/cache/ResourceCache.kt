package resource.cache

import android.content.Context
import com.mirivan.internal.Logger2
import org.json.JSONObject
import java.io.File
import java.security.MessageDigest
import java.util.UUID

/**
 * Caches resources to disk.
 *
 * A fixed resource directory with an index file is used; each entry maps a key name to a stored file,
 * and a second file maps content hashes to stored files so identical data is kept only once.
 */
object ResourceCache {

    private val keyToResource: MutableMap<String, ResourceEntry> = mutableMapOf()
    private val hashToFile: MutableMap<String, String> = mutableMapOf()

    private fun resourceDirectory(context: Context): File = File(context.filesDir, "NamiResources").also { it.mkdirs() }

    // --- SHA-256 ---

    private fun sha256Hex(bytes: ByteArray): String {
        val digest = MessageDigest.getInstance("SHA-256")
        return digest.digest(bytes).joinToString("") { "".format(it) }
    }

    // --- Format Detection ---

    private fun detectMimeType(bytes: ByteArray): String? {
        val header = bytes.take(12).toByteArray()

        // MP4: bytes 0-2 are zero and bytes 4-7 contain 'ftyp'
        if (header.size >= 8 && header.sliceArray(0..2).contentEquals(byteArrayOf(0, 0, 0)) &&
            header.sliceArray(4..7).contentEquals("ftyp".toByteArray())
        ) {
            return "video/mp4"
        }

        if (header.startsWith(byteArrayOf())) return "image/png"
        if (header.startsWith(byteArrayOf())) return "image/jpeg"
        if (header.startsWith("GIF".toByteArray())) return "image/gif"
        if (header.startsWith(byteArrayOf())) return ""
        if (header.startsWith("OTTO".toByteArray())) return ""

        return null
    }

    // --- Storage ---

    /**
     * Store resource data under the given key.
     * Deduplicates by SHA-256 hash: if an identical file already exists, reuses it.
     * Data of an unsupported type is not stored.
     */
    @JvmStatic
    fun store(context: Context, name: String, data: ByteArray) {
        val dir = resourceDirectory(context)
        val indexFile = File(dir, "index.json")
        val hashesFile = File(dir, "hashes.json")

        loadIndex(indexFile)
        loadHashes(hashesFile)

        val hash = sha256Hex(data)

        // Deduplicate by hash
        if (hashToFile.containsKey(hash)) {
            val existingFileName = hashToFile[hash]!!
            val ext = existingFileName.substringAfterLast('.')
            val type = ResourceType.LOOKUP.fromExtension(ext) ?: ResourceType.IMAGE
            keyToResource[name] = ResourceEntry(key = name, type = type, fileName = existingFileName)
            saveIndex(indexFile)
            saveHashes(hashesFile)
            return
        }

        // Detect format
        val mimeType = detectMimeType(data)
        val type = mimeType?.let { ResourceType.LOOKUP.fromMimeType(it) } ?: return

        // Generate UUID filename and write
        val fileName = "${UUID.randomUUID()}.${type.extension}"
        val file = File(dir, fileName)
        try {
            file.writeBytes(data)
            hashToFile[hash] = fileName
            keyToResource[name] = ResourceEntry(key = name, type = type, fileName = fileName)
            saveIndex(indexFile)
            saveHashes(hashesFile)
        } catch (e: Exception) {
            Logger2.debug("Failed to save resource '$name': ${e.message}")
            return
        }
    }

    // --- Retrieval ---

    /**
     * Get a cached file by its key name.
     * @return The file, or `null` if the key is unknown or the file is missing from disk.
     */
    fun getFile(context: Context, name: String): File? {
        val dir = resourceDirectory(context)
        loadIndex(File(dir, "index.json"))
        val entry = keyToResource[name] ?: return null
        val file = File(dir, entry.fileName)
        return if (file.exists()) file else null
    }

    /** Check if a resource key exists in the cache index. */
    fun hasResource(context: Context, name: String): Boolean {
        loadIndex(File(resourceDirectory(context), "index.json"))
        return keyToResource.containsKey(name)
    }

    // --- Persistence ---

    private fun saveIndex(file: File) {
        val json = JSONObject()
        for ((key, entry) in keyToResource) {
            val obj = JSONObject()
            obj.put("key", entry.key)
            obj.put("type", entry.type.name)
            obj.put("fileName", entry.fileName)
            json.put(key, obj)
        }
        file.writeText(json.toString())
    }

    private fun loadIndex(file: File) {
        if (!file.exists()) return
        val json = JSONObject(file.readText())
        for (key in json.keys()) {
            val obj = json.getJSONObject(key)
            keyToResource[key] = ResourceEntry(
                key = obj.getString("key"),
                type = ResourceType.valueOf(obj.getString("type")),
                fileName = obj.getString("fileName")
            )
        }
    }

    private fun saveHashes(file: File) {
        val json = JSONObject()
        for ((hash, fileName) in hashToFile) {
            json.put(hash, fileName)
        }
        file.writeText(json.toString())
    }

    private fun loadHashes(file: File) {
        if (!file.exists()) return
        val json = JSONObject(file.readText())
        for (hash in json.keys()) {
            hashToFile[hash] = json.getString(hash)
        }
    }

    // --- Helpers ---

    private fun ByteArray.startsWith(prefix: ByteArray): Boolean {
        if (size < prefix.size) return false
        return sliceArray(prefix.indices).contentEquals(prefix)
    }
}
