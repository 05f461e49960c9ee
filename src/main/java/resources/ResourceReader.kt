package resources

import android.content.Context

/** Reads one of the app's raw resources, named without its extension, as UTF-8 text. */
internal object ResourceReader {
    fun read(name: String, context: Context): String {
        val id = context.resources.getIdentifier(name, "raw", context.packageName)
        return context.resources.openRawResource(id).bufferedReader().use { it.readText() }
    }
}
