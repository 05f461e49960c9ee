/*
 * Holds the paywall screen's UI state in one MutableStateFlow of ComponentPaywallState, exposed
 * read-only through getState and changed only by copy-based updates from UI events. launchPaywall
 * seeds that state from the paywall template and the launch arguments, selects the SKUs for the
 * current group, then loads store products for Google or Amazon and reports the SKUs to the flow
 * event listener. Group, segment and terms changes recompute the visible SKU list through
 * selectSkus, which reads the skuGroups and loadingFlag fields set during launch and product
 * loading. The init collector forwards each changed InitialState to NamiFlowManager, and the
 * PaywallPlayerManager kept in the state is also registered there by weak reference.
 */
package paywall2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing2.BillingManager
import analytics2.FontCache
import com.mirivan.Nami
import com.mirivan.api.model.component.custom.UserAction
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.flow.NamiFlowManager
import com.mirivan.internal.AmazonProductCache
import com.mirivan.internal.FlowStateController
import com.mirivan.internal.Logger2
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.NamiComponentPaywall
import com.mirivan.paywall.model.NamiPaywallEvent
import com.mirivan.paywall.model.PaywallLaunchContext
import com.mirivan.util.extensions.isNull
import app.sku.template.PaywallPlayerManager
import app.sku.template.ProductGroup2
import app.sku.template.ProductGroupUtils
import app.mirivan.core.SdkStateChecker
import products.ProductLoadEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.billing.PriceHelper
import store.isAmazonStore
import flow.paywall.model.Capability
import flow.paywall.model.PaywallImageLoader
import template.supportsCapability
import ui.resolveVariable
import java.lang.ref.WeakReference

class PaywallViewModel : ViewModel() {

    private val stateFlow = MutableStateFlow(ComponentPaywallState())

    private val readOnlyState = stateFlow.asStateFlow()

    fun getState(): StateFlow<ComponentPaywallState> {
        return readOnlyState
    }

    /**
     * Collects for the life of viewModelScope; only a non-null InitialState that differs from the
     * last forwarded one reaches NamiFlowManager, so repeated emissions of an equal state are not
     * sent again.
     */
    init {
        viewModelScope.launch {
            stateFlow.collect { stateData ->
                stateData.state?.let { newState ->
                    if (newState != initialState) {
                        NamiFlowManager.setInitialState(newState)
                        initialState = newState
                    }
                }
            }
        }
    }

    /**
     * Last InitialState forwarded by the init collector, compared with != to skip equal states.
     */
    private var initialState: InitialState? = null
    /**
     * Launch time in epoch milliseconds, set by launchPaywall; 0 means no launch yet, which
     * getElapsedSeconds reports as 0.0.
     */
    private var startTime: Long = 0
    /**
     * Groups read by selectSkus; launchPaywall sets them to the paywall's own groups, and they are
     * replaced later by buildSkuGroups or BillingManager.loadPaywallSkus once store products load.
     */
    private var skuGroups = listOf<ProductGroup2>()
    /**
     * Taken from the template's displaySingleGroup; while false and more than one group exists,
     * selectSkus returns the SKUs of every group instead of one.
     */
    private val loadingFlag = MutableStateFlow(false)

    /**
     * Reloads only when the current SKU list is empty or any SKU's amazonProduct passes
     * PriceHelper.isPurchasable; the rebuilt groups and the current group's SKUs are written back
     * inside a coroutine, so the state changes after this method returns.
     */
    private fun checkAmazonSkus(paywall: NamiComponentPaywall) {
        Logger2.info("Amazon IAP: check skus for paywall - ${readOnlyState.value.skus}")

        if (readOnlyState.value.skus.any { PriceHelper.isPurchasable(it.amazonProduct) } ||
            readOnlyState.value.skus.isEmpty()) {
            Logger2.debug("we have an invalid amazonProduct for paywall skus}")

            // get the products
            viewModelScope.launch {
                skuGroups = buildSkuGroups(paywall)
                stateFlow.update {
                    it.copy(
                        skuMenus = skuGroups,
                        skus = selectSkus(readOnlyState.value.state?.currentGroupId)
                    )
                }
            }
        }
    }

    /**
     * Starts a reload when any current SKU lacks productDetails; with an empty SKU list `any` is
     * false and nothing is loaded. Purchase sync runs whether or not a reload starts, unless
     * purchase management is disabled.
     */
    private fun checkGoogleSkus(paywall: NamiComponentPaywall) {

        Logger2.debug("check skus for paywall - ${readOnlyState.value.skus}")

        if (readOnlyState.value.skus.any { it.productDetails.isNull() }) {
            // get the products
            viewModelScope.launch {
                // skuGroups is assigned before selectSkus runs in the update, so the newly loaded
                // groups are the ones selected from.
                skuGroups = BillingManager.loadPaywallSkus(paywall)
                stateFlow.update {
                    it.copy(
                        skuMenus = skuGroups,
                        skus = selectSkus(readOnlyState.value.state?.currentGroupId)
                    )
                }
            }
        }

        if (SdkStateChecker.isPurchaseManagementDisabled()) {
            Logger2.debug("no purchase management, so not fetchAndCachePreviousPurchases")
        } else {
            BillingManager.syncPurchases()
        }
    }

    /**
     * Builds one ProductGroup2 per paywall group. Each SKU is resolved first from
     * FontCache.loadedFonts by skuRefId, then from the Amazon product with the same productId; a
     * SKU found in neither is left out of the map. The resulting list is cached in
     * FontCache.fontSources under the paywall id.
     */
    private fun buildSkuGroups(paywall: NamiComponentPaywall): List<ProductGroup2> {
        val tempList = paywall.namiSkuGroups.map { sourceGroup ->
            // shared by the source group and every matching custom group
            val skuMap = mutableMapOf<String, NamiSKU>()
            val amazonProducts = AmazonProductCache.getAmazonProducts()

            // SKUs are resolved only when a FontCache entry has the same id as the paywall;
            // otherwise skuMap stays empty.
            FontCache.customFontList.firstOrNull {
                it.id == paywall.id
            }?.let { fontFamily ->

                val tempListB = PaywallImageLoader.withSkuTypes(fontFamily).filter {
                    // Keeps only entries whose ref equals the current source group's ref.
                    it.ref == sourceGroup.ref
                }.map {
                    (it.products ?: emptyList()).forEach { sku ->
                        val key = sku.skuRefId
                        val product = FontCache.loadedFonts[key]
                        if (product != null) {
                            skuMap[key] = NamiSKU.create(sku, null, product)
                        } else {
                            amazonProducts.firstOrNull { amazonProduct ->
                                amazonProduct.productId == key
                            }?.let { amazonProduct ->
                                skuMap[key] = NamiSKU.create(sku, null, null, amazonProduct)
                            }
                        }
                    }
                    ProductGroup2(
                        it.id, skuMap, it.ref
                    )
                }
                // fontFamily.id equals paywall.id by the lookup above, so the write after the map
                // replaces this value with the source groups.
                FontCache.fontSources[fontFamily.id] = tempListB
            }
            // Created after the matching entries have filled skuMap, so the source group carries
            // every SKU resolved for them.
            ProductGroup2(
                sourceGroup.id, skuMap, sourceGroup.ref
            )
        }

        FontCache.fontSources[paywall.id] = tempList
        return tempList
    }

    /**
     * Chooses in order: all groups' SKUs flattened when not in single-group mode and there are two
     * or more groups; else the group whose id equals groupId; else, for a null groupId, the first
     * group. Example: groups A and B with loadingFlag false gives A+B; with loadingFlag true, "B"
     * gives B's list and "C" gives an empty list.
     */
    private fun selectSkus(groupId: String?): List<NamiSKU> {
        // Logic to select SKUs based on the group ID.
        if (!loadingFlag.value && skuGroups.size > 1) {
            return skuGroups.flatMap {
                ProductGroupUtils.getProductList(it)
            }
        }
        groupId?.let { gId ->
            skuGroups.find { it.id == gId }?.let { group ->
                ProductGroupUtils.getProductList(group)?.let { return it }
            }
            // A non-null id that matches nothing, or whose product list is null, yields an empty
            // list and never falls back to the first group.
            return emptyList()
        }
        skuGroups.firstOrNull()?.let {
            ProductGroupUtils.getProductList(it)?.let { return it }
        }
        return emptyList()
    }

    fun pauseVideo() {
        // Acts on whichever manager the current state holds; initVideoManager and launchPaywall
        // decide which one that is.
        stateFlow.value.paywallVideoManager.toggleMute()
    }

    fun resumeVideo() {
        stateFlow.value.paywallVideoManager.togglePlayback()
    }

    fun resetState() {
        stateFlow.update { it.copy() }
    }

    /**
     * Toggles membership: an id already in openHeaderIds is removed, a new one is added, and null
     * leaves the list as it was but still writes it back. Example: [a, b] with "a" gives [b]. A
     * stored value that is not a List is treated as empty, and with no state the copy stays null.
     */
    fun toggleOpenHeader(openHeaderId: String?) {
        val newHeaderIds = (readOnlyState.value.state?.openHeaderIds as? List<*>)?.toMutableList() ?: mutableListOf()
        openHeaderId?.let {
            if (newHeaderIds.contains(it)) newHeaderIds.remove(it) else newHeaderIds.add(it)
        }
        stateFlow.update {
            it.copy(
                state = readOnlyState.value.state?.copy(openHeaderIds = newHeaderIds)
            )
        }
    }

    fun setFocusGroup(groupId: String?) {
        // Skips the update when the id is unchanged, so no new value is emitted.
        if (groupId != readOnlyState.value.state?.focusGroupId) {
            stateFlow.update {
                it.copy(
                    state = readOnlyState.value.state?.copy(focusGroupId = groupId)
                )
            }
        }
    }

    /**
     * screenToNavigate lives on the outer state, not in InitialState, so the init collector never
     * forwards it.
     */
    fun setCurrentScreen(newScreen: String) {
        stateFlow.update {
            it.copy(
                screenToNavigate = newScreen
            )
        }
    }

    fun setDarkMode(darkMode: Boolean) {
        if (readOnlyState.value.state?.darkMode != darkMode) {
            stateFlow.update {
                it.copy(
                    state = readOnlyState.value.state?.copy(darkMode = darkMode)
                )
            }
        }
    }

    fun setCurrentOrientation(currentOrientation: String) {
        stateFlow.update {
            it.copy(
                state = readOnlyState.value.state?.copy(currentOrientation = currentOrientation)
            )
        }
    }

    fun setProductLoadEvent(productLoadEvent: ProductLoadEvent) {
        stateFlow.update {
            it.copy(state = readOnlyState.value.state?.copy(productLoadEvent = productLoadEvent))
        }
    }

    /**
     * Resolves the item id with resolveVariable against the current state and tracking variables,
     * selects that group's SKUs, notifies the event listener, then writes state. The `as String`
     * cast throws if resolution yields anything else.
     */
    fun selectSegmentItem(
        activeSegmentItemId: String, segmentKey: String?,
        trackingVariables: PaywallLaunchContext?,
        paywallEvent: NamiPaywallEvent,
    ) {

        val resolvedSegmentId = activeSegmentItemId.resolveVariable(
            null, emptyList(), null, readOnlyState.value.state, trackingVariables
        ) as String
        val skus = selectSkus(resolvedSegmentId)

        // The listener runs before the state update, so a listener reading state still sees the
        // previous group.
        paywallEvent.copy(skus = skus).let { FlowStateController.getEventListener()?.invoke(it) }

        val formStates = readOnlyState.value.state?.formStates?.toMutableMap() ?: mutableMapOf()
        // formStates stores the unresolved item id under segmentKey, while currentGroupId gets the
        // resolved one.
        segmentKey?.let { formStates[it] = activeSegmentItemId }
        stateFlow.update {
            it.copy(
                skus = skus,
                state = readOnlyState.value.state?.copy(currentGroupId = resolvedSegmentId, formStates = formStates)

            )
        }
    }

    /**
     * Records skuId as the selection for the current group in selectedProducts, keyed by group id;
     * nothing happens when there is no current group or the choice is unchanged. Example: current
     * group "g1" with {g1: s1} and selectSku("s2") gives {g1: s2}.
     */
    fun selectSku(skuId: String) {
        val groupId = readOnlyState.value.state?.currentGroupId ?: ""

        // clone original
        val currentSelectedProducts = (readOnlyState.value.state?.selectedProducts ?: emptyMap()).toMutableMap()

        if (skuId != currentSelectedProducts[groupId] && groupId.isNotEmpty()) {
            stateFlow.update {
                // The map is a local copy, so a retried update lambda writes the same value again.
                currentSelectedProducts[groupId] = skuId
                it.copy(
                    state = it.state?.copy(selectedProducts = currentSelectedProducts)
                )
            }
        }
    }

    /**
     * Handles up to three partialState keys independently and in this order: currentGroupId
     * switches the group, termsAccepted toggles acceptance, termsAcceptedValidationStatus
     * recomputes validation; value and userAction are read only by the last two.
     */
    fun updateState(
        partialState: Map<String, Any>,
        trackingVariables: PaywallLaunchContext?, paywallEvent: NamiPaywallEvent, value: String?, userAction: UserAction
    ) {
        partialState["currentGroupId"]?.let {
            // Unlike selectSegmentItem this uses as? and passes activeSlide, so a non-String
            // result skips the group change instead of throwing.
            val resolvedSegmentId = it.toString().resolveVariable(
                null,
                emptyList(),
                null,
                readOnlyState.value.state,
                trackingVariables,
                activeSlideId = readOnlyState.value.state?.activeSlide
            ) as? String

            resolvedSegmentId?.let {
                val skus = selectSkus(it)

                val skusEvent = paywallEvent.copy(skus = skus)

                skusEvent.let { FlowStateController.getEventListener()?.invoke(skusEvent) }

                // Saved as previousGroupId so applyGroupFromState can switch back to it.
                val currentGroup = readOnlyState.value.state?.currentGroupId ?: ""

                // true when the new group id is already in the termsAccepted list, otherwise null
                // rather than false, which clears any earlier validation result.
                val currentTermsAccepted = if ((readOnlyState.value.state?.termsAccepted as? List<*>)
                        ?.toMutableList()?.contains(resolvedSegmentId) == true
                ) true else null

                stateFlow.update {
                    it.copy(
                        skus = skus,
                        previousGroupId = currentGroup,
                        state = readOnlyState.value.state?.copy(
                            currentGroupId = resolvedSegmentId,
                            termsAcceptedValidationStatus = currentTermsAccepted
                        )
                    )
                }
            }
        }

        // The toggle depends on the stored type: a Boolean flips; a String is parsed with
        // toBoolean, which ignores case, so "TRUE" becomes false and any other text becomes true;
        // a List toggles membership of value, leaving it unchanged for null value; any other type
        // is kept.
        if (partialState["termsAccepted"] != null) {
            stateFlow.update {
                val acceptedVal = it.state?.termsAccepted
                when (acceptedVal) {
                    is Boolean ->
                        it.copy(state = it.state?.copy(
                            termsAccepted = !acceptedVal
                        ))
                    is String ->
                        it.copy(state = it.state?.copy(
                            termsAccepted = !acceptedVal.toBoolean()
                        ))
                    is List<*> -> {
                        // Unchecked cast; list elements are handled as nullable strings.
                        val list_val = acceptedVal.toMutableList() as MutableList<String?>

                        value?.let { that -> if (list_val.contains(that)) list_val.remove(that) else list_val.add(that) }
                        it.copy(state = it.state?.copy(
                            termsAccepted = list_val
                        ))
                    }
                    else -> {
                        it
                    }
                }
            }
        }

        // Sets the status to whether the termsAccepted list contains the action's
        // validationVariable; it becomes null when termsAccepted is not a list.
        if (partialState["termsAcceptedValidationStatus"] != null) {
            stateFlow.update {
                val termsAccepted = readOnlyState.value.state?.termsAccepted
                val list_val = (termsAccepted as? List<*>)?.toMutableList()

                it.copy(
                    state = it.state?.copy(
                        termsAcceptedValidationStatus = list_val?.contains(userAction.parameters?.validationVariable))
                )
            }
        }
    }

    fun setCoordinates(latitude: Double?, longitude: Double?) {
        stateFlow.update {
            it.copy(
                state = readOnlyState.value.state?.copy(latitude = latitude, longitude = longitude)
            )
        }
    }

    /**
     * Example: started at 1000 ms and read at 3500 ms gives 2.5 seconds.
     */
    fun getElapsedSeconds(): Double {
        if (startTime == 0L) return 0.0
        val currentTime = System.currentTimeMillis()
        return (currentTime - startTime) / 1000.0
    }

    /**
     * Records the start time at once, then on Dispatchers.IO may redirect the group for
     * conditional product groups, installs the paywall's groups, rebuilds the whole
     * ComponentPaywallState and starts the store-specific product load. The event sent at the end
     * carries the SKUs known at that point, since both product loads finish in their own
     * coroutines.
     */
    fun launchPaywall(
        paywall: NamiComponentPaywall,
        campaignId: String,
        campaignLabel: String?,
        consumerAttribute: Map<String, Any>,
        darkMode: Boolean,
        isAmazon: Boolean,
        paywallEvent: NamiPaywallEvent,
        orientation: String,
        activeSlide: String?,
        latitude: Double?,
        longitude: Double?,
        productTrackingVariables: PaywallLaunchContext?,
    ) {
        val time = System.currentTimeMillis()
        startTime = time

        // Read before the coroutine so the rebuilt state keeps the current player manager; outer
        // fields not passed below take the constructor's defaults.
        val paywallVideoManager = stateFlow.value.paywallVideoManager

        viewModelScope.launch {

            withContext(Dispatchers.IO) {
                val launchProducts = productTrackingVariables?.productGroups

                // Applies only when the launch context lists a different number of groups than the
                // paywall has and the template supports CONDITIONAL_PRODUCT_GROUPS; the state is
                // then replaced by the template's initial state pointed at the paywall group whose
                // ref equals the first launch group, or null if none matches.
                if (launchProducts != null && paywall.namiSkuGroups.size != launchProducts.size &&
                    paywall.template?.supportsCapability(Capability.CONDITIONAL_PRODUCT_GROUPS) == true) {
                    if (!launchProducts.contains(readOnlyState.value.state?.currentGroupId)) {
                        val initialGroup = launchProducts.firstOrNull()
                        val initialGroupId = paywall.namiSkuGroups.firstOrNull { it.ref == initialGroup }?.id
                        stateFlow.update {
                            it.copy(
                                state = paywall.template?.initialState?.copy(currentGroupId = initialGroupId)
                            )
                        }
                    }
                }
                // Installs the paywall's own groups so selectSkus below has something to choose
                // from before store products load.
                skuGroups = paywall.namiSkuGroups

                loadingFlag.value = paywall.template?.displaySingleGroup ?: false

                stateFlow.update {
                    // An existing state is preferred, so earlier selections survive a relaunch;
                    // the template's initial state is used only when there is none.
                    val currentState = readOnlyState.value.state ?: paywall.template?.initialState
                    ComponentPaywallState(
                        paywall = paywall,

                        state = currentState?.copy(
                            darkMode = darkMode,
                            consumerAttributes = consumerAttribute,
                            currentOrientation = orientation,
                            activeSlide = activeSlide,
                            latitude = latitude,
                            longitude = longitude
                        ),

                        skus = selectSkus(currentState?.currentGroupId),

                        skuMenus = skuGroups,
                        campaignId = campaignId,
                        campaignLabel = campaignLabel,
                        paywallVideoManager = paywallVideoManager,
                    )
                }

                // NamiFlowManager gets only a weak reference, so it does not keep the manager
                // alive.
                NamiFlowManager.setCurrentVideoManager(WeakReference(paywallVideoManager))

                if (!isAmazon) checkGoogleSkus(paywall) else checkAmazonSkus(paywall)
                val event2 = paywallEvent.copy(skus = readOnlyState.value.skus)
                event2.let { FlowStateController.getEventListener()?.invoke(event2) }
            }
        }
    }

    /**
     * Returns the Job so callers can wait for the release; Main.immediate runs the body at once
     * when already on the main thread.
     */
    fun refreshVideo() : Job {
        return viewModelScope.launch(Dispatchers.Main.immediate) {
            stateFlow.value.paywallVideoManager.release()
        }
    }

    fun setFormState(formValue: Boolean, formId: String) {
        val formState = readOnlyState.value.state?.formStates?.toMutableMap() ?: mutableMapOf()
        formState[formId] = formValue
        stateFlow.update {
            it.copy(
                state = readOnlyState.value.state?.copy(formStates = formState)
            )
        }
    }

    /**
     * Replaces the manager held in state, then registers the new one with NamiFlowManager by weak
     * reference.
     */
    fun initVideoManager() {
        stateFlow.update {
            it.copy(
                paywallVideoManager = PaywallPlayerManager(),
            )
        }

        NamiFlowManager.setCurrentVideoManager(WeakReference(stateFlow.value.paywallVideoManager))
    }

    /**
     * Clears the reload flag first, then reloads for the active store. For Google, a billing
     * connection is started when not ready but not waited for, and checkGoogleSkus runs straight
     * away; before a paywall is launched only the flag and the connection are touched.
     */
    fun reloadProducts() {
        val paywall = readOnlyState.value.paywall

        Nami.refs.setReloadRequired(false)

        if (!isAmazonStore(Nami.refs.context)) {
            if (!BillingManager.isBillingReady()) {
                Logger2.debug("Google Play connect is not ready for products reload.")
                BillingManager.connect(Nami.refs.context.applicationContext) { didConnect, attempt, responseCode ->
                    if (didConnect) {
                        Logger2.info("Connected to Google Play Billing: $didConnect, attempt: $attempt, responseCode: $responseCode")
                    }
                }
            } else {
                Logger2.debug("Google Play connect is ready for products reload.")
            }

            Logger2.debug("Starting Google product reload.")
            paywall?.let { checkGoogleSkus(it) }
        } else {
            Logger2.debug("Starting Amazon product reload")
            paywall?.let { checkAmazonSkus(it) }
        }
    }

    /**
     * Switches back to the group saved as previousGroupId by updateState and reselects its SKUs;
     * does nothing when none was saved.
     */
    fun applyGroupFromState(): Job {
        return viewModelScope.launch(Dispatchers.Main.immediate) {
            readOnlyState.value.previousGroupId?.let { newGroupId ->
                val skus = selectSkus(groupId = newGroupId)
                stateFlow.update { it.copy(
                    state = readOnlyState.value.state?.copy(currentGroupId = newGroupId),
                    skus = skus
                ) }
            }
        }
    }

    fun setProgress(progress: Double?) {
        stateFlow.update {
            it.copy(
                state = it.state?.copy(progress = progress)
            )
        }
    }

    /**
     * Writes and returns whether the termsAccepted list contains value; containsAll with one
     * element acts as contains, and the result is null when termsAccepted is not a list or there
     * is no state.
     */
    fun getTermsAcceptedStatus(value: String?) : Boolean? {
        stateFlow.update {
            var terms = (it.state?.termsAccepted as? List<*>)?.toMutableList() as? MutableList<String?>

            it.copy(
                state = it.state?.copy(
                    termsAcceptedValidationStatus = terms?.containsAll(listOf<String?>(value)),
                )
            )
        }
        return stateFlow.value.state?.termsAcceptedValidationStatus
    }

    fun setPaywallVisible(visible: Boolean) {
        stateFlow.update {
            it.copy(
                showButtonLoader = visible
            )
        }
    }
}
