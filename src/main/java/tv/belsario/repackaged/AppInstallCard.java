/*
 * Drives an on-screen flow that helps the user install an app on the selected device, showing one
 * of five screens (prompt, store launching, confirming, waiting, success) inside a single
 * container. Every state change is posted as a Message whose what is an InstallState step number,
 * and InstallEventHandler applies it only if that step comes after the current one, then swaps the
 * screen and starts the next device command. Device controller callbacks (launch store, confirm
 * install, poll installed) post the next state or an ERROR message carrying a reason string. A
 * static InstallSession times the whole flow and each step for the metrics calls, and onDestroy
 * drops pending messages and reports a cancel when the flow stopped at step 3 or earlier.
 */
package tv.belsario.repackaged;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.NoSuchElementException;

import tv.belsario.R;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.metrics.MetricsEvent;
import tv.belsario.ui.presentations.views.BelsarioTVBundle;
import tv.belsario.ui.presentations.views.BelsarioTelevisionView;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * A fragment (card) to guide the user through the app install flow.
 * Shows app select flow through designated steps (see InstallStepDef)
 */
public class AppInstallCard extends BaseFragment<CardContract.Listener> implements CardContract.View {

    /**
     * Log tag shared by every Logger call in this class, including the static nested handler.
     */
    private static final String TAG = "t1";
    /**
     * Bundle key under which sendErrorMessage stores the failure reason; the handler's ERROR case
     * reads it back from msg.getData().
     */
    private static final String ERROR_MSG_KEY = "ERROR_MSG";
    /**
     * Saved-state key holding only the numeric step of currentState; onViewCreated reads it with a
     * default of 0, which maps to PROMPT_APP_INSTALL.
     */
    private static final String CURRENT_STEP_KEY = "current_step";
    /**
     * 30 * 1000 = 30000 ms: after the confirming screen is shown, WAITING_FOR_APP_INSTALL is
     * posted with this delay so the flow moves on if the user never confirms.
     */
    private static final int INSTALL_TIMEOUT_MS = 30 * 1000;
    /**
     * Screen ids accepted by showView and AppInstallViewFactory.createView, gathered in
     * InstallStepDef; they line up with InstallState steps 0 to 4, and ERROR (step 5) has no
     * factory screen.
     */
    public static final int VIEW_PROMPT = 0;
    public static final int VIEW_LAUNCHING = 1;
    public static final int VIEW_CONFIRMING = 2;
    public static final int VIEW_WAITING = 3;
    public static final int VIEW_SUCCESS = 4;

    /**
     * Static, so the static InstallEventHandler can read it without a card reference; each
     * onCreate replaces it, and its total and step durations feed every metrics call in this
     * class.
     */
    protected static InstallSession installSession;

    /**
     * Holds exactly one screen at a time, because showView empties it before adding the next one.
     */
    protected ViewGroup contentContainer;
    /**
     * Every state transition goes through this handler, so transitions run one at a time on the
     * looper of the thread that ran onCreate.
     */
    protected InstallEventHandler handler;
    /**
     * Starts at PROMPT_APP_INSTALL; onViewCreated may reset it from saved state, and after that
     * only InstallEventHandler moves it, always to a later step.
     */
    protected InstallState currentState = InstallState.PROMPT_APP_INSTALL;

    /**
     * The screen last added to contentContainer by showView.
     */
    protected View currentView;
    /**
     * Built in onCreateView because it needs the activity for its LayoutInflater; its cached names
     * and icons last as long as this instance.
     */
    protected AppInstallViewFactory viewFactory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: the handler must exist before any step method posts to it, and the
        // session must exist before the static handler reads durations.
        super.onCreate(savedInstanceState);

        // Initialize member fields
        handler = new InstallEventHandler(this);
        installSession = new InstallSession();

        // A retained fragment instance is kept across configuration changes, so the handler,
        // currentState and session are not rebuilt when the activity is recreated.
        setRetainInstance(true);

        // Both durations are 0 because the session has not been started yet.
        MetricsReporter.logEvent(MetricsEvent.APP_INSTALL_CARD_SHOWN, 0L, 0L);

        // start and then markStep, so the first step duration is measured from the moment the card
        // appears.
        installSession.start();
        installSession.markStep();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.vzb_fragment_app_install, container, false);
        // All step screens are inflated against and added to this container.
        contentContainer = (ViewGroup) view.findViewById(R.id.vzb_appInstall_rootView);

        // Needs getActivity(), which is only used here after the fragment is attached.
        viewFactory = new AppInstallViewFactory(getActivity());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing queued messages first keeps a delayed event, such as the 30 s confirmation
        // timeout, from reaching this card after it is destroyed.
        removePendingMessages();

        // The install did not get past the waiting step, log it as cancelled
        if (currentState.isBeforeOrSame(InstallState.WAITING_FOR_APP_INSTALL)) {
            Logger.v(TAG, "Clearing selected device, current state = " + currentState.toString());
            MetricsReporter.logEventWithReason(MetricsEvent.APP_INSTALL_CANCELLED, currentState.getMetricsEvent(),
                    installSession.getTotalDuration(),
                    installSession.getStepDuration(), "DISMISS_BUTTON");
            installSession.markStep();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        // Only the step number is saved; the screen is rebuilt from it in onViewCreated.
        outState.putInt(CURRENT_STEP_KEY, InstallState.stepOf(currentState));
    }


    @Override
    public void onStop(){
        super.onStop();
    }

    /**
     * Called once, after view is created.
     * Use savedInstanceState to get current step
     * @param view The View returned by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The restored step goes through InstallState.fromStep, which throws
        // NoSuchElementException for any number outside 0 to 5.
        super.onViewCreated(view, savedInstanceState);
        // Handle use case in case fragment is recreated at start (or after onSaveInstanceState)
        currentState = InstallState.fromStep(
                savedInstanceState != null ? savedInstanceState.getInt(CURRENT_STEP_KEY, 0) : 0);

        // Shows the screen for the restored state without starting any device command; ERROR goes
        // to showErrorState rather than to the view factory.
        switch (currentState) {
            case PROMPT_APP_INSTALL:
                showPromptView();
                break;
            case LAUNCHING_APP_STORE:
                showLaunchingView();
                break;
            case CONFIRMING_APP_INSTALL:
                showConfirmingView();
                break;
            case WAITING_FOR_APP_INSTALL:
                showWaitingView();
                break;
            case INSTALL_SUCCESSFUL:
                showSuccessView();
                break;
            case ERROR:
                showErrorState();
                break;
            default:
                break;
        }
    }

    /**
     * Updates the current view represented by the given step
     * @param step Step of app install screens (view)
     */
    private void showView(@InstallStepDef int step) {
        // Clearing first keeps only one screen in the container; createView throws
        // NoSuchElementException for ids outside 0 to 4.
        contentContainer.removeAllViews();
        currentView = viewFactory.createView(step);
        contentContainer.addView(currentView);
    }

    private void showPromptView() {
        showView(VIEW_PROMPT);
    }

    private void showLaunchingView() {
        showView(VIEW_LAUNCHING);
    }

    private void showConfirmingView() {
        showView(VIEW_CONFIRMING);
    }

    private void showWaitingView() {
        showView(VIEW_WAITING);
    }

    private void showSuccessView() {
        showView(VIEW_SUCCESS);
    }

    /**
     * Construct views for each individual screen when app install is needed (Step 1-5).
     */
    protected class AppInstallViewFactory {

        /**
         * Name, device name and icons are looked up lazily on first use and then reused by every
         * screen this factory builds.
         */
        private String appName = null;
        private String deviceName;
        private Drawable appIcon = null;
        private Drawable phoneIcon = null;

        /**
         * The factory's own record of the last built screen, separate from the card's currentView.
         */
        private View currentView;
        private LayoutInflater layoutInflater;

        public AppInstallViewFactory(Context context) {
            // The inflater comes from the given context's system service, so the factory is bound
            // to the activity passed in.
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Maps a screen id to its builder and remembers the result; each call inflates a new view
         * rather than reusing an earlier one.
         */
        public View createView(@InstallStepDef int step) {
            switch (step) {
                case VIEW_PROMPT:
                    currentView = buildPromptView();
                    break;
                case VIEW_LAUNCHING:
                    currentView = buildLaunchingView();
                    break;
                case VIEW_CONFIRMING:
                    currentView = buildConfirmingView();
                    break;
                case VIEW_WAITING:
                    currentView = buildWaitingView();
                    break;
                case VIEW_SUCCESS:
                    currentView = buildSuccessView();
                    break;
                default:
                    // Any int outside VIEW_PROMPT to VIEW_SUCCESS ends up here.
                    throw new NoSuchElementException("Use an AppInstallView IntDef");
            }
            return currentView;
        }

        /**
         * Prompt app install screen (Step 1)
         */
        private View buildPromptView() {
            // Inflated with attachToRoot false so showView can add it to contentContainer itself.
            View promptView = layoutInflater.inflate(R.layout.vzb_layout_app_install_prompt_install, contentContainer, false);

            // Header
            TextView headerTextView = (TextView) promptView.findViewById(R.id.vzb_appInstall_headerTextView);
            // The header format string takes the device display name as its only argument.
            headerTextView.setText(
                    String.format(getString(R.string.vzb_install_app_prompt_header),
                            getDeviceName()));

            // TVPhoneView
            BelsarioTVBundle televisionLayout = (BelsarioTVBundle) promptView.findViewById(R.id.vzb_appInstall_televisionView);
            // The TV side of the graphic shows the app icon chosen by getTvIcon; the phone side
            // always uses the theme's app icon.
            televisionLayout.setTelevisionIcon(getTvIcon());
            televisionLayout.setPhoneIcon(getPhoneIcon());

            // Footer text
            TextView footerTextView = (TextView) promptView.findViewById(R.id.vzb_appInstallPrompt_footerTextView);
            // The footer format takes the app name first and the device name second; the app name
            // may be an empty string if the config lookup failed.
            footerTextView.setText(
                    String.format(getString(R.string.vzb_install_app_prompt_footer),
                            getAppName(), getDeviceName()));

            // Action buttons
            Button installButton = (Button) promptView.findViewById(R.id.vzb_appInstallPrompt_installButton);
            // The install button is the only way out of step 1: it posts LAUNCHING_APP_STORE
            // through startAppInstall.
            installButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startAppInstall();
                }
            });

            return promptView;
        }


        /**
         * Launching public app store screen (Step 2)
         */
        private View buildLaunchingView() {
            // Step 2 screen, shown by the handler just before the app store launch command is
            // sent.
            View launchingView = layoutInflater.inflate(R.layout.vzb_layout_app_install_launching_store, contentContainer, false);

            // Header
            TextView headerTextView = (TextView) launchingView.findViewById(R.id.vzb_appInstall_headerTextView);
            headerTextView.setText(
                    String.format(getString(R.string.vzb_install_app_launching),
                            getDeviceName()));

            // TelevisionView
            BelsarioTelevisionView televisionView = (BelsarioTelevisionView) launchingView.findViewById(R.id.vzb_appInstall_televisionView);
            // The progress variant of the TV icon marks that a device command is running.
            televisionView.setTelevisionIconWithProgress(getTvIcon());

            return launchingView;
        }

        /**
         * Confirming app install screen (Step 3)
         */
        private View buildConfirmingView() {

            // Step 3 screen, shown only when the device controller is not secure and the user must
            // confirm on the device.
            View confirmingView = layoutInflater.inflate(R.layout.vzb_layout_app_install_confirming, contentContainer, false);

            // Header
            TextView headerTextView = (TextView) confirmingView.findViewById(R.id.vzb_appInstall_headerTextView);
            headerTextView.setText(String.format(getString(R.string.vzb_install_app_confirm_install),
                    getDeviceName(), getAppName()));

            // Show platform specific tooltips.
            switch (getDevice().getDeviceType()) {

                // Only FIRETV and the two Samsung types reveal a tooltip group; every other device
                // type leaves both groups as the layout defines them.
                case FIRETV:
                    confirmingView.findViewById(R.id.vzb_appInstallConfirming_fireTVGroup).setVisibility(View.VISIBLE);
                    break;
                case SAMSUNG_TV:
                case SAMSUNG_TIZEN:
                    confirmingView.findViewById(R.id.vzb_appInstallConfirming_samsungTVGroup).setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

            // Onclick listeners for action buttons
            Button refreshAppPageButton = (Button) confirmingView.findViewById(R.id.vzb_appInstallConfirming_refreshButton);
            // Refresh only reissues the app store launch; it posts no state event, so the flow
            // stays on step 3.
            refreshAppPageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshAppPage();
                }
            });

            return confirmingView;
        }

        /**
         * Waiting/installing app screen (Step 4)
         */
        private View buildWaitingView() {
            // Step 4 screen, shown when WAITING_FOR_APP_INSTALL is handled, whether from a
            // confirmed install or from the 30 s timeout.
            View waitingView = layoutInflater.inflate(R.layout.vzb_layout_app_install_waiting, contentContainer, false);

            // Header
            TextView headerTextView = (TextView) waitingView.findViewById(R.id.vzb_appInstall_headerTextView);
            headerTextView.setText(
                    String.format(getString(R.string.vzb_install_app_waiting),
                            getDeviceName()));

            // TelevisionView
            BelsarioTelevisionView televisionView = (BelsarioTelevisionView) waitingView.findViewById(R.id.vzb_appInstall_televisionView);
            // Uses the progress icon, matching step 2, while the install is awaited.
            televisionView.setTelevisionIconWithProgress(getTvIcon());

            // Show platform specific tooltips.
            switch (getDevice().getDeviceType()) {

                // Same device-type tooltips as the confirming screen, using this layout's own
                // group ids.
                case FIRETV:
                    waitingView.findViewById(R.id.vzb_appInstallWaiting_fireTVGroup).setVisibility(View.VISIBLE);
                    break;
                case SAMSUNG_TV:
                case SAMSUNG_TIZEN:
                    waitingView.findViewById(R.id.vzb_appInstallWaiting_samsungTVGroup).setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            return waitingView;
        }

        /**
         * Install success screen (Step 5)
         */
        private View buildSuccessView() {
            // Step 5 screen; the header format takes the app name first and the device name
            // second.
            View successView = layoutInflater.inflate(R.layout.vzb_layout_app_install_success, contentContainer, false);

            TextView headerTextView = (TextView) successView.findViewById(R.id.vzb_appInstall_headerTextView);
            headerTextView.setText(
                    String.format(getString(R.string.vzb_install_app_successful),
                            getAppName(), getDeviceName()));

            BelsarioTelevisionView televisionView = (BelsarioTelevisionView) successView.findViewById(R.id.vzb_appInstall_televisionView);
            // Plain TV icon without progress, since no command is pending on this screen.
            televisionView.setTelevisionIcon(getTvIcon());
            return successView;
        }

        /**
         * Loads the app name from the screen device config for the device type's configId; if
         * anything in that chain throws, the empty string is stored and returned, and because the
         * check includes isEmpty the lookup is tried again on the next call.
         */
        private String getAppName() {
            String appNameError = "";
            if (appName == null || appName.isEmpty()) {
                try {
                    appName = ConfigManager.getInstance().getScreenDeviceConfig(getDevice().getDeviceType().configId).mAppName;
                } catch (Exception e) {
                    Logger.w(TAG, e.getLocalizedMessage());
                    appName = appNameError;
                }
            }
            return appName;
        }

        /**
         * Caches the device type's display name; an empty result is looked up again on the next
         * call.
         */
        private String getDeviceName() {
            if (deviceName == null || deviceName.isEmpty()) {
                deviceName = getDevice().getDeviceType().getDisplayName();
            }
            return deviceName;
        }

        /**
         * When the app name equals "Belsario" ignoring case, a fixed drawable is used; otherwise
         * the theme attribute vzb_appIcon supplies it. An empty name always takes the theme
         * branch.
         */
        private Drawable getTvIcon() {
            if (appIcon == null) {
                // Use the Belsario icon when the app name is "Belsario"
                if (!getAppName().isEmpty() && getAppName().equalsIgnoreCase("Belsario")) {
                    appIcon = ContextCompat.getDrawable(getActivity(),R.drawable.vzb_ic_vga);
                } else {
                    appIcon = UiUtils.getDrawableAttr(getActivity(), R.attr.vzb_appIcon);
                }
            }
            return appIcon;
        }

        /**
         * Always the theme attribute vzb_appIcon, whatever the device or app.
         */
        private Drawable getPhoneIcon() {
            if (phoneIcon == null) {
                phoneIcon = UiUtils.getDrawableAttr(getActivity(), R.attr.vzb_appIcon);
            }
            return phoneIcon;
        }
    }

    /**
     * Static and holding only a WeakReference, so queued or delayed messages do not keep the card
     * alive.
     */
    private static class InstallEventHandler extends Handler {

        WeakReference<AppInstallCard> cardRef;

        public InstallEventHandler(AppInstallCard card) {
            cardRef = new WeakReference<AppInstallCard>(card);
        }

        /**
         * Returns null once the card has been garbage collected; handleMessage checks this before
         * anything else.
         */
        private AppInstallCard getCard() {
            return cardRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.what carries an InstallState step; a number outside 0 to 5 makes fromStep throw.
            InstallState event = InstallState.fromStep(msg.what);
            String logMessage = "";
            Logger.i(TAG, "Handling event: " + event.toString());

            // Make sure the fragment is still attached to it's activity and device is not null
            if (getCard() == null || getCard().getActivity() == null || getCard().getDevice() == null) {
                // Reached when the card is gone, has no activity or has no device; the event is
                // dropped and currentState is left unchanged.
                logMessage = "Ignoring event because view detached:";
                Logger.i(TAG, logMessage);
                return;
            }

            // Ignore event if it's before or same as current event. Undefined behavior if handled.
            if (event.isBeforeOrSame(getCard().currentState)) {
                // Example: the 30 s timeout posts WAITING_FOR_APP_INSTALL (3) after polling
                // already reached INSTALL_SUCCESSFUL (4); 3 <= 4, so it is dropped here. ERROR (5)
                // passes from every state except ERROR itself.
                logMessage = "Ignoring unnecessary event message: " + event.toString()
                        + " currentEvent = " + getCard().currentState.toString();
                Logger.i(TAG, logMessage);
                return;
            }
            // The previous state is kept so the ERROR case can report the step at which the flow
            // failed.
            InstallState prevState = getCard().currentState;
            getCard().currentState = event;

            switch (event) {
                // Shows the step 2 screen, sends the launch command, then reports the step's
                // durations and starts timing the next step.
                case LAUNCHING_APP_STORE:
                    getCard().showLaunchingView();
                    getCard().launchAppStore();
                    MetricsReporter.logEvent(MetricsEvent.APP_INSTALL_APPSTORE_SCREEN_SHOWN,
                            installSession.getTotalDuration(), installSession.getStepDuration());
                    installSession.markStep();
                    break;
                // No screen is shown here; checkInstallConfirmation chooses between
                // auto-confirming and showing the step 3 screen.
                case CONFIRMING_APP_INSTALL:
                    getCard().checkInstallConfirmation();
                    break;
                // Reports the waiting screen without markStep, so INSTALL_SUCCESSFUL's step
                // duration also covers the waiting time.
                case WAITING_FOR_APP_INSTALL:
                    getCard().showWaitingView();
                    MetricsReporter.logEvent(MetricsEvent.APP_INSTALL_WAITING_SCREEN_SHOWN,
                            installSession.getTotalDuration(),
                            installSession.getStepDuration());
                    break;
                // Shows success, tells the listener, then reports completion.
                case INSTALL_SUCCESSFUL:
                    getCard().showSuccessView();
                    getCard().notifyInstallSuccess();
                    MetricsReporter.logEvent(MetricsEvent.APP_INSTALL_COMPLETED,
                            installSession.getTotalDuration(),
                            installSession.getStepDuration());
                    installSession.markStep();
                    break;
                case ERROR:
                    // The reason string put in by sendErrorMessage, for example "COMMAND_FAILED"
                    // or "EXCEEDED_TIMEOUT".
                    String errorMessage = msg.getData().getString(ERROR_MSG_KEY);
                    // Tell the user the install failed so they can try again
                    getCard().showMessage("Error install app, try again.");

                    // Handing the reason to the listener lets the caller show its own failure
                    // card.
                    getCard().handleInstallFailure(errorMessage);
                    // Reports the metrics event of the state before the failure, so a failed store
                    // launch is tagged with the app store event.
                    MetricsReporter.logEventWithError(MetricsEvent.APP_INSTALL_FAILURE,
                            InstallState.metricsEventOf(prevState),
                            installSession.getTotalDuration(),
                            installSession.getStepDuration(),
                            BelsarioError.newError(errorMessage, "Error installing app"));
                    break;
                default:
                    // Only PROMPT_APP_INSTALL is left for this branch, and the earlier check
                    // always drops it since step 0 is never after the current state.
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * Shows UI when there was an error installing app
     * @param errorMsg a log message to indicate the cause of failure
     */
    private void handleInstallFailure(String errorMsg) {
        // Only logs and informs the listener; the current screen stays as it is.
        Logger.w(TAG, "App install stopped due to error");
        // Show app install error card so the user can try again
        CardContract.Listener listener = getListener();
        if (listener != null) {
            listener.onAppInstallFailed(errorMsg);
        }
    }

    /**
     * Packs the reason into a Bundle and posts an ERROR message, so the failure is handled on the
     * handler's thread in order with other events.
     */
    private void sendErrorMessage(String errorMsg) {
        // Do not send the event if the fragment is detached from Activity
        if (isDetached()) {
            Logger.i(TAG, "skipping handleInstallEvent(): event = " + InstallState.ERROR.name());
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(ERROR_MSG_KEY, errorMsg);

        Message msg = new Message();
        // ERROR's step (5) is what the handler decodes back into InstallState.ERROR.
        msg.what = InstallState.ERROR.getStep();
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Posts the state's step right away; callers include device command callbacks, which post here
     * instead of touching the views themselves.
     */
    private void handleInstallEvent(InstallState installStep) {
        // Do not send the event if the fragment is detached from Activity
        if (isDetached()) {
            Logger.i(TAG, "skipping handleInstallEvent(): event = " + installStep.name());
            return;
        }
        Logger.i(TAG, "handleInstallEvent(): event = " + installStep.toString());
        handler.sendEmptyMessage(installStep.getStep());
    }

    /**
     * The int is handed straight to sendEmptyMessageDelayed, so it is a delay in milliseconds,
     * such as 2000 or INSTALL_TIMEOUT_MS.
     */
    private void handleInstallEventDelayed(InstallState installStep, int delay500ms) {
        // Do not send the event if the fragment is detached from Activity
        if (isDetached()) {
            Logger.i(TAG, "skipping handleInstallEvent(): event = " + installStep.name());
            return;
        }
        Logger.i(TAG, "handleInstallEvent(): event = " + installStep.toString() + " delay: " + delay500ms);
        handler.sendEmptyMessageDelayed(installStep.getStep(), delay500ms);
    }

    /*
        Begin step methods
         */

    // ********************************************************************************************************************************************************************
    // Step 1 - user pressed the install button
    // ********************************************************************************************************************************************************************

    private void startAppInstall() {
        // Step 1 ends with the LAUNCHING_APP_STORE event, which the handler turns into the step 2
        // screen and the store launch.
        handleInstallEvent(InstallState.LAUNCHING_APP_STORE);
    }

    // ********************************************************************************************************************************************************************
    // Step 2 - launch the app store
    // ********************************************************************************************************************************************************************

    private void launchAppStore() {

        // Delay in ms before CONFIRMING_APP_INSTALL is posted after a successful store launch.
        final int defaultAppStorePollingInterval = 2000;

        // Launch the app store
        getDevice().controller.launchAppStore2(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean obj) {
                // true schedules step 3 after 2000 ms; false or a failure posts ERROR with
                // "COMMAND_FAILED".
                if (obj) {
                    Logger.v(TAG, "Launch app store onSuccess");
                    handleInstallEventDelayed(InstallState.CONFIRMING_APP_INSTALL, defaultAppStorePollingInterval);
                } else {
                    Logger.w(TAG, "Launch app store onSuccess = false");
                    sendErrorMessage("COMMAND_FAILED");
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.w(TAG, "Launch app store onFailure");
                sendErrorMessage("COMMAND_FAILED");
            }
        });
    }

    // ********************************************************************************************************************************************************************
    // Step 3
    // ********************************************************************************************************************************************************************


    private void checkInstallConfirmation() {
        // if device is securable then confirm
        Device device = getDevice();
        DeviceController deviceController;
        // A secure controller lets the install be confirmed by command; otherwise the step 3
        // screen is shown, the step is timed and a 30 s fallback to WAITING is scheduled. In both
        // cases install status polling starts right after.
        if (device != null && (deviceController = device.controller) != null && deviceController.isSecure()) {
            confirmInstall();
        } else {
            // show confirmation screen (Step 3)
            showConfirmingView();
            MetricsReporter.logEvent(MetricsEvent.APP_INSTALL_CONFIRMATION_SCREEN_SHOWN,
                    installSession.getTotalDuration(),
                    installSession.getStepDuration());
            // Starting a new step here means the later step duration measures the time spent
            // waiting for confirmation.
            installSession.markStep();
            // user intervention is required, schedule a timeout if the user does not confirm the install
            handleInstallEventDelayed(InstallState.WAITING_FOR_APP_INSTALL, INSTALL_TIMEOUT_MS);
        }

        // Poll for install confirmation
        pollInstallStatus();
    }

    /**
     * Sends the confirm command; success moves straight to WAITING_FOR_APP_INSTALL, while a false
     * result or failure posts ERROR with "COMMAND_FAILED".
     */
    private void confirmInstall() {
        // attempt to confirm install
        getDevice().controller.confirmAppInstall2(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean obj) {
                if (obj) {
                    // successfully confirmed, so show the wait/install screen (Step 4)
                    handleInstallEvent(InstallState.WAITING_FOR_APP_INSTALL);
                } else {
                    // View error screen
                    Logger.w(TAG, "mAppConfirmInstallCallback onFailure");
                    sendErrorMessage("COMMAND_FAILED");
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                // View error screen
                Logger.w(TAG, "mAppConfirmInstallCallback onFailure");
                sendErrorMessage("COMMAND_FAILED");
            }
        });
    }

    // User pressed refresh button on install confirmation screen
    private void refreshAppPage() {
        // Wired to the refresh button on the step 3 screen.
        refreshOnScreenAppPage();
    }

    private void refreshOnScreenAppPage() {
        Logger.v(TAG, "Refreshing on screen app page...");
        // Reissues the app store launch; success only logs, and failure shows a message without
        // posting any state event.
        getDevice().controller.launchAppStore2(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean obj) {
                Logger.v(TAG, "Refreshed on screen app page!");
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.v(TAG, "Failed to refresh on screen app page!");
                showMessage("Failed to refresh app page. Please try again later");
            }
        });
    }

    // ********************************************************************************************************************************************************************
    // Step 5
    // ********************************************************************************************************************************************************************

    private void notifyInstallSuccess() {
        // Reports success together with the current device; nothing is sent if no listener is set.
        CardContract.Listener listener = getListener();
        if (listener != null) {
            listener.onAppInstallFinished(true, getDevice());
        }
    }

    /*
    End step methods
     */

    // ********************************************************************************************************************************************************************
    // Periodic install status polling
    // ********************************************************************************************************************************************************************
    private void pollInstallStatus() {
        // One poll command whose callback settles the flow: true posts INSTALL_SUCCESSFUL, while
        // false or a failure posts ERROR with "EXCEEDED_TIMEOUT".
        getDevice().controller.pollAppInstalled2(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean obj) {
                if (obj) {
                    Logger.v(TAG, "App install polling success!");
                    handleInstallEvent(InstallState.INSTALL_SUCCESSFUL);
                } else {
                    Logger.w(TAG, "mAppInstallPollingCallback onFailure");
                    sendErrorMessage("EXCEEDED_TIMEOUT");
                }
            }
            @Override
            public void onFailure(BelsarioError error) {
                Logger.w(TAG, "mAppInstallPollingCallback onFailure");
                sendErrorMessage("EXCEEDED_TIMEOUT");
            }
        });
    }

    /**
     * Remove any messages if still present (ie. due to app install timeout) from handler so they
     * are not delivered later.
     */
    private void removePendingMessages() {
        // Removes messages for every step 0 to 5, which covers every what value this class posts,
        // both immediate and delayed.
        InstallState[] eventList = InstallState.values();
        for (InstallState event : eventList) {
            handler.removeMessages(event.getStep());
        }
    }
    
    /**
     * Install state declared with an integer representing an ordered path (Step 1-5)
     */
    enum InstallState {
        /**
         * The step numbers set the order that isBeforeOrSame and the handler rely on; ERROR has
         * the highest step, so it is accepted from any other state.
         */
        PROMPT_APP_INSTALL(0, MetricsEvent.APP_INSTALL_CARD_SHOWN),
        LAUNCHING_APP_STORE(1, MetricsEvent.APP_INSTALL_APPSTORE_SCREEN_SHOWN),
        CONFIRMING_APP_INSTALL(2, MetricsEvent.APP_INSTALL_CONFIRMATION_SCREEN_SHOWN),
        WAITING_FOR_APP_INSTALL(3, MetricsEvent.APP_INSTALL_WAITING_SCREEN_SHOWN),
        INSTALL_SUCCESSFUL(4, MetricsEvent.APP_INSTALL_COMPLETED),
        ERROR(5, MetricsEvent.APP_INSTALL_FAILURE);

        private int step;
        private MetricsEvent metricsEvent;
        InstallState(int step, MetricsEvent event) {
            this.step = step;
            this.metricsEvent = event;
        }

        /**
         * Same value as getStep, in static form, used when saving state.
         */
        static int stepOf(InstallState installEvent) {
            return installEvent.step;
        }

        /**
         * Static form of getMetricsEvent, used for the failure report.
         */
        static MetricsEvent metricsEventOf(InstallState installEvent) { return installEvent.metricsEvent;}

        public MetricsEvent getMetricsEvent() {
            return metricsEvent;
        }

        /**
         * Linear search over the six values; an unmatched number throws NoSuchElementException
         * instead of returning null.
         */
        public static InstallState fromStep(int step) {
            for (InstallState state : InstallState.values()) {
                if (state.getStep() == step) {
                    return state;
                }
            }
            throw new NoSuchElementException("Event does not exist with step: " + step);
        }

        public int getStep() {
            return step;
        }

        /**
         * True when this step is at or before the other's. Example: LAUNCHING_APP_STORE (1)
         * against CONFIRMING_APP_INSTALL (2) gives 1 <= 2, true.
         */
        public boolean isBeforeOrSame(InstallState event) {
            return this.getStep() <= event.getStep();
        }

        @Override
        public String toString() {
            // Used in log lines, showing both the constant name and its step number.
            return String.format("InstallEvent: %s, step: %d", name(), step);
        }
    }

    /**
     * Lint-only constraint on the screen ids passed to showView and createView; SOURCE retention
     * means it is gone at runtime, so createView still checks at runtime.
     */
    @IntDef({VIEW_PROMPT, VIEW_LAUNCHING, VIEW_CONFIRMING, VIEW_WAITING, VIEW_SUCCESS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface InstallStepDef {}
}
