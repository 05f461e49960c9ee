package com.mirivan

import android.annotation.SuppressLint
import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.ProcessLifecycleOwner
import com.mirivan.internal.NamiLifecycleCallbacks
import com.mirivan.internal.NamiLogger
import com.mirivan.internal.NamiRefs
import flow.paywall.model.Capability as CustomerCapability
import app.entitlements.hasCapability
import initialization.InitResult
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Keep
object Nami {
    const val API_VERSION = "v3"

    @SuppressLint("StaticFieldLeak")
    internal lateinit var refs: NamiRefs

    // MARK: - Configuration

    @JvmStatic
    fun configure(
        with: NamiConfiguration,
    ) = configure(with, null as ((Boolean) -> Unit)?)

    @JvmStatic
    fun configure(
        with: NamiConfiguration,
        k: ((Boolean) -> Unit)? = null,
    ) {
        // Adapts the Boolean-only callback and drops the InitResult.
        configure(with, { b, _ -> k?.invoke(b) })
    }

    @JvmStatic
    fun configure(
        with: NamiConfiguration,
        i: ((Boolean, InitResult) -> Unit)? = null,
    ) {
        var needsFullReset = false
        var sdkInitResult = InitResult.INITIAL_SUCCESS

        // Lazy, so refs is read only after its isInitialized check. On the first configure this is
        // null and the whole reconfigure block is skipped.
        val currentConfigValue by lazy {
            if (this::refs.isInitialized) {
                refs.configuration
            } else {
                null
            }
        }

        currentConfigValue?.let { currentConfigValue ->
            // Determine reconfigure
            sdkInitResult = InitResult.RECONFIG_SUCCESS

            // Check to see if we received the same configuration
            if (with == currentConfigValue) {
                // Equality ignores context, as NamiConfiguration.equals shows. The early return
                // happens before refs is replaced and before callbacks are registered, so the
                // existing components stay in use.
                NamiLogger.logWarn("Nami SDK is already configured, so ignoring this configure call.")
                // The callback always runs on a GlobalScope coroutine, never on the caller's
                // thread before configure returns.
                GlobalScope.launch {
                    i?.invoke(true, InitResult.ALREADY_CONFIGURED)
                }
                return
            }

            // Check to see if the appPlatformId was changed
            if (with.appPlatformId != currentConfigValue.appPlatformId) {
                // We need to do a full reset to account for core changes
                needsFullReset = true
            }

            // Check to see if the staging API setting was switched on or off
            val newSettingsList = with.settingsList
            // A null new settings list never triggers the staging comparison.
            if (newSettingsList != null &&
                newSettingsList != currentConfigValue.settingsList
            ) {
                val oldSettingsList = currentConfigValue.settingsList
                // A full reset happens only when the staging flag is actually toggled. A null old
                // list counts as staging being off.
                if (newSettingsList.contains("useStagingAPI") &&
                    (oldSettingsList == null || !oldSettingsList.contains("useStagingAPI"))
                ) {
                    // New settings list contains staging and the previous one did not,
                    // so we need to do a full reset
                    needsFullReset = true
                } else if (!newSettingsList.contains("useStagingAPI") &&
                    (currentConfigValue.settingsList != null &&
                            currentConfigValue.settingsList.contains(
                                "useStagingAPI",
                            ))
                ) {
                    // New settings list DOES NOT contain staging and a previous settings list DID
                    // contain staging, so we need to do a full reset
                    needsFullReset = true
                }
            }

            // Locale changed?
            val newLanguageCode = with.namiLanguageCode?.code
            if (newLanguageCode != null &&
                newLanguageCode != currentConfigValue.namiLanguageCode?.code
            ) {
                sdkInitResult = InitResult.RECONFIG_SUCCESS
            } else if (with.logLevel != NamiLogger.logLevel) {
                // Log Level Config Change?
                sdkInitResult = InitResult.RECONFIG_SUCCESS
            }
        }

        // Only a changed appPlatformId or a toggled staging flag sets this flag.
        if (needsFullReset) {
            NamiLogger.logInfo("SDK full reconfigure called")

            // The old wiring's device registration is dropped, so the new one registers afresh.
            refs.prefsDao.clearAuthToken()
        }

        // Commit the new configuration
        refs = NamiRefs(with)

        // Apply the log level and register lifecycle callbacks
        NamiLogger.logLevel = with.logLevel
        // Runs on every accepted configure call, including reconfigures, and builds callbacks from
        // the newly assigned refs.
        registerLifecycleCallbacks()

        if (with.developmentMode) {
            NamiLogger.logWarn(
                "Note that SDK has been initialized with development mode turned on! " +
                        "If you're not sure about this, or if this is a production build then this mode should be set to False (default is already false). " +
                        "If you have any questions, contact Nami support.",
            )
        }

        NamiLogger.logInfo("SDK successfully initialized!")
        NamiLogger.logDebug("App environment --> ${refs.appEnvironment()}")
        NamiLogger.logDebug("Purchase environment --> ${refs.purchaseEnvironment()}")
        NamiLogger.logDebug("Device Information: ${refs.deviceInfo}")

        // The result is INITIAL_SUCCESS only when no configuration existed before. Any accepted
        // reconfigure reports RECONFIG_SUCCESS, because that value is set as soon as a previous
        // config is found.
        GlobalScope.launch {
            i?.invoke(
                true,
                if (sdkInitResult == InitResult.INITIAL_SUCCESS && !needsFullReset) {
                    InitResult.INITIAL_SUCCESS
                } else {
                    InitResult.RECONFIG_SUCCESS
                },
            )
        }
    }

    @JvmStatic
    fun isInitialized(): Boolean {
        // Becomes true after the first configure call and never goes back to false.
        return this::refs.isInitialized
    }

    /**
     * Checks to see if purchase management is enabled, i.e. the cached app config does not
     * have the third-party transactions capability.
     *
     * Returns `null` if the SDK has not been configured yet, `true` if enabled,
     * and `false` if disabled
     */
    @JvmStatic
    fun purchaseManagementEnabled(): Boolean? {
        // Reads the cached app config. It is null only before any configure call, not while the
        // config is still loading.
        return if (this::refs.isInitialized) {
            !refs.prefsDao.cachedAppConfig
                .hasCapability(CustomerCapability.THIRD_PARTY_TRANSACTIONS)
        } else {
            null
        }
    }

    // MARK: - Internal Methods

    // The lifecycle callbacks of the last configure, taken off when a reconfigure registers its own
    private var lifecycleCallbacks: NamiLifecycleCallbacks? = null

    @Suppress("CheckResult")
    private fun registerLifecycleCallbacks() {
        lifecycleCallbacks?.let { old ->
            (old.namiRefs.context as Application).apply { unregisterActivityLifecycleCallbacks(old); unregisterComponentCallbacks(old) }
            ProcessLifecycleOwner.get().lifecycle.removeObserver(old)
        }
        // refs.context must be the Application instance; any other Context makes the cast throw
        // ClassCastException.
        refs.context.apply {
            (this as Application).also { application ->
                NamiLifecycleCallbacks(refs).also { lifecycleCallback ->
                    lifecycleCallbacks = lifecycleCallback
                    application.registerActivityLifecycleCallbacks(lifecycleCallback)
                    // The same object also receives process-wide foreground and background
                    // lifecycle events.
                    ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleCallback)
                    application.registerComponentCallbacks(lifecycleCallback)
                }
            }
        }
    }
}
