package com.mirivan.entitlement

import analytics2.FontCache
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.Keep
import app.mirivan.core.DateFormatUtils
import app.mirivan.core.SdkStateChecker
import flow.paywall.model.toEntitlement
import flow.paywall.model.entitlementIdsForSku
import flow.paywall.model.distinctEntitlements
import com.squareup.moshi.Types
import com.mirivan.Nami
import com.mirivan.api.model.ActiveEntitlement
import com.mirivan.api.model.Entitlement
import com.mirivan.billing.NamiPurchase
import com.mirivan.billing.NamiPurchaseManager
import com.mirivan.internal.Logger2 as Logger
import com.mirivan.internal.SandboxMode as StoreEnvironment
import com.mirivan.paywall.NamiSKU
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Holds two entitlement sources as shared state: serverEntitlements, which setActiveEntitlements
 * replaces wholesale, and localEntitlements, which holds provisional grants persisted to
 * SharedPreferences. The activeEntitlements getter merges the two, and every public query reads
 * that getter.
 */
@Keep
object NamiEntitlementManager {

    /**
     * SharedPreferences file name, shared by loadLocalEntitlements and saveLocalEntitlements.
     */
    private const val PREFS_NAME = "local_entitlements_prefs"
    /**
     * The key under which the JSON array of provisional grants is stored inside PREFS_NAME.
     */
    private const val LOCAL_ENTITLEMENTS_KEY = "NamiLocalEntitlements"

    /**
     * Set by registerActiveEntitlementsHandler and called by sendActiveEntitlementsToHandler after
     * any change to grants or server entitlements.
     */
    private var onActiveEntitlementsHandler: ((List<NamiEntitlement>) -> Unit)? = null
    /**
     * Bound to the main looper, so validationRunnable always runs on the main thread, whatever
     * thread scheduled it.
     */
    private val validationTimer = Handler(Looper.getMainLooper())

    /**
     * Calls validate(), which can post this runnable again through scheduleNextValidation while
     * unexpired purchases remain.
     */
    private val validationRunnable = Runnable {
        Logger.debug("Entitlement validation triggered")
        this.validate()
    }
    /**
     * Listed first in the activeEntitlements union, so a server entry wins over a local grant that
     * has the same referenceId.
     */
    private val serverEntitlements = mutableListOf<NamiEntitlement>()
    // List of entitlements provisionally granted before confirmation from the server
    internal var localEntitlements = mutableListOf<NamiEntitlement>()

    /**
     * Recomputed on every read, so each call returns 24 hours from that moment, not from when the
     * object was created.
     */
    internal val keepEntitlementFromPurchaseMinimumTimeProduction: Date
        get() {
            val calendar = Calendar.getInstance()
            // one day
            calendar.add(Calendar.HOUR_OF_DAY, 24)
            return calendar.time
        }

    /**
     * Also recomputed per read: a read at 12:00:00 yields 12:03:00.
     */
    internal val keepEntitlementFromPurchaseMinimumTimeSandbox: Date
        get() {
            val calendar = Calendar.getInstance()
            // three minutes
            calendar.add(Calendar.MINUTE, 3)
            return calendar.time
        }

    /**
     * Runs on first access to the object and needs Nami.refs.context to be ready, because it reads
     * and then rewrites SharedPreferences.
     */
    init {
        loadLocalEntitlements()
    }

    /**
     * Records the purchase and revalidates timers. It then grants each entitlement of the
     * purchased SKU as a provisional local entitlement with an expiry, persists them, and returns
     * the entitlement ids that applyEntitlementActivation links to the purchase.
     */
    internal fun activateEntitlementByPurchase(purchase: NamiPurchase, isProxyPurchase: Boolean = false): List<String> {
        NamiPurchaseManager.apply {
            addToPurchaseHistory(purchase)
            this@NamiEntitlementManager.validate()
            onEntitlementActivatedByPurchase(isProxyPurchase)

            val updatedSKU = getNamiSKUBySkuRefId(purchase.skuId)

            // first check the entitlement list of the now activated SKU. if that list is empty, look it up
            // through the app config
            val entitlements =
                updatedSKU.entitlements.ifEmpty {
                    // lookup the sku in the appconfig and look up its entitlements
                    val cfgSku = Nami.refs.segmentsRepo.getCachedSkus()?.firstOrNull { updatedSKU.skuId == it.skuRefId }
                    // Falls back to the entitlements on the cached config SKU whose skuRefId
                    // equals the purchased skuId.
                    createNamiEntitlements(cfgSku?.entitlements)
                }

            entitlements.forEach { entitlement ->
                val expires = if (Nami.refs.provisionalGrantTtl != null) {
                    // provisionalGrantTtl is multiplied by 1000 before being added to epoch
                    // millis, so it is taken as seconds: 600 gives a grant that expires ten
                    // minutes from now.
                    val delta = Nami.refs.provisionalGrantTtl!! * 1000 + System.currentTimeMillis()
                    Date(delta)
                } else {
                    // Without a TTL, production purchases keep the grant for 24 hours and every
                    // other environment keeps it for 3 minutes.
                    if (Nami.refs.purchaseEnvironment() == StoreEnvironment.PRODUCTION.value) {
                        keepEntitlementFromPurchaseMinimumTimeProduction
                    } else {
                        keepEntitlementFromPurchaseMinimumTimeSandbox
                    }
                }

                // Each call also notifies the active-entitlements handler, so the handler fires
                // once per entitlement in this loop.
                grantTemporaryLocalEntitlement(entitlement, expires)
            }

            // Grants are persisted once after the loop rather than once per grant.
            saveLocalEntitlements()
            return applyEntitlementActivation(purchase)
        }
    }

    @JvmStatic
    fun active(): List<NamiEntitlement> {
        // When checkInitialized returns null, createNamiEntitlements(null) is returned, and that
        // call yields activeEntitlements.
        if ((SdkStateChecker.checkInitialized() == null)) return createNamiEntitlements(null)

        val entitlements = activeEntitlements

        return entitlements
    }

    @JvmStatic
    fun available(): List<NamiEntitlement> {
        // Builds from the distinct entitlements across the cached SKUs.
        val refs = Nami.refs.segmentsRepo.getCachedSkus().distinctEntitlements()
        val entitlements = createNamiEntitlements(refs)

        return entitlements
    }

    @JvmStatic
    fun clearProvisionalEntitlementGrants() {
        // Runs in a GlobalScope coroutine, so the removal, save and handler call happen after this
        // function returns and off the caller's thread.
        GlobalScope.launch {
          // Removes grants whose expiry is still in the future. Expired entries may stay in the
          // list, but activeEntitlements already ignores them.
          localEntitlements.removeAll { entitlement ->
              UnexpiredEntitlementPredicate.isUnexpired(entitlement)
          }

          saveLocalEntitlements()
          sendActiveEntitlementsToHandler()
        }
    }

    /**
     * On null or empty input, returns activeEntitlements without touching the caches. Otherwise it
     * clears activePurchase on every item from getFontFlow(), re-applies every known purchase to
     * the caches and rebuilds the related-SKU cache, so the entitlements it converts reflect
     * current purchases.
     */
    internal fun createNamiEntitlements(entitlements: List<Entitlement>?): List<NamiEntitlement> {
        val namiEntitlements = mutableListOf<NamiEntitlement>()
        if (entitlements.isNullOrEmpty()) {
            return activeEntitlements
        }

        updateActivePurchaseFromExternalEntitlements()
        // generate lookup cache that contains the entitlement for the nami sku
        val allPlayStorePurchases = NamiPurchaseManager.allPurchases()
        allPlayStorePurchases.forEach {
            applyEntitlementActivation(it)
        }

        val entitlementIdToPlayStoreSkuMap = getAppConfigEntitlementIdToPlayStoreSkuMap(entitlements)

        entitlements.forEach { entitlement ->
            updateRelatedSKUsForNamiEntitlement(entitlement.referenceId, entitlementIdToPlayStoreSkuMap)
            namiEntitlements.add(toNamiEntitlement(entitlement))
        }
        // Not deduplicated: if A is both passed in and active, the result holds A from config
        // followed by A from activeEntitlements.
        return namiEntitlements.toList() + activeEntitlements
    }

    /**
     * Only name, desc, namiId, referenceId and the new expires are passed to the copy.
     */
    internal fun grantTemporaryLocalEntitlement(namiEntitlement: NamiEntitlement, expires: Date?) {
        val entitlement = NamiEntitlement(
            namiEntitlement.name,
            namiEntitlement.desc,
            namiEntitlement.namiId,
            namiEntitlement.referenceId,
            expires = expires)
        // A grant equal to one already in the list is not added again, but the handler below is
        // still notified.
        if (!localEntitlements.contains(entitlement)) {
            localEntitlements.add(entitlement)
            Logger.info("Adding a provisional entitlement grant for ${entitlement.referenceId} expiring ${entitlement.expires}")
        }
        sendActiveEntitlementsToHandler()
    }

    /**
     * Keeps local grants whose expiry is non-null and not yet past, then returns the union of
     * server entitlements and those grants, keeping the first entry per referenceId.
     */
    internal val activeEntitlements: List<NamiEntitlement>
        get() {
            val activeLocalEntitlements = mutableListOf<NamiEntitlement>()
            localEntitlements.forEach { localEntitlement ->
                var expires = localEntitlement.expires
                // Grants with a null expiry are never active, and one expiring exactly now still
                // counts.
                if ((expires != null) && (expires >= Date())) {
                    activeLocalEntitlements.add(localEntitlement)
                }
            }

            val union = serverEntitlements + activeLocalEntitlements

            val idSet = mutableSetOf<String?>()
            val entitlementList = mutableListOf<NamiEntitlement>()
            union.forEach { entitlement ->
                if (idSet.add(entitlement.referenceId)) {
                    entitlementList.add(entitlement)
                }
            }

            return entitlementList
        }

    /**
     * Maps each entitlement referenceId in the argument to the store SKUs whose config SKU lists
     * that entitlement.
     */
    private fun getAppConfigEntitlementIdToPlayStoreSkuMap(entitlements: List<Entitlement>?): Map<String, List<NamiSKU>> {
        if (entitlements.isNullOrEmpty()) {
            return mapOf()
        }

        // Flattens every product of every product set in FontCache.fontSources into one list of
        // store SKUs.
        val playStoreProductIds = FontCache.fontSources.values
            .fold(listOf<NamiSKU>()) { acc, productSets ->
                val skus = productSets.fold(listOf<NamiSKU>()) { skuAcc, productSet ->
                    skuAcc + productSet.products?.values.orEmpty()
                }
                acc + skus
            }

        // The SKU source is customFontList when it is set, then the cached SKUs, then an empty
        // list. Only referenceIds present in the argument become keys.
        return (FontCache.customFontList ?: Nami.refs.segmentsRepo.getCachedSkus() ?: emptyList())
            .fold(mutableMapOf<String, MutableList<NamiSKU>>()) { acc, apiConfigSku ->
                val playStoreAppConfigSKU = playStoreProductIds.find { it.skuId == apiConfigSku.skuRefId }
                playStoreAppConfigSKU?.let {
                    apiConfigSku.entitlements.forEach { entitlement ->
                        val matchingEntitlement = entitlements.find { it.referenceId == entitlement.referenceId }
                        // The key is the argument's referenceId, so config entitlements that are
                        // absent from the argument are skipped.
                        matchingEntitlement?.referenceId?.let {
                            val skuList = acc[it] ?: mutableListOf()
                            skuList.add(playStoreAppConfigSKU)
                            acc[it] = skuList
                        }
                    }
                }
                acc
            }
    }

    /**
     * Does nothing unless FontCache.customFontList is set. It collects the entitlement ids of
     * purchases that have not expired and, if any exist, schedules the next validation from them.
     */
    private fun handleActivePurchasesAvailableCase(activePurchases: List<NamiPurchase>) {
        FontCache.customFontList?.run {
            val activeEntitlement = mutableListOf<String>()
            activePurchases.forEach {
                // `this` here is customFontList, which supplies the SKU-to-entitlement mapping.
                val entitlementIds = entitlementIdsForSku(this, it.skuId).filterNotNull()
                val isExpired = isExpired(it)
                if (!isExpired) {
                    activeEntitlement.addAll(entitlementIds)
                }
            }

            if (!activeEntitlement.isEmpty()) {
                scheduleNextValidation(activeEntitlement)
            }
        }
    }

    /**
     * Dropped when the SDK is not initialized. Otherwise it converts the server's active
     * entitlements and replaces serverEntitlements with them.
     */
    internal fun invokeActiveEntitlementsHandler(entitlements: List<ActiveEntitlement>) {
        if ((SdkStateChecker.checkInitialized() == null)) return

        val namiEntitlements = entitlements.map { activeEntitlement ->
            toNamiEntitlement(activeEntitlement.toEntitlement())
        }

        setActiveEntitlements(namiEntitlements)
    }

    @JvmStatic
    fun isEntitlementActive(referenceId: String): Boolean {
        // While purchase management is disabled, this reports false for every referenceId.
        if (SdkStateChecker.isPurchaseManagementDisabled("NamiEntitlementManager.isEntitlementActive")) {
            return false
        }
        return active().any { it.referenceId == referenceId }
    }

    /**
     * A purchase with no expiry never expires, and one whose expiry equals now is not yet expired
     * because after() is strict.
     */
    internal fun isExpired(nPurchase: NamiPurchase): Boolean {
        val expiration = nPurchase.expires
        if (expiration != null) {
            val now = Date()
            return now.after(expiration)
        }
        return false
    }

    /**
     * Restores persisted grants, drops any with a null or past expiry, and writes the list back.
     * The write also runs when nothing was stored.
     */
    internal fun loadLocalEntitlements() {
        val prefs = Nami.refs.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val json = prefs.getString(LOCAL_ENTITLEMENTS_KEY, null)
        if (json != null) {
            val listType = Types.newParameterizedType(MutableList::class.java, NamiEntitlement::class.java)
            val adapter = Nami.refs.moshi.value.adapter<MutableList<NamiEntitlement>>(listType).nullSafe().lenient()
            var localEntitlements: MutableList<NamiEntitlement> = adapter.fromJson(json) as MutableList<NamiEntitlement>
            NamiEntitlementManager.localEntitlements = localEntitlements
            val filteredEntitlements = mutableListOf<NamiEntitlement>()
            NamiEntitlementManager.localEntitlements.forEach { entitlement ->
                val expires = entitlement.expires
                if (expires != null && expires >= Date()) {
                    filteredEntitlements.add(entitlement)
                }
            }

            NamiEntitlementManager.localEntitlements = filteredEntitlements
        }
        saveLocalEntitlements()
    }

    /**
     * Unlike createNamiEntitlements, returns an empty list on null or empty input and neither
     * refreshes the caches nor appends active entitlements.
     */
    internal fun paywallNamiEntitlements(entitlements: List<Entitlement>?) : List<NamiEntitlement> {
        if (entitlements.isNullOrEmpty()) {
            return emptyList()
        }

        val serializedEntitlements = entitlements.map { entitlement ->
            toNamiEntitlement(entitlement)
        }

        return serializedEntitlements
    }

    @JvmStatic
    fun refresh(refreshCallBack: (List<NamiEntitlement>) -> Unit) {
        // When the SDK is not initialized or purchase management is disabled, returns without ever
        // calling refreshCallBack.
        SdkStateChecker.checkInitialized() ?: return

        if (SdkStateChecker.isPurchaseManagementDisabled("NamiEntitlementManager.refresh")) {
            return
        }
        // GlobalScope.launch uses the default dispatcher, so refreshCallBack runs on a background
        // thread after the fetch completes.
        GlobalScope.launch {
            Nami.refs.eventsRepo.fetchActiveEntitlements(Nami.refs.appPlatformId)

            refreshCallBack(activeEntitlements)
        }
    }

    @JvmStatic
    fun registerActiveEntitlementsHandler(handler: ((List<NamiEntitlement>) -> Unit)?) {
        // Disabling purchase management also drops any handler registered earlier.
        if (SdkStateChecker.isPurchaseManagementDisabled("NamiEntitlementManager.registerActiveEntitlementsHandler")) {
            onActiveEntitlementsHandler = null
        } else {
            onActiveEntitlementsHandler = handler
        }
    }

    /**
     * Collects the purchases cached in FontCache.fontStyles for the given entitlement ids and
     * posts a single validation timer for when the first of them expires.
     */
    private fun scheduleNextValidation(namiEntitlementRefIds: List<String>) {
        val allActivePurchaseInformation = mutableListOf<NamiPurchase>()
        namiEntitlementRefIds.forEach { entitlementId ->
            val purchaseInfoList = FontCache.fontStyles[entitlementId].orEmpty().toList()
            allActivePurchaseInformation.addAll(purchaseInfoList)
        }

        // The comparator sorts ascending and places null expiries first, so firstOrNull is the
        // earliest expiry. If any purchase has no expiry, it comes first and no timer is set.
        val latestExpirationPurchase = allActivePurchaseInformation.sortedWith(PurchaseExpiryComparator()).firstOrNull()
        latestExpirationPurchase?.expires?.let {
            val next = it.time
            val now = Date()
            val delta = next - now.time

            // Only future expiries schedule a timer: an expiry 90 s ahead gives delta = 90000 ms.
            if (delta > 0) {
                Logger.debug("Scheduling entitlement validation timer for ${DateFormatUtils.formatDuration(delta)} from now")

                // Removing first keeps at most one pending validation in the queue.
                validationTimer.removeCallbacks(validationRunnable)
                validationTimer.postDelayed(validationRunnable, delta)
            }
        }
    }

    /**
     * Writes the whole current list, including entries that have already expired; apply() stores
     * it asynchronously.
     */
    internal fun saveLocalEntitlements() {
        val listType = Types.newParameterizedType(MutableList::class.java, NamiEntitlement::class.java)
        val adapter = Nami.refs.moshi.value.adapter<MutableList<NamiEntitlement>>(listType).nullSafe().lenient()
        val json = adapter.toJson(localEntitlements)

        val prefs = Nami.refs.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        with (prefs.edit()) {
            putString(LOCAL_ENTITLEMENTS_KEY, json)
            apply()
        }
    }

    /**
     * Does nothing when no handler is registered, and otherwise runs on whichever thread made the
     * change.
     */
    private fun sendActiveEntitlementsToHandler() {
        onActiveEntitlementsHandler?.invoke(activeEntitlements)
    }

    /**
     * Replaces server entitlements and deletes local grants with the same referenceId, since the
     * server has now confirmed them. It then notifies the handler.
     */
    private fun setActiveEntitlements(activeEntitlements: List<NamiEntitlement>) {
        serverEntitlements.clear()
        serverEntitlements.addAll(activeEntitlements)

        // The list size is kept so that a log line is written only for server entitlements that
        // actually removed a grant.
        var localCount = localEntitlements.count()

        serverEntitlements.forEach { entitlement ->
            var matcher = ReferenceIdMatcher(entitlement)
            this.localEntitlements.removeAll { matcher.matchesReferenceId(it) }
            if (this.localEntitlements.count() != localCount) {
                Logger.debug("Server granted verified entitlement for ${entitlement.referenceId}, so replacing provisional entitlement grant.")
                localCount = this.localEntitlements.count()
            }
        }
        sendActiveEntitlementsToHandler()
    }

    // Update the activation state of purchases from external entitlements
    private fun updateActivePurchaseFromExternalEntitlements() {
        // Resets activePurchase on every item so that the purchase re-application in
        // createNamiEntitlements starts from a cleared state.
        FontCache.getFontFlow().forEach {
            it.activePurchase = null
        }
    }

    /**
     * With no purchases, no timer is rescheduled, and an already pending one is left in place.
     */
    internal fun validate() {
        val purchases = NamiPurchaseManager.allPurchases()
        if (purchases.isNotEmpty()) {
            handleActivePurchasesAvailableCase(purchases)
        }
    }

    /**
     * For each entitlement id that customFontList links to the purchase's SKU, caches the SKU and
     * the purchase under that id. It returns every such id, whether or not anything new was added.
     */
    private fun applyEntitlementActivation(
        namiPurchase: NamiPurchase
    ): List<String> {
        val entitlementIdsForSku = entitlementIdsForSku(FontCache.customFontList, namiPurchase.skuId).filterNotNull()
        val activatedEntitlementIds = mutableListOf<String>()
        entitlementIdsForSku.forEach { entitlementId ->
            if (FontCache.fontWeights[entitlementId]?.none { it.skuId == namiPurchase.skuId } != false) {
                FontCache.fontWeights[entitlementId] = FontCache.fontWeights[entitlementId].orEmpty().toMutableSet().apply {
                    add(NamiPurchaseManager.getNamiSKUBySkuRefId(namiPurchase.skuId))
                }
            }

            // Purchases are matched by transactionIdentifier, so re-applying the same purchase
            // does not add it twice.
            if (FontCache.fontStyles[entitlementId]?.none { it.transactionIdentifier == namiPurchase.transactionIdentifier } != false) {
                FontCache.fontStyles[entitlementId] = FontCache.fontStyles[entitlementId].orEmpty().toMutableSet().apply {
                    add(namiPurchase)
                }
            }

            activatedEntitlementIds.add(entitlementId)
        }

        return activatedEntitlementIds
    }

    private fun updateRelatedSKUsForNamiEntitlement(
        namiEntitlementRefId: String,
        entitlementIdToPlayStoreSkuMap: Map<String, List<NamiSKU>>) {

        // Adds the SKUs from the map that are not already related by skuId, then stores the set
        // back, which also covers a newly created one.
        val activeRelatedSkus = FontCache.fontAliases[namiEntitlementRefId] ?: mutableSetOf()

        val newNamiSkusForEntitlement = entitlementIdToPlayStoreSkuMap[namiEntitlementRefId].orEmpty()

        newNamiSkusForEntitlement.forEach {
            if (!activeRelatedSkus.any { skuItem ->
                skuItem.skuId == it.skuId }) {
                    activeRelatedSkus.add(it)
                }
            }

        FontCache.fontAliases[namiEntitlementRefId] = activeRelatedSkus
    }

    /**
     * Builds related SKUs, SKUs and purchases from the three FontCache maps keyed by referenceId,
     * as lists copied at the time of the call.
     */
    private fun toNamiEntitlement(entitlement: Entitlement): NamiEntitlement =
        NamiEntitlement(
            entitlement.name,
            entitlement.description,
            entitlement.id,
            entitlement.referenceId,
            FontCache.fontAliases[entitlement.referenceId].orEmpty().toList(),
            FontCache.fontWeights[entitlement.referenceId].orEmpty().toList(),
            FontCache.fontStyles[entitlement.referenceId].orEmpty().toList()
        )

    /**
     * Orders purchases by ascending expiry, with null expiries placed before any date.
     */
    private class PurchaseExpiryComparator : Comparator<NamiPurchase> {
        override fun compare(o1: NamiPurchase, o2: NamiPurchase): Int =
            o1.expires.compareNullable(o2.expires)
    }

    /**
     * compareValues ranks null below every non-null value.
     */
    @Suppress("NOTHING_TO_INLINE")
    private inline fun Date?.compareNullable(that: Date?): Int =
        compareValues(this, that)
}

/**
 * Unlike activeEntitlements, uses a strict comparison, so a grant expiring exactly now counts as
 * active there but not as unexpired here.
 */
private object UnexpiredEntitlementPredicate {
    fun isUnexpired(entitlement: NamiEntitlement): Boolean {
        val exp = entitlement.expires
        return (exp != null) && (exp.time > Date().time)
    }
}

/**
 * Matches on referenceId alone, so a local grant is matched regardless of its expiry or name.
 */
private class ReferenceIdMatcher(private val entitlement: NamiEntitlement) {
    fun matchesReferenceId(localEntitlement: NamiEntitlement): Boolean {
        if (localEntitlement.referenceId == this.entitlement.referenceId) {
            return true
        }
        return false
    }
}
