package feature

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The Koin module of the feature plugin: it declares no definitions of its own.
 */
object FeatureDependencies {
    private val module: Module = module { }

    fun getModule(): Module = module
}
