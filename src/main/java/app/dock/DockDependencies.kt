package app.dock

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The Koin module of the dock.
 */
object DockDependencies {
    private val module: Module = module { }

    fun getModule(): Module = module
}
