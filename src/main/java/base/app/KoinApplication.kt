package base.app

import android.app.Application

/**
 * The application whose subclasses start Koin. getModules gives the application's modules; this
 * base has none of its own.
 */
abstract class KoinApplication : Application() {
    open fun getModules(): List<Any> = emptyList()
}
