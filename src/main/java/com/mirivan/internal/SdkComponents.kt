/*
 * Builds and holds the SDK's object graph from one configuration: an HTTP client with a Retrofit
 * service, a Moshi instance, a local store, a Room database, repositories, use cases and a startup
 * manager. Almost every dependency sits in a Kotlin lazy, so construction does little work, and
 * the first read of a value builds it along with everything its initializer reads. The
 * repositories all receive the same product repository, local store and service instances. Values
 * copied from the configuration, the tablet check and the live data are set at construction.
 */
package com.mirivan.internal

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.campaigns.AccountRepository
import app.campaigns.CustomerRepository
import app.campaigns.DeviceRepository
import app.campaigns.EntitlementRepository
import app.campaigns.ProvisionalGrantManager
import app.campaigns.PurchaseRepository
import app.campaigns.SessionRepository
import app.campaigns.SubscriptionRepository
import app.entitlements.BasePaywall
import flow.paywall.model.PaywallType as PaywallStatus
import app.entitlements.detectDeviceType
import app.impressions.LocalStore
import app.impressions.LocalStoreImpl
import app.paywall.conditions.ArrayEnum
import app.paywall.conditions.EventEnum
import app.paywall.conditions.GroupEnum
import app.paywall.conditions.JsonEnum
import app.paywall.conditions.LevelEnum
import app.paywall.conditions.ModeEnum
import app.paywall.conditions.OptionEnum
import app.paywall.conditions.ScopeEnum
import app.paywall.conditions.StateEnum
import app.paywall.conditions.TypeEnum
import app.user.FetchUserByCodeUseCase
import app.user.FetchUserByPairUseCase
import app.user.FetchUserByTokenUseCase
import app.user.FetchUserByUuidUseCase
import app.user.FetchUserUseCase
import app.user.ResetJourneyStateUseCase
import app.user.SetJourneyStateUseCase
import app.user.VendorIdSetService
import com.mirivan.Nami
import com.mirivan.NamiConfiguration
import com.mirivan.api.model.ComponentPaywall
import com.mirivan.api.model.Paywall
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.ButtonComponent
import com.mirivan.api.model.component.CarouselContainerComponent
import com.mirivan.api.model.component.CollapsibleContainerComponent
import com.mirivan.api.model.component.ConditionComponent
import com.mirivan.api.model.component.ContainerComponent
import com.mirivan.api.model.component.ImageComponent
import com.mirivan.api.model.component.PlayPauseButtonComponent
import com.mirivan.api.model.component.ProductContainerComponent
import com.mirivan.api.model.component.ResponsiveGridComponent
import com.mirivan.api.model.component.SegmentPickerComponent
import com.mirivan.api.model.component.SpacerComponent
import com.mirivan.api.model.component.StackComponent
import com.mirivan.api.model.component.SvgImageComponent
import com.mirivan.api.model.component.SymbolComponent
import com.mirivan.api.model.component.TextComponent
import com.mirivan.api.model.component.TextListComponent
import com.mirivan.api.model.component.UnsupportedComponent
import com.mirivan.api.model.component.VideoComponent
import com.mirivan.api.model.component.VolumeButtonComponent
import com.mirivan.ml.EngageTimeTracker
import com.mirivan.store.NamiDatabase
import com.mirivan.util.InitialConfig
import connectivity.NetworkStateCheck
import deviceinfo.CacheStore
import deviceinfo.CacheUtils
import entitlement.EntitlementChecker
import retrofit2.Retrofit
import androidx.room.Room
import retrofit2.converter.moshi.MoshiConverterFactory
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import network.HeaderInterceptor
import network.NamiService
import repository.PaywallRepository
import repository.ProductRepository
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/* ---------------------------------------------------------------------------
 * SDK dependencies are held in `lazy {}` properties, so the object can be
 * constructed right away and each dependency is created on its first access. */

internal class SdkComponents(namiConfiguration: NamiConfiguration) {

    /* ----------------------------------------------------------------------- *
     * 1.  Context + primitive config                                          *
     * ----------------------------------------------------------------------- */

    internal val appContext: Context = namiConfiguration.context.applicationContext

    /**
     * Built eagerly during construction; cacheStore reads its extended platform fields and the
     * Retrofit builder takes its settingsSummary as the base URL.
     */
    internal val configSnapshot = SdkConfigSnapshot(namiConfiguration)

    // Lazily exposes the raw NamiConfiguration for settings lookups.
    private val configurationLazy: Lazy<NamiConfiguration> = lazy { namiConfiguration }

    /* ----------------------------------------------------------------------- *
     * 2.  Infrastructure singletons                                           *
     * ----------------------------------------------------------------------- */

    private val headerInterceptor = lazy {
        // Parse out any extended platform info from the application
        val extendedPlatformSettings = ApiConfigUtils.parseExtendedClientInfo(namiConfiguration.settingsList)

        // The casts expect string values: an absent key gives null, but a value of another type
        // throws ClassCastException, which then surfaces from the first namiService access.
        val extendedPlatform = extendedPlatformSettings["extended-platform"] as String?
        val extendedPlatformVersion = extendedPlatformSettings["extended-platform-version"] as String?
        if (extendedPlatform != null && extendedPlatformVersion != null) {
            // Logs only when both name and version are present; the whole parsed map goes to the
            // interceptor either way.
            NamiLogger.logDebug("Nami SDK extended platform info\n\tName: $extendedPlatform\n\tVersion: $extendedPlatformVersion")
        }

        HeaderInterceptor.create(appContext, extendedPlatformSettings)
    }

    /**
     * Built on the first read of cacheStore.value, which happens while productRepository is built;
     * sourceName() is evaluated once at that moment and is not recomputed later. A missing
     * platform name or version is passed as an empty string.
     */
    private val cacheStore = lazy {
        CacheStore.create(
            appContext,
            sourceName(),
            configSnapshot.extendedPlatform ?: "",
            configSnapshot.extendedPlatformVersion ?: ""
        )
    }

    /**
     * MoshiFactory.create() builds a new instance on every call; this lazy keeps one per
     * SdkComponents, shared by the Retrofit converter, the local store, initial config parsing and
     * AccountRepository.
     */
    private val moshiLazy = lazy { MoshiFactory.create() }
    internal val moshi: Moshi
        get() = moshiLazy.value

    private val localStore: Lazy<LocalStore> = lazy {
        LocalStoreImpl(namiConfiguration.context, moshi)
    }

    // Create the Nami service lazily so it initializes only when needed.
    private val namiService: Lazy<NamiService> = lazy {
        // With both limits at 1, calls started through enqueue, as the coroutine call adapter
        // does, run one at a time: a second request waits in the dispatcher queue until the first
        // finishes or times out. Calls made with execute are not limited by these settings.
        val dispatcher = Dispatcher().apply {
            maxRequests = 1
            maxRequestsPerHost = 1
        }

        // Connect and read each time out after 30 seconds; the write timeout keeps OkHttp's
        // default. Adding the interceptor reads headerInterceptor.value, so this is where the
        // extended platform settings get parsed.
        val serviceClient = OkHttpClient.Builder()
            .dispatcher(dispatcher)
            .addInterceptor(headerInterceptor.value)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()

        val retrofitInstance = Retrofit.Builder().apply {
            client(serviceClient)
            // Retrofit validates the base URL here: it must parse as an HTTP or HTTPS URL and, if
            // it has a path, end with a slash, otherwise the builder throws
            // IllegalArgumentException.
            baseUrl(configSnapshot.settingsSummary)
            addCallAdapterFactory(CoroutineCallAdapterFactory())
            // Uses the shared moshi, so every request and response body goes through the adapters
            // registered in MoshiFactory.
            addConverterFactory(MoshiConverterFactory.create(moshi))
        }.build()

        // Creating the proxy does no network work; a request is made only when a NamiService
        // method is called.
        retrofitInstance.create(NamiService::class.java)
    }

    internal val appPlatformId = namiConfiguration.appPlatformId
    /**
     * Fixed at construction: an explicit namiLanguageCode wins, otherwise the default locale's
     * language, e.g. "en" for a default locale of English (United States). Later locale changes
     * are not picked up.
     */
    internal val languageCode = namiConfiguration.namiLanguageCode?.code
        ?: Locale.getDefault().language

    /* ----------------------------------------------------------------------- *
     * 3.  Repositories                                                        *
     * ----------------------------------------------------------------------- */

    private val database = lazy {
        // The only migration registered is 1 to 2, so opening a stored database that needs any
        // other upgrade path makes Room throw when it opens.
        Room.databaseBuilder(
            appContext.applicationContext,
            NamiDatabase::class.java,
            "nami_database"
        ).addMigrations(EngageDatabaseMigrations.MIGRATION_1_2).build()
    }

    internal val engageTimeTracker = lazy {
        // Receives this SdkComponents besides the database, so the tracker can reach other
        // components. Each lazy here is synchronized and its lock is re-entrant on one thread, so
        // a lazy that leads back to itself during its own initialization recurses instead of
        // waiting; the graph must stay acyclic.
        EngageTimeTracker(this, database.value)
    }

    private val productRepositoryLazy = lazy {
        // Building this pulls in cacheStore with sourceName(), namiService with its interceptor
        // and moshi, the local store, and engageTimeTracker with the Room database, so the first
        // product access does most of the infrastructure setup.
        ProductRepository(
            appPlatformId,
            cacheStore.value,
            namiService.value,
            localStore.value,
            engageTimeTracker.value
        )
    }

    internal val productRepository: ProductRepository
        get() {
            // Every read returns the single instance built by productRepositoryLazy; the
            // repositories below take their product repository from this getter, so they share it.
            return productRepositoryLazy.value
        }

    internal val paywallRepository: Lazy<PaywallRepository> = lazy {
        // Reading paywallRepository.value forces the entitlement, purchase, customer and device
        // repositories, and through them initialConfigLazy, the service and productRepository.
        PaywallRepository(
            appPlatformId,
            entitlementRepository.value,
            purchaseRepository.value,
            customerRepository.value,
            deviceRepository.value
        )
    }

    private val refresher: Lazy<RepositoryRefresher> = lazy {
        // In this class only appStartupManager reads it; it receives the same repository and grant
        // manager instances as the other consumers.
        RepositoryRefresher(
            provisionalGrantManager.value,
            entitlementRepository.value,
            purchaseRepository.value,
            subscriptionRepository.value,
            customerRepository.value,
            deviceRepository.value
        )
    }

    internal val setJourneyStateUseCase: Lazy<SetJourneyStateUseCase> = lazy {
        // This and the reset use case below receive the same sessionRepository and
        // deviceRepository instances.
        SetJourneyStateUseCase(
            sessionRepository.value,
            deviceRepository.value
        )
    }

    internal val resetJourneyStateUseCase: Lazy<ResetJourneyStateUseCase> = lazy {
        ResetJourneyStateUseCase(
            sessionRepository.value,
            deviceRepository.value
        )
    }

    internal val fetchUserByUuidUseCase: Lazy<FetchUserByUuidUseCase> = lazy {
        // The fetch use cases and VendorIdSetService below each wrap the same sessionRepository;
        // each lazy builds its object once and returns it on every later read.
        FetchUserByUuidUseCase(sessionRepository.value)
    }

    internal val fetchUserUseCase: Lazy<FetchUserUseCase> = lazy {
        FetchUserUseCase(sessionRepository.value)
    }

    internal val vendorIdSetService: Lazy<VendorIdSetService> = lazy {
        VendorIdSetService(sessionRepository.value)
    }

    internal val fetchUserByTokenUseCase: Lazy<FetchUserByTokenUseCase> = lazy {
        FetchUserByTokenUseCase(sessionRepository.value)
    }

    internal val fetchUserByPairUseCase: Lazy<FetchUserByPairUseCase> = lazy {
        FetchUserByPairUseCase(sessionRepository.value)
    }

    internal val fetchUserByCodeUseCase: Lazy<FetchUserByCodeUseCase> = lazy {
        FetchUserByCodeUseCase(sessionRepository.value)
    }

    /**
     * Parses the optional initial configuration once. A null string gives null without parsing;
     * lenient lets Moshi accept non-strict JSON, and nullSafe turns a literal JSON null into null.
     * Malformed JSON throws from .value, and a lazy whose initializer throws stays uninitialized,
     * so the next read parses and throws again.
     */
    private val initialConfigLazy: Lazy<InitialConfig?> = lazy {
        val initialConfigString = namiConfiguration.initialConfig

        // Each consumer below takes one section of the result, appConfig, campaigns, paywalls or
        // products; when the whole config is null, every section passed on is null.
        initialConfigString?.let {
            moshi.adapter(InitialConfig::class.java)
                .nullSafe()
                .lenient()
                .fromJson(it)
        }
    }

    internal val provisionalGrantTtl = namiConfiguration.provisionalGrantTTL

    private val provisionalGrantManager: Lazy<ProvisionalGrantManager> = lazy {
        // Takes productRepository through its getter, so it shares the instance used by every
        // other repository.
        ProvisionalGrantManager(
            localStore.value,
            namiService.value,
            productRepository,
            initialConfigLazy.value?.appConfig
        )
    }

    private val entitlementRepository: Lazy<EntitlementRepository> = lazy {
        // detectDeviceType runs once, when this repository is first built, and the value stays
        // fixed for the life of this instance.
        EntitlementRepository(
            deviceType = detectDeviceType(appContext),
            store = localStore.value,
            service = namiService.value,
            productRepository = productRepository,
            initialConfig = initialConfigLazy.value?.campaigns
        )
    }

    private val purchaseRepository: Lazy<PurchaseRepository> = lazy {
        // Gets the paywalls section of the initial config, while subscriptionRepository below gets
        // the products section.
        PurchaseRepository(
            store = localStore.value,
            service = namiService.value,
            productRepository = productRepository,
            initialConfig = initialConfigLazy.value?.paywalls
        )
    }

    private val subscriptionRepository: Lazy<SubscriptionRepository> = lazy {
        SubscriptionRepository(
            store = localStore.value,
            service = namiService.value,
            productRepository = productRepository,
            initialConfig = initialConfigLazy.value?.products
        )
    }

    private val sessionRepository: Lazy<SessionRepository> = lazy {
        // Session, device and customer repositories take no initial config; they share the store,
        // service and product repository with the rest.
        SessionRepository(
            store = localStore.value,
            service = namiService.value,
            productRepository = productRepository
        )
    }

    private val deviceRepository: Lazy<DeviceRepository> = lazy {
        DeviceRepository(
            store = localStore.value,
            service = namiService.value,
            productRepository = productRepository
        )
    }

    private val customerRepository: Lazy<CustomerRepository> = lazy {
        CustomerRepository(
            store = localStore.value,
            service = namiService.value,
            productRepository = productRepository
        )
    }

    internal val accountRepository: Lazy<AccountRepository> = lazy {
        // Needs only local storage and moshi, so building it does not touch the network service or
        // the product repository.
        AccountRepository(
            store = localStore.value,
            moshi = moshi
        )
    }

    internal val appStartupManager: Lazy<AppStartupManager> = lazy {
        // Named arguments are evaluated in the order written, so the first read builds
        // namiService, localStore, provisionalGrantManager, the purchase and subscription
        // repositories, engageTimeTracker and finally refresher with the entitlement, customer and
        // device repositories; lazies already built just return their instance.
        AppStartupManager(
            lang = languageCode,
            service = namiService.value,
            store = localStore.value,
            provisionalGrantManager = provisionalGrantManager.value,
            purchaseRepository = purchaseRepository.value,
            subscriptionRepository = subscriptionRepository.value,
            engageTimeTracker = engageTimeTracker.value,
            productRepository = productRepository,
            refresher = refresher.value,
            appContext = appContext
        )
    }

    /* ----------------------------------------------------------------------- *
     * 4.  Device info and state                                               *
     * ----------------------------------------------------------------------- */
    val isTablet: Boolean = CacheUtils.isTablet(appContext)
    internal var flag = false

    /* ----------------------------------------------------------------------- *
     * 5.  Helper functions                                                    *
     * ----------------------------------------------------------------------- */

    internal fun sourceName(): String {

        // Source codes understood by SourceNames.sourceName()
        val sourceType = when {
            // Checked first, so an emulator yields code 1 whatever its entitlement or network
            // state.
            CacheUtils.isEmulator() -> {
                1
            }

            // Code 2 needs all three conditions; isInitialized() is tested first, so
            // Nami.refs.context is read only after the SDK reports it is initialized.
            Nami.isInitialized() &&
                    !EntitlementChecker.isEntitled(Nami.refs.context) &&
                    !NetworkStateCheck.isOffline(Nami.refs.context) -> {
                2
            }

            else -> {
                // Any other case, such as a real device before initialization, an entitled context
                // or an offline network, yields 4.
                4
            }
        }

        // SourceNames.sourceName turns the chosen code into the string that cacheStore passes to
        // CacheStore.
        return SourceNames.sourceName(sourceType)
    }

    internal fun environmentName(): String {

        // Environment codes understood by EnvironmentNames.environmentName()
        val environmentType = if (
            Nami.isInitialized() &&
            !EntitlementChecker.isEntitled(Nami.refs.context) &&
            !NetworkStateCheck.isOffline(Nami.refs.context)
        ) {
            // Same three conditions as code 2 in sourceName(), but with no emulator check, so an
            // emulator that meets them gets 1 here.
            1
        } else {
            // Not initialized, entitled or offline gives 2.
            2
        }

        return EnvironmentNames.environmentName(environmentType)
    }

    /**
     * Evaluated on every read rather than cached; a null settingsList gives false, because null ==
     * true is false, and otherwise the result is the contains check for that setting name.
     */
    internal val isProductErrorStatesEnabled: Boolean
        get() = configurationLazy.value.settingsList?.contains("paywallProductErrorStates") == true

    /* ----------------------------------------------------------------------- *
     * 6.  Moshi factory                                                       *
     * ----------------------------------------------------------------------- */

    internal object MoshiFactory {
        /**
         * Each call builds a fresh Moshi; this class reuses one instance through moshiLazy.
         */
        internal fun create(): Moshi {
            // Moshi asks factories in registration order and uses the first that handles a type,
            // so these adapters win over KotlinJsonAdapterFactory; LinkedHashMapAdapter, though
            // added after addLast, still sits ahead of it. Each enum adapter maps an unknown JSON
            // name to its fallback instead of throwing, e.g. an unknown scope decodes as
            // ScopeEnum.ALL; the nullSafe ones also turn JSON null into null. "paywall_creator"
            // and "paywall_linked" both decode to Paywall. A component label not listed decodes to
            // the single UnsupportedComponent instance given as default.
            return Moshi.Builder()
                .add(Date::class.java, Rfc3339DateJsonAdapter())
                .add(
                    PaywallStatus::class.java, EnumJsonAdapter
                        .create(PaywallStatus::class.java)
                        .withUnknownFallback(PaywallStatus.UNDEFINED)
                )
                .add(
                    TypeEnum::class.java, EnumJsonAdapter
                        .create(TypeEnum::class.java)
                        .withUnknownFallback(TypeEnum.UNSUPPORTED)
                )
                .add(
                    ArrayEnum::class.java, EnumJsonAdapter
                        .create(ArrayEnum::class.java)
                        .withUnknownFallback(ArrayEnum.UNSUPPORTED)
                        .nullSafe()
                )
                .add(
                    LevelEnum::class.java, EnumJsonAdapter
                        .create(LevelEnum::class.java)
                        .withUnknownFallback(LevelEnum.UNSUPPORTED)
                        .nullSafe()
                )
                .add(
                    JsonEnum::class.java, EnumJsonAdapter
                        .create(JsonEnum::class.java)
                        .withUnknownFallback(JsonEnum.UNSUPPORTED)
                        .nullSafe()
                )
                .add(
                    ModeEnum::class.java, EnumJsonAdapter
                        .create(ModeEnum::class.java)
                        .withUnknownFallback(ModeEnum.UNSUPPORTED)
                        .nullSafe()
                )
                .add(
                    StateEnum::class.java, EnumJsonAdapter
                        .create(StateEnum::class.java)
                        .withUnknownFallback(StateEnum.UNSUPPORTED)
                        .nullSafe()
                )
                .add(
                    GroupEnum::class.java, EnumJsonAdapter
                        .create(GroupEnum::class.java)
                        .withUnknownFallback(GroupEnum.UNSUPPORTED)
                        .nullSafe()
                )
                .add(
                    OptionEnum::class.java, EnumJsonAdapter
                        .create(OptionEnum::class.java)
                        .withUnknownFallback(OptionEnum.UNSUPPORTED)
                        .nullSafe()
                )
                .add(
                    PolymorphicJsonAdapterFactory.of(BasePaywall::class.java, "paywall_type")
                        .withSubtype(Paywall::class.java, "paywall_creator")
                        .withSubtype(Paywall::class.java, "paywall_linked")
                        .withSubtype(ComponentPaywall::class.java, "component")
                )
                .add(
                    ScopeEnum::class.java, EnumJsonAdapter
                        .create(ScopeEnum::class.java)
                        .withUnknownFallback(ScopeEnum.ALL)
                        .nullSafe()
                )
                .add(
                    EventEnum::class.java, EnumJsonAdapter
                        .create(EventEnum::class.java)
                        .withUnknownFallback(EventEnum.UNSUPPORTED)
                        .nullSafe()
                )
                .add(
                    PolymorphicJsonAdapterFactory.of(BasePaywallComponent::class.java, "component")
                        .withSubtype(TextComponent::class.java, "text")
                        .withSubtype(SpacerComponent::class.java, "spacer")
                        .withSubtype(ButtonComponent::class.java, "button")
                        .withSubtype(ContainerComponent::class.java, "container")
                        .withSubtype(ResponsiveGridComponent::class.java, "responsiveGrid")
                        .withSubtype(ImageComponent::class.java, "image")
                        .withSubtype(VideoComponent::class.java, "videoUrl")
                        .withSubtype(SvgImageComponent::class.java, "svgImage")
                        .withSubtype(SymbolComponent::class.java, "symbol")
                        .withSubtype(TextListComponent::class.java, "text-list")
                        .withSubtype(ProductContainerComponent::class.java, "productContainer")
                        .withSubtype(ConditionComponent::class.java, "condition")
                        .withSubtype(CarouselContainerComponent::class.java, "carouselContainer")
                        .withSubtype(StackComponent::class.java, "stack")
                        .withSubtype(SegmentPickerComponent::class.java, "segmentPicker")
                        .withSubtype(CollapsibleContainerComponent::class.java, "collapseContainer")
                        .withSubtype(PlayPauseButtonComponent::class.java, "playPauseButton")
                        .withSubtype(VolumeButtonComponent::class.java, "volumeButton")
                        .withSubtype(UnsupportedComponent::class.java, "")
                        .withDefaultValue(UnsupportedComponent())
                )
                .add(PaywallAdapters.factory)
                .add(NullSkippingListAdapter.ListAdapterFactory)
                .addLast(KotlinJsonAdapterFactory())
                .add(LinkedHashMapAdapter())
                .build()
        }
    }
    /**
     * Created at construction and typed Any, so observers must check the runtime type; LiveData
     * allows setValue only on the main thread, while postValue may be called from any thread.
     */
    internal val liveData = MutableLiveData<Any>()


}
