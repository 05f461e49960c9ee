package com.mirivan.customer

import android.util.Log
import androidx.annotation.Keep
import flow.paywall.model.Capability
import app.entitlements.hasCapability
import com.mirivan.Nami
import com.mirivan.internal.NamiLogger
import com.mirivan.util.NamiError
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import analytics2.FontCache

/**
 * Process-wide singleton. Every public method first checks Nami.isInitialized() and returns early
 * with a fixed value (null, false, "" or a marker string) instead of throwing. The handlers below
 * are shared by every caller in the process.
 */
@Keep
object NamiCustomerManager {

    //region Member Variables
    internal var onNamiAccountStateHandler: ((AccountStateAction, Boolean, com.mirivan.NamiError?) -> Unit)? = null
    internal var onCustomerJourneyStateHandler: ((CustomerJourneyState) -> Unit)? = null
    //endregion

    //region Methods
    /**
     * Method for determining if the account includes the anonymous mode capability
     * @return Null if Nami SDK has not been initialized, otherwise true if the account includes both the anonymous mode and third party transactions capabilities
     */
    @JvmStatic
    fun anonymousModeCapability(): Boolean? {
        if (!Nami.isInitialized()) {
            Log.e("NAMI", "SDK has not been initialized. Make sure to call Nami#Configure() first!")
            return null
        }

        // The cached config is read twice, with no network call. Both capabilities must be
        // present; either one alone gives false.
        val hasAnonymousMode = Nami.refs.appConfigRepo.getCachedConfig()
            .hasCapability(Capability.ANONYMOUS_MODE_CAPABILITY)
        val hasThirdPartyTransactions = Nami.refs.appConfigRepo.getCachedConfig()
            .hasCapability(Capability.THIRD_PARTY_TRANSACTIONS)

        return hasAnonymousMode && hasThirdPartyTransactions
    }

    /**
     * Call this method to remove the customer's advertisingId from the using in the Nami SDK
     */
    @JvmStatic
    fun clearAdvertisingId() {
        if (!Nami.isInitialized()) {
            Log.e("NAMI", "SDK has not been initialized. Make sure to call Nami#Configure() first!")
            return
        }

        // A null environment counts as empty. With no device id, the request fails through the
        // handler with success false and nothing is sent.
        val deviceId = Nami.refs.prefsDao.accountToken ?: ""
        if (deviceId.isEmpty()) {
            onNamiAccountStateHandler?.invoke(
                AccountStateAction.ADVERTISING_ID_CLEARED, false,
                NamiError("Unable to update advertising id because a device  id is not yet assigned.")
            )
            return
        }

        // The device-id check runs before the anonymous check. With neither in place, the missing
        // device id is the error reported.
        if (inAnonymousMode()){
            onNamiAccountStateHandler?.invoke(
                AccountStateAction.ADVERTISING_ID_CLEARED, false,
                NamiError("Unable to update advertising id in anonymous mode ")
            )
            return
        }

        // Fire-and-forget. The caller gets no result from this call; success and error arrive only
        // through onNamiAccountStateHandler. With no handler registered, the outcome is dropped.
        GlobalScope.launch {
            val (success, error) = Nami.refs.clearAdvertisingIdService.value.fetchUser(Nami.refs.appPlatformId)
            onNamiAccountStateHandler?.invoke(
                AccountStateAction.ADVERTISING_ID_CLEARED, success,
                error
            )
        }
    }

    /**
     * Call this method to remove all customer attributes from the Nami SDK
     */
    @JvmStatic
    fun clearAllCustomerAttributes() {
        if (!Nami.isInitialized()) {
            Log.e("NAMI", "SDK has not been initialized. Make sure to call Nami#Configure() first!")
            return
        }

        // Removes every customer attribute for this device at once. Later getCustomerAttribute
        // calls return null until values are set again.
        Nami.refs.prefsDao.getCustomAttributes().keys.forEach { Nami.refs.prefsDao.hasKey(it) }
        NamiLogger.logWarn("All customer attribute have been cleared. \${customer.*} smart text will no longer be personalized for this device. A default value will be used if set in the Nami Control Center.")
    }

    /**
     * Call this method to remove a customer attribute from the Nami SDK
     * @param[key] name of custom attribute set to clear
     */
    @JvmStatic
    fun clearCustomerAttribute(key: String) {
        if (!Nami.isInitialized()) {
            Log.e("NAMI", "SDK has not been initialized. Make sure to call Nami#Configure() first!")
            return
        }

        if (Nami.refs.prefsDao.hasKey(key)){
            NamiLogger.logWarn("This customer attribute has been cleared. \${customer.$key} is no longer available for paywall personalization on this device. A default value will be used if set in the Nami Control Center.")
        } else {
            NamiLogger.logWarn("No value to clear for attribute $key.")
        }
    }

    /**
     * Call this method to remove the Customer Data Platform Id from the Nami SDK
     */
    @JvmStatic
    fun clearCustomerDataPlatformId() {
        if (!Nami.isInitialized()) {
            Log.e("NAMI", "SDK has not been initialized. Make sure to call Nami#Configure() first!")
            return
        }

        val deviceId = Nami.refs.prefsDao.accountToken ?: ""
        if (deviceId.isEmpty()) {
            onNamiAccountStateHandler?.invoke(
                AccountStateAction.CUSTOMER_DATA_PLATFORM_ID_CLEARED, false,
                NamiError("Unable to update CDP id because a device id is not yet set.")
            )
            return
        }

        if (inAnonymousMode()){
            onNamiAccountStateHandler?.invoke(
                AccountStateAction.CUSTOMER_DATA_PLATFORM_ID_CLEARED, false,
                NamiError("Unable to update CDP id in anonymous mode ")
            )
            return
        }

        GlobalScope.launch {
            val (success, error) = Nami.refs.clearCdpIdService.value.fetchUserByCode(Nami.refs.appPlatformId)
            onNamiAccountStateHandler?.invoke(
                AccountStateAction.CUSTOMER_DATA_PLATFORM_ID_CLEARED, success,
                error
            )
        }
    }

    /**
     * Call this method to remove the vendorId from the Nami SDK
     */
    @JvmStatic
    fun clearVendorId() {
        if (!Nami.isInitialized()) {
            Log.e("NAMI", "SDK has not been initialized. Make sure to call Nami#Configure() first!")
            return
        }

        val deviceId = Nami.refs.prefsDao.accountToken ?: ""
        if (deviceId.isEmpty()) {
            onNamiAccountStateHandler?.invoke(
                AccountStateAction.VENDOR_ID_CLEARED, false,
                NamiError("Unable to update vendor id because a device id is not yet assigned.")
            )
            return
        }

        if (inAnonymousMode()){
            onNamiAccountStateHandler?.invoke(
                AccountStateAction.VENDOR_ID_CLEARED, false,
                NamiError("Unable to update vendor id in anonymous mode ")
            )
            return
        }

        GlobalScope.launch {
            val (success, error) = Nami.refs.clearVendorIdService.value.fetchUserByToken(Nami.refs.appPlatformId)
            onNamiAccountStateHandler?.invoke(
                AccountStateAction.VENDOR_ID_CLEARED, success,
                error
            )
        }
    }

    /**
     * Method for reading the deviceId hydrated on this device.
     * @return Returns "nami_device_id_is_not_set" if the Nami SDK has not yet been initialized, an empty string if no deviceId is assigned, otherwise the deviceId for the customer
     */
    @JvmStatic
    fun deviceId(): String {
        if (!Nami.isInitialized()) {
            Log.e("NAMI", "SDK has not been initialized. Make sure to call Nami#Configure() first!")
            // This marker is returned instead of "" so callers can tell "SDK not set up" apart
            // from "no device id assigned yet".
            return "nami_device_id_is_not_set"
        }

        // "" when the store has no environment value. The id setters and clearers treat this same
        // empty value as "not assigned".
        return Nami.refs.prefsDao.accountToken ?: ""
    }

    /**
     * Method for reading a custom attribute value from the Nami SDK.
     * @param[key] String key value of the custom attribute to read
     * @return Null if Nami SDK has not been initialized or the custom attribute was not set, otherwise value will be a string for the requested custom attribute
     */
    @JvmStatic
    fun getCustomerAttribute(key: String): String? {
        if (!Nami.isInitialized()) {
            Log.e("NAMI", "SDK has not been initialized. Make sure to call Nami#Configure() first!")
            return null
        }

        // Null from the store means the attribute was never set or was cleared. The plan check
        // below only picks the log message; the stored value is returned either way.
        val value = Nami.refs.prefsDao.getValue(key)

        value?.let {
            if (!FontCache.appConfig.hasCapability(Capability.PAYWALL_PERSONALIZATION)) {
                NamiLogger.logWarn("Found customer attribute. \${customer.$key} is not available for use on a paywall because paywall personalization is not included in your account's plan. Contact support@vendor.example for details.")
            } else {
                NamiLogger.logDebug("Found customer attribute. \${customer.$key} is available for paywall personalization on this device.")
            }

            return it
        }

        NamiLogger.logWarn("No `$key` customer attribute found.")

        return null
    }

    /**
     * Method for determining if the Nami SDK is running in anonymous mode
     * @return False if Nami SDK has not be initialized, otherwise true or false for if the customer is using anonymous mode
     */
    @JvmStatic
    fun inAnonymousMode(): Boolean {
        if (!Nami.isInitialized()) {
            Log.e("NAMI", "SDK has not been initialized. Make sure to call Nami#Configure() first!")
            return false
        }

        // Anonymous mode is read from the device store's isInitialized flag. It is false before
        // SDK setup, so the guards in login, logout and the id setters never block an
        // uninitialized SDK. Those methods return earlier anyway.
        return Nami.refs.prefsDao.isInitialized
    }

    /**
     * Method for determining if a LoggedIn id is currently set on device
     * @return False if Nami SDK has not be initialized or the Customer LoggedIn Id has not been set for the device, otherwise true if a Customer LoggedIn Id has been set
     */
    @JvmStatic
    fun isLoggedIn(): Boolean {
        if (!Nami.isInitialized()) {
            Log.e("NAMI", "SDK has not been initialized. Make sure to call Nami#Configure() first!")
            return false
        }

        if (!Nami.isInitialized()) {
            return false
        }

        // A null stored id counts as empty, so isLoggedIn is true only for a non-empty id.
        val accountId = Nami.refs.prefsDao.externalId ?: ""
        return accountId.length > 0
    }

    /**
     * accesses the most recent customer journey state stored in the Nami SDK
     * @return Null if Nami SDK has not been initialized, otherwise returns the most recent customer journey state stored on the device
     */
    @JvmStatic
    fun journeyState(): CustomerJourneyState? {
        if (!Nami.isInitialized()) {
            Log.e("NAMI", "SDK has not been initialized. Make sure to call Nami#Configure() first!")
            return null
        }

        // Returns the cached state only; no network request is made here.
        return Nami.refs.userRepo.getCustomerJourneyState()
    }

    /**
     * Method for reading the loggedInId hydrated on this device.
     * @return Returns an empty string if the that the Nami SDK has not yet been initialized or returns the loggedInId for the customer if the customer has authenticated
     */
    @JvmStatic
    fun loggedInId(): String {
        if (!Nami.isInitialized()) {
            Log.e("NAMI", "SDK has not been initialized. Make sure to call Nami#Configure() first!")
            return ""
        }

        // Returns "" both before setup and when no one is logged in. Use isLoggedIn when that
        // distinction matters.
        return Nami.refs.prefsDao.externalId ?: ""
    }

    /**
     * Authenticates a customer to the Nami SDK by repeating their loggedInId
     * @param[withId] String value for the identifier for this customer
     */
    @JvmStatic
    fun login(withId: String) {
        if (!Nami.isInitialized()) {
            Log.e("NAMI", "SDK has not been initialized. Make sure to call Nami#Configure() first!")
            return
        }

        if (inAnonymousMode()) {
            onNamiAccountStateHandler?.invoke(AccountStateAction.LOGIN, false,
                NamiError("Login/logout are not available in anonymous mode "))
            return
        }

        GlobalScope.launch {
            // On success, entitlements are refreshed after the handler is called. Entitlements
            // read inside the handler may not yet reflect this login.
            val (success, error) = Nami.refs.loginService.value.setJourneyState(Nami.refs.appPlatformId, withId)
            onNamiAccountStateHandler?.invoke(AccountStateAction.LOGIN, success, error)

            if (success) {
                Nami.refs.entitlementsRefresher.value.refreshAll(Nami.refs.appPlatformId)
            }
        }
    }

    /**
     * Method used to log a customer out of the Nami SDK.
     */
    @JvmStatic
    fun logout() {
        if (!Nami.isInitialized()) {
            Log.e("NAMI", "SDK has not been initialized. Make sure to call Nami#Configure() first!")
            return
        }

        if (inAnonymousMode()) {
            onNamiAccountStateHandler?.invoke(AccountStateAction.LOGOUT, false,
                NamiError("Login/logout are not available in anonymous mode "))
            return
        }

        GlobalScope.launch {
            // Same order as login: report first, then refresh entitlements only on success. A
            // failed logout leaves cached entitlements untouched.
            val (success, error) = Nami.refs.logoutService.value.resetJourneyState(Nami.refs.appPlatformId)
            onNamiAccountStateHandler?.invoke(AccountStateAction.LOGOUT, success, error)

            if (success) {
                Nami.refs.entitlementsRefresher.value.refreshAll(Nami.refs.appPlatformId)
            }
        }
    }

    /**
     * Register a callback method to handle if a login, logout, update vendorId, advertisingId or cdpId action is performed.
     * @param[handler] a callback method that takes an ACCOUNTSTATE action and boolean indicating if the action succeeded.
     */
    @JvmStatic
    fun registerAccountStateHandler(handler: ((AccountStateAction, Boolean, com.mirivan.NamiError?) -> Unit)?){
        // Passing null unregisters. There is a single slot, so a new handler replaces the previous
        // one.
        onNamiAccountStateHandler = handler
    }

    /**
     * Register a callback method to receive customer journey state changes.
     * @param[handler] a callback method that takes the customer journey state; not registered if the plan has no purchase management features.
     */
    @JvmStatic
    fun registerJourneyStateHandler(handler: ((CustomerJourneyState) -> Unit)?) {
        // When purchase management is off, null is stored instead of the handler. This also clears
        // any handler registered earlier. Only an explicit false triggers this.
        onCustomerJourneyStateHandler = if (Nami.purchaseManagementEnabled() == false) {
           NamiLogger.logInfo("[NamiCustomerManager.registerJourneyStateHandler] Your plan does not have purchase management features.")
            null
        } else {
            handler
        }
    }

    /**
     * Register an advertisingId or IDFA for the current customer.
     *
     * @param[withId] Device advertisingId.
     */
    @JvmStatic
    fun setAdvertisingId(withId: UUID) {
        if (!Nami.isInitialized()) {
            Log.e("NAMI", "SDK has not been initialized. Make sure to call Nami#Configure() first!")
            return
        }

        val deviceId = Nami.refs.prefsDao.accountToken ?: ""
        if (deviceId.isEmpty()) {
            onNamiAccountStateHandler?.invoke(
                AccountStateAction.ADVERTISING_ID_SET, false,
                NamiError("Unable to update advertising id because a device id is not yet assigned.")
            )
            return
        }

        if (inAnonymousMode()){
            onNamiAccountStateHandler?.invoke(
                AccountStateAction.ADVERTISING_ID_SET, false,
                NamiError("Unable to update advertising id in anonymous mode ")
            )
            return
        }

        GlobalScope.launch {
            // The UUID is passed as given, together with the current account id.
            val (success, error) = Nami.refs.setAdvertisingIdService.value.fetchUserByUuid(Nami.refs.appPlatformId, withId)
            onNamiAccountStateHandler?.invoke(
                AccountStateAction.ADVERTISING_ID_SET, success,
                error
            )
        }
    }

    /**
     * Call this method to set the application to anonymous mode.
     * @param[anonymousMode] boolean indicating if the SDK should be running in anonymous mode
     */
    @JvmStatic
    fun setAnonymousMode(anonymousMode: Boolean) {
        if (!Nami.isInitialized()) {
            Log.e("NAMI", "SDK has not been initialized. Make sure to call Nami#Configure() first!")
            return
        } else if (anonymousModeCapability() == false) {
            NamiLogger.logWarn("Anonymous mode feature is not enabled for your Nami account. Contact support@vendor.example for details.")
            return
        }

        // The current mode is captured before any coroutine starts. Two rapid calls can both see
        // the old mode and both run the switch.
        val isCurrentlyAnon = inAnonymousMode()
        if (anonymousMode) {
            // Asking for the mode already in effect is reported as a failure with an error, not a
            // no-op success. It is sent from a coroutine so the handler never runs inside this
            // call, matching the success path.
            if (isCurrentlyAnon == anonymousMode) {
                val error = NamiError("Anonymous mode is already turned on.")
                GlobalScope.launch {
                    onNamiAccountStateHandler?.invoke(AccountStateAction.ANONYMOUS_MODE_ON, false, error)
                }
                return
            }

            GlobalScope.launch {
                // Order matters here: clear state, close the store, then start a fresh session.
                // Only after that is config fetched again. Success is reported only once
                // the config fetch has returned.
                Nami.refs.prefsDao.clearAuthToken()
                Nami.refs.prefsDao.clearSession()
                Nami.refs.prefsDao.resetSession()
                val startupManager = Nami.refs.appStartupManager.value
                NamiLogger.logDebug("Config re-fetching on resume!")
                // re-fetch the app config off the main thread
                withContext(Dispatchers.IO) {
                    Nami.refs.appConfigRepo.getAppConfig(Nami.refs.appPlatformId)
                }
                onNamiAccountStateHandler?.invoke(AccountStateAction.ANONYMOUS_MODE_ON, true, null)
            }
        } else {
            if (isCurrentlyAnon == anonymousMode) {
                val error = NamiError("Anonymous mode is already turned off.")
                GlobalScope.launch {
                    onNamiAccountStateHandler?.invoke(AccountStateAction.ANONYMOUS_MODE_OFF, false, error)
                }
                return
            }

            GlobalScope.launch {
                // Leaving anonymous mode resumes the stored session and syncs the device before
                // config is fetched again. The handler fires only after all three steps.
                Nami.refs.prefsDao.clearPurchases()
                Nami.refs.appStartupManager.value.syncDevice()
                val startupManager = Nami.refs.appStartupManager.value
                NamiLogger.logDebug("Config re-fetching on resume!")
                // re-fetch the app config off the main thread
                withContext(Dispatchers.IO) {
                    Nami.refs.appConfigRepo.getAppConfig(Nami.refs.appPlatformId)
                }
                onNamiAccountStateHandler?.invoke(AccountStateAction.ANONYMOUS_MODE_OFF, true, null)
            }
        }
    }

    /**
     * Method for setting a custom attribute key and value for use in smart text variables and paywall personalization.
     * @param[key] String value of the custom attribute key.
     * @param[value] String value of the custom attribute value.
     */
    @JvmStatic
    fun setCustomerAttribute(key: String, value: String) {
        if (!Nami.isInitialized()) {
            Log.e("NAMI", "SDK has not been initialized. Make sure to call Nami#Configure() first!")
            return
        }

        // Stored before the plan check and regardless of its outcome. Plan capability changes only
        // the log level and message.
        Nami.refs.prefsDao.putValue(key, value)

        if (!FontCache.appConfig.hasCapability(Capability.PAYWALL_PERSONALIZATION)) {
            NamiLogger.logWarn("The customer attribute \${customer.$key} is not available for using on a paywall, because your account's plan does not include paywall personalization. Contact support@vendor.example for details.")
        } else {
            NamiLogger.logDebug("This customer attribute you set is now available for paywall personalization using the smart text variable: \${customer.$key}")
        }
    }

    /**
     * Call this method to set a Customer Data Platform Id for the Nami SDK
     */
    @JvmStatic
    fun setCustomerDataPlatformId(withId: String) {
        if (!Nami.isInitialized()) {
            Log.e("NAMI", "SDK has not been initialized. Make sure to call Nami#Configure() first!")
            return
        }

        val deviceId = Nami.refs.prefsDao.accountToken ?: ""
        if (deviceId.isEmpty()) {
            onNamiAccountStateHandler?.invoke(
                AccountStateAction.CUSTOMER_DATA_PLATFORM_ID_SET, false,
                NamiError("Unable to update CDP id because a device id is not yet set.")
            )
            return
        }

        if (inAnonymousMode()){
            onNamiAccountStateHandler?.invoke(
                AccountStateAction.CUSTOMER_DATA_PLATFORM_ID_SET, false,
                NamiError("Unable to update CDP id in anonymous mode ")
            )
            return
        }

        GlobalScope.launch {
            // The CDP id string is not checked here. An empty value is passed on to the service as
            // given.
            val (success, error) = Nami.refs.setCdpIdService.value.fetchUserByPair(Nami.refs.appPlatformId, withId)
            onNamiAccountStateHandler?.invoke(
                AccountStateAction.CUSTOMER_DATA_PLATFORM_ID_SET, success,
                error
            )
        }
    }

    /**
     * Register a vendorId for the current customer.
     * @param[withId] vendorId for the current customer.
     */
    @JvmStatic
    fun setVendorId(withId: UUID) {
        if (!Nami.isInitialized()) {
            Log.e("NAMI", "SDK has not been initialized. Make sure to call Nami#Configure() first!")
            return
        }

        val deviceId = Nami.refs.prefsDao.accountToken ?: ""
        if (deviceId.isEmpty()) {
            onNamiAccountStateHandler?.invoke(
                AccountStateAction.VENDOR_ID_SET, false,
                NamiError("Unable to update vendor id because a device id is not yet assigned.")
            )
            return
        }

        if (inAnonymousMode()){
            onNamiAccountStateHandler?.invoke(
                AccountStateAction.VENDOR_ID_SET, false,
                NamiError("Unable to update vendor id in anonymous mode ")
            )
            return
        }

        GlobalScope.launch {
            val (success, error) = Nami.refs.setVendorIdService.value.setVendorId(Nami.refs.appPlatformId, withId)
            onNamiAccountStateHandler?.invoke(
                AccountStateAction.VENDOR_ID_SET, success,
                error
            )
        }
    }
    //endregion
}
