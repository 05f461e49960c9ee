/*
 * Collects the Koin modules the app starts with: feature, dock, and a local module supplying one
 * shared PipConfig built from the Android Context.
 */
package app.main

import android.content.Context
import app.dock.DockDependencies
import feature.FeatureDependencies
import pip.config.PipConfig
import org.koin.core.module.Module
import org.koin.dsl.module

object AppModules {

    private val appModule: Module = module(createdAtStart = false) {
        // Registers PipConfig as a singleton definition built from the Context.
        single { PipConfig(get<Context>()) }
    }

    /**
     * Built once when the object initializes, and getModules returns this same list on every call.
     */
    private val allModules: List<Module> = listOf(
        FeatureDependencies.getModule(),
        DockDependencies.getModule(),
        appModule
    )

    fun getModules(): List<Module> {
        return allModules
    }
}
