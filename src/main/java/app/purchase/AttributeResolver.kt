/*
 * Looks up a value for a dotted key path in a paywall launch context by choosing which of its
 * three collections the path is read from, then passing the walk to KeyPathResolver.
 */
package app.purchase

import app.mirivan.core.KeyPathResolver
import com.mirivan.paywall.model.PaywallLaunchContext

internal class AttributeResolver(private val context: PaywallLaunchContext) {

    fun resolve(keyPath: String): Any? {
        // Prefixed customAttributes and customObject paths drop their prefix and are walked inside
        // that collection, while productGroups paths keep the prefix and are walked from a
        // one-entry map.
        return if (keyPath.startsWith("customAttributes.")) {
            KeyPathResolver.getValueByPath(
                keyPath.substringAfter("customAttributes."),
                context.customAttributes
            )
        } else if (keyPath.startsWith("customObject.")) {
            KeyPathResolver.getValueByPath(
                keyPath.substringAfter("customObject."),
                context.customObject
            )
        } else if (keyPath.startsWith("productGroups.")) {
            KeyPathResolver.getValueByPath(
                keyPath,
                mapOf("productGroups" to context.productGroups)
            )
        } else if (!keyPath.contains(".")) {
            context.customAttributes[keyPath]
                ?: context.customObject[keyPath]
                ?: if (keyPath == "productGroups") context.productGroups else null
        } else {
            KeyPathResolver.getValueByPath(
                keyPath,
                mapOf(
                    "customAttributes" to context.customAttributes,
                    "customObject" to context.customObject,
                    "productGroups" to context.productGroups
                )
            )
        }
    }

}
