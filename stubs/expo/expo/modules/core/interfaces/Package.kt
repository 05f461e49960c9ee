// Stand-in for Expo's expo.modules.core.interfaces.Package: a package of Expo's older (internal and
// singleton) modules.
package expo.modules.core.interfaces

import android.content.Context

interface Package {
    fun getInternalModules(context: Context): List<Any> = emptyList()

    fun getSingletonModules(context: Context): List<Any> = emptyList()
}
