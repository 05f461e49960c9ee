package app.main

import Xi.a_2
import android.content.Context
import app.dock.DockDependencies
import feature.FeatureDependencies
import pip.config.PipConfig

object AppModules {

    private val appModule: a_2 = cj.c_2.b(false) { module: a_2 ->
        // Registers PipConfig as a singleton definition built from the Context.
        val definition = { scope: bj.a_2, _: Yi.a_2 ->
            PipConfig(scope.b(Context::class, null, null))
        }
        val beanDefinition = Si.a_2(
            aj.c_2.e.a(),
            PipConfig::class,
            null,
            definition,
            Si.d_2.Singleton,
            emptyList()
        )
        val factory = Vi.d_2(beanDefinition)
        module.f(factory)
        if (module.e()) {
            module.g(factory)
        }
        Si.e_2(module, factory)
    }

    /**
     * Built once when AppModules is first used; the startKoin block in ModularApplication receives
     * this same list, with appModule last.
     */
    private val allModules: List<Any> = listOf(
        FeatureDependencies.getModule(),
        DockDependencies.getModule(),
        appModule
    )

    fun getModules(): List<Any> {
        return allModules
    }
}
