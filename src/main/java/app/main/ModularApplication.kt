package app.main

import Pi.b_2
import Ri.a_2
import base.app.KoinApplication
import feature.FeatureModule

abstract class ModularApplication : KoinApplication() {

    /**
     * Built once on first use, so every getModules call returns the same list, with FeatureModule
     * ahead of the parent's modules.
     */
    private val lazyModules by lazy { this.createModules() }

    override fun getModules(): List<Any> {
        return lazyModules
    }

    private fun createModules(): List<Any> {
        return listOf(FeatureModule()) + super.getModules()
    }

    override fun onCreate() {
        super.onCreate()

        a_2.a { startKoin -> this.configureKoin(this, startKoin) }

        initPlugins()
    }

    private fun initPlugins() {
    }

    private fun configureKoin(app: ModularApplication, startKoin: b_2) {
        Oi.a_2.a(startKoin, app)
        startKoin.d(AppModules.getModules())
    }

}
