/*
 * Application base that starts Koin in onCreate with the application as Android context and the
 * module list from AppModules. Its getModules puts a FeatureModule before the parent's list and
 * builds that list once, on first access.
 */
package app.main

import base.app.KoinApplication
import feature.FeatureModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

abstract class ModularApplication : KoinApplication() {

    private val lazyModules by lazy { this.createModules() }

    override fun getModules(): List<Any> {
        return lazyModules
    }

    private fun createModules(): List<Any> {
        return listOf(FeatureModule()) + super.getModules()
    }

    override fun onCreate() {
        super.onCreate()

        startKoin { this@ModularApplication.configureKoin(this@ModularApplication, this) }

        initPlugins()
    }

    private fun initPlugins() {
    }

    /**
     * The Android context must be set before modules resolve definitions that call get<Context>(),
     * such as PipConfig.
     */
    private fun configureKoin(app: ModularApplication, startKoin: org.koin.core.KoinApplication) {
        startKoin.androidContext(app)
        startKoin.modules(AppModules.getModules())
    }

}
