/*
 * Persists SDK state in two private SharedPreferences files. One holds free-form string
 * attributes; the other holds identifiers, flags, a session counter and cached server data.
 * Structured values such as app config, journey state, the last purchase, and lists of SKUs,
 * paywalls, campaign rules and entitlements are stored as JSON strings through lenient, null-safe
 * Moshi adapters, so each getter returns null when its key was never written. Readers and writers
 * are matched by preference key, not by method name, so a caller must pair a getter with the
 * setter that fills the same key. The two methods that write or remove the device UUID key also
 * post an account-state callback on the main dispatcher.
 */
package app.impressions

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import common.Paywall as Paywall2
import com.mirivan.api.model.ActiveEntitlement
import com.mirivan.api.model.AppConfig
import com.mirivan.api.model.CampaignRule
import com.mirivan.api.model.SKU
import com.mirivan.billing.ProxyPurchase
import com.mirivan.customer.AccountStateAction
import com.mirivan.customer.CustomerJourneyState
import com.mirivan.customer.NamiCustomerManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * A new Moshi adapter is built on every read and write; nothing is cached between calls.
 */
class PreferenceStore(context: Context, val moshi: Moshi) : NamiManager {

    /** Associated config shared prefs. */
    private val prefs: SharedPreferences = context.getSharedPreferences("NAMI_PREFS", Context.MODE_PRIVATE)

    /** Associated customer attribute shared prefs. */
    private val consumerAttributePrefs: SharedPreferences by lazy {
        // The attribute file is opened lazily, only when an attribute method first touches it.
        context.getSharedPreferences("NAMI_CUSTOMER_ATTRIBUTE_PREFS", Context.MODE_PRIVATE)
    }

    override fun lookupValue(key: String): String? {
        return consumerAttributePrefs.getString(key, null)
    }

    @SuppressLint("ApplySharedPref")
    override fun putValue(key: String, value: String) {
        // The edit extension applies asynchronously by default, but the in-memory value is updated
        // at once, so lookupValue sees it right after.
        consumerAttributePrefs.edit {
            putString(key, value)
        }
    }

    /**
     * Despite the name, this returns true only when the key exists and deletes that key in the
     * same call. For example, after putValue("a", "1"), the first hasKey("a") returns true and a
     * second call returns false.
     */
    override fun hasKey(key: String): Boolean =
        if(consumerAttributePrefs.contains(key)) {
            consumerAttributePrefs.edit {
                remove(key)
            }
            true
        } else {
            false
        }

    override fun clearConsumerAttributes() {
        consumerAttributePrefs.edit {
            clear()
        }
    }

    override fun clearCache() {
        prefs.edit {
            // Nothing is removed here; the literal "v3" is stored under the API version key, which
            // getAccountId then returns.
            putString("KEY_API_VERSION", "v3")
        }
    }

    /**
     * Only the attribute file is exported, with each value converted by toString, into a new map
     * whose edits are not written back.
     */
    override fun getCache(): MutableMap<String, String> =
        consumerAttributePrefs.all.mapValues { it.value.toString() }.toMutableMap()

    override fun getApiKey(): String? {
        // This reads the external ID key written by setAccountId and removed by flushQueue; it
        // returns an empty string, not null, when the key is absent.
        return prefs.getString("KEY_EXTERNAL_ID", "")
    }

    @SuppressLint("ApplySharedPref")
    override fun setAccountId(externalId: String) {
        prefs.edit {
            putString("KEY_EXTERNAL_ID", externalId)
        }
    }

    override fun getAccountId(): String? {
        // This reads the API version key, which is null until clearCache writes it.
        return prefs.getString("KEY_API_VERSION", null)
    }

    @SuppressLint("ApplySharedPref")
    override fun syncPurchases() {
        prefs.edit {
            // This removes the vendor ID that setSessionId stores.
            remove("KEY_VENDOR_ID")
        }
    }

    @SuppressLint("ApplySharedPref")
    override fun setSessionId(vendorId: UUID) {
        prefs.edit {
            putString("KEY_VENDOR_ID", vendorId.toString())
        }
    }

    override fun getJourneyState(): CustomerJourneyState? {
        return prefs.getString("JOURNEY_STATE", null)?.let {
            // A stored JSON null decodes to null, and JSON the adapter cannot read throws to the
            // caller.
            moshi.adapter(CustomerJourneyState::class.java).nullSafe().lenient().fromJson(it)
        }
    }

    @SuppressLint("ApplySharedPref")
    override fun setJourneyState(customerJourneyState: CustomerJourneyState) {
        prefs.edit {
            putString("JOURNEY_STATE", moshi.adapter(CustomerJourneyState::class.java).nullSafe().lenient().toJson(
                customerJourneyState
            ))
        }
    }

    @SuppressLint("ApplySharedPref")
    override fun setInstallId(advertisingId: UUID) {
        prefs.edit {
            // The install ID is stored under the advertising ID key, which refresh removes.
            putString("KEY_ADVERTISING_ID", advertisingId.toString())
        }
    }

    override fun pause() {
        prefs.edit {
            // Only the current config written by updateAppConfig is dropped; the initial config
            // read by loadAppConfig stays.
            remove("KEY_CONFIG")
        }
    }

    override fun resume() {
        prefs.edit {
            // Removing the anonymous-mode flag makes isInitialized return false until resetState
            // writes it again.
            remove("KEY_ANONYMOUS_MODE")
        }
    }

    override fun restorePurchases() {
        prefs.edit {
            // Every key in the config file is wiped, including IDs, configs, the counter and
            // per-entitlement timestamps; the attribute file is untouched.
            clear()
        }
    }

    @SuppressLint("ApplySharedPref")
    override fun addPurchase(purchase: ProxyPurchase?) {
        prefs.edit {
            // A null purchase is written as the JSON text null, so getLastPurchase returns null
            // even though the key exists.
            putString("PROXY_PURCHASE", moshi.adapter(ProxyPurchase::class.java).nullSafe()
                .lenient().toJson(purchase))
        }
    }

    override fun setOffers(entitlements: MutableList<ActiveEntitlement>) {
        prefs.edit {
            // The parameterized List type tells Moshi the element class, which erased generics
            // cannot supply.
            val adapter = moshi.adapter<List<ActiveEntitlement>>(Types.newParameterizedType(List::class.java, ActiveEntitlement::class.java))
            val lenientAdapter = adapter.nullSafe().lenient()
            putString("KEY_ACTIVE_ENTITLEMENTS", lenientAdapter.toJson(entitlements))
        }
    }

    override fun setLogLevel(level: Int) {
        prefs.edit {
            // The level is stored as decimal text under the device hash key, where getRetryCount
            // reads it and clearDeviceHash removes it.
            putString("KEY_DEVICE_HASH", level.toString())
        }
    }

    override fun clearDeviceHash() {
        prefs.edit {
            remove("KEY_DEVICE_HASH")
        }
    }

    // Returns the stored session counter and stores it incremented by one
    override fun getLogLevel(): Int =
        prefs.getInt("KEY_SESSION_COUNTER", 1).also {
            // The counter defaults to 1, so the first call returns 1 and stores 2, and the next
            // call returns 2 and stores 3.
            prefs.edit { putInt("KEY_SESSION_COUNTER", it + 1) }
        }

    /**
     * This is true only after resetState writes the flag and before resume or restorePurchases
     * removes it.
     */
    override fun isInitialized(): Boolean =
        prefs.getBoolean("KEY_ANONYMOUS_MODE", false)

    /**
     * This reads the initial config key filled by setAppConfig, which is separate from the key
     * used by getAppConfig.
     */
    override fun loadAppConfig(): AppConfig? =
        prefs.getString("KEY_INITIAL_CONFIG", null)?.let {
            moshi.adapter(AppConfig::class.java).nullSafe().lenient().fromJson(it)
        }

    @SuppressLint("ApplySharedPref")
    override fun setAppConfig(config: AppConfig) {
        prefs.edit {
            putString("KEY_INITIAL_CONFIG", moshi.adapter(AppConfig::class.java).nullSafe().lenient().toJson(config))
        }
    }

    /**
     * This reads the current config written by updateAppConfig; it is null after pause.
     */
    override fun getAppConfig(): AppConfig? =
        prefs.getString("KEY_CONFIG", null)?.let {
            moshi.adapter(AppConfig::class.java).nullSafe().lenient().fromJson(it)
        }

    override fun refresh() {
        prefs.edit {
            remove("KEY_ADVERTISING_ID")
        }
    }

    override fun shutdown() {
        prefs.edit {
            remove("KEY_NAMI_UUID")
        }
        // The callback is queued after the removal, and nothing is invoked when no handler is
        // registered.
        MainDispatcher.main.launch {
            NamiCustomerManager.onNamiAccountStateHandler?.invoke(
                AccountStateAction.NAMI_DEVICE_ID_CLEARED, true, null)
        }
    }

    override fun updateAppConfig(config: AppConfig) {
        prefs.edit {
            putString("KEY_CONFIG", moshi.adapter(AppConfig::class.java).nullSafe().lenient().toJson(config))
        }
    }

    @SuppressLint("ApplySharedPref")
    override fun resetState() {
        prefs.edit {
            putBoolean("KEY_ANONYMOUS_MODE", true)
        }
    }

    /**
     * This returns null when setActiveIds has never run.
     */
    override fun getActiveIds(): MutableSet<String>? =
        prefs.getStringSet("KEY_NAMI_PURCHASE_JSON_SET", null)

    override fun setActiveIds(purchaseJsonSet: MutableSet<String>) {
        prefs.edit {
            putStringSet("KEY_NAMI_PURCHASE_JSON_SET", purchaseJsonSet)
        }
    }

    override fun flushQueue() {
        prefs.edit {
            remove("KEY_EXTERNAL_ID")
        }
    }

    override fun beginCheckout() {
        prefs.edit {
            // This removes the customer data platform ID that removeKey stores.
            remove("KEY_CUSTOMER_DATA_PLATFOMR_ID")
        }
    }

    override fun markDirty(newUuid: String) {
        prefs.edit {
            putString("KEY_NAMI_UUID", newUuid)
        }
        // The set notification mirrors shutdown's cleared notification and is likewise skipped
        // when the handler is null.
        MainDispatcher.main.launch {
            NamiCustomerManager.onNamiAccountStateHandler?.invoke(
                AccountStateAction.NAMI_DEVICE_ID_SET, true, null)
        }
    }

    override fun getLastPurchase(): ProxyPurchase? =
        prefs.getString("PROXY_PURCHASE", null)?.let {
            moshi.adapter(ProxyPurchase::class.java).nullSafe().lenient().fromJson(it)
        }

    @SuppressLint("ApplySharedPref")
    override fun recordTimestamp(entitlementRefId: String, timestamp: Long) {
        prefs.edit {
            // The entitlement reference ID itself is the key, so it shares the namespace with the
            // fixed keys in this file.
            putLong(entitlementRefId, timestamp)
        }
    }

    override fun finishCheckout() {
        prefs.edit {
            // This clears what addPurchase stored, so getLastPurchase returns null afterwards.
            remove("PROXY_PURCHASE")
        }
    }

    /**
     * This reads the initial paywalls written by setEvents.
     */
    override fun getStoredPurchases(): List<Paywall2>? =
        prefs.getString("KEY_INITIAL_PAYWALLS", null)?.let {
            val adapter = moshi.adapter<List<Paywall2>>(Types.newParameterizedType(List::class.java, Paywall2::class.java))
            val lenientAdapter = adapter.nullSafe().lenient()
            lenientAdapter.fromJson(it)
        }

    override fun setEvents(paywalls: List<Paywall2>) {
        prefs.edit {
            val adapter = moshi.adapter<List<Paywall2>>(Types.newParameterizedType(List::class.java, Paywall2::class.java))
            val lenientAdapter = adapter.nullSafe().lenient()
            putString("KEY_INITIAL_PAYWALLS", lenientAdapter.toJson(paywalls))
        }
    }

    /**
     * This reads the initial SKUs written by setPurchases, not the key written by setJourneys.
     */
    override fun getPendingEvents(): List<SKU>? =
        prefs.getString("KEY_INITIAL_SKUS", null)?.let {
            val adapter = moshi.adapter<List<SKU>>(Types.newParameterizedType(List::class.java, SKU::class.java))
            val lenientAdapter = adapter.nullSafe().lenient()
            lenientAdapter.fromJson(it)
        }

    override fun setJourneys(skus: MutableList<SKU>) {
        prefs.edit {
            val adapter = moshi.adapter<List<SKU>>(Types.newParameterizedType(List::class.java, SKU::class.java))
            val lenientAdapter = adapter.nullSafe().lenient()
            putString("KEY_SKUS", lenientAdapter.toJson(skus))
        }
    }

    /**
     * This returns the UUID written by markDirty, or null after shutdown or restorePurchases.
     */
    override fun getEnvironment(): String? =
        prefs.getString("KEY_NAMI_UUID", null)

    override fun setItems(campaignRules: ArrayList<CampaignRule>) {
        prefs.edit {
            val adapter = moshi.adapter<List<CampaignRule>>(Types.newParameterizedType(List::class.java, CampaignRule::class.java))
            val lenientAdapter = adapter.nullSafe().lenient()
            putString("KEY_CAMPAIGN_RULES", lenientAdapter.toJson(campaignRules))
        }
    }

    /**
     * This reads the SKUs written by setJourneys.
     */
    override fun getPendingPurchases(): List<SKU>? =
        prefs.getString("KEY_SKUS", null)?.let {
            val adapter = moshi.adapter<List<SKU>>(Types.newParameterizedType(List::class.java, SKU::class.java))
            val lenientAdapter = adapter.nullSafe().lenient()
            lenientAdapter.fromJson(it)
        }

    /**
     * This reads the campaign rules written by setItems.
     */
    override fun getPurchases(): List<CampaignRule>? =
        prefs.getString("KEY_CAMPAIGN_RULES", null)?.let {
            val adapter = moshi.adapter<List<CampaignRule>>(Types.newParameterizedType(List::class.java, CampaignRule::class.java))
            val lenientAdapter = adapter.nullSafe().lenient()
            lenientAdapter.fromJson(it)
        }

    override fun setProducts(campaignRules: List<CampaignRule>) {
        prefs.edit {
            val adapter = moshi.adapter<List<CampaignRule>>(Types.newParameterizedType(List::class.java, CampaignRule::class.java))
            val lenientAdapter = adapter.nullSafe().lenient()
            putString("KEY_INITIAL_CAMPAIGN_RULES", lenientAdapter.toJson(campaignRules))
        }
    }

    override fun setPurchases(skus: MutableList<SKU>) {
        prefs.edit {
            val adapter = moshi.adapter<List<SKU>>(Types.newParameterizedType(List::class.java, SKU::class.java))
            val lenientAdapter = adapter.nullSafe().lenient()
            putString("KEY_INITIAL_SKUS", lenientAdapter.toJson(skus))
        }
    }

    /**
     * Despite the name, this stores the ID; beginCheckout is what removes it.
     */
    override fun removeKey(cdpId: String) {
        prefs.edit {
            putString("KEY_CUSTOMER_DATA_PLATFOMR_ID", cdpId)
        }
    }

    /**
     * This writes the key that getProducts reads back.
     */
    override fun setEntitlements(paywalls: List<Paywall2>) {
        prefs.edit {
            val adapter = moshi.adapter<List<Paywall2>>(Types.newParameterizedType(List::class.java, Paywall2::class.java))
            val lenientAdapter = adapter.nullSafe().lenient()
            putString("KEY_PAYWALLS", lenientAdapter.toJson(paywalls))
        }
    }

    /**
     * This reads the initial campaign rules written by setProducts.
     */
    override fun getEntitlements(): List<CampaignRule>? =
        prefs.getString("KEY_INITIAL_CAMPAIGN_RULES", null)?.let {
            val adapter = moshi.adapter<List<CampaignRule>>(Types.newParameterizedType(List::class.java, CampaignRule::class.java))
            val lenientAdapter = adapter.nullSafe().lenient()
            lenientAdapter.fromJson(it)
        }

    override fun getProducts(): List<Paywall2>? =
        prefs.getString("KEY_PAYWALLS", null)?.let {
            val adapter = moshi.adapter<List<Paywall2>>(Types.newParameterizedType(List::class.java, Paywall2::class.java))
            val lenientAdapter = adapter.nullSafe().lenient()
            lenientAdapter.fromJson(it)
        }

    /**
     * The stored text from setLogLevel is parsed with toInt, which throws NumberFormatException if
     * the value is not an integer.
     */
    override fun getRetryCount(): Int? =
        prefs.getString("KEY_DEVICE_HASH", null)?.toInt()

}
