/*
 * Sealed base for builders that pass their serializers to a SerializersModuleCollector and look up
 * a contextual serializer by class and type arguments, returning null when none matches.
 */
package serialization.modules

import kotlinx.serialization.KSerializer
import kotlinx.serialization.modules.SerializersModuleCollector
import kotlin.reflect.KClass
import kotlin.reflect.KType

public sealed class ModuleBuilder {
    public abstract fun include(collector: SerializersModuleCollector)

    public abstract fun <T : Any> getContextual(
        kClass: KClass<T>,
        types: List<KType> = emptyList(),
    ): KSerializer<T>?
}
