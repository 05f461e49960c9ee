package base

import app.main.ModularApplication
import com.callerix.dm.rn.android.AppReactPackage
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage

/**
 * The React Native application: its host serves the packages that subclasses give (packages), by
 * default the app's own package of native modules and view managers.
 */
abstract class BaseApplication : ModularApplication(), ReactApplication {

    open val packages: List<ReactPackage>
        get() = listOf(AppReactPackage())

    override val reactNativeHost: ReactNativeHost = object : ReactNativeHost(this) {
        override fun getUseDeveloperSupport(): Boolean = false

        override fun getPackages(): List<ReactPackage> = this@BaseApplication.packages

        override fun getJSMainModuleName(): String = "index"
    }
}
