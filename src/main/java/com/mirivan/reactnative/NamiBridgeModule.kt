/*
 * Exposes the SDK's setup to JavaScript under the name RNNami. configure first checks the platform
 * id, then copies each option it recognises onto a NamiConfiguration.Builder, and hands the built
 * configuration to Nami.configure, whose callback settles the promise. sdkConfigured only reports
 * Nami.isInitialized(), so JavaScript can call it before or after configure.
 */
package com.mirivan.reactnative

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.mirivan.Nami
import com.mirivan.NamiConfiguration
import com.mirivan.NamiLanguageCode
import com.mirivan.NamiLogLevel

/** "RNNami": configures the SDK from the host's options (appPlatformID, logLevel, namiCommands, ...). */
class NamiBridgeModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = "RNNami"

    @ReactMethod
    fun configure(options: ReadableMap, promise: Promise) {
        val appPlatformId = options.getString("appPlatformID")
        // A missing or empty appPlatformID rejects the promise before any builder is made, so
        // configure never reaches Nami.configure without one.
        if (appPlatformId.isNullOrEmpty()) {
            promise.reject("CONFIGURE", "appPlatformID is required")
            return
        }
        val builder = NamiConfiguration.Builder(reactApplicationContext.applicationContext, appPlatformId)
        if (options.hasKey("logLevel")) {
            // The level is matched to a NamiLogLevel name ignoring case, so any casing of a valid
            // name selects the same entry. An unknown name is skipped silently, leaving the
            // builder's default.
            options.getString("logLevel")?.let { level ->
                NamiLogLevel.entries.firstOrNull { it.name.equals(level, ignoreCase = true) }?.let { builder.logLevel(it) }
            }
        }
        if (options.hasKey("developmentMode")) builder.developmentMode(options.getBoolean("developmentMode"))
        if (options.hasKey("namiLanguageCode")) {
            // The code must equal an entry's ISO code exactly. For example, "de" selects DE, but
            // "DE" or "de-AT" matches nothing and is ignored.
            options.getString("namiLanguageCode")?.let { code ->
                NamiLanguageCode.entries.firstOrNull { it.code == code }?.let { builder.namiLanguageCode(it) }
            }
        }
        if (options.hasKey("initialConfig")) options.getString("initialConfig")?.let { builder.setInitialConfig(it) }
        if (options.hasKey("namiCommands")) {
            // Items of the array that are not strings are dropped. A null array leaves
            // settingsList null.
            builder.settingsList = options.getArray("namiCommands")?.toArrayList()?.mapNotNull { it as? String }
        }
        // The promise is resolved, never rejected, even when success is false. JavaScript reads
        // the outcome from the map, as {success, result: <result's enum name>}.
        Nami.configure(builder.build(), { success: Boolean, result ->
            promise.resolve(namiMap("success" to success, "result" to result.name))
        })
    }

    @ReactMethod
    fun sdkConfigured(promise: Promise) {
        promise.resolve(Nami.isInitialized())
    }
}
