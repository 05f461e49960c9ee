package serialization.modules

import kotlinx.serialization.KSerializer as Serializer
import kotlinx.serialization.modules.SerializersModuleCollector as ModuleCollector
import kotlin.reflect.KClass
import kotlin.reflect.KType

/**
 * Sealed, so every subclass lives in this module and package.
 */
public sealed class ModuleBuilder {
    public abstract fun include(collector: ModuleCollector)

    public abstract fun <T : Any> getContextual(
        kClass: KClass<T>,
        types: List<KType> = emptyList(),
    ): Serializer<T>?
}
