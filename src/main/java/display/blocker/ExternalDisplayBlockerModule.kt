/*
 * Expo module exposing "register" and "unregister" to JavaScript, which hook
 * ExternalDisplayCallbacks into the application's activity lifecycle. register attaches the
 * current activity, which shows presentations at once, then registers the callbacks so later
 * activity start and stop events show and clear them. unregister reverses this, removing the
 * callbacks before clearing presentations. Both resolve their promise with null.
 */
package display.blocker

import android.app.Application
import android.content.Context
import android.os.Trace
import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.Exceptions
import expo.modules.kotlin.modules.AsyncFunctionWithPromiseComponent
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import expo.modules.kotlin.modules.ModuleDefinitionBuilder
import expo.modules.kotlin.types.AnyType

public class ExternalDisplayBlockerModule : Module() {

    /**
     * Lazy, so the same instance is registered and later unregistered, which unregistering
     * requires to match.
     */
    private val callbacks by lazy {
        ExternalDisplayCallbacks(
            context
        )
    }

    /**
     * Throws ReactContextLost when there is no React context.
     */
    private val context: Context
        get() = appContext.reactContext ?: throw Exceptions.ReactContextLost()

    private fun registerLifecycle(promise: Promise) {
        // Fails before attachActivity runs, so a lost context never creates the callbacks.
        if (appContext.reactContext == null) {
            throw Exceptions.ReactContextLost()
        }
        // currentActivity may be null; attachActivity still shows presentations in that case.
        callbacks.attachActivity(appContext.currentActivity)
        ((context.applicationContext) as Application).registerActivityLifecycleCallbacks(
            callbacks
        )
        promise.resolve(null)
    }

    private fun unregisterLifecycle(promise: Promise) {
        ((context.applicationContext) as Application).unregisterActivityLifecycleCallbacks(
            callbacks
        )
        // Runs after unregistering, so no lifecycle event can show presentations again once they
        // are cleared.
        callbacks.detachActivity()

        promise.resolve(null)
    }

    // Exposes "register" and "unregister" as promise-based functions without arguments.
    override fun definition(): ModuleDefinition {
        // The trace section is ended in finally even if building the definition throws.
        val label = "${javaClass}.ModuleDefinition"
        Trace.beginSection("[ExpoModulesCore] $label")
        try {
            val builder = ModuleDefinitionBuilder(this)
            builder.Name("ExternalDisplayBlockerModule")
            builder.asyncFunctions["register"] = AsyncFunctionWithPromiseComponent("register", arrayOf<AnyType>()) { _, promise ->
                registerLifecycle(promise)
            }
            builder.asyncFunctions["unregister"] = AsyncFunctionWithPromiseComponent("unregister", arrayOf<AnyType>()) { _, promise ->
                unregisterLifecycle(promise)
            }
            return builder.build()
        } finally {
            Trace.endSection()
        }
    }

}
