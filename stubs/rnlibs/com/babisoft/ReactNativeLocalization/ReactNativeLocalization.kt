// Stand-in for react-native-localization's native module (not served): the device's language.
package com.babisoft.ReactNativeLocalization

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class ReactNativeLocalization(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName() = "ReactLocalization"

    /**
     * Gives the first locale's BCP 47 tag, where the library joins language and country ("en-"
     * with no country).
     */
    private fun language(): String = reactApplicationContext.resources.configuration.locales[0].toLanguageTag()

    override fun getConstants(): Map<String, Any> = mapOf("language" to language())

    @ReactMethod
    fun getLanguage(callback: Callback) = callback.invoke(null, language())
}
