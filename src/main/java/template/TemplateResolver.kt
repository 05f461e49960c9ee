package template

import com.mirivan.Nami
import resources.ResourceReader

/**
 * The bundled test paywall template (the includeLocalTemplate setting): the raw resource of that
 * name, or the one suffixed with the given key ("NAME_KEY") when a key is set.
 */
internal object TemplateResolver {
    fun resolve(templateName: String, key: String?): String =
        ResourceReader.read(if (key.isNullOrEmpty()) templateName else "${templateName}_$key", Nami.refs.context)
}
