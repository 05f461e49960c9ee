/*
 * Holds the settings for one SDK setup as read-only values, made either through the chained
 * Builder or through the companion build() that runs a setup lambda on a fresh Builder. Equality
 * and hashing cover every field except context, so Nami.configure can spot a repeated call with
 * the same settings and skip reconfiguring.
 */
package com.mirivan

import android.content.Context
import androidx.annotation.Keep

/**
 * This class is used for configuring the Nami SDK.  In order to initialize the SDK, first use the
 * `NamiConfiguration.build()` convenience method.
 * This takes the `applicationContext` and the `appPlatformId` as required fields.
 *
 * To initialize the SDK, use the `Nami.configure()` method passing in the `NamiConfiguration`
 */

@Keep
class NamiConfiguration private constructor(
    val context: Context,
    val appPlatformId: String,
    val logLevel: NamiLogLevel,
    val settingsList: List<String>?,
    val developmentMode: Boolean,
    val bypassStore: Boolean,
    val namiLanguageCode: NamiLanguageCode?,
    val initialConfig: String?,
    val provisionalGrantTTL: Long?,
) {
    /**
     * Each chained setter returns the same Builder. settingsList and provisionalGrantTTL have no
     * setter method, so they are set only by assigning the public vars, for example inside the
     * build() initializer lambda.
     */
    @Keep
    class Builder(var context: Context, var appPlatformId: String) {

        var logLevel: NamiLogLevel = NamiLogLevel.WARN
        var settingsList: List<String>? = null
        var developmentMode: Boolean = false
        var bypassStore: Boolean = false
        var namiLanguageCode: NamiLanguageCode? = null
        var initialConfig: String? = null
        var provisionalGrantTTL: Long? = null

        fun logLevel(logLevel: NamiLogLevel) = apply { this.logLevel = logLevel }
        fun developmentMode(developmentMode: Boolean) =
            apply { this.developmentMode = developmentMode }

        fun bypassStore(isEnabled: Boolean) = apply { this.bypassStore = isEnabled }
        fun namiLanguageCode(namiLanguageCode: NamiLanguageCode) =
            apply { this.namiLanguageCode = namiLanguageCode }

        fun setInitialConfig(initialConfig: String) = apply { this.initialConfig = initialConfig }

        /**
         * Copies the Builder's current values into a new instance, so changing the Builder
         * afterwards leaves configurations already built untouched.
         */
        fun build() =
            NamiConfiguration(
                context, appPlatformId, logLevel, settingsList, developmentMode, bypassStore,
                namiLanguageCode, initialConfig, provisionalGrantTTL
            )
    }

    companion object {
        @Keep
        fun build(
            context: Context,
            appPlatformId: String,
            initializer: (Builder.() -> Unit)?
        ): NamiConfiguration {
            // A null initializer is skipped, leaving the defaults: WARN logging, development mode
            // and store bypass off, and null for the rest.
            return Builder(context, appPlatformId).apply {
                initializer?.invoke(this)
            }.build()
        }
    }

    /**
     * context is left out, so two configurations that differ only in context compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NamiConfiguration) return false

        if (appPlatformId != other.appPlatformId) return false
        if (logLevel != other.logLevel) return false
        if (developmentMode != other.developmentMode) return false
        // Lists compare element by element in order, so ["a","b"] does not equal ["b","a"].
        if (settingsList != other.settingsList) return false
        if (bypassStore != other.bypassStore) return false
        if (namiLanguageCode != other.namiLanguageCode) return false
        if (initialConfig != other.initialConfig) return false
        if (provisionalGrantTTL != other.provisionalGrantTTL) return false

        return true
    }

    /**
     * Mixes the same fields as equals so that equal objects hash alike; a null field adds 0.
     */
    override fun hashCode(): Int {
        var result = appPlatformId.hashCode()
        result = 31 * result + logLevel.hashCode()
        result = 31 * result + developmentMode.hashCode()
        result = 31 * result + (settingsList?.hashCode() ?: 0)
        result = 31 * result + bypassStore.hashCode()
        result = 31 * result + (namiLanguageCode?.hashCode() ?: 0)
        result = 31 * result + (initialConfig?.hashCode() ?: 0)
        result = 31 * result + (provisionalGrantTTL?.hashCode() ?: 0)
        return result
    }
}
