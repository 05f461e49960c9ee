/*
 * Persists SDK state in two private SharedPreferences files: a main file of identifiers, counters
 * and Moshi-encoded JSON for paywalls, SKUs, campaign rules, app config, journey state and the
 * last purchase, and a lazily opened second file of free-form string attributes. Each setter
 * writes one key through the androidx edit extension, and each getter reads it back, decoding JSON
 * with a lenient, null-safe adapter built on each call. The paywall and campaign-rule writers skip
 * storing when the resolved cache TTL is zero, and paywall reads can go through a freshness check
 * that drops stale entries. Read and write pairs are linked by the key constant they share, not by
 * method name; for example, setLocale writes KEY_NAMI_UUID and getAccountToken reads it.
 */
package analytics2

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.mirivan.Nami
import com.mirivan.api.model.ActiveEntitlement
import com.mirivan.api.model.AppConfig
import com.mirivan.api.model.CampaignRule
import com.mirivan.api.model.SKU
import com.mirivan.billing.ProxyPurchase
import com.mirivan.customer.AccountStateAction
import com.mirivan.customer.CustomerJourneyState
import com.mirivan.customer.NamiCustomerManager
import com.mirivan.internal.SettingsReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import common.Paywall
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * Implements AppDataStore; moshi is only used to build adapters inside each call, and no adapter
 * is kept between calls.
 */
internal class NamiSharedPrefs(context: Context, private val moshi: Moshi) : AppDataStore {

    /**
     * Main store; clearAuthToken wipes every key in it, including the session counter and paywall
     * timestamp, but leaves the attribute store untouched.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences("NAMI_PREFS", Context.MODE_PRIVATE)

    fun getConsumerAttributePrefs() = consumerAttributePrefs.value
    /**
     * Opened on first use, so the attribute file is not opened until a method touches attributes.
     */
    private val consumerAttributePrefs = lazy {
        context.getSharedPreferences("NAMI_CUSTOMER_ATTRIBUTE_PREFS", Context.MODE_PRIVATE)
    }

    /**
     * Sets the flag that isInitialized reads; clearPurchases removes it again, so isInitialized
     * falls back to false.
     */
    override fun resetSession() {
        prefs.edit {
            putBoolean(KEY_ANONYMOUS_MODE, true)
        }
    }

    override fun isInitialized() = prefs.getBoolean(KEY_ANONYMOUS_MODE, false)

    /**
     * clear() removes every key in the main file, not one token; consumer attributes live in the
     * other file and survive.
     */
    override fun clearAuthToken() {
        prefs.edit {
            clear()
        }
    }

    /**
     * Falls back to an empty string when KEY_EXTERNAL_ID was never written by setAuthToken or was
     * removed by clearEntitlements.
     */
    override fun getExternalId() = prefs.getString(KEY_EXTERNAL_ID, "")

    override fun setAuthToken(externalId: String) {
        prefs.edit {
            putString(KEY_EXTERNAL_ID, externalId)
        }
    }

    /**
     * Stored as the UUID's string form; clearLastPurchase is the method that removes this key.
     */
    override fun setCustomerId(vendorId: UUID) {
        prefs.edit {
            putString(KEY_VENDOR_ID, vendorId.toString())
        }
    }

    override fun clearCustomerData() {
        prefs.edit {
            remove(KEY_CUSTOMER_DATA_PLATFOMR_ID)
        }
    }

    /**
     * clearState removes this key.
     */
    override fun setDeviceId(advertisingId: UUID) {
        prefs.edit {
            putString(KEY_ADVERTISING_ID, advertisingId.toString())
        }
    }

    override fun clearState() {
        prefs.edit {
            remove(KEY_ADVERTISING_ID)
        }
    }

    /**
     * The edit block applies the UUID before the coroutine starts; the handler then runs
     * asynchronously on GlobalScope and is skipped when none is registered.
     */
    override fun setLocale(newUuid: String) {
        prefs.edit {
            putString(KEY_NAMI_UUID, newUuid)
        }
        GlobalScope.launch {
            NamiCustomerManager.onNamiAccountStateHandler?.invoke(AccountStateAction.NAMI_DEVICE_ID_SET, true, null)
        }
    }

    /**
     * Mirrors setLocale: removes KEY_NAMI_UUID and fires NAMI_DEVICE_ID_CLEARED without waiting
     * for the handler.
     */
    override fun clearImpressions() {
        prefs.edit {
            remove(KEY_NAMI_UUID)
        }
        GlobalScope.launch {
            NamiCustomerManager.onNamiAccountStateHandler?.invoke(AccountStateAction.NAMI_DEVICE_ID_CLEARED, true, null)
        }
    }

    /**
     * Returns null once clearImpressions has removed the id.
     */
    override fun getAccountToken(): String? { return prefs.getString(KEY_NAMI_UUID, null) }

    /**
     * Stored as a decimal string rather than an int, so getLastErrorCode parses it back; for
     * example, 3 is saved as "3".
     */
    override fun setRetryCount(i: Int) {
        prefs.edit {
            putString(KEY_DEVICE_HASH, "$i")
        }
    }

    // A null TTL never expires; a TTL of zero means nothing is cached.
    private fun isTimestampFresh(cachedAt: Long?, ttlSeconds: Int?) = when {
        // Checks run in order, so a null TTL wins even when no timestamp exists, and a zero TTL
        // wins over any timestamp.
        ttlSeconds == null -> true
        ttlSeconds == 0 -> false
        // A positive TTL with no timestamp counts as stale; otherwise age is whole seconds by
        // integer division, e.g. cached 59 999 ms ago gives 59, fresh under a TTL of 60, while 60
        // 000 ms gives 60, stale.
        cachedAt == null -> false
        else -> (System.currentTimeMillis() - cachedAt) / 1000 < ttlSeconds
    }

    /**
     * Parses the string written by setRetryCount; null after clearSession removes the key.
     */
    override fun getLastErrorCode() = prefs.getString(KEY_DEVICE_HASH, null)?.toInt()

    /**
     * The null-safe adapter encodes a null purchase as the JSON literal null, so the key stays
     * present and getLastPurchase decodes it back to null.
     */
    override fun setLastPurchase(purchase: ProxyPurchase?) {
        prefs.edit {
            putString(PROXY_PURCHASE, moshi.adapter(ProxyPurchase::class.java).nullSafe().lenient().toJson(purchase))
        }
    }

    /**
     * Removes KEY_VENDOR_ID, the key setCustomerId writes; the stored purchase itself is removed
     * by clearCache.
     */
    override fun clearLastPurchase() {
        prefs.edit {
            remove(KEY_VENDOR_ID)
        }
    }

    override fun clearCache() {
        prefs.edit {
            remove(PROXY_PURCHASE)
        }
    }

    /**
     * Read-then-increment counter: the first call returns 1 and stores 2, the next returns 2 and
     * stores 3; after clearAuthToken it starts again at 1.
     */
    override fun getVersion(): Int {
        val i = prefs.getInt(KEY_SESSION_COUNTER, 1)
        prefs.edit {
            putInt(KEY_SESSION_COUNTER, i + 1)
        }
        return i
    }

    /**
     * Writes KEY_API_VERSION, which getUserAgent reads back.
     */
    override fun setCustomerToken(version: String) {
        prefs.edit {
            putString(KEY_API_VERSION, version)
        }
    }

    override fun getUserAgent() = prefs.getString(KEY_API_VERSION, null)

    /**
     * clearCustomerData removes this key.
     */
    override fun setCdpId(cdpId: String) {
        prefs.edit {
            putString(KEY_CUSTOMER_DATA_PLATFOMR_ID, cdpId)
        }
    }

    override fun clearPurchases() {
        prefs.edit {
            remove(KEY_ANONYMOUS_MODE)
        }
    }

    /**
     * After this, getExternalId returns its empty-string default.
     */
    override fun clearEntitlements() {
        prefs.edit {
            remove(KEY_EXTERNAL_ID)
        }
    }

    /**
     * Removes the config written by setAppConfig, so getCachedAppConfig returns null; the copy
     * saveAppConfig keeps under KEY_INITIAL_CONFIG stays.
     */
    override fun clearEngageTimes() {
        prefs.edit {
            remove(KEY_CONFIG)
        }
    }

    /**
     * Removes the counter written by setRetryCount.
     */
    override fun clearSession() {
        prefs.edit {
            remove(KEY_DEVICE_HASH)
        }
    }

    /**
     * Stores under KEY_INITIAL_PAYWALLS with no TTL check or timestamp, unlike saveEntitlements;
     * getImpressions reads it back.
     */
    override fun savePurchases(paywalls: List<Paywall>) {
        prefs.edit {
            putString(KEY_INITIAL_PAYWALLS, moshi.adapter<List<Paywall>>(
                Types.newParameterizedType(
                List::class.java,
                Paywall::class.java
            )
            ).nullSafe().lenient().toJson(paywalls))
        }
    }

    /**
     * The TTL comes from a settings override first, then the app config's campaignCacheTTL; when
     * both are null the value is null, not zero, so the list is still stored. A zero TTL skips the
     * write and leaves any earlier list in place.
     */
    override fun saveEntitlements(paywalls: List<Paywall>) {
        val cacheTTL = SettingsReader.getCampaignCacheTtlOverride(Nami.refs.configuration.settingsList)
            ?: FontCache.appConfig?.campaignCacheTTL
        // A cache TTL of zero disables caching.
        if (cacheTTL != 0) {
            // Payload and timestamp go into one editor so they are applied together;
            // getCachedPaywalls uses this timestamp to judge freshness.
            prefs.edit {
                putString(
                    KEY_PAYWALLS,
                    moshi.adapter<List<Paywall>>(Types.newParameterizedType(
                        List::class.java,
                        Paywall::class.java
                    )
                    ).nullSafe().lenient().toJson(paywalls)
                )

                putLong(KEY_PAYWALLS_TIMESTAMP, System.currentTimeMillis())
            }
        }
    }

    /**
     * Reads KEY_INITIAL_SKUS from saveProducts; null when absent, and JSON Moshi cannot parse
     * makes fromJson throw.
     */
    override fun getPurchaseHistory(): List<SKU>? =
        prefs.getString(KEY_INITIAL_SKUS, null)?.let { moshi.adapter<List<SKU>>(
            Types.newParameterizedType(
            List::class.java,
            SKU::class.java
        )
        ).nullSafe().lenient().fromJson(it) }

    /**
     * Decodes what setCustomerJourneyState stored.
     */
    override fun getCustomerJourneyState(): CustomerJourneyState? =
        prefs.getString(JOURNEY_STATE, null)?.let { moshi.adapter(CustomerJourneyState::class.java).nullSafe().lenient().fromJson(it) }

    /**
     * Reads the list saveEntitlements stored without checking its age; getCachedPaywalls adds the
     * TTL check.
     */
    override fun getEntitlements(): List<Paywall>? =
        prefs.getString(KEY_PAYWALLS, null)?.let {
            moshi.adapter<List<Paywall>>(
                Types.newParameterizedType(
                List::class.java,
                Paywall::class.java
            )
            ).nullSafe().lenient().fromJson(it)
        }

    /**
     * Reads KEY_INITIAL_PAYWALLS, written by savePurchases.
     */
    override fun getImpressions(): List<Paywall>? =
        prefs.getString(KEY_INITIAL_PAYWALLS, null)?.let { moshi.adapter<List<Paywall>>(
            Types.newParameterizedType(
            List::class.java,
            Paywall::class.java
        )
        ).nullSafe().lenient().fromJson(it) }

    /**
     * Example: TTL 300 with a timestamp 120 s old returns the stored list; the same timestamp with
     * TTL 0, or no timestamp with TTL 300, clears both paywall keys and returns null. A null TTL
     * returns whatever is stored, possibly null.
     */
    fun getCachedPaywalls(ttlSeconds: Int?): List<Paywall>? {
        val timestamp = getPaywallsTimestamp()
        return if (isTimestampFresh(timestamp, ttlSeconds)) {
            getEntitlements()
        } else {
            clearPaywalls()
            null
        }
    }

    // Zero means no timestamp was stored.
    private fun getPaywallsTimestamp(): Long? {
        val timestamp = prefs.getLong(KEY_PAYWALLS_TIMESTAMP, 0L)
        return if (timestamp == 0L) null else timestamp
    }

    /**
     * Drops payload and timestamp together so neither survives without the other.
     */
    private fun clearPaywalls() {
        prefs.edit {
            remove(KEY_PAYWALLS)
            remove(KEY_PAYWALLS_TIMESTAMP)
        }
    }

    /**
     * Wipes every custom attribute written by putValue; the main store is not touched.
     */
    override fun clearPurchaseCache() {
        with(getConsumerAttributePrefs().edit()) {
            clear()
            apply()
        }
    }

    /**
     * getEnabledFeatures reads this set back.
     */
    override fun setDisabledFeatures(purchaseJsonSet: Set<String>) {
        prefs.edit {
            putStringSet(KEY_NAMI_PURCHASE_JSON_SET, purchaseJsonSet)
        }
    }

    override fun setCustomerJourneyState(customerJourneyState: CustomerJourneyState) {
        prefs.edit {
            putString(JOURNEY_STATE, moshi.adapter(CustomerJourneyState::class.java).nullSafe().lenient().toJson(customerJourneyState))
        }
    }

    /**
     * Reads KEY_INITIAL_CAMPAIGN_RULES, written by saveCustomerJourneys.
     */
    override fun getStoredProducts(): List<CampaignRule>? =
        prefs.getString(KEY_INITIAL_CAMPAIGN_RULES, null)?.let { moshi.adapter<List<CampaignRule>>(
            Types.newParameterizedType(
            List::class.java,
            CampaignRule::class.java
        )
        ).nullSafe().lenient().fromJson(it) }

    /**
     * SharedPreferences requires that the returned set not be modified; copy it before changing
     * it.
     */
    override fun getEnabledFeatures(): Set<String>? = prefs.getStringSet(KEY_NAMI_PURCHASE_JSON_SET, null)

    /**
     * Reads KEY_SKUS, written by saveSubscriptions.
     */
    override fun getPendingPurchases(): List<SKU>? =
        prefs.getString(KEY_SKUS, null)?.let { moshi.adapter<List<SKU>>(
            Types.newParameterizedType(
            List::class.java,
            SKU::class.java
        )
        ).nullSafe().lenient().fromJson(it) }

    /**
     * Reads KEY_CAMPAIGN_RULES from saveEngageTimes with no age check.
     */
    override fun getPendingEngageTimes(): List<CampaignRule>? =
        prefs.getString(KEY_CAMPAIGN_RULES, null)?.let { moshi.adapter<List<CampaignRule>>(
            Types.newParameterizedType(
            List::class.java,
            CampaignRule::class.java
        )
        ).nullSafe().lenient().fromJson(it) }

    /**
     * Two config slots exist: this reads KEY_INITIAL_CONFIG from saveAppConfig, while
     * getCachedAppConfig reads KEY_CONFIG from setAppConfig.
     */
    override fun getAppConfig(): AppConfig? =
        prefs.getString(KEY_INITIAL_CONFIG, null)?.let { moshi.adapter(AppConfig::class.java).nullSafe().lenient().fromJson(it) }

    override fun getCachedAppConfig(): AppConfig? =
        prefs.getString(KEY_CONFIG, null)?.let { moshi.adapter(AppConfig::class.java).nullSafe().lenient().fromJson(it) }

    override fun setAppConfig(appConfig: AppConfig) {
        prefs.edit {
            putString(KEY_CONFIG, moshi.adapter(AppConfig::class.java).nullSafe().lenient().toJson(appConfig))
        }
    }

    /**
     * The caller's id is used directly as a key in the main store, so an id equal to one of the
     * constants below would overwrite that entry; clearAuthToken also wipes these timestamps.
     */
    override fun saveTimestamp(entitlementRefId: String, timestamp: Long) {
        prefs.edit {
            putLong(entitlementRefId, timestamp)
        }
    }

    /**
     * Pairs with getPurchaseHistory.
     */
    override fun saveProducts(skus: List<SKU>) {
        prefs.edit {
            putString(KEY_INITIAL_SKUS, moshi.adapter<List<SKU>>(
                Types.newParameterizedType(
                List::class.java,
                SKU::class.java
            )
            ).nullSafe().lenient().toJson(skus))
        }
    }

    /**
     * Same TTL resolution as saveEntitlements: override first, then app config; only an explicit
     * zero skips the write, leaving any earlier rules and timestamp in place.
     */
    override fun saveEngageTimes(campaignRules: List<CampaignRule>) {
        val cacheTTL = SettingsReader.getCampaignCacheTtlOverride(Nami.refs.configuration.settingsList)
            ?: FontCache.appConfig?.campaignCacheTTL
        // A cache TTL of zero disables caching.
        if (cacheTTL != 0) {
            prefs.edit {
                putString(KEY_CAMPAIGN_RULES, moshi.adapter<List<CampaignRule>>(
                    Types.newParameterizedType(
                    List::class.java,
                    CampaignRule::class.java
                )
                ).nullSafe().lenient().toJson(campaignRules))
                putLong(KEY_CAMPAIGN_RULES_TIMESTAMP, System.currentTimeMillis())
            }
        }
    }

    /**
     * Pairs with getPendingPurchases.
     */
    override fun saveSubscriptions(skus: List<SKU>) {
        prefs.edit {
            putString(KEY_SKUS, moshi.adapter<List<SKU>>(
                Types.newParameterizedType(
                List::class.java,
                SKU::class.java
            )
            ).nullSafe().lenient().toJson(skus))
        }
    }

    /**
     * Pairs with getStoredProducts.
     */
    override fun saveCustomerJourneys(campaignRules: List<CampaignRule>) {
        prefs.edit {
            putString(KEY_INITIAL_CAMPAIGN_RULES, moshi.adapter<List<CampaignRule>>(
                Types.newParameterizedType(
                List::class.java,
                CampaignRule::class.java
            )
            ).nullSafe().lenient().toJson(campaignRules))
        }
    }

    /**
     * Writes KEY_ACTIVE_ENTITLEMENTS; in this class only clearAuthToken removes it.
     */
    override fun saveImpressions(entitlements: List<ActiveEntitlement>) {
        prefs.edit {
            putString(KEY_ACTIVE_ENTITLEMENTS, moshi.adapter<List<ActiveEntitlement>>(
                Types.newParameterizedType(
                List::class.java,
                ActiveEntitlement::class.java
            )
            ).nullSafe().lenient().toJson(entitlements))
        }
    }

    override fun saveAppConfig(appConfig: AppConfig) {
        prefs.edit {
            putString(KEY_INITIAL_CONFIG, moshi.adapter(AppConfig::class.java).nullSafe().lenient().toJson(appConfig))
        }
    }

    /**
     * Goes to the attribute store and is applied asynchronously; a repeated key replaces the
     * earlier value.
     */
    override fun putValue(key: String, value: String) {
        with(getConsumerAttributePrefs().edit()) {
            putString(key, value)
            apply()
        }
    }

    override fun getValue(key: String): String? = getConsumerAttributePrefs().getString(key, null)

    /**
     * Each value is turned into text by a string template, so a non-string entry appears as its
     * toString; an empty store gives an empty map.
     */
    override fun getCustomAttributes(): Map<String, String> {
        val allEntries = getConsumerAttributePrefs().all
        return allEntries.mapValues { "${it.value}" }
    }

    // Removes the attribute when present and reports whether it was.
    override fun hasKey(key: String): Boolean {
        return if (getConsumerAttributePrefs().contains(key)) {
            with(getConsumerAttributePrefs().edit()) {
                remove(key)
                apply()
            }
            // The in-memory store already reflects the removal, so getValue returns null right
            // after, even before the write reaches disk.
            true
        } else {
            false
        }
    }

    /**
     * Returns null when the key is absent or when setLastPurchase stored null.
     */
    override fun getLastPurchase(): ProxyPurchase? =
        prefs.getString(PROXY_PURCHASE, null)?.let {
            moshi.adapter(ProxyPurchase::class.java).nullSafe().lenient().fromJson(it)
        }

    /**
     * Writers and readers share these key names; changing a value orphans data already stored
     * under the old name.
     */
    companion object {
        const val KEY_PAYWALLS = "KEY_PAYWALLS"
        const val KEY_PAYWALLS_TIMESTAMP = "KEY_PAYWALLS_TIMESTAMP"
        const val KEY_NAMI_UUID = "KEY_NAMI_UUID"
        const val KEY_ADVERTISING_ID = "KEY_ADVERTISING_ID"
        const val KEY_VENDOR_ID = "KEY_VENDOR_ID"
        const val KEY_DEVICE_HASH = "KEY_DEVICE_HASH"
        const val KEY_SESSION_COUNTER = "KEY_SESSION_COUNTER"
        const val KEY_API_VERSION = "KEY_API_VERSION"
        const val KEY_EXTERNAL_ID = "KEY_EXTERNAL_ID"
        const val KEY_ANONYMOUS_MODE = "KEY_ANONYMOUS_MODE"
        const val KEY_INITIAL_PAYWALLS = "KEY_INITIAL_PAYWALLS"
        const val KEY_INITIAL_CAMPAIGN_RULES = "KEY_INITIAL_CAMPAIGN_RULES"
        const val KEY_NAMI_PURCHASE_JSON_SET = "KEY_NAMI_PURCHASE_JSON_SET"
        const val KEY_CAMPAIGN_RULES = "KEY_CAMPAIGN_RULES"
        const val KEY_CAMPAIGN_RULES_TIMESTAMP = "KEY_CAMPAIGN_RULES_TIMESTAMP"
        const val KEY_INITIAL_CONFIG = "KEY_INITIAL_CONFIG"
        const val KEY_INITIAL_SKUS = "KEY_INITIAL_SKUS"
        const val KEY_CONFIG = "KEY_CONFIG"
        const val PROXY_PURCHASE = "PROXY_PURCHASE"
        const val KEY_SKUS = "KEY_SKUS"
        const val KEY_ACTIVE_ENTITLEMENTS = "KEY_ACTIVE_ENTITLEMENTS"
        const val JOURNEY_STATE = "JOURNEY_STATE"

        const val KEY_CUSTOMER_DATA_PLATFOMR_ID = "KEY_CUSTOMER_DATA_PLATFOMR_ID"
    }
}
