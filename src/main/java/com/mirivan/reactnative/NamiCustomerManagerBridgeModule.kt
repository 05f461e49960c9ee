/*
 * Exposes customer identity and state to JavaScript as RNNamiCustomerManager. Most methods pass
 * straight through: setters and clears return nothing to JavaScript, while getters resolve their
 * promise at once with the SDK's current value. The private toMap flattens journey state into a
 * map of its seven flags, used both by journeyState and by the JourneyStateChanged event. Account
 * changes reach JavaScript only after registerAccountStateHandler has been called.
 */
package com.mirivan.reactnative

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.mirivan.customer.CustomerJourneyState
import com.mirivan.customer.NamiCustomerManager
import java.util.UUID

/** "RNNamiCustomerManager": login/logout, journey state, ids, attributes and anonymous mode. */
class NamiCustomerManagerBridgeModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = "RNNamiCustomerManager"

    /**
     * The seven booleans are keyed by their property names, so JavaScript sees the same keys from
     * journeyState and from JourneyStateChanged.
     */
    private fun CustomerJourneyState.toMap() = namiMap(
        "formerSubscriber" to formerSubscriber, "inGracePeriod" to inGracePeriod, "inTrialPeriod" to inTrialPeriod,
        "inIntroOfferPeriod" to inIntroOfferPeriod, "isCancelled" to isCancelled, "inPause" to inPause,
        "inAccountHold" to inAccountHold,
    )

    /**
     * login and logout have no promise. Their outcome reaches JavaScript only through the account
     * state handler, if one is registered.
     */
    @ReactMethod fun login(customerId: String) = NamiCustomerManager.login(customerId)
    @ReactMethod fun logout() = NamiCustomerManager.logout()
    @ReactMethod fun isLoggedIn(promise: Promise) = promise.resolve(NamiCustomerManager.isLoggedIn())
    @ReactMethod fun loggedInId(promise: Promise) = promise.resolve(NamiCustomerManager.loggedInId())
    @ReactMethod fun deviceId(promise: Promise) = promise.resolve(NamiCustomerManager.deviceId())
    /**
     * A null journey state resolves the promise with null rather than with a map.
     */
    @ReactMethod fun journeyState(promise: Promise) = promise.resolve(NamiCustomerManager.journeyState()?.toMap())
    /**
     * The id must be a UUID string such as 123e4567-e89b-12d3-a456-426614174000. UUID.fromString
     * throws IllegalArgumentException on anything else, and there is no promise to report that
     * failure.
     */
    @ReactMethod fun setAdvertisingId(id: String) = NamiCustomerManager.setAdvertisingId(UUID.fromString(id))
    @ReactMethod fun clearAdvertisingId() = NamiCustomerManager.clearAdvertisingId()
    /**
     * The same UUID rule applies here as in setAdvertisingId.
     */
    @ReactMethod fun setVendorId(id: String) = NamiCustomerManager.setVendorId(UUID.fromString(id))
    @ReactMethod fun clearVendorId() = NamiCustomerManager.clearVendorId()
    /**
     * Unlike the two ids above, this one is passed on as a plain string with no format check.
     */
    @ReactMethod fun setCustomerDataPlatformId(id: String) = NamiCustomerManager.setCustomerDataPlatformId(id)
    @ReactMethod fun clearCustomerDataPlatformId() = NamiCustomerManager.clearCustomerDataPlatformId()
    @ReactMethod fun setCustomerAttribute(key: String, value: String) = NamiCustomerManager.setCustomerAttribute(key, value)
    @ReactMethod fun getCustomerAttribute(key: String, promise: Promise) = promise.resolve(NamiCustomerManager.getCustomerAttribute(key))
    @ReactMethod fun clearCustomerAttribute(key: String) = NamiCustomerManager.clearCustomerAttribute(key)
    @ReactMethod fun clearAllCustomerAttributes() = NamiCustomerManager.clearAllCustomerAttributes()
    @ReactMethod fun setAnonymousMode(anonymousMode: Boolean) = NamiCustomerManager.setAnonymousMode(anonymousMode)
    @ReactMethod fun inAnonymousMode(promise: Promise) = promise.resolve(NamiCustomerManager.inAnonymousMode())

    /** Account changes (login, logout, ids, anonymous mode) go to JavaScript as "AccountStateChanged". */
    @ReactMethod
    fun registerAccountStateHandler() {
        // The action is sent by its enum name, and the error as its toString, or null when the SDK
        // gives none.
        NamiCustomerManager.registerAccountStateHandler { action, success, error ->
            reactApplicationContext.emitNamiEvent(
                "AccountStateChanged",
                namiMap("action" to action.name, "success" to success, "error" to error?.toString()),
            )
        }
    }

    @ReactMethod
    fun registerJourneyStateHandler() {
        // Each journey change is converted with the same toMap that journeyState uses.
        NamiCustomerManager.registerJourneyStateHandler { state ->
            reactApplicationContext.emitNamiEvent("JourneyStateChanged", state.toMap())
        }
    }
}
