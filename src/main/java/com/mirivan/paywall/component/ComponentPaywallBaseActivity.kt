/*
 * Hosts a paywall built from server-defined components in a Compose activity, reading campaign and
 * paywall identifiers from intent extras. On resume it converts the matching paywall, stores it in
 * FontCache if empty, and launches the view model's load; setContent then renders from the view
 * model's state flow once a template, fonts and state are ready. Rendering runs PaywallScreen into
 * ProgressView, Background, Header, Content and Footer, all feeding PaywallComponent with
 * componentListener for taps. Back presses all lead to dismissPaywall, and buySku and
 * restorePurchases route to registered handlers or the purchase manager. Global flags and handlers
 * in PaywallConverter are set on create and cleared when finishing.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package com.mirivan.paywall.component

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.window.OnBackInvokedDispatcher
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.mirivan.Nami
import com.mirivan.api.model.CustomFont
import com.mirivan.api.model.NamiFormFactor
import com.mirivan.api.model.PaywallPage
import com.mirivan.api.model.Template
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.billing.NamiPurchaseManager
import com.mirivan.campaign.NamiCampaignManager
import com.mirivan.internal.NamiLogger
import com.mirivan.internal.PaywallConverter
import com.mirivan.paywall.NamiPaywallManager
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.NamiComponentPaywall
import com.mirivan.paywall.model.NamiPaywallAction
import com.mirivan.paywall.model.NamiPaywallComponentChange
import com.mirivan.paywall.model.NamiPaywallEvent
import com.mirivan.paywall.model.NamiPaywallEventVideoMetadata
import com.mirivan.paywall.model.PaywallLaunchContext
import componentpaywall.ComponentPaywallViewModel
import componentpaywall.PaywallComponent
import componentpaywall.conditional
import componentutils.ComponentWrapper
import componentutils.GradientBackground
import componentutils.parseBackground
import componentutils.resolveComponents
import store.EntitlementChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import flow.paywall.model.OpenMode
import flow.paywall.model.Capability as CustomerCapability
import app.entitlements.hasCapability
import analytics2.FontCache
import app.nami.ui.replaceSmartText
import app.compose.ProductGroup2
import videoplayer.PaywallPlayerManager
import handlers.ActionTapHandler
import paywall.component.PurchaseResultHandler
import app.compose.PlayerStatus
import app.sku.template.toPaywallAction

/**
 * Abstract, so the activity that is actually launched with the extras below extends it and
 * inherits the whole lifecycle and rendering.
 */
internal abstract class ComponentPaywallBaseActivity : AppCompatActivity() {

    /**
     * Set from setContent only when a multi-page template is shown; otherwise it stays null, and
     * dismissPaywall then sees a null current route.
     */
    var navController: NavHostController? = null
    /**
     * Created through viewModels(), so it and its state, including the video player, survive
     * configuration-driven recreation of the activity.
     */
    internal val viewModel: ComponentPaywallViewModel by viewModels()
    /**
     * Read once, on the first onResume that reaches loadPaywall; an empty map is used when the SDK
     * is not initialized, and later attribute changes are not picked up by this instance.
     */
    private val consumerAttributes by lazy {
        if (Nami.isInitialized()) Nami.refs.consumerAttributeStore.getAll() else emptyMap()
    }
    /**
     * Each missing string extra becomes an empty string through orEmpty, so every event built
     * below receives non-null campaign and paywall fields.
     */
    internal val campaignId: String by lazy { intent.getStringExtra("intent_extra_key_campaignid").orEmpty() }
    internal val campaignName: String by lazy { intent.getStringExtra("intent_extra_key_campaignname").orEmpty() }
    internal val campaignType: String by lazy { intent.getStringExtra("intent_extra_key_campaigntype").orEmpty() }
    internal val campaignLabel: String by lazy { intent.getStringExtra("intent_extra_key_campaignlabel").orEmpty() }
    internal val campaignUrl: String by lazy { intent.getStringExtra("intent_extra_key_campaignurl").orEmpty() }
    /**
     * Unlike the extras above these stay nullable; a missing extra leaves FontCache.fontConfig or
     * fontName null in onResume.
     */
    private val campaignEventType: String? by lazy { intent.getStringExtra("intent_extra_key_campaigneventtype") }
    private val campaignEventUrl: String? by lazy { intent.getStringExtra("intent_extra_key_campaigneventurl") }
    internal val paywallId: String by lazy { intent.getStringExtra("intent_extra_key_paywallid").orEmpty() }
    internal val paywallName: String by lazy { intent.getStringExtra("intent_extra_key_paywallname").orEmpty() }
    internal val segment: String by lazy { intent.getStringExtra("intent_extra_key_segment").orEmpty() }
    internal val externalSegment: String by lazy { intent.getStringExtra("intent_extra_key_externalsegment").orEmpty() }
    /**
     * A value of another type is turned into null by the safe cast rather than throwing.
     */
    internal val launchContext: PaywallLaunchContext? by lazy { intent.getSerializableExtra("intent_extra_key_launch_context") as? PaywallLaunchContext }

    /**
     * Only the list type is checked at runtime by the safe cast; element types are not, hence the
     * suppressed warning.
     */
    @Suppress("UNCHECKED_CAST")
    private val formFactors: List<NamiFormFactor>? by lazy {
        intent.getSerializableExtra("intent_extra_key_formfactors") as? List<NamiFormFactor>
    }
    var pendingUrl: String = ""
    // The paywall's video player (the view model's)
    internal val player get() = viewModel.state.value.paywallVideoManager

    // Taps (buy, restore, close, select, ...) go to the one action handler the renderer takes
    internal val componentListener: ActionTapHandler = PaywallUserActionHandler(this)
    // The activity handles no focus changes of its own
    private val skuActionListener: (String?) -> Unit = {}

    /**
     * Protected so subclasses can reuse the same back path; every back route ends in
     * dismissPaywall.
     */
    protected fun onBackInvoked() {
        NamiLogger.logDebug("ComponentPaywallActivity - handleOnBackPressed (SDK 33+)")
        dismissPaywall()
    }

    /**
     * onBackPress for SDK 33+
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun registerOnBackDispatcher() {
        // Registered at default priority, so this callback receives the system back gesture on API
        // 33 and above.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(
            OnBackInvokedDispatcher.PRIORITY_DEFAULT,
        ) {
            onBackInvoked()
        }
    }

    @Deprecated(
        "SDK 33+",
        level = DeprecationLevel.WARNING,
    )
    /**
     * Runs dismissPaywall before the default back handling of the superclass.
     */
    override fun onBackPressed() {
        NamiLogger.logDebug("ComponentPaywallActivity - onBackPressed (deprecated)")
        dismissPaywall()
        super.onBackPressed()
    }

    /**
     * onBackPress for SDK < 33
     */
    private fun registerOnBackPressedCallback() {
        // Bound to this activity as lifecycle owner and created enabled, so it takes back presses
        // instead of the default finish; closing is left to dismissPaywall.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    NamiLogger.logDebug("ComponentPaywallActivity- handleOnBackPressed (<SDK 33)")
                    dismissPaywall()
                }
            },
        )
    }

    /**
     * In-progress is set first. With third-party transactions the purchase goes to buySkuHandler;
     * otherwise the SDK buys, and PurchaseResultHandler closes the paywall on success or clears
     * in-progress on failure.
     */
    internal fun buySku(sku: NamiSKU) {
        // The button loader is switched on before either purchase path so the tap gets immediate
        // feedback.
        viewModel.setInProgress(true)
        // With this capability the app completes purchases itself; without it the SDK's purchase
        // manager does.
        if (FontCache.appConfig.hasCapability(CustomerCapability.THIRD_PARTY_TRANSACTIONS)) {
            if (PaywallConverter.buySkuHandler == null) {
                NamiLogger.logWarn("In order for Nami to hand off the purchase so the transaction can be handled by, you must register a NamiBuySkuHandler callbackwith NamiPaywallManager.registerBuySkuHandler.")
            } else {
                NamiLogger.logInfo("Handing off purchase for processing by developer skuId=" + sku.skuId + " promoId=" + sku.promoId)
                // The loading indicator is activated before control passes to the app's handler,
                // which receives this activity and the selected SKU.
                NamiPaywallManager.activateLoadingIndicator()
                PaywallConverter.buySkuHandler?.invoke(this, sku)
            }
        } else {
            // The SKU is recorded as the latest attempt before the purchase flow starts.
            NamiPurchaseManager.latestPurchaseAttemptSku = sku
            NamiLogger.logInfo("Attempting purchase for skuId=" + sku.skuId + " promoId=" + sku.promoId)
            NamiPurchaseManager.buySKU(this, sku.skuId, sku.promoId, PurchaseResultHandler(this))
        }
    }

    /**
     * Three outcomes: with third-party transactions and no handler it returns silently; without
     * them and no handler it opens the store's subscription page; in every other case the
     * registered handler is called with this activity.
     */
    internal fun restorePurchases() {
        val restoreHandler = PaywallConverter.restoreHandler
        if (FontCache.appConfig.hasCapability(CustomerCapability.THIRD_PARTY_TRANSACTIONS)) {
            if (restoreHandler == null) {
                return
            }
        } else if (restoreHandler == null) {
            NamiLogger.logWarn("NamiPaywallManager.registerRestoreHandler is not registered, so restore option on the paywall will use default behavior.")
            packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
            if (Nami.isInitialized()) {
                EntitlementChecker.isAmazonStore(Nami.refs.context)
            }
            // Opens the store's subscription management page through an ACTION_VIEW intent and
            // returns without calling any handler.
            startActivity(
                Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse("https://play.google.com/store/account/subscriptions")),
            )
            return
        }
        restoreHandler(this)
    }

    /**
     * Runs when the activity is finishing. The cache's database is closed before the cache is
     * released, and the cache is nulled so the next paywall builds a new one. The closed listener
     * is called with true and then cleared, so a second call (onPause and onDestroy both run this
     * when finishing) invokes nothing more.
     */
    private fun releaseResources() {
        PaywallConverter.isPaywallOpen = false
        ComponentPaywallActivity.CacheHolder.cache?.let { ComponentPaywallActivity.CacheHolder.exoDatabaseProvider.readableDatabase.close() }
        ComponentPaywallActivity.CacheHolder.cache?.release()
        ComponentPaywallActivity.CacheHolder.cache = null
        PaywallConverter.paywallClosedListener?.invoke(true)
        PaywallConverter.paywallClosedListener = null
    }

    /**
     * Draws the container component full size, then a second full-size box above it that carries
     * only the overlay color.
     */
    @Composable
    fun Background(
        isTV: Boolean,
        component: BasePaywallComponent?,
        initialState: InitialState?,
        paywallPlayerManager: PaywallPlayerManager,
        skus: List<NamiSKU>,
        skuMenus: List<Any>,
        templateVariables: Map<String, Map<String, Any>>?,
        fonts: Map<String, CustomFont>?,
        inProgress: Boolean,
    ) {
        Box(Modifier.fillMaxSize()) {
            if (component != null) {
                PaywallComponent(
                    isTV, component, null, skus, skuMenus, templateVariables, initialState, launchContext,
                    componentListener, null, null, true, false, 0L, null, false, false, false, false, false, 0f,
                    inProgress, fonts, null, skuActionListener, null, paywallPlayerManager, null, null,
                )
            }
            // The overlay color text is run through smart-text replacement with the SKUs, initial
            // state, launch context and product groups; it is null when there is no component or
            // no overlay color.
            val overlayColor = component?.overlayColor?.let {
                it.replaceSmartText(null, skus, null, initialState, launchContext, null, null, skuMenus.filterIsInstance<ProductGroup2>(), null)
            }
            // The overlay may resolve to a plain color, a gradient or a brush
            val overlay = parseBackground(overlayColor)
            // Each conditional tests one result type of parseBackground; when the result matches
            // none of them, the overlay box draws nothing.
            Box(
                Modifier.fillMaxSize()
                    .conditional(overlay is Color, null) { background(overlay as Color) }
                    .conditional(overlay is GradientBackground, null) { background((overlay as GradientBackground).brush) }
                    .conditional(overlay is Brush, null) { background(overlay as Brush) },
            )
        }
    }

    /**
     * When page is null the template-level sections are used; otherwise each section comes from
     * that page, so one function serves single-page and multi-page templates.
     */
    @Composable
    fun PaywallScreen(
        template: Template,
        skus: List<NamiSKU>,
        skuMenus: List<Any>,
        initialState: InitialState?,
        isTV: Boolean,
        navController: NavHostController? = null,
        page: PaywallPage? = null,
        paywallPlayerManager: PaywallPlayerManager,
        fonts: Map<String, CustomFont>?,
    ) {
        // Only map-valued template variables are handed on to the components
        @Suppress("UNCHECKED_CAST")
        val templateVariables = template.skuContexts
            ?.filterValues { it is Map<*, *> }
            ?.mapValues { it.value as Map<String, Any> }
        // Collecting the state here recomposes the screen whenever the view model emits, for
        // example when showButtonLoader toggles.
        val state = viewModel.state.collectAsState().value
        val inProgress = state.showButtonLoader
        val navigationTarget = state.screenToNavigate ?: ""
        val isNavigating = remember { mutableStateOf(false) }
        // Restarts whenever the target changes. Example: on page "intro", a target of "plans"
        // triggers navigate, while a target of "intro" or an empty string does nothing. The page
        // content is hidden while the navigate call runs.
        LaunchedEffect(navigationTarget) {
            if (navigationTarget.isNotEmpty() && navigationTarget != page?.name) {
                isNavigating.value = true
                navController?.navigate(navigationTarget)
                isNavigating.value = false
            }
        }
        Box {
            // Drawn first, so the loader remains behind the page and shows wherever the page does
            // not cover it.
            ProgressView(initialState, skus, skuMenus)
            if (!isNavigating.value) {
                Box(Modifier.fillMaxSize()) {
                    Background(
                        isTV,
                        if (page == null) template.backgroundContainer else page.backgroundContainer,
                        initialState,
                        paywallPlayerManager,
                        skus,
                        skuMenus,
                        templateVariables,
                        fonts,
                        inProgress,
                    )
                    Column(Modifier.fillMaxSize()) {
                        Header(
                            isTV,
                            if (page == null) template.header else page.header,
                            skus,
                            skuMenus,
                            templateVariables,
                            initialState,
                            inProgress,
                            fonts,
                        )
                        // weight(1f) gives the content all height left between header and footer,
                        // which keep their natural sizes.
                        Box(Modifier.fillMaxWidth().weight(1f)) {
                            Content(
                                if (page == null) template.contentContainer else page.contentContainer,
                                initialState,
                                paywallPlayerManager,
                                skus,
                                skuMenus,
                                templateVariables,
                                fonts,
                                isTV,
                                inProgress,
                            )
                        }
                        Footer(
                            isTV,
                            if (page == null) template.footer else page.footer,
                            skus,
                            skuMenus,
                            templateVariables,
                            initialState,
                            inProgress,
                            fonts,
                        )
                    }
                }
            }
        }
    }

    /**
     * A full-screen loading layer. Its background applies only when loadingBackgroundColor
     * resolves to a plain Color; a gradient result leaves the modifier unchanged, and a missing
     * color gives a transparent background.
     */
    @Composable
    fun ProgressView(initialState: InitialState?, skus: List<NamiSKU>, skuMenus: List<Any>) {
        Box(
            modifier = Modifier.fillMaxSize()
                .conditional(initialState?.loadingBackgroundColor != null, null) {
                    val loadingBackground = parseBackground(
                        initialState?.loadingBackgroundColor?.replaceSmartText(
                            null, skus, null, initialState, launchContext,
                            null, null, skuMenus.filterIsInstance<ProductGroup2>(), null,
                        ),
                    )
                    if (loadingBackground is Color) background(loadingBackground) else this
                }
                .conditional(initialState?.loadingBackgroundColor == null, null) { background(Color.Transparent) },
            contentAlignment = Alignment.Center,
        ) {
            // Resolved the same way as the background; null when no indicator color is set.
            val indicator = initialState?.loadingIndicatorColor?.let {
                parseBackground(
                    it.replaceSmartText(null, skus, null, initialState, launchContext, null, null, skuMenus.filterIsInstance<ProductGroup2>(), null),
                )
            }
            // Falls back to gray when the color is missing or parses to something other than a
            // plain Color, such as a gradient.
            val indicatorColor = if (indicator is Color) indicator else Color.Gray
            CircularProgressIndicator(
                modifier = Modifier.focusTarget().size(32.dp),
                color = indicatorColor,
            )
        }
    }

    /**
     * Reports a video action to the registered event handler, along with campaign fields, metadata
     * and seconds spent on the paywall.
     */
    fun sendVideoEvent(action: NamiPaywallAction, metadata: NamiPaywallEventVideoMetadata?) {
        val player = viewModel.state.value.paywallVideoManager
        // Skips the event when there is no video URL or the player is idle. Example: a paywall
        // without video has an empty URL, so no event is sent.
        if (player.url.isEmpty() || player.playbackState.value == PlayerStatus.IDLE) {
            return
        }
        val paywallEventData =
            NamiPaywallEvent(
                action,
                campaignId,
                campaignName,
                campaignType,
                campaignLabel,
                campaignUrl,
                paywallId,
                paywallName,
                null,
                segment,
                externalSegment,
                null,
                null,
                null,
                listOf(),
                videoMetadata = metadata,
                timeSpentOnPaywall = viewModel.elapsedSeconds(),
            )
        PaywallConverter.paywallEventHandler?.invoke(paywallEventData)
    }

    /**
     * Lays components out in one row; each is wrapped with the full sibling list. map is used only
     * for its side effect of emitting composables.
     */
    @Composable
    fun Footer(
        isTV: Boolean,
        components: List<BasePaywallComponent>?,
        skus: List<NamiSKU>,
        skuMenus: List<Any>,
        templateVariables: Map<String, Map<String, Any>>?,
        initialState: InitialState?,
        inProgress: Boolean,
        fonts: Map<String, CustomFont>?,
    ) {
        // A null or empty list emits nothing, so the footer takes no height in the column.
        if (!components.isNullOrEmpty()) {
            Row(Modifier.fillMaxWidth()) {
                components.map { component ->
                    ComponentWrapper(component, components) {
                        PaywallComponent(
                            isTV, component, null, skus, skuMenus, templateVariables, initialState, launchContext,
                            componentListener, null, null, true, false, 0L, null, false, false, false, false, false,
                            0f, inProgress, fonts, null, skuActionListener,
                        )
                    }
                }
            }
        }
    }

    /**
     * BoxWithConstraints exposes the space the weighted box grants, so the container component is
     * measured within the area between header and footer.
     */
    @Composable
    fun Content(
        component: BasePaywallComponent?,
        initialState: InitialState?,
        paywallPlayerManager: PaywallPlayerManager,
        skus: List<NamiSKU>,
        skuMenus: List<Any>,
        templateVariables: Map<String, Map<String, Any>>?,
        fonts: Map<String, CustomFont>?,
        isTV: Boolean,
        inProgress: Boolean,
    ) {
        BoxWithConstraints {
            if (component != null) {
                PaywallComponent(
                    isTV, component, null, skus, skuMenus, templateVariables, initialState, launchContext,
                    componentListener, null, null, true, false, 0L, null, false, false, false, false, false, 0f,
                    inProgress, fonts, null, skuActionListener, null, paywallPlayerManager, null, null,
                )
            }
        }
    }

    /**
     * Unlike the footer, header components are first passed through resolveComponents with the
     * SKUs, initial state, launch context and menus, and the row centers them vertically.
     */
    @Composable
    fun Header(
        isTV: Boolean,
        components: List<BasePaywallComponent>?,
        skus: List<NamiSKU>,
        skuMenus: List<Any>,
        templateVariables: Map<String, Map<String, Any>>?,
        initialState: InitialState?,
        inProgress: Boolean,
        fonts: Map<String, CustomFont>?,
    ) {
        if (!components.isNullOrEmpty()) {
            val resolvedComponents =
                resolveComponents(components, null, skus, null, initialState, launchContext, skuMenus, null, null)
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                resolvedComponents.map { component ->
                    ComponentWrapper(component, resolvedComponents) {
                        PaywallComponent(
                            isTV, component, null, skus, skuMenus, templateVariables, initialState, launchContext,
                            componentListener, null, null, true, false, 0L, null, false, false, false, false, false,
                            0f, inProgress, fonts, null, skuActionListener,
                        )
                    }
                }
            }
        }
    }

    /**
     * Marks the player as closing, restores a pending SKU group, reports the video end (which
     * sendVideoEvent skips when there is no video), then either reports a page change or closes
     * the paywall and reports the close.
     */
    private fun dismissPaywall() {
        val paywallPages: List<PaywallPage>? = viewModel.state.value.paywall?.template?.paywallPages
        // Null for single-page templates, since navController is only assigned for multi-page
        // ones.
        val currentRoute = navController?.currentBackStackEntry?.destination?.route
        val player = viewModel.state.value.paywallVideoManager
        player.isClosing = true
        val pendingGroupId = viewModel.state.value.previousGroupId
        // When a previous group is pending, the current group is reset to it and the SKU list is
        // replaced with that group's SKUs, so the close event carries those SKUs.
        if (pendingGroupId != null) {
            val groupSkus = viewModel.getSkusForGroup(pendingGroupId)
            viewModel.mutableState.update {
                it.copy(
                    initialState = it.initialState?.copy(currentGroupId = pendingGroupId),
                    skus = groupSkus,
                )
            }
        }
        sendVideoEvent(NamiPaywallAction.NAMI_VIDEO_ENDED, player.getMetadata())

        // Away from the first page, back only reports the page change
        if (currentRoute != paywallPages?.firstOrNull()?.name) {
            val pageChangeEvent =
                NamiPaywallEvent(
                    NamiPaywallAction.NAMI_PAGE_CHANGE,
                    campaignId,
                    campaignName,
                    campaignType,
                    campaignLabel,
                    campaignUrl,
                    paywallId,
                    paywallName,
                    NamiPaywallComponentChange(null, currentRoute),
                    segment,
                    externalSegment,
                    null,
                    null,
                    null,
                    listOf(),
                    timeSpentOnPaywall = viewModel.elapsedSeconds(),
                )
            PaywallConverter.paywallEventHandler?.invoke(pageChangeEvent)
            return
        }

        // A registered close handler receives the activity and decides how to close; without one
        // the activity finishes itself and clears the open flag.
        val closePaywallHandler = PaywallConverter.closeHandler
        if (closePaywallHandler != null) {
            closePaywallHandler(this)
        } else {
            finish()
            PaywallConverter.isPaywallOpen = false
        }
        // The close event is sent after either close path has been taken.
        val closeEvent =
            NamiPaywallEvent(
                NamiPaywallAction.NAMI_CLOSE_PAYWALL,
                campaignId,
                campaignName,
                campaignType,
                campaignLabel,
                campaignUrl,
                paywallId,
                paywallName,
                null,
                segment,
                externalSegment,
                null,
                null,
                null,
                listOf(),
                skus = viewModel.state.value.skus,
                timeSpentOnPaywall = viewModel.elapsedSeconds(),
            )
        PaywallConverter.paywallEventHandler?.invoke(closeEvent)
    }

    /**
     * Pushes orientation and dark mode changes into the paywall state
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Orientation is reduced to "landscape" or "portrait"; any value other than landscape
        // counts as portrait.
        super.onConfigurationChanged(newConfig)

        val newOrientation =
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait"
        viewModel.mutableState.update {
            it.copy(initialState = viewModel.state.value.initialState?.copy(orientation = newOrientation))
        }
        // The state is only updated when the dark-mode flag actually differs from what it already
        // holds.
        val isDarkMode =
            (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        if (viewModel.state.value.initialState?.darkMode != isDarkMode) {
            viewModel.mutableState.update {
                it.copy(initialState = it.initialState?.copy(darkMode = isDarkMode))
            }
        }
    }

    /**
     * Marks the paywall open, wires back handling for the running API level, fixes the
     * orientation, and sets the Compose content that renders from view-model state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NamiLogger.logDebug("ComponentPaywallActivity onCreate")
        if (!PaywallConverter.isPaywallOpen) {
            PaywallConverter.isPaywallOpen = true
        }

        // API 33 and above use the back-invoked dispatcher; earlier versions use the back-pressed
        // dispatcher callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerOnBackDispatcher()
        } else {
            registerOnBackPressedCallback()
        }

        val isTV = packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)

        // Example: a tablet whose first form factor supports only portrait gets PORTRAIT; both
        // orientations give FULL_USER; an empty form-factor list gives LANDSCAPE. TV is always
        // landscape, large screens without form factors landscape, and everything else portrait.
        requestedOrientation = if (isTV) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            val isLargeScreenDevice =
                (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
            if (isLargeScreenDevice && formFactors != null) {
                val firstFormFactor = formFactors?.firstOrNull()
                if (firstFormFactor != null && firstFormFactor.supportsPortrait == true && firstFormFactor.supportsLandscape == true) {
                    ActivityInfo.SCREEN_ORIENTATION_FULL_USER
                } else if (firstFormFactor != null && firstFormFactor.supportsPortrait == true) {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            } else if (isLargeScreenDevice) {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }

        setContent {
            val state = viewModel.state.collectAsState().value
            // Starts true so nothing renders until the view model holds a paywall.
            val isPreparing = remember { mutableStateOf(true) }
            val isReady = FontCache.loadingState.collectAsState()
            val playerStatus = state.paywallVideoManager.playbackState.collectAsState()
            val sideLoadProductsAvailable = NamiPaywallManager.areSideLoadProductsAvailable.collectAsState().value
            // Runs on first composition and whenever side-loaded product availability changes,
            // asking the view model to refresh its SKUs.
            LaunchedEffect(sideLoadProductsAvailable) {
                viewModel.refreshSkus()
            }
            // Each new playback status that maps to a paywall action becomes a video event;
            // statuses without a mapping send nothing.
            LaunchedEffect(playerStatus.value) {
                playerStatus.value.toPaywallAction()?.let { sendVideoEvent(it, state.paywallVideoManager.getMetadata()) }
            }
            LaunchedEffect(state) {
                // Re-evaluated on every emitted state, so content hides again if the paywall
                // becomes null.
                isPreparing.value = state.paywall == null
            }
            if (Nami.isInitialized()) {
                // A true value from the shared close request finishes this activity.
                Nami.refs.closePaywallRequest.observe(this@ComponentPaywallBaseActivity) { shouldClose ->
                    if (shouldClose == true) {
                        finish()
                    }
                }
            }
            Box {
                ProgressView(state.initialState, state.skus, state.skuMenus)
                val template = state.paywall?.template
                // Content appears only once a template exists, loading has finished and FontCache
                // reports ready.
                if (template != null && !isPreparing.value && isReady.value == true) {
                    val currentPage = state.initialState?.currentPage
                    // Multi-page templates are shown through a navigation host
                    if (template.paywallPages != null && currentPage != null) {
                        // Stored in the field so dismissPaywall can read the current route; the
                        // graph starts at the state's current page and has one destination per
                        // page name.
                        val navHostController = rememberNavController()
                        navController = navHostController
                        NavHost(navHostController, currentPage) {
                            template.paywallPages?.forEach { page ->
                                composable(page.name) {
                                    PaywallScreen(
                                        template,
                                        state.skus,
                                        state.skuMenus,
                                        state.initialState,
                                        isTV,
                                        navHostController,
                                        page,
                                        state.paywallVideoManager,
                                        state.paywall?.fonts,
                                    )
                                }
                            }
                        }
                    } else {
                        // Single-page templates, and multi-page ones without a current page,
                        // render without a NavHost, using the template-level sections.
                        PaywallScreen(
                            template,
                            state.skus,
                            state.skuMenus,
                            state.initialState,
                            isTV,
                            paywallPlayerManager = state.paywallVideoManager,
                            fonts = state.paywall?.fonts,
                        )
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleanup happens only when finishing; a recreation for configuration change keeps the
        // view model's player alive.
        if (isFinishing) {
            releaseResources()
            viewModel.mutableState.value.paywallVideoManager.release()
        }
        NamiLogger.logDebug("ComponentPaywallActivity onDestroy")
    }

    override fun onPause() {
        super.onPause()
        NamiLogger.logDebug("ComponentPaywallActivity onPause")
        // Runs the same cleanup as onDestroy, earlier, once finishing is known.
        if (isFinishing) {
            releaseResources()
            viewModel.mutableState.value.paywallVideoManager.release()
        }
    }

    override fun onRestart() {
        super.onRestart()
        NamiLogger.logDebug("ComponentPaywallActivity onRestart")
    }

    override fun onResume() {
        super.onResume()

        // Computed on every resume and passed to loadPaywall, so the loaded state starts with the
        // current orientation.
        val orientation = resources.configuration.orientation
        val newOrientation =
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait"
        NamiLogger.logDebug("ComponentPaywallActivity onResume")
        // Looks up this activity's paywall by id; a missing paywall or missing product groups
        // leaves currentPaywall null.
        val campaign =
            NamiCampaignManager.allPaywalls().firstOrNull { it.id == paywallId }
        val skuGroups = campaign?.let { PaywallConverter.getProductGroups(it) }
        val currentPaywall =
            if (campaign == null || skuGroups == null) {
                null
            } else {
                PaywallConverter.toNamiPaywall(
                    paywall = campaign,
                    namiSkuGroups = skuGroups,
                )
            }
        // Only fills FontCache when it is still empty, so a paywall set earlier is not replaced on
        // later resumes. If the paywallId is not among allPaywalls, the state is left as it was.
        if (currentPaywall != null && skuGroups != null && FontCache.fontResource == null) {
            // The extra must be an exact OpenMode constant name, since valueOf throws
            // IllegalArgumentException for any other string.
            val eventType = campaignEventType?.let { OpenMode.valueOf(it) }
            val eventUrl = campaignEventUrl
            // The paywall, open mode and event URL are stored in FontCache, which the rest of
            // onResume and the rendering code read.
            FontCache.fontResource = currentPaywall
            FontCache.fontConfig = eventType
            FontCache.fontName = eventUrl
            (currentPaywall as NamiComponentPaywall).fonts?.values?.toList()?.let { customFonts ->
                CoroutineScope(Dispatchers.IO).launch {
                    FontCache.preloadFonts(customFonts)
                }
            }
            NamiLogger.logDebug("Raising Nami Component Paywall on foreground!")
        }

        // Mirrors the manager's global loading flag, so a loading indicator activated before a
        // resume stays visible.
        viewModel.setInProgress(NamiPaywallManager.showLoadingIndicator)

        // Reads whatever FontCache holds, which can be a paywall stored on an earlier resume; a
        // non-component paywall is turned into null by the cast.
        val paywall = FontCache.fontResource as? NamiComponentPaywall

        // Without a component paywall in FontCache, nothing is loaded and no show event is sent.
        if (paywall == null) {
            return
        }

        // The show event is built here and passed to the view model with the other load inputs.
        val paywallEventData =
            NamiPaywallEvent(
                NamiPaywallAction.NAMI_SHOW_PAYWALL,
                campaignId,
                campaignName,
                campaignType,
                campaignLabel,
                campaignUrl,
                paywallId,
                paywallName,
                null,
                segment,
                externalSegment,
                null,
                null,
                null,
                listOf(),
                timeSpentOnPaywall = viewModel.elapsedSeconds(),
            )

        val isDarkMode =
            resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        val isAmazonDevice = EntitlementChecker.isAmazonStore(this)
        // The load start time is set just before loading so the view model can measure from it.
        viewModel.loadStartTime = System.currentTimeMillis()
        val player = viewModel.state.value.paywallVideoManager
        // Launched in the view model's scope, so the load continues across configuration-driven
        // recreation; every resume that gets this far launches a new load.
        viewModel.viewModelScope.launch {
            viewModel.loadPaywall(
                paywall,
                isAmazonDevice,
                paywallEventData,
                isDarkMode,
                consumerAttributes,
                newOrientation,
                campaignId,
                campaignLabel,
                player,
            )
        }
    }

    override fun onStop() {
        super.onStop()
        NamiLogger.logDebug("ComponentPaywallActivity onStop")
    }

    companion object {
        @SuppressLint("InlinedApi")
        @Suppress("ktlint:standard:property-naming")
        const val NO_FLAGS: Int = 0
    }
}
