/*
 * Acts as the one process-wide entry point of the SDK, created lazily through getInstance and set
 * up once by an init call. init validates its arguments, builds the session, analytics, home-flow
 * and discovery objects, and prepares config, metrics and the environment. It then registers a
 * network callback, so Wi-Fi changes drive the SdkState machine through onWifiConnected and
 * resetOnWifiDisconnected. A successful config fetch makes the SDK ACTIVE and notifies mode
 * listeners and a broadcast. The smartHelp and smartPlay calls are gated on initialization and
 * that state. smartPlay fetches video metadata asynchronously and finishes in SmartPlayCallback,
 * which either hands off to the UI manager or falls back to local playback through the request
 * callback or the adapter.
 */
package tv.belsario.api;

import broadcast.BroadcastHelper;

import android.app.Activity;
import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

import tv.belsario.api.analytics.BelsarioAnalyticsManager;
import tv.belsario.api.session.VideoStatus;
import tv.belsario.api.session.BelsarioSessionManager;
import tv.belsario.api.uiConfig.UIConfiguration;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.SDKMode;
import tv.belsario.config.api.URLMode;
import tv.belsario.config.controller.IDUtils;
import tv.belsario.environment.Environment;
import tv.belsario.environment.net.handler.factory.NetworkHandlerFactory;
import tv.belsario.environment.net.info.NetworkInfo;
import tv.belsario.environment.net.manager.INetworkManager;
import tv.belsario.homeos.discovery.HomeDiscovery;
import tv.belsario.homeos.flows.HomeFlows;
import tv.belsario.metrics.BelsarioMetricsProvider;
import tv.belsario.repackaged.DeviceCacheDiscovery;
import tv.belsario.repackaged.HomeFlowsAndroidImpl;
import tv.belsario.repackaged.PendingConfigTask;
import tv.belsario.repackaged.Device;
import tv.belsario.repackaged.LocalReachabilityIpProvider;
import tv.belsario.repackaged.MetricsReporter;
import tv.belsario.repackaged.CardLog;
import tv.belsario.repackaged.UiActionController;
import tv.belsario.repackaged.LogManager;
import tv.belsario.repackaged.ConnectionManager;
import tv.belsario.repackaged.CurrentVideoModel;
import tv.belsario.repackaged.MediaItem2;
import tv.belsario.repackaged.DefaultAuthorizationAdapter;
import tv.belsario.repackaged.DisconnectTask;
import tv.belsario.repackaged.DiagnosticsOnForeground;
import tv.belsario.repackaged.ActiveRequest;
import tv.belsario.repackaged.ConfigManager2;
import tv.belsario.repackaged.CacheStore;
import tv.belsario.repackaged.StartupHelper;
import tv.belsario.repackaged.DiscoveryManager;
import tv.belsario.repackaged.ServiceManager;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ads.AndroidCacheAdvertisingIdClient;
import tv.belsario.utils.appstatemonitor.AppStateMonitor;

/**
 * Provide a global access point to the APIs of the Belsario SDK.
 */
public class BelsarioContext {
   /**
    * Lifecycle states of the SDK. ACTIVE is set only by a successful config fetch or by
    * setSdkState. WAITING_FOR_WIFI is chosen on disconnect when CacheStore reports that the SDK
    * was enabled before. INACTIVE covers every other case.
    */
   public enum SdkState {
      ACTIVE,
      INACTIVE,
      WAITING_FOR_WIFI
   }

   /**
    * Wall-clock timestamps in milliseconds, where -1 means unset. wifiConnectedTime is reset on
    * disconnect and configFetchedTime is reset on a failed fetch. Their difference is logged as
    * the config fetch latency.
    */
   public long wifiConnectedTime = -1, configFetchedTime = -1;

   private static final String TAG = "BelsarioContext";

   /**
    * Holds the singleton that getInstance creates on first use. getInstanceOrNull reads it without
    * creating one.
    */
   private static BelsarioContext instance = null;

   /**
    * Stays null until init passes validation. Both smartPlay variants treat null here as "SDK not
    * initialized".
    */
   private ISmartPlayAdapter smartPlayAdapter = null;

   /**
    * Holds the application context captured by init, and can be replaced later through
    * setApplication or setContext. notifySdkModeListeners uses it to send the mode broadcast.
    */
   private Context context;

   /**
    * Becomes true on the first adapter assignment and is never set back to false in this class.
    */
   private boolean authenticationConfigured = false;
   private IAuthenticationAdapter authenticationAdapter = null;
   private IAuthorizationAdapter authorizationAdapter = null;

   private CastIconProxy castIconProxy;

   private BelsarioSessionManager sessionManager;
   private BelsarioAnalyticsManager analyticsManager;
   private HomeFlows homeFlows;
   private HomeDiscovery homeDiscovery;

   /**
    * Holds at most one running task. Each successful config fetch stops the previous task, and a
    * new task is started only when the config reports test mode.
    */
   private PendingConfigTask pendingConfigTask;
   /**
    * Strong reference to the callback of the most recent smartPlay call; each call overwrites it.
    */
   private SmartPlayCallback smartPlayTask;

   /**
    * Set by the first init call, and guards against running init twice. setInitialized can change
    * it from outside.
    */
   private boolean initialized = false;
   private boolean verboseMode = false;
   private boolean alwaysShowUi = false;

   /**
    * Read by isSdkActive, which gates smartHelp and smartPlay.
    */
   private SdkState state = SdkState.INACTIVE;
   private BelsarioOptions options;

   /**
    * Stored by setTheme and read only through the package-private getTheme.
    */
   private int theme;

   /*
     Subscribers can listen to when the SDK mode is enabled or disabled to perform corresponding changes.
    */
   private CopyOnWriteArraySet<ICommandCallback<Boolean>> sdkModeListeners = new CopyOnWriteArraySet<>();

   /**
    * Registered with Environment during init. Each notification is routed by
    * isConnectedToLocalNetwork, so every "connected" notification starts a fresh config fetch and
    * every other notification resets the state.
    */
   private INetworkManager.NetworkChangeCallback networkChangeCallback = new INetworkManager.NetworkChangeCallback() {
      @Override
      public void onNetworkInfoChange(NetworkInfo networkInfo) {
         Logger.d(TAG, "NetworkInfo Changed: " + networkInfo);
         if (networkInfo.isConnectedToLocalNetwork()) {
            onWifiConnected(networkInfo);
         } else {
            resetOnWifiDisconnected();
         }
      }
   };

   /**
    * Private so that instances come only from getInstance.
    */
   private BelsarioContext() {
   }

   /**
    * Creates the instance on the first call and returns that same object on every later call.
    */
   public static BelsarioContext getInstance() {
      if (null == instance) {
         instance = new BelsarioContext();
         Logger.d(TAG, "New instance of Remote Control created");
      }
      return instance;
   }

   /**
    * Initializes the Belsario SDK.
    *
    * @param application Application instance that the Belsario SDK needs to be associated with.
    * @param appId Belsario App ID.
    * @param smartPlayAdapter an instance of an implementation of tv.belsario.api.ISmartPlayAdapter
    * @see ISmartPlayAdapter
    */
   public void init(Application application,
                    String appId,
                    ISmartPlayAdapter smartPlayAdapter) {
      // Delegates with fetchCurrentFlavor set to true, which selects production URLs further down
      // the chain.
      this.init(application, appId, smartPlayAdapter, true);
   }

   /**
    * Turns the boolean into BelsarioOptions through enableProduction. The full init then maps true
    * to URLMode.PRODUCTION and false to URLMode.STAGING.
    */
   public void init(Application application,
                    String appId,
                    ISmartPlayAdapter smartPlayAdapter,
                    boolean fetchCurrentFlavor) {
      // Only the production flag is set here; every other option keeps its builder default.
      BelsarioOptions belsarioOptions = new BelsarioOptions.Builder()
              .enableProduction(fetchCurrentFlavor)
              .build();

      init(application, appId, smartPlayAdapter, belsarioOptions);
   }

   /**
    * Initializes the Belsario SDK.
    *
    * @param application Application instance that the Belsario SDK needs to be associated with.
    * @param appId Belsario App ID.
    * @param smartPlayAdapter an instance of an implementation of tv.belsario.api.ISmartPlayAdapter
    * @param belsarioOptions configuration used for initialization
    * @see BelsarioOptions
    * @see ISmartPlayAdapter
    */
   public void init(Application application,
                    String appId,
                    ISmartPlayAdapter smartPlayAdapter,
                    BelsarioOptions belsarioOptions) {
      // For Belsario internal SDK metrics.
      IDUtils.setMyDeviceType("android");

      // IDUtils.setMyDeviceType above runs before this check, so it executes on every call,
      // duplicate or not.
      if (initialized) {
         Log.e("VZBSDK", "Duplicate init: Belsario SDK is already initialized!");
         return;
      }

      initialized = true;

      // Returns without an error status; the rejection is visible only in the log written by
      // isSupportedPlatform.
      if (!isSupportedPlatform(application)) return;
      // The first invalid argument ends init here, before any component is created.
      if (!validateInitArgs(application, appId, smartPlayAdapter, belsarioOptions)) return;

      // Drops logging to NONE unless the level is already VERBOSE. For example, enableInfoLogging
      // called before init leaves INFO, which is not VERBOSE, so the level becomes NONE; INFO
      // logging has to be enabled after init.
      ensureLogLevel();

      // capture application context
      context = application.getApplicationContext();

      // Capture adapters
      this.smartPlayAdapter = smartPlayAdapter;

      // Capture options
      options = belsarioOptions;

      // Create the CastIconProxy
      castIconProxy = new CastIconProxy(application);

      // Create the BelsarioSessionManager
      sessionManager = new BelsarioSessionManager(application);

      // Create the BelsarioAnalyticsManager
      analyticsManager = new BelsarioAnalyticsManager(application);

      // Create the HomeFlows
      homeFlows = new HomeFlowsAndroidImpl();

      // Create the HomeDiscovery
      homeDiscovery = new DeviceCacheDiscovery(application);
      
      // Configure Config Manager
      boolean useProductionFlavor = belsarioOptions.isProduction();
      // Derived only from belsarioOptions.isProduction(): true gives PRODUCTION, false gives
      // STAGING.
      URLMode urlMode;
      if (useProductionFlavor) {
         urlMode = URLMode.PRODUCTION;
      } else {
         urlMode = URLMode.STAGING;
      }

      Logger.i(TAG, "Initializing ConfigManager "
              + "(appId = " + appId + ", isProduction = " + useProductionFlavor + ")");
      // Configures ConfigManager without fetching. The actual fetch happens in onWifiConnected
      // once a local network is available.
      ConfigManager.getInstance().initWithoutFetch(
              context, appId, false, false, urlMode);


      // Set Layouts config
      if (belsarioOptions.getLayoutsConfig() != null) {
          // Applied only when the options carry a layouts config; otherwise ServiceManager keeps
          // whatever it already had.
          ServiceManager.setLayoutsConfig(belsarioOptions.getLayoutsConfig());
      }
      
      // Set auth adapters
      if (belsarioOptions.getAuthenticationAdapter() != null) {
          // An authorization adapter from the options is used only together with an authentication
          // adapter. If only authentication is supplied, a DefaultAuthorizationAdapter is paired
          // with it. If no authentication adapter is supplied, nothing is set and
          // authenticationConfigured stays false.
          IAuthorizationAdapter tempAuthorizationAdapter;
          if (belsarioOptions.getAuthorizationAdapter() != null) {
              tempAuthorizationAdapter = belsarioOptions.getAuthorizationAdapter();
          } else {
              tempAuthorizationAdapter = new DefaultAuthorizationAdapter();
          }
          setAuthenticationAndAuthorizationAdapters(belsarioOptions.getAuthenticationAdapter(), tempAuthorizationAdapter);
      }
      
      // Init metrics
      BelsarioMetricsProvider.INSTANCE.getBelsarioMetrics().init(true, context);

      // Add custom event attributes
      JSONObject customEventAttributes = belsarioOptions.getCustomMetricsAttributes();
      // Custom attributes are added only after the metrics init call just above.
      if (customEventAttributes != null)
         BelsarioMetricsProvider.INSTANCE.getBelsarioMetrics().addCustomAttributes(customEventAttributes);


      // Other initializations
      Logger.i(TAG, "Initializing AppStateMonitor");
      // AppStateMonitor is initialized here with the application instance.
      AppStateMonitor.getInstance().init(application);

      Logger.i(TAG, "Initializing DiscoveryManager");
      // DiscoveryManager is initialized before Environment and before the network callback,
      // because onWifiConnected and resetOnWifiDisconnected call into it at the end of init.
      DiscoveryManager.getInstance().init(application);

      // Initialize Environment
      Logger.i(TAG, "Initializing Environment");
      // Both factory settings are applied before Environment.init runs.
      NetworkHandlerFactory.setLocalReachabilityIPProvider(new LocalReachabilityIpProvider());
      NetworkHandlerFactory.setApplicationContext(application.getApplicationContext());

      // Must run before the Environment.isConnectedToLocalNetwork and getNetworkInfo calls at the
      // end of init.
      Environment.init(application);

      // Called only so that the ConnectionManager singleton exists; the returned instance is not
      // kept.
      ConnectionManager.getInstance();
      // Runs after Environment and ConnectionManager are set up.
      StartupHelper.init();

      // Starts the ad ID fetch and its app-state listening during init.
      startAdIdTracking();

      // From here on, network changes arrive through networkChangeCallback; the state at this
      // moment is handled directly below.
      registerNetworkCallback();

      // The object is constructed only for its constructor's effects; no reference is kept.
      new DiagnosticsOnForeground();

      // If wifi is already connected
      if (Environment.isConnectedToLocalNetwork())
         onWifiConnected(Environment.getNetworkInfo());
      else
         resetOnWifiDisconnected();
   }

   /**
    * Sets whether the SDK's UI may be shown when no other Belsario feature is displayed.
    * Default is false.
    * @param status set to true to allow Belsario SDK's UI to appear in cases when no other Belsario
    *               feature is displayed / visible.
    */
   public void setAlwaysShowUi(boolean status) {
      // Only stores the flag; isAlwaysShowUi exposes it to other code.
      alwaysShowUi = status;
   }

   public boolean isAlwaysShowUi() {
      return alwaysShowUi;
   }

   /**
    * Stored without checks and returned as-is by getTheme.
    */
   public void setTheme(int id) {
      theme = id;
   }

   /**
    * Set the layouts pack available for the SDK
    */
   public void setUiConfig(LayoutsConfig layoutsConfig) {
      // A null argument is ignored, so an earlier layouts config cannot be cleared through this
      // method.
      if (layoutsConfig != null)
          ServiceManager.setLayoutsConfig(layoutsConfig);
   }

   int getTheme() {
      return theme;
   }

   /**
    * Get the UI Configuration.
    *
    * @return UIConfiguration, or null if the SDK is not initialized
    */
   public UIConfiguration getUIConfiguration() {
      // Checks only the initialized flag before asking ServiceManager.
      if (!initialized) {
         Log.e("VZBSDK", "API USAGE ERROR - getUIConfiguration API called without initializing the " +
                 "Belsario SDK. Please ensure Belsario's init method is called correctly");
         return null;
      }
      // Delegates to the static ServiceManager.getUIConfiguration.
      return ServiceManager.getUIConfiguration();
   }

   /**
    * Get the CastIconProxy.
    *
    * @return CastIconProxy instance
    */
   @Deprecated
   public CastIconProxy getCastIconProxy() {
      // Returns null until init has created the proxy.
      return castIconProxy;
   }

   /**
    * Get BelsarioSessionManager object.
    * @return BelsarioSessionManager object
    */
   public BelsarioSessionManager getSessionManager() { return sessionManager; }

   /**
    * Get BelsarioAnalyticsManager object.
    * @return BelsarioAnalyticsManager object
    */
   public BelsarioAnalyticsManager getAnalyticsManager() { return analyticsManager; }

   /**
    * Return HomeFlows instance
    * @return HomeFlows
    */
   public HomeFlows getHomeFlows() {
      // Null until init reaches the line that creates HomeFlowsAndroidImpl.
      return homeFlows;
   }

   /**
    * Return a HomeDiscovery instance.
    * @return HomeDiscovery
    */
   public HomeDiscovery getHomeDiscovery() {
      // Null until init creates the DeviceCacheDiscovery.
      return homeDiscovery;
   }

   /**
    * Rejects only television UI mode. A null context or a missing UiModeManager counts as
    * supported.
    */
   private boolean isSupportedPlatform(Context context) {
      if (null != context) {
         UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);

         // Compares against Configuration.UI_MODE_TYPE_TELEVISION.
         if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            Log.e("VZBSDK", "API USAGE ERROR - SDK is not supported on this platform.");
            return false;
         }
      }
      return true;
   }

   /**
    * Checks the arguments in a fixed order and logs only the first failure. TextUtils.isEmpty
    * treats both a null and an empty appId as missing.
    */
   private boolean validateInitArgs(Application application,
                                    String appId,
                                    ISmartPlayAdapter smartPlayAdapter,
                                    BelsarioOptions belsarioOptions) {
      if (application == null) {
         Log.e("VZBSDK", "API USAGE ERROR - Init API cannot be called with a null Application reference.");
         return false;
      }
      if (TextUtils.isEmpty(appId)) {
         Log.e("VZBSDK", "API USAGE ERROR - Init API cannot be called with an empty app Id.");
         return false;
      }
      if (smartPlayAdapter == null) {
         Log.e("VZBSDK", "API USAGE ERROR - Init API cannot be called with a null ISmartPlayAdapter reference.");
         return false;
      }
      if (belsarioOptions == null) {
         Log.e("VZBSDK", "API USAGE ERROR - Init API cannot be called with a null BelsarioOptions reference.");
         return false;
      }
      return true;
   }

   /**
    * Returns null before init, unless setApplication or setContext was called.
    */
   public Context getContext() {
      return context;
   }

   /**
    * Overwrites the application context captured in init; the mode broadcast then uses this
    * object.
    */
   public void setApplication(Application application) {
      context = application;
   }

   /**
    * Same effect as setApplication, but it accepts any Context.
    */
   public void setContext(Context context) {
      this.context = context;
   }

   /**
    * Set by setAuthenticationAndAuthorizationAdapters, either from init options or from the public
    * setters.
    */
   public IAuthenticationAdapter getAuthenticationAdapter() {
      return authenticationAdapter;
   }

   /**
    * Sets the authentication and authorization adapters.
    *
    * @param authenticationAdapter an implementation of `IAuthenticationAdapter`
    * @param authorizationAdapter an implementation of `IAuthorizationAdapter`
    */
   public void setAuthenticationAndAuthorizationAdapters(IAuthenticationAdapter authenticationAdapter,
                                                         IAuthorizationAdapter authorizationAdapter) {
      // Set to true even when null adapters are passed.
      this.authenticationConfigured = true;
      this.authenticationAdapter = authenticationAdapter;
      this.authorizationAdapter = authorizationAdapter;
   }
   
   /**
    * Always pairs the adapter with a new DefaultAuthorizationAdapter, replacing any authorization
    * adapter set earlier.
    */
   public void setAuthenticationAdapter(IAuthenticationAdapter authenticationAdapter) {
      IAuthorizationAdapter authorizationAdapter = new DefaultAuthorizationAdapter();
      setAuthenticationAndAuthorizationAdapters(authenticationAdapter, authorizationAdapter);
   }

   /**
    * Null until one of the adapter setters runs.
    */
   public IAuthorizationAdapter getAuthorizationAdapter() {
      return authorizationAdapter;
   }
   
   /**
    * Returns the adapter captured by init, or null if init returned early.
    */
   public ISmartPlayAdapter getSmartPlayAdapter() {
      return smartPlayAdapter;
   }

   /**
    * True after any adapter setter has run.
    */
   public boolean isAuthenticationConfigured() {
      return authenticationConfigured;
   }

   /**
    * Acts only when status is true and the context is an Activity; it then opens device selection.
    * Every other combination does nothing beyond logging.
    */
   public void onUserAuthCompleted(Context context, boolean status) {
      Logger.d(TAG, "OnUserAuthCompleted");
      if (status) {
         if (context instanceof Activity) {
            Activity activity = (Activity) context;

            ServiceManager.getInstance().getUiManager().onSelectDevice(activity);
         }
      }
   }

   /**
    * Invoke Belsario SDK's SmartHelp workflow through a function call.
    * <p>
    * The caller's activity context is used to launch the SmartHelp UI.
    *
    * @param context The context from which the SDK's UI will be launched (i.e., the caller's Activity
    *                instance).
    * @return true | false
    * @see #init(Application, String, ISmartPlayAdapter)
    * @see #smartHelp(SmartHelpOptions, Context)
    */
   public boolean smartHelp(Context context) {
      SmartHelpOptions options = new SmartHelpOptions();
      // default set of SmartHelp subflows
      options.enabledSubflows = 12;

      // Goes through the two-argument overload, so all of its checks apply to the default options
      // as well.
      return smartHelp(options, context);
   }

   /**
    * Invoke Belsario SDK's SmartHelp workflow through a function call with custom SmartHelpOptions.
    * <p>
    * The caller's activity context is used to launch the SmartHelp UI.
    *
    * @param options customization for the SmartHelp experience
    * @param context The context from which the SDK's UI will be launched (i.e., the caller's Activity
    *                instance).
    * @return true | false
    * @see #init(Application, String, ISmartPlayAdapter)
    * @see #smartHelp(Context)
    * @see SmartHelpOptions
    */
   public boolean smartHelp(SmartHelpOptions options, Context context) {
      // The checks run in order: activity context, then initialized, then ACTIVE state, then no
      // flow in progress, then no reconnection. Any failure returns false without showing UI.
      if (context == null || !(context instanceof Activity)) {
         Log.e("VZBSDK","API USAGE ERROR - smartHelp API cannot be called without an activity context reference.");
         return false;
      }
      if (!initialized) {
         Log.e("VZBSDK", "API USAGE ERROR - smartHelp API called without initializing the Belsario SDK. Please ensure Belsario's init method is called correctly");
         return false;
      }

      if (!isSdkActive()) {
         Logger.w(TAG, "SmartHelp invoked while SDK is inactive");
         return false;
      }

      // A current flow that is started, paused or stopped blocks a new SmartHelp entry.
      CardLog uiController = ServiceManager.getInstance().getCurrentFlow();

      if (uiController != null && uiController.isStateStartedOrPausedOrStopped()) {
         Logger.i(TAG, "SmartHelp invoked while another entry point is in progress");
         return false;
      }

      // Reads the reconnection flag directly from the ConnectionManager singleton.
      if (ConnectionManager.getInstance().isReconnecting) {
         Logger.i(TAG, "SmartHelp invoked while reconnection is in progress");
         return false;
      }

      if (context instanceof Activity) {

         // Showing the UI is delegated to the UI manager; the method returns true once this call
         // has been made.
         ServiceManager.getInstance().getUiManager().showSmartHelp(options, (Activity) context);
      }
      return true;
   }

   /**
    * Cast video to TV from the current player screen. An instance of the caller's activity must
    * be passed.
    *
    * @param context caller's activity instance
    * @param belsarioRequest a Belsario Request object wrapping the app's video.
    */
   public void smartPlay(Context context, BelsarioRequest belsarioRequest) {
      // Delegates with a newly built SmartPlayOptions.
      Logger.v(TAG, "New SmartPlay API called with nil smartPlayOptions, creating default options");
      smartPlay(context, belsarioRequest, new SmartPlayOptions());
   }

   public void smartPlay(Context context,
                         BelsarioRequest belsarioRequest,
                         SmartPlayOptions smartPlayOptions) {

      // smartPlayOptions and belsarioRequest must both be non-null. The options are read here and
      // the request's video is read below, before either is checked.
      Logger.i(TAG, "New SmartPlay API called isFromSmartNotification = " + smartPlayOptions.isFromSmartNotification);

      // With a missing or non-Activity context, the method records a play-on-phone metric and
      // reports the status through the request callback, if there is one.
      if (context == null || !(context instanceof Activity)) {
         Log.e("VZBSDK", "API USAGE ERROR - smartPlay API cannot be called without an activity context reference.");

         MetricsReporter.reportPlayOnPhone(belsarioRequest.getAppVideo(), smartPlayOptions, true);

         doPlayOnPhone2(belsarioRequest, new BelsarioStatus(6));
         return;
      }

      // A null adapter means init did not get past validation; the caller's request callback
      // receives the status.
      if (smartPlayAdapter == null) {
         Log.e("VZBSDK", "API USAGE ERROR - smartPlay API called without initializing the Belsario SDK. Please ensure Belsario's init method is called correctly with SmartPlayAdapter");
         doPlayOnPhone2(belsarioRequest, new BelsarioStatus(0));
         return;
      }

      // Reads options through the singleton; they are non-null once init has succeeded.
      boolean isUIWorkflowConfigFetchWaiterEnabled = BelsarioContext.getInstance().getOptions().isUIWorkflowConfigFetchWaiterEnabled();
      // An inactive SDK is let through only when the call comes from a smart notification and the
      // config-fetch waiter is enabled. For example, inactive with flags true and false falls
      // back, while inactive with true and true continues.
      if (!isSdkActive() &&
              (!smartPlayOptions.isFromSmartNotification || !isUIWorkflowConfigFetchWaiterEnabled)) {
         Logger.d(TAG, "VZBSDK: SMARTPLAY - invoked while SDK is inactive");
         doPlayOnPhone2(belsarioRequest, new BelsarioStatus(1));
         return;
      }

      // The DisconnectTask, configured with these options, picks the target device. A local target
      // means there is no remote device, so playback short-cuts to the phone.
      DisconnectTask task = new DisconnectTask();
      task.setOptions(smartPlayOptions);
      if (task.getTargetDevice() == Device.getLocalDevice()) {
         MetricsReporter.reportPlayOnPhone(belsarioRequest.getAppVideo(), smartPlayOptions, true);

         Logger.i(TAG, "Cannot SmartPlay so short-cutting to play on phone");
         doPlayOnPhone2(belsarioRequest, new BelsarioStatus(1));
         return;
      }

      // Fetch media here via callback
      MediaItem2 currentSession = new MediaItem2();
      // Both the session and the callback below receive the app's video object.
      currentSession.setAppVideo(belsarioRequest.getAppVideo());

      // Captures the adapter as it is at call time, for the callback to use.
      ISmartPlayAdapter currentSmartPlayAdapter = smartPlayAdapter;
      // Replaces any earlier pending callback reference.
      this.smartPlayTask =
              new SmartPlayCallback(context, belsarioRequest.getAppVideo(), currentSession, belsarioRequest.getStartPosition(),
                      currentSmartPlayAdapter, smartPlayOptions, belsarioRequest);

      // The result is asynchronous: SmartPlayCallback either starts the UI flow or falls back to
      // the phone. Nothing is returned to the caller here.
      currentSession.fetchMetadata(smartPlayTask);
   }

   /**
    * Cast video to TV from the current player screen.
    *
    * @param context caller's activity instance
    * @param appVideo video infomration in format expected by the app
    * @param startPosition current playback time in video or timestamp
    * @return success or failure - true | false
    */
   public boolean smartPlay(Context context, Object appVideo, long startPosition) {
      // In this legacy path, true means only that a metadata fetch started, not that casting
      // succeeded.
      Logger.i(TAG, "Legacy SmartPlay API called");

      if (smartPlayAdapter == null) {
         Logger.e(TAG, "VZBSDK: SMARTPLAY - Belsario SDK is not initialized properly. Please ensure Belsario's init method was called correctly with smartPlayAdapter.");
         return false;
      }

      SmartPlayOptions smartPlayOptions= new SmartPlayOptions();
      // The local-device short-cut is checked only when ConfigManager2 does not ask to skip the
      // device check.
      if (!ConfigManager2.getInstance().shouldSkipDeviceCheck()) {

         DisconnectTask task = new DisconnectTask();
         task.setOptions(smartPlayOptions);
         if (task.getTargetDevice() == Device.getLocalDevice()) {
            // No options object is passed to the metric on this path.
            MetricsReporter.reportPlayOnPhone(appVideo, null, true);

            Logger.i(TAG, "Cannot SmartPlay so short-cutting to play on phone");
            return false;
         }
      }

      // Fetch media here via callback
      MediaItem2 currentSession = new MediaItem2();
      // The session carries the raw app video, because this path has no BelsarioRequest.
      currentSession.setAppVideo(appVideo);

      ISmartPlayAdapter currentSmartPlayAdapter = smartPlayAdapter;
      // A null request makes fallbackToPhone use the adapter path instead of a request callback.
      this.smartPlayTask =
              new SmartPlayCallback(context, appVideo, currentSession, startPosition, currentSmartPlayAdapter, smartPlayOptions, null);

      // Starts the metadata fetch; the outcome is handled in SmartPlayCallback.
      currentSession.fetchMetadata(smartPlayTask);

      // Reaching this point means the fetch was started.
      return true;
   }

   /**
    * Writes the state directly; the next network change or config result can overwrite it.
    */
   public void setSdkState(SdkState sdkState) {
      state = sdkState;
   }

   public boolean isSdkActive() {
      // Only ACTIVE counts, so WAITING_FOR_WIFI is treated as inactive.
      return state == SdkState.ACTIVE;
   }

   /**
    * Adds custom attributes to the analytics events sent by the Belsario SDK.
    *
    * @param attributes custom attributes to include in analytics events
    */
   public void addCustomEventAttributes(JSONObject attributes) {
      // A null argument is ignored.
      if (attributes != null)
         BelsarioMetricsProvider.INSTANCE.getBelsarioMetrics().addCustomAttributes(attributes);
   }

   /**
    * Adds custom attributes to the analytics events sent by the Belsario SDK.
    *
    * @param customAppStartAttrs custom attributes to include in analytics events
    * @deprecated use {@link #addCustomEventAttributes(JSONObject)} instead
    */
   @Deprecated
   public void setCustomMetricsAttributes(JSONObject customAppStartAttrs) {
      // Forwards to addCustomEventAttributes, so the same null handling applies.
      addCustomEventAttributes(customAppStartAttrs);
   }

   /**
    * Disable the first time help card.
    */
   public void disableFirstTimeHelpCard() {
      // Stored in CacheStore rather than in this object.
      CacheStore.setFirstTimeHelpCardEnabled(false);
   }

   /**
    * Disable Belsario logging.
    */
   public void disableLogging() {
      // init calls this through ensureLogLevel unless the level is VERBOSE.
      Logger.setLogLevel(Logger.TYPE.NONE);
   }

   /**
    * Set Belsario SDK's log level to INFO.
    */
   public void enableInfoLogging() {
      // Has lasting effect only after init, because init resets non-verbose levels.
      Logger.setLogLevel(Logger.TYPE.INFO);
   }

   /**
    * Enable Belsario's verbose logs.
    */
   public void enableVerboseLogging() {
      // VERBOSE is the one level that init leaves unchanged.
      Logger.setLogLevel(Logger.TYPE.VERBOSE);
   }

   /**
    * Enable verbose mode.
    */
   public void enableVerboseMode() { verboseMode = true; }

   /**
    * Disable verbose mode.
    */
   public void disableVerboseMode() { verboseMode = false; }

   /**
    * Reads the flag set by enableVerboseMode and disableVerboseMode.
    */
   public boolean isVerboseMode() { return verboseMode; }

   /**
    * Null until init passes validation. smartPlay reads it through getInstance.
    */
   public BelsarioOptions getOptions() { return options; }

   public void setInitialized(boolean status) {
      // Setting this to false lets a later init call run its body again.
      initialized = status;
   }

   /**
    * Prefers the active request: if ServiceManager holds a request that has a callback, the status
    * goes to that callback and the adapter is not called. Otherwise the adapter plays locally.
    */
   public void playOrFallback(Context context,
                       Object appVideo,
                       long startPosition,
                       boolean shouldAskParentToPlay,
                       BelsarioStatus belsarioStatus,
                       VideoStatus videoStatus) {
      // Each link in the chain is null-checked before the callback is used.
      ActiveRequest activeRequest = ServiceManager.getInstance().getActiveRequest();
      if ((activeRequest != null) &&
              (activeRequest.getRequest() != null) &&
              (activeRequest.getRequest().getCallback() != null)) {
         doPlayOnPhoneWithStatus(activeRequest.getRequest(), belsarioStatus, videoStatus);

         return;
      }

      // Reached only when there is no active request callback.
      playOnLocalDevice(context, appVideo, startPosition, shouldAskParentToPlay, videoStatus);
   }

   /**
    * Calls the adapter only when both the stored adapter and the context are non-null; otherwise
    * it only logs.
    */
   private void playOnLocalDevice(Context context,
                                 Object appVideo,
                                 long startPosition,
                                 boolean shouldAskParentToPlay,
                                 VideoStatus videoStatus) {
      if (smartPlayAdapter != null && context != null) {
         Logger.d(TAG, "Invoking playOnPhone callback in smartPlayAdapter");
         // Uses the adapter field captured at init, not an adapter passed in by the caller.
         smartPlayAdapter.playOnLocalDevice(context, appVideo, startPosition, shouldAskParentToPlay, videoStatus);
      } else
         Logger.d(TAG, "Not Invoking playOnPhone callback in smartPlayAdapter as mSmartPlayAdapter or context is null");
   }

   /**
    * Reports a status without a VideoStatus.
    */
   private void doPlayOnPhone2(BelsarioRequest belsarioRequest, BelsarioStatus belsarioStatus) {
      doPlayOnPhoneWithStatus(belsarioRequest, belsarioStatus, null);
   }

   /**
    * Does nothing besides logging when the request or its callback is null.
    */
   private void doPlayOnPhoneWithStatus(BelsarioRequest belsarioRequest,
                                        BelsarioStatus belsarioStatus,
                                        VideoStatus videoStatus) {
      if ((belsarioRequest != null) && (belsarioRequest.getCallback() != null)) {
         Logger.d(TAG, "Invoking playOnPhone callback in request");
         // The status object is handed to the app's callback unchanged.
         belsarioRequest.getCallback().doPlayOnPhone(belsarioStatus);
      } else
         Logger.d(TAG, "Not Invoking playOnPhone as request callback is null");
   }

    /**
     * Records the connect time, tells discovery, and starts an asynchronous config fetch.
     * fetchIPv6Address is requested right after the fetch starts, without waiting for its result.
     */
    private void onWifiConnected(NetworkInfo networkInfo) {
       wifiConnectedTime = System.currentTimeMillis();

       Logger.i(TAG , "onWifiConnected network=" + networkInfo);

       Logger.i(TAG , "onWifiConnected to DiscoveryManager");
       DiscoveryManager.getInstance().onWifiConnected();

       Logger.d(TAG, "Fetching config ...");
       ConfigManager.getInstance()
               .fetchConfigInfo(new ICommandCallback<SDKMode>() {
          @Override
          public void onSuccess(SDKMode mode) {
             // Example: Wi-Fi at 1000 ms and config at 1350 ms gives a logged latency of 350 ms.
             configFetchedTime = System.currentTimeMillis();
             Logger.d(TAG, "Successfully fetched config in time (ms) = " + (configFetchedTime - wifiConnectedTime));
             // Persists the enabled flag that resetOnWifiDisconnected reads on a later disconnect.
             setSdkState(SdkState.ACTIVE);
             CacheStore.setSdkEnabled(true);

             Logger.i(TAG , "STARTING MetricsAdapter ...");
             // Metrics are set up with the fetched config before reporting is enabled.
             BelsarioMetricsProvider.INSTANCE.getBelsarioMetrics().initPostConfig(ConfigManager.getInstance());

             MetricsReporter.enable();

             Logger.i(TAG , "Config fetched to DiscoveryManager");
             // Discovery learns about the config only after the state is already ACTIVE.
             DiscoveryManager.getInstance().onConfigFetched();

             // Stops any task left from an earlier fetch, so repeated connects never leave two
             // running.
             if (null != pendingConfigTask) {
                pendingConfigTask.stop();
                pendingConfigTask = null;
             }

             // A new pending task exists only when the config reports test mode.
             if (ConfigManager.getInstance().isInTestMode()) {
                pendingConfigTask = new PendingConfigTask();
                pendingConfigTask.start();
             }

             // Notify SDK mode enabled to all listeners
             notifySdkModeListeners(true);
          }

          @Override
          public void onFailure(BelsarioError error) {
             Logger.w(TAG, "FAILED FETCHING config!");
             // Writes the field directly; this is equivalent to setSdkState(INACTIVE).
             state = SdkState.INACTIVE;
             configFetchedTime = -1;
             // Storing false means a later disconnect chooses INACTIVE rather than
             // WAITING_FOR_WIFI.
             CacheStore.setSdkEnabled(false);
             Logger.d(TAG, "Clearing device manager ...");
             // Discovery is told about the failure before listeners are notified.
             DiscoveryManager.getInstance().onConfigFetchFailed();

             // Notify SDK mode disabled to all listeners
             notifySdkModeListeners(false);
          }
       });
       // Runs on every connect, independent of the config outcome.
       ConfigManager.getInstance().fetchIPv6Address();
    }

   /**
    * Clears the connect time, picks the next state, tells discovery, disables metrics and notifies
    * listeners. init also calls it when no local network is present at startup.
    */
   private void resetOnWifiDisconnected() {
      wifiConnectedTime = -1;
      Logger.d(TAG, "Uninit on wifi disconnected");

      // Example: if the last config fetch succeeded, CacheStore reports enabled and the state
      // becomes WAITING_FOR_WIFI; after a failed fetch it becomes INACTIVE.
      state = CacheStore.wasSdkEnabled() ?
              SdkState.WAITING_FOR_WIFI : SdkState.INACTIVE;

      Logger.d(TAG, "Clearing device manager ...");
      DiscoveryManager.getInstance().onWifiDisconnected();

      // Disabled metrics
      Logger.d(TAG, "Disabling metrics ...");
      // Metrics reporting stays off until the next successful config fetch calls
      // MetricsReporter.enable.
      MetricsReporter.disable();

      // Listeners receive a disabled notification on every disconnect, including the one at init.
      notifySdkModeListeners(false);
   }

   private void startAdIdTracking() {
      // Uses the shared AndroidCacheAdvertisingIdClient instance.
      AndroidCacheAdvertisingIdClient adIdClient = AndroidCacheAdvertisingIdClient.getInstance();
      adIdClient.fetchAndCacheAdId();
      // Called after the fetch has been started.
      adIdClient.listenForAppStateChanges();
   }

   private void registerNetworkCallback() {
      // The callback is added once, from init.
      Environment.addNetworkChangeCallback(networkChangeCallback);
   }

   private void ensureLogLevel() {
      // Any level other than VERBOSE becomes NONE.
      if (Logger.getLogLevel() != Logger.TYPE.VERBOSE) disableLogging();
   }

   public void addSdkModeListener(ICommandCallback<Boolean> callback) {
      // CopyOnWriteArraySet ignores duplicates and lets this run safely alongside notification; an
      // iteration in progress sees a snapshot.
      sdkModeListeners.add(callback);
   }

   public void removeSdkModeListener(ICommandCallback<Boolean> callback) {
      // Removing a listener that is not registered has no effect.
      sdkModeListeners.remove(callback);
   }

   /**
    * The enabled case calls onSuccess(true) on each listener; the disabled case calls onFailure
    * with a GENERIC_ERROR. The broadcast is sent in both cases, after the listeners.
    */
   private void notifySdkModeListeners(boolean sdkModeEnabled) {
      if (sdkModeEnabled) {
         Logger.i(TAG, "BELSARIO SDK ENABLED. Notifying all listeners.");
         for (ICommandCallback<Boolean> listener : sdkModeListeners) {
            listener.onSuccess(true);
         }
      } else {
         Logger.w(TAG, "BELSARIO SDK DISABLED. Notifying all listeners.");
         for (ICommandCallback<Boolean> listener : sdkModeListeners) {
            listener.onFailure(BelsarioError.newError("GENERIC_ERROR", "SDK Mode disabled"));
         }
      }

      // Broadcast SDK_MODE_CHANGED to other receivers
      Intent intent = new Intent("tv.belsario.action.SDK_MODE_CHANGED");
      // Uses the context field, which is set by init or by the context setters.
      BroadcastHelper.getInstance(context).sendBroadcast(intent);
   }

   /**
    * Holds every input through a WeakReference, so a pending metadata fetch does not keep the
    * caller's Activity, video or request reachable. Any of them may be null when a callback runs;
    * startPosition is a primitive and always survives.
    */
   private static class SmartPlayCallback implements ICommandCallback<VideoMetadata> {
      WeakReference<Context> contextRef;
      WeakReference<Object> objectRef;
      WeakReference<MediaItem2> smartPlaySessionRef;
      long startPosition;
      WeakReference<ISmartPlayAdapter> adapterRef;
      WeakReference<SmartPlayOptions> optionsRef;
      WeakReference<BelsarioRequest> requestRef;

      // Invokes the request's callback if one was passed;
      // otherwise uses the adapter to fail over to playing on the phone
      private void fallbackToPhone(Context contextRef,
                                   Object objectRef,
                                   ISmartPlayAdapter adapterRef,
                                   BelsarioRequest belsarioRequest,
                                   BelsarioStatus belsarioStatus) {
         // A request callback takes priority; the adapter path is used only when there is none.
         if ((belsarioRequest != null) && (belsarioRequest.getCallback() != null)) {
            BelsarioContext.notifyRequestPlayOnPhone(BelsarioContext.getInstance(), belsarioRequest, belsarioStatus);
            return;
         }

         // The adapter parameter only gates this path. playLocallyStatic plays through the
         // singleton's stored adapter.
         if (contextRef == null || objectRef == null || adapterRef == null) return;

         // Uses this callback's startPosition, always asks the parent to play, and passes no
         // VideoStatus.
         BelsarioContext.playLocallyStatic(BelsarioContext.getInstance(),
                 contextRef,
                 objectRef,
                 startPosition,
                 true,
                 null);
      }

      /**
       * Wraps each reference argument weakly; startPosition is copied.
       */
      SmartPlayCallback (Context context, Object object, MediaItem2 session, long startPosition,
                         ISmartPlayAdapter currentAdapter, SmartPlayOptions smartPlayOptions, BelsarioRequest belsarioRequest) {
         contextRef = new WeakReference<>(context);
         objectRef = new WeakReference<>(object);
         smartPlaySessionRef = new WeakReference<>(session);
         this.startPosition = startPosition;
         adapterRef = new WeakReference<>(currentAdapter);
         optionsRef = new WeakReference<>(smartPlayOptions);
         requestRef = new WeakReference<>(belsarioRequest);
      }

      // Fetch metadata was successful
      @Override
      public void onSuccess(VideoMetadata metadata) {
         // Each reference is resolved once here; later checks work on these local values.
         Context currentContext = contextRef.get();
         MediaItem2 mediaItem2 = smartPlaySessionRef.get();
         BelsarioRequest belsarioRequest = requestRef.get();
         SmartPlayOptions options = optionsRef.get();
         ISmartPlayAdapter adapter = adapterRef.get();
         Object object = objectRef.get();

         // If reconnection is in progress, fall back to playing on the phone.
         if (ConnectionManager.getInstance().isReconnecting) {
            // A reconnection in progress sends the video to the phone before any UI logic runs.
            Logger.i(BelsarioContext.getTag(), "SmartPlay invoked while reconnection is in progress");
            MetricsReporter.reportPlayOnPhone(mediaItem2, options, true);

            fallbackToPhone(currentContext,
                    object,
                    adapter,
                    belsarioRequest,
                    new BelsarioStatus(6));
            return;
         }

         // Read once here and used by the SmartHelp check below.
         UiActionController uiController = ServiceManager.getInstance().getCurrentFlow();

         // If a SmartHelp flow is in progress while no session is connected, then fallback
         // to playing on the device.
         BelsarioSessionManager sessionManager = BelsarioContext.sessionManagerOf(BelsarioContext.getInstanceOrNull());
         // The SmartHelp block applies only when a session manager exists and is not connected.
         if (sessionManager != null && !sessionManager.isConnected()) {
            // Only a SMART_HELP flow that is started, paused or stopped causes the fallback.
            if (uiController != null && uiController.getUiController().getAction() == UiActionController.UiAction.SMART_HELP &&
            uiController.isStateStartedOrPausedOrStopped()) {
               Logger.i(BelsarioContext.getTag(), "SmartPlay invoked while smart help entry point is in progress");
               MetricsReporter.reportPlayOnPhone(mediaItem2, options, true);

               fallbackToPhone(currentContext,
                       object,
                       adapter,
                       belsarioRequest,
                       new BelsarioStatus(6));

               return;
            }
         }

         // When the context or the media item has been collected, onSuccess ends without starting
         // the UI or a fallback.
         if (currentContext != null && mediaItem2 != null) {
            mediaItem2.setVideoMetadata(metadata);

            // Records the requested video and its start position before the UI manager takes over.
            CurrentVideoModel.getInstance().setRequestedVideo(mediaItem2, startPosition);

            if (currentContext instanceof Activity) {
               Activity activity = (Activity) currentContext;
               // The request may be null on the legacy path, and the options may be null if they
               // were collected.
               ServiceManager.getInstance().getUiManager().smartPlay(activity, belsarioRequest, options);
            } else {
               Logger.w(BelsarioContext.getTag(), "SmartPlay not invoked as context is not an instance of Activity");
            }
         }
      }

      @Override
      public void onFailure(BelsarioError error) {
         // Every failure to fetch metadata ends in the phone fallback, using whatever references
         // are still alive.
         Context currentContext = contextRef.get();
         Object object = objectRef.get();
         ISmartPlayAdapter adapter = adapterRef.get();
         MediaItem2 curSession = smartPlaySessionRef.get();
         BelsarioRequest belsarioRequest = requestRef.get();

         // String.format uses the session's toString, or "null" if the session was collected.
         Logger.d(BelsarioContext.getTag(), String.format("Got error while trying to fetch metadata for %s. Failing over to playing on phone.", curSession));

         fallbackToPhone(currentContext,
                 object,
                 adapter,
                 belsarioRequest,
                 new BelsarioStatus(3));
      }
   }

   /**
    * Passes the tags to the LogManager singleton unchanged.
    */
   public void setLogTags(String... tags) {
      LogManager.getInstance().setTags(tags);
   }

   /**
    * Shows the cast icon only for an Activity context; any other context is ignored.
    */
   public void handleActivityEvent(Context activityContext) {
      if (activityContext instanceof Activity) {
         Activity activity = (Activity) activityContext;

         ServiceManager.getInstance().getUiManager().showCastIcon(activity);
      }
   }

   static BelsarioSessionManager sessionManagerOf(BelsarioContext context) {
      // Reads the sessionManager field of the given instance, which stays null until init creates
      // it.
      return context.sessionManager;
   }

   /**
    * Static bridge that lets SmartPlayCallback reach the private playOnLocalDevice of an instance.
    */
   static void playLocallyStatic(BelsarioContext context,
                                 Context currentContext,
                                 Object object,
                                 long startPosition,
                                 boolean shouldAskParentToPlay,
                                 VideoStatus videoStatus) {
      context.playOnLocalDevice(currentContext, object, startPosition, shouldAskParentToPlay, videoStatus);
   }

   /**
    * Static bridge to the private doPlayOnPhone2, so the request callback receives the status with
    * no VideoStatus.
    */
   static void notifyRequestPlayOnPhone(BelsarioContext context,
                                        BelsarioRequest belsarioRequest,
                                        BelsarioStatus belsarioStatus) {
      context.doPlayOnPhone2(belsarioRequest, belsarioStatus);
   }

   /**
    * Gives the nested callback the same log tag as this class.
    */
   static String getTag() {
      return TAG;
   }

   static BelsarioContext getInstanceOrNull() {
      // Returns null before the first getInstance call, without creating an instance.
      return instance;
   }
}
