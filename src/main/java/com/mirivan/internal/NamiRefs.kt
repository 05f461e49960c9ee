/*
 * Builds and holds, for one SDK configuration, the objects the SDK runs on: a JSON parser, a
 * preference store, a Room database, an HTTP client and API, a shared device registrar,
 * repositories, a refresher, a startup manager and per-call customer services, plus mutable
 * session and rendering flags. Nearly every service is created lazily on first access, and each
 * lazy getter pulls in its own dependencies. Reading any repository therefore builds, in turn, the
 * API, the HTTP client with its header interceptor, the preference store and the registrar. Only
 * the context, settings state, ids, language and the optional initial config are computed in the
 * constructor. The initial config is decoded there, trying base64-wrapped gzip first and plain
 * JSON second, and it later seeds four repositories. The flags are plain fields that other SDK
 * parts set and read, and only eagerLoadPending and isSyncing are volatile.
 */
package com.mirivan.internal

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.room.Room
import com.mirivan.NamiConfiguration
import com.mirivan.api.model.ComponentPaywall
import com.mirivan.api.model.Paywall
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.ButtonComponent
import com.mirivan.api.model.component.CarouselContainerComponent
import com.mirivan.api.model.component.CollapsibleContainerComponent
import com.mirivan.api.model.component.ConditionComponent
import com.mirivan.api.model.component.ContainerComponent
import com.mirivan.api.model.component.FormComponent
import com.mirivan.api.model.component.FormSegmentPickerComponent
import com.mirivan.api.model.component.ImageComponent
import com.mirivan.api.model.component.PlayPauseButtonComponent
import com.mirivan.api.model.component.ProductContainerComponent
import com.mirivan.api.model.component.QRComponent
import com.mirivan.api.model.component.RadioComponent
import com.mirivan.api.model.component.ResponsiveGridComponent
import com.mirivan.api.model.component.SegmentPickerComponent
import com.mirivan.api.model.component.SpacerComponent
import com.mirivan.api.model.component.StackComponent
import com.mirivan.api.model.component.SvgImageComponent
import com.mirivan.api.model.component.SymbolComponent
import com.mirivan.api.model.component.TextComponent
import com.mirivan.api.model.component.TextListComponent
import com.mirivan.api.model.component.ToggleSwitchComponent
import com.mirivan.api.model.component.UnsupportedComponent
import com.mirivan.api.model.component.VideoComponent
import com.mirivan.api.model.component.VolumeButtonComponent
import com.mirivan.api.model.flow.NamiFlowTransitionTypeAdapter
import com.mirivan.campaign.NamiCampaignManager
import com.mirivan.ml.CoreEventTracker
import com.mirivan.store.NamiDatabase
import com.mirivan.util.InitialConfig
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import app.mirivan.core.DeviceInfo
import app.mirivan.core.DeviceInfo2
import startup.DeviceRegistrar
import flow.paywall.model.detectDeviceType
import flow.paywall.model.PaywallType
import network.response.HeaderInterceptor
import network.response.NamiApi
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okio.GzipSource
import okio.buffer
import okio.source
import app.campaign.rules.AppConfigRepository
import app.campaign.rules.CampaignRuleRepository
import app.campaign.rules.CustomerJourneyRepository
import app.campaign.rules.DeviceIdentityRepository
import app.campaign.rules.EntitlementRepository
import app.campaign.rules.PaywallRepository
import app.campaign.rules.PurchaseStore
import app.campaigns.SkuRepository
import analytics2.NamiSharedPrefs
import analytics2.AppDataStore
import app.paywall.conditions.AlignmentPosition
import app.paywall.conditions.PositionPreset
import app.nami.ui.ComponentType
import app.paywall.conditions.ComparisonOperator
import app.paywall.conditions.CornerPosition
import app.paywall.conditions.Edge
import app.paywall.conditions.ObjectFit
import app.paywall.conditions.MatchMode
import app.paywall.conditions.NamiAction
import app.paywall.conditions.Orientation
import java.io.ByteArrayInputStream
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import app.user.FetchUserByCodeUseCase
import app.user.FetchUserByPairUseCase
import app.user.FetchUserByTokenUseCase
import app.user.FetchUserByUuidUseCase
import app.user.FetchUserUseCase
import app.user.ResetJourneyStateUseCase
import app.user.SetJourneyStateUseCase
import app.user.VendorIdSetService
import startup.SessionPrefetcher

/**
 * Holds the SDK configuration, shared state flags and the lazily created
 * services, repositories and stores used across the SDK.
 */
internal class NamiRefs(namiConfiguration: NamiConfiguration) {

    /**
     * Keeps the application context, not the context the configuration carries, so this long-lived
     * holder does not keep an Activity alive; the database, device info, interceptor and
     * device-type detection all receive it.
     */
    val context: Context = namiConfiguration.context.applicationContext
    /**
     * Derived once from the configuration; the API host, the environment names, the extended
     * platform values and several setting getters below read from it rather than from the raw
     * settings list.
     */
    private val settingsStore: NamiConfigState = NamiConfigState(namiConfiguration)
    /**
     * A lazy over a value already at hand, so it simply returns the constructor argument;
     * hasProductErrorStates reads the settings list through it.
     */
    val configuration: NamiConfiguration by lazy { namiConfiguration }

    /**
     * Built when createHttpClient first runs, which is when namiService is first read; the
     * extended client info is read from the settings list once and handed whole to the
     * interceptor.
     */
    private val platformInfo: HeaderInterceptor by lazy {

        val clientInfo = SettingsReader.getExtendedClientInfo(namiConfiguration.settingsList)

        val extendedPlatformStr = clientInfo["extended-platform"] as String?
        val extendedPlatformVersion = clientInfo["extended-platform-version"] as String?

        if (extendedPlatformStr != null && extendedPlatformVersion != null) {
            // Logged only when both the name and version keys are present; a lone key is still
            // passed on in the map below.
            Logger2.debug(
                "Nami SDK extended platform info\n" +
                        "\tName: $extendedPlatformStr\n" +
                        "\tVersion: $extendedPlatformVersion",
            )
        }

        HeaderInterceptor.create(context, clientInfo)
    }

    /**
     * Because this is lazy, the environment and extended platform values are those current at the
     * first read, and empty strings stand in when either platform value is null.
     */
    val deviceInfo: DeviceInfo2 by lazy {
        // Receives the environment and extended platform values current at first access.
        DeviceInfo2.create(context, appEnvironment(), settingsStore.extendedPlatform ?: "", settingsStore.extendedPlatformVersion ?: "")
    }

    /**
     * Exposed as a Lazy object rather than a delegated property, so callers read .value; the
     * default lazy mode builds a single Moshi under a lock even if several threads ask at once,
     * and all parsers, the API and the preference stores share it.
     */
    val moshi: Lazy<Moshi> = lazy { buildGson() }

    /**
     * Always constructed as NamiSharedPrefs, which is what lets consumerAttributeStore cast it
     * back; it takes the configuration's context and the shared Moshi.
     */
    val prefsDao: AppDataStore by lazy { NamiSharedPrefs(namiConfiguration.context, moshi.value) }

    /**
     * The first read forces createHttpClient and with it platformInfo, so the first API use pays
     * for the header setup; the host comes from settingsStore.
     */
    val namiService: NamiApi by lazy {
        NamiApi.createApi(settingsStore.apiHost, createHttpClient(), moshi.value)
    }

    val appPlatformId: String = namiConfiguration.appPlatformId
    /**
     * Fixed at construction, so a later change of device locale is not seen; for example, a device
     * locale of en_US with no configured language gives "en".
     */
    val languageCode: String = namiConfiguration.namiLanguageCode?.code ?: Locale.getDefault().language

    /**
     * Registers EngageTimesMigrations.migration so an existing on-device database is migrated
     * rather than rejected; built only when mlEngine is first read.
     */
    private val database: NamiDatabase by lazy {
        Room.databaseBuilder(context.applicationContext, NamiDatabase::class.java, "nami_database")
            .addMigrations(EngageTimesMigrations.migration)
            .build()
    }

    /**
     * Receives this holder and the database; nothing in the constructor reads it, so the holder it
     * gets is fully built by then.
     */
    val mlEngine: CoreEventTracker by lazy { CoreEventTracker(this, database) }

    /**
     * One registrar is shared by all seven repositories and by the startup manager; its first read
     * builds device info, the API, the preference store and the event tracker.
     */
    val ruleRepository: DeviceRegistrar by lazy {
        DeviceRegistrar(
            appPlatformId,
            deviceInfo,
            namiService,
            prefsDao,
            mlEngine
        )
    }
    /**
     * Runs during construction, not lazily, so decoding time lands on the thread that builds
     * NamiRefs. It must stay below moshi, because property initializers run top to bottom and the
     * parsers read moshi.value; placed above it, moshi would still be unset. A missing or
     * unparsable string leaves this null, and the repositories then get null seeds.
     */
    private val initialConfig: InitialConfig? = namiConfiguration.initialConfig?.let {
        val startTime = System.currentTimeMillis()
        val parsed = parseInitialConfig(it)
        val elapsed = System.currentTimeMillis() - startTime
        Logger2.debug("Initial config parsed during NamiRefs construction in ${elapsed}ms")
        parsed
    }

    /**
     * Copied from the configuration; the setter is private and nothing in this class reassigns it.
     */
    var provisionalGrantTtl: Long? = namiConfiguration.provisionalGrantTTL
        private set

    /**
     * Seeded with the initial config's appConfig when one was parsed, otherwise with null.
     */
    val appConfigRepo: AppConfigRepository by lazy {
        AppConfigRepository(
                prefsDao, namiService, ruleRepository, initialConfig?.appConfig
        )
    }
    /**
     * The device type is detected from the context at the first read; campaign rules are seeded
     * from the initial config and read back by initializeRepositoriesEagerly.
     */
    val campaignsRepo: CampaignRuleRepository by lazy {
        CampaignRuleRepository(
                detectDeviceType(context), prefsDao, namiService, ruleRepository, initialConfig?.campaigns
        )
    }
    /**
     * Seeded with the initial config's paywalls, which initializeRepositoriesEagerly counts
     * through getLocalPaywalls.
     */
    val productsRepo: PaywallRepository by lazy {
        PaywallRepository(
                prefsDao, namiService, ruleRepository, initialConfig?.paywalls
        )
    }
    /**
     * Seeded with the initial config's products list.
     */
    val segmentsRepo: SkuRepository by lazy {
        SkuRepository(
                prefsDao, namiService, ruleRepository, initialConfig?.products
        )
    }
    /**
     * Unlike the four repositories above, this one and the next two take no initial-config seed.
     */
    val profileRepo: DeviceIdentityRepository by lazy {
        DeviceIdentityRepository(
                prefsDao, namiService, ruleRepository
        )
    }
    val userRepo: CustomerJourneyRepository by lazy {
        CustomerJourneyRepository(
                prefsDao, namiService, ruleRepository
        )
    }
    val eventsRepo: EntitlementRepository by lazy {
        EntitlementRepository(
                prefsDao, namiService, ruleRepository
        )
    }
    /**
     * Takes only the preference store and Moshi, not the registrar or API.
     */
    val settingsRepo: PurchaseStore by lazy { PurchaseStore(prefsDao, moshi.value) }

    /** Refreshes config, campaign rules, paywalls, products, entitlements and journey state. */
    val entitlementsRefresher: Lazy<RepositoryRefresher> = lazy {
        // Forcing this builds all six repositories it wraps if they do not exist yet.
        RepositoryRefresher(appConfigRepo, campaignsRepo, productsRepo, segmentsRepo, eventsRepo, userRepo)
    }

    /** Starts the SDK's session work: device sync, paywall images, the refresh above. */
    val appStartupManager: Lazy<AppStartupManager> = lazy {
        // Forcing this forces entitlementsRefresher.value and so every repository it holds, along
        // with the event tracker and the registrar.
        AppStartupManager(
            appPlatformId, namiService, prefsDao, appConfigRepo, productsRepo, segmentsRepo, mlEngine,
            ruleRepository, entitlementsRefresher.value, context
        )
    }

    // The customer calls, each over the device identity repository.
    val loginService: Lazy<SetJourneyStateUseCase> = lazy { SetJourneyStateUseCase(profileRepo, userRepo) }
    /**
     * Login and logout pair the identity repository with the journey repository; the six services
     * after them take only the identity repository, and each is built once on first .value.
     */
    val logoutService: Lazy<ResetJourneyStateUseCase> = lazy { ResetJourneyStateUseCase(profileRepo, userRepo) }
    val setAdvertisingIdService: Lazy<FetchUserByUuidUseCase> = lazy { FetchUserByUuidUseCase(profileRepo) }
    val clearAdvertisingIdService: Lazy<FetchUserUseCase> = lazy { FetchUserUseCase(profileRepo) }
    val setVendorIdService: Lazy<VendorIdSetService> = lazy { VendorIdSetService(profileRepo) }
    val clearVendorIdService: Lazy<FetchUserByTokenUseCase> = lazy { FetchUserByTokenUseCase(profileRepo) }
    val setCdpIdService: Lazy<FetchUserByPairUseCase> = lazy { FetchUserByPairUseCase(profileRepo) }
    val clearCdpIdService: Lazy<FetchUserByCodeUseCase> = lazy { FetchUserByCodeUseCase(profileRepo) }

    /** The language as a BCP 47 tag, from the configured or the device language. */
    val languageTag: String get() = Locale.forLanguageTag(languageCode).toLanguageTag()

    /** The activity the SDK last saw resumed (set by its lifecycle callbacks). */
    var currentActivity: java.lang.ref.WeakReference<android.app.Activity>? = null

    /** Posted true when the host asks an open paywall to close. */
    val closePaywallRequest = MutableLiveData<Boolean>()

    // Session and load state the SDK's parts set and read.
    private var sessionPrefetched = false
    /**
     * Only written through setRegistrationFailed and resetSessionState, and only read by
     * isSessionActive.
     */
    private var registrationFailed = false
    /**
     * Written by setReloadRequired and never read in this class; resetSessionState leaves it
     * unchanged.
     */
    private var reloadRequired = false
    /**
     * Set by setCampaignFetchComplete and cleared by clearCampaignCache and resetSessionState;
     * nothing in this class reads it.
     */
    private var campaignFetchComplete = false
    /**
     * Public and writable directly, alongside the helper getters below that read it.
     */
    var productsFetched = false
    var productsFailedToLoad = false
    var anySkuUnavailable = false
    /**
     * Starts true and is left untouched by resetSessionState.
     */
    var isBillingEnabled = true

    fun isSessionPrefetched(): Boolean = sessionPrefetched
    fun setSessionPrefetched(value: Boolean) { sessionPrefetched = value }
    fun setRegistrationFailed(value: Boolean) { registrationFailed = value }
    fun setReloadRequired(value: Boolean) { reloadRequired = value }
    fun setCampaignFetchComplete(value: Boolean) { campaignFetchComplete = value }
    /**
     * Clears only the flag; repository contents and cached campaign rules are untouched.
     */
    fun clearCampaignCache() { campaignFetchComplete = false }
    /**
     * Reads the volatile field declared further down.
     */
    fun isEagerLoadPending(): Boolean = eagerLoadPending
    /**
     * Needs a finished fetch with no failure: fetched true and failed true gives false; fetched
     * false gives false whatever the failure flag holds.
     */
    fun isBillingReady(): Boolean = productsFetched && !productsFailedToLoad
    fun hasFetchedSkus(): Boolean = productsFetched
    fun hasUnavailableSkus(): Boolean = anySkuUnavailable
    /**
     * True only after a prefetch with no registration failure; a failed registration keeps this
     * false until resetSessionState or setRegistrationFailed(false).
     */
    fun isSessionActive(): Boolean = sessionPrefetched && !registrationFailed

    /** Forgets the session's state, so the next start fetches anew. */
    fun resetSessionState() {
        // Clears six flags; reloadRequired, isBillingEnabled, eagerLoadPending, isSyncing and
        // isPaused keep their values.
        sessionPrefetched = false
        registrationFailed = false
        campaignFetchComplete = false
        productsFetched = false
        productsFailedToLoad = false
        anySkuUnavailable = false
    }

    /**
     * Returns a new prefetcher on every call rather than a cached one, though each shares the same
     * lazily built repositories.
     */
    fun getSessionPrefetcher(): SessionPrefetcher = SessionPrefetcher(appPlatformId, campaignsRepo, productsRepo, eventsRepo, userRepo)

    // Settings read from the configuration's settings list (see SettingsReader).
    val isCampaignUpdatesDisabled: Boolean get() = settingsStore.campaignUpdatesDisabled
    /**
     * Reads settingsStore, not the raw list.
     */
    fun isTestTemplateEnabled(): Boolean = settingsStore.localTemplateIncluded
    /** Which bundled test template to use; none is named by any setting, so the plain one. */
    val testTemplateKey: String? = null
    /**
     * Reads the configuration's settings list directly through hasProductErrorStates rather than
     * settingsStore.
     */
    fun isProductFallbackEnabled(): Boolean = hasProductErrorStates
    fun isStoreOptional(): Boolean = settingsStore.playProductsDisabled
    /**
     * Returns settingsStore's extended client info; platformInfo builds its own copy from the
     * settings list via SettingsReader.
     */
    fun clientInfo(): Map<String, String> = settingsStore.extendedClientInfo

    /** The app's cached configuration from the backend, null before the first fetch. */
    val appConfig: com.mirivan.api.model.AppConfig? get() = prefsDao.cachedAppConfig

    /** The host's custom attributes (the preference store's consumer-attribute file). */
    val consumerAttributeStore: android.content.SharedPreferences
        get() = (prefsDao as NamiSharedPrefs).getConsumerAttributePrefs()

    // Read by the paywall renderer; no setting of the configuration sets them.
    var forceScroll = false
    /**
     * Like forceScroll, a plain field with no synchronization, set and read on whatever thread the
     * caller uses.
     */
    var expandCollapsibles = false
    var videoEnabled = true
    var liteModeDisabled = false
    /**
     * Fixed return value; no field or setting changes it.
     */
    fun isCollapseAnimationEnabled(): Boolean = true
    fun isFillParentLayout(): Boolean = false
    fun isLiteModeAvailable(): Boolean = false
    /** Whether the host side-loaded product details (NamiPaywallManager.setProductDetails); SKU variables then read them. */
    fun useSideLoadProductDetails(): Boolean = com.mirivan.paywall.NamiPaywallManager.areSideLoadProductsAvailable.value
    /**
     * Always false; only the other side-load check consults live state.
     */
    fun useSideLoadAmazonProduct(): Boolean = false
    /**
     * Another read of productsFailedToLoad, so it matches the negated half of isBillingReady.
     */
    fun productsUnavailable(): Boolean = productsFailedToLoad
    /**
     * Typed Any?, so observers must cast what is posted.
     */
    val availableCampaignsLiveData = MutableLiveData<Any?>()
    /**
     * Volatile gives cross-thread visibility of each read and write, not an atomic check-and-set;
     * clearEagerLoadPending writes false.
     */
    @Volatile var eagerLoadPending = false
    var isPaused = false
    /**
     * Volatile for the same visibility reason; cleared by clearSyncing.
     */
    @Volatile var isSyncing = false

    // Parses initial config from either base64 GZIP compressed format or legacy JSON format
    private fun parseInitialConfig(initialConfigData: String): InitialConfig? {
        // Logs only the first 100 characters of the raw input.
        Logger2.debug("Starting initial config parsing, raw data sample: ${initialConfigData.take(100)}...")

        // Try parsing as the B64_GZIP format first
        val compressedConfig = parseB64GzipConfig(initialConfigData)
        // A non-null result from the wrapped format wins; JSON is then never tried.
        if (compressedConfig != null) {
            Logger2.debug("Parsed initial config using base64 GZIP format")
            return compressedConfig
        }

        // Reached on any failure of the wrapped path: the wrapper not parsing, bad base64, bad
        // gzip, or a null result.
        Logger2.debug("B64_GZIP parsing failed, falling back to legacy JSON format")
        // Fall back to legacy JSON format
        val legacyConfig = parseLegacyJsonConfig(initialConfigData)
        // The legacy parse is lenient and null-safe, so a JSON null literal yields null here
        // rather than an exception.
        if (legacyConfig != null) {
            Logger2.debug("Parsed initial config using legacy JSON format")
            return legacyConfig
        }

        // With both formats failing, initialConfig stays null and initializeRepositoriesEagerly
        // does nothing.
        Logger2.debug("Failed to parse initial config using both formats")
        return null
    }

    // Decompresses gzip data and returns the decoded UTF-8 string, or null on failure
    private fun decompressGzip(gzipData: ByteArray): String? {
        // The gzip header and trailer checks in okio fail as exceptions, which end up as null
        // here.
        return try {
            // Reads the whole decompressed stream into memory as UTF-8; use closes the source even
            // when reading throws.
            GzipSource(ByteArrayInputStream(gzipData).source()).buffer().use { it.readUtf8() }
        } catch (e: Exception) {
            Logger2.debug("Failed to decompress initial config gzip: ${e.message}")
            null
        }
    }

    // Parses the B64_GZIP compressed format: { "initial_config": "base64_gzip_data" }
    private fun parseB64GzipConfig(initialConfigData: String): InitialConfig? {
        return try {
            Logger2.debug("Attempting to parse B64_GZIP format, raw data length: ${initialConfigData.length}")

            // Parse the wrapper object using the SDK's Moshi
            val compressedWrapper = moshi.value.adapter(InitialConfigCompressed::class.java).fromJson(initialConfigData)
            // Guards a wrapper decoded as null, as from a JSON null; a wrong structure instead
            // throws and reaches the outer catch.
            if (compressedWrapper == null) {
                Logger2.debug("Failed to parse InitialConfigCompressed wrapper - invalid JSON structure")
                return null
            }

            // Reading initialConfig here assumes the wrapper field was set.
            Logger2.debug("Successfully parsed wrapper, initial_config length: ${compressedWrapper.initialConfig.length}")

            // Decode base64 and decompress
            val compressedBase64 = compressedWrapper.initialConfig
            // The return inside this catch leaves the whole function, not just the inner
            // expression, so a bad base64 string yields null for the function.
            val compressedBytes = try {
                android.util.Base64.decode(compressedBase64, android.util.Base64.DEFAULT)
            } catch (e: Exception) {
                Logger2.debug("Failed to decode base64: ${e.message}")
                return null
            }

            Logger2.debug("Successfully decoded base64, compressed data length: ${compressedBytes.size}")

            // A decompression failure has already been logged by decompressGzip; the run block
            // adds a second log line and returns null from the function.
            val decompressedJson = decompressGzip(compressedBytes) ?: run {
                Logger2.debug("Failed to decompress GZIP from initial_config")
                return null
            }

            Logger2.debug("Successfully decompressed GZIP, decompressed JSON length: ${decompressedJson.length}")

            // Parse the decompressed JSON using the SDK's Moshi
            val result = moshi.value.adapter(InitialConfig::class.java).nullSafe().lenient().fromJson(decompressedJson)

            // A null result is returned as-is and makes parseInitialConfig move on to the legacy
            // format.
            if (result != null) {
                Logger2.debug("Successfully parsed InitialConfig from B64_GZIP format")
            } else {
                Logger2.debug("Parsed InitialConfig is null after GZIP decode")
            }

            // The value of the try expression and so of the function.
            result
        } catch (e: Exception) {
            // Catches anything thrown by either Moshi parse, including structure mismatches, so
            // the caller can fall back instead of failing construction.
            Logger2.debug("Compressed format parse failed: ${e.message}")
            // Prints the stack trace in addition to the debug log.
            e.printStackTrace()
            null
        }
    }

    // Parses legacy JSON format by treating it directly as InitialConfig, returns null on failure
    private fun parseLegacyJsonConfig(initialConfigData: String): InitialConfig? {
        // Uses the same lenient, null-safe adapter as the wrapped path, so both formats decode to
        // the same InitialConfig shape.
        return try {
            moshi.value.adapter(InitialConfig::class.java).nullSafe().lenient().fromJson(initialConfigData)
        } catch (e: Exception) {
            // Logs and returns null on any exception.
            Logger2.debug("Legacy JSON parse failed: ${e.message}")
            null
        }
    }

    // Single-request client that sends the platform headers
    private fun createHttpClient(): OkHttpClient {
        // A dispatcher of its own, limited to one request in flight overall and per host, so
        // asynchronous calls through it queue and run one at a time.
        val dispatcher = Dispatcher()
        dispatcher.maxRequests = 1
        dispatcher.maxRequestsPerHost = 1
        // Both connect and read timeouts are 30 seconds; the write timeout keeps OkHttp's default.
        val timeUnit = TimeUnit.SECONDS
        // The header interceptor is an application interceptor, so it runs once per call, before
        // retries and redirects.
        return OkHttpClient.Builder()
            .dispatcher(dispatcher)
            .addInterceptor(platformInfo)
            .connectTimeout(30L, timeUnit)
            .readTimeout(30L, timeUnit)
            .build()
    }

    /**
     * Whether the "paywallProductErrorStates" setting is present in the configuration's settings list.
     */
    val hasProductErrorStates: Boolean
        get() {
            // Read from the configuration each time, with no caching.
            val settingsList = configuration.settingsList
            // A null settings list counts as the setting being absent; a match needs this exact
            // entry.
            return settingsList != null && settingsList.contains("paywallProductErrorStates")
        }

    /** The runtime environment's name, e.g. "simulator_development" on an emulator. */
    fun appEnvironment(): String = settingsStore.runtimeEnvironment.value

    /** The store environment's name: "sandbox" outside a Play Store install, else "production". */
    fun purchaseEnvironment(): String = settingsStore.environment.value

    /**
     * Stores false into the volatile field; no check of the earlier value.
     */
    fun clearEagerLoadPending() {
        eagerLoadPending = false
    }

    /**
     * Stores false into the volatile field; no check of the earlier value.
     */
    fun clearSyncing() {
        isSyncing = false
    }

    // Loads campaign rules and paywalls from the initial config and notifies listeners when campaigns exist
    fun initializeRepositoriesEagerly() {
        // Without a parsed initial config this does nothing, and the repositories fill only from
        // later fetches.
        if (initialConfig != null) {
            val startTime = System.currentTimeMillis()
            Logger2.debug("Starting eager repository initialization at ${startTime}ms")
            // This read is what first builds campaignsRepo, and through it the registrar, the API
            // and the stores, if they were not built yet.
            val campaignRules = campaignsRepo.getStoredCampaignRules()
            val paywalls = productsRepo.getLocalPaywalls()
            Logger2.debug(
                "Eager initialization results - Campaign rules: ${campaignRules?.size ?: 0}, Paywalls: ${paywalls?.size ?: 0}"
            )
            // Listeners are notified only when at least one campaign rule is present; an empty or
            // null list, or paywalls alone, notify no one.
            if (campaignRules != null && campaignRules.isNotEmpty()) {
                Logger2.debug("Notifying UI that initial campaigns are available")
                // Hands the manager's full campaign list to its response handler, not just the
                // rules read above.
                NamiCampaignManager.invokeNamiAvailableCampaignsResponseHandler(NamiCampaignManager.allCampaigns())
            }
            Logger2.debug("Initial config repositories initialized in ${System.currentTimeMillis() - startTime}ms")
        }
    }

    /**
     * buildGson lives here, so a Moshi can be built without a NamiRefs; the instance's moshi field
     * is one such Moshi.
     */
    companion object {

        /**
         * Adapters added with add are consulted in the order added, before the two added with
         * addLast. The enum adapters turn unknown JSON strings into the given fallback instead of
         * failing. The ones wrapped in nullSafe also turn JSON null into null, while PaywallType
         * and ComponentType are not wrapped. Paywalls are chosen by their paywall_type label,
         * where two labels map to the same class. Components are chosen by their component label,
         * and unknown labels decode to one shared UnsupportedComponent default.
         */
        fun buildGson(): Moshi {
            // KotlinJsonAdapterFactory comes near the end, so the custom collection, list and enum
            // adapters above take precedence and reflection handles only the remaining Kotlin
            // classes.
            return Moshi.Builder()
                    .add(Date::class.java, Rfc3339DateJsonAdapter())
                    .add(NamiFlowTransitionTypeAdapter())
                    .add(
                            PaywallType::class.java,
                            EnumJsonAdapter.create(PaywallType::class.java).withUnknownFallback(PaywallType.UNDEFINED)
                    )
                    .add(
                            ComponentType::class.java,
                            EnumJsonAdapter.create(ComponentType::class.java).withUnknownFallback(ComponentType.UNSUPPORTED)
                    )
                    .add(
                            NamiAction::class.java,
                            EnumJsonAdapter.create(NamiAction::class.java).withUnknownFallback(NamiAction.UNSUPPORTED).nullSafe()
                    )
                    .add(
                            Orientation::class.java,
                            EnumJsonAdapter.create(Orientation::class.java).withUnknownFallback(Orientation.UNSUPPORTED).nullSafe()
                    )
                    .add(
                            AlignmentPosition::class.java,
                            EnumJsonAdapter.create(AlignmentPosition::class.java).withUnknownFallback(AlignmentPosition.UNSUPPORTED).nullSafe()
                    )
                    .add(
                            PositionPreset::class.java,
                            EnumJsonAdapter.create(PositionPreset::class.java).withUnknownFallback(PositionPreset.UNSUPPORTED).nullSafe()
                    )
                    .add(
                            CornerPosition::class.java,
                            EnumJsonAdapter.create(CornerPosition::class.java).withUnknownFallback(CornerPosition.UNSUPPORTED).nullSafe()
                    )
                    .add(
                            ObjectFit::class.java,
                            EnumJsonAdapter.create(ObjectFit::class.java).withUnknownFallback(ObjectFit.UNSUPPORTED).nullSafe()
                    )
                    .add(
                            ComparisonOperator::class.java,
                            EnumJsonAdapter.create(ComparisonOperator::class.java).withUnknownFallback(ComparisonOperator.UNSUPPORTED).nullSafe()
                    )
                    .add(
                            PolymorphicJsonAdapterFactory.of(common.Paywall::class.java, "paywall_type")
                                    .withSubtype(Paywall::class.java, "paywall_creator")
                                    .withSubtype(Paywall::class.java, "paywall_linked")
                                    .withSubtype(ComponentPaywall::class.java, "component")
                    )
                    .add(
                            MatchMode::class.java,
                            EnumJsonAdapter.create(MatchMode::class.java).withUnknownFallback(MatchMode.ALL).nullSafe()
                    )
                    .add(
                            Edge::class.java,
                            EnumJsonAdapter.create(Edge::class.java).withUnknownFallback(Edge.UNSUPPORTED).nullSafe()
                    )
                    .add(
                            PolymorphicJsonAdapterFactory.of(
                                            BasePaywallComponent::class.java,
                                            "component"
                                    )
                                    .withSubtype(TextComponent::class.java, "text")
                                    .withSubtype(SpacerComponent::class.java, "spacer")
                                    .withSubtype(ButtonComponent::class.java, "button")
                                    .withSubtype(ContainerComponent::class.java, "container")
                                    .withSubtype(
                                            ResponsiveGridComponent::class.java,
                                            "responsiveGrid"
                                    )
                                    .withSubtype(ImageComponent::class.java, "image")
                                    .withSubtype(VideoComponent::class.java, "videoUrl")
                                    .withSubtype(SvgImageComponent::class.java, "svgImage")
                                    .withSubtype(SymbolComponent::class.java, "symbol")
                                    .withSubtype(TextListComponent::class.java, "text-list")
                                    .withSubtype(
                                            ProductContainerComponent::class.java,
                                            "productContainer"
                                    )
                                    .withSubtype(FormComponent::class.java, "formContainer")
                                    .withSubtype(ConditionComponent::class.java, "condition")
                                    .withSubtype(
                                            CarouselContainerComponent::class.java,
                                            "carouselContainer"
                                    )
                                    .withSubtype(StackComponent::class.java, "stack")
                                    .withSubtype(
                                            SegmentPickerComponent::class.java,
                                            "segmentPicker"
                                    )
                                    .withSubtype(
                                            FormSegmentPickerComponent::class.java,
                                            "formSegmentPicker"
                                    )
                                    .withSubtype(
                                            CollapsibleContainerComponent::class.java,
                                            "collapseContainer"
                                    )
                                    .withSubtype(
                                            PlayPauseButtonComponent::class.java,
                                            "playPauseButton"
                                    )
                                    .withSubtype(
                                            VolumeButtonComponent::class.java,
                                            "volumeButton"
                                    )
                                    .withSubtype(RadioComponent::class.java, "radio")
                                    .withSubtype(
                                            ToggleSwitchComponent::class.java,
                                            "toggleSwitch"
                                    )
                                    .withSubtype(QRComponent::class.java, "qrCode")
                                    .withSubtype(UnsupportedComponent::class.java, "")
                                    .withDefaultValue(UnsupportedComponent())
                    )
                    .add(CollectionJsonAdapter.factory)
                    .add(ListJsonAdapter.ListAdapterFactory)
                    .addLast(KotlinJsonAdapterFactory())
                    .addLast(LinkedHashMapAdapter())
                    .build()
        }
    }
}
