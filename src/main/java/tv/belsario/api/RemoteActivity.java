/*
 * Hosts screens driven by a shared screen controller inside one activity, with the action bar
 * hidden and window insets passed on to other components by broadcast. onCreate inflates the
 * container, installs the insets listener and hands the activity to the screen controller. Each
 * onResume then sets the orientation and routes the launching intent to the deep-link or
 * cast-notification flow, marking the intent so it is handled only once. Key events go to every
 * registered view before normal dispatch. Teardown of the screen controller, discovery and key
 * listeners runs once, in onPause when finishing or else in onDestroy, using a flag that onResume
 * resets.
 */
package tv.belsario.api;

import androidx.core.graphics.Insets;

import androidx.appcompat.app.ActionBar;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.List;

import broadcast.BroadcastHelper;
import tv.belsario.R;
import tv.belsario.repackaged.ActivityTracker;
import tv.belsario.repackaged.DiscoveryManager;
import tv.belsario.repackaged.InsetsHelper;
import tv.belsario.repackaged.MenuHelper;
import tv.belsario.repackaged.UiUtils;
import tv.belsario.utils.Logger;

/**
 * Base activity to display UX surfaces for Belsario's UI elements.
 */

public class RemoteActivity extends AppCompatActivity {

    private static final String LOG_TAG = RemoteActivity.class.getSimpleName();

    /**
     * Boolean extra; when true on the launching intent, onCreate runs the screen controller's
     * pending transactions.
     */
    public static final String PENDING_TRANSACTION_EXTRA =
            "tv.belsario.api.RemoteActivity.EXTRA_PENDING_TRANSACTION";

    /**
     * Only the presence of this key is checked: an intent that carries it is not routed to the
     * cast-notification handler.
     */
    public static final String SOURCE_EXTRA =
            "tv.belsario.api.RemoteActivity.EXTRA_SOURCE";

    /**
     * Set to true on the current intent once handleIntent has processed it, so a later onResume
     * with the same intent returns early.
     */
    private static final String DUPLICATE_INTENT_EXTRA = "tv.belsario.launcher.duplicate";

    /**
     * Views that receive every key event dispatched to this activity, in registration order;
     * emptied on teardown.
     */
    private List<View> keyEventListeners = new ArrayList<>();

    /**
     * True once onPause has done the finishing teardown, so onDestroy does not repeat it; onResume
     * sets it back to false.
     */
    private boolean clearingPerformed = false;


    // Listener when window insets change
    // When tapping on keyboard, insets are applied, and we see here.
    private WindowInsetsCompat applyWindowInsets(View rootView, WindowInsetsCompat insets) {
        // Check if rootView is valid before processing insets
        if (rootView == null) {
            Logger.w(LOG_TAG, "View reference lost, skipping insets handling.");
        } else {
            // Asks for the union of keyboard and system-bar insets, so the bottom value covers the
            // keyboard when it is shown and the navigation bar otherwise.
            Insets insetBottom = insets.getInsets(WindowInsetsCompat.Type.ime() | WindowInsetsCompat.Type.systemBars());
            Logger.d(LOG_TAG, "Updated insets: " + insetBottom + ", for view: " + rootView.hashCode() + ", " + rootView);
            InsetsHelper.setInsets(insetBottom);
            // The intent carries no data; receivers are expected to read the new values from
            // InsetsHelper, which was updated just before.
            Intent toSend = new Intent("tv.belsario.action.INSETS_CHANGED");

            BroadcastHelper.getInstance(this).sendBroadcast(toSend);
        }
        // Returning CONSUMED stops the insets from being passed further down to the container's
        // children.
        return WindowInsetsCompat.CONSUMED;
    }

    private void registerInsetsListener() {

        // Must run after setContentView, otherwise the container is not found and no insets are
        // passed on.
        View rootView = findViewById(R.id.vzb_fragment_container);
        if (rootView == null) {
            Logger.w(LOG_TAG, "Root view not found, skipping insets handling.");
            return;
        }

        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            return applyWindowInsets(v, insets);
        });
    }

    private void handlePendingTransaction() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // getBoolean returns false when the key is absent, so launches without the extra skip this
        // step.
        if (bundle != null && bundle.getBoolean(PENDING_TRANSACTION_EXTRA)) {
            ActivityTracker.getScreenController().executePendingTransactions();

            bundle.remove(PENDING_TRANSACTION_EXTRA);
        }
    }

    //======================================================================
    private boolean handleDeepLink(Intent intent) {

        // Only ACTION_VIEW with data counts; handleIntent blanks the action afterwards, so the
        // same intent cannot match again.
        String action = intent.getAction();
        if ((action != null) && action.equalsIgnoreCase(Intent.ACTION_VIEW)) {
            Uri uri = intent.getData();

            if (uri != null) {
                String videoId = uri.getLastPathSegment();
                Logger.d(LOG_TAG, "From DeepLink: " + uri.toString() +
                            " host: " + uri.getHost() +
                        " path: " + uri.getPath() +
                        " video:" + videoId);
                String path = uri.getPath();
                // Accepts only a single-segment path: "/abc" gives videoId "abc" and matches,
                // while "/videos/abc" does not equal "/abc" and falls through to false.
                if (!TextUtils.isEmpty(path) && path.equals("/" + videoId)) {
                    ActivityTracker.getUiFlows().getCastFlow().startDeepLinkFlow(videoId, this);
                    return true;
                }
            }
        }

        return false;
    }

    //======================================================================
    private boolean handleCastNotification(Intent intent) {

        Bundle bundle = intent.getExtras();
        // Fallback route: any intent with no extras, or without SOURCE_EXTRA, goes to the
        // context's activity-event handler, so plain launches also land here.
        if (bundle == null || !bundle.containsKey(SOURCE_EXTRA)) {
            BelsarioContext.getInstance().handleActivityEvent(this);

            return true;
        }

        return false;
    }

    //======================================================================
    private void handleIntent() {
        Intent intent = getIntent();

        Bundle bundle = intent.getExtras();
        // Checked first, so an intent already processed on an earlier onResume is not routed
        // again.
        if (bundle != null && bundle.getBoolean(DUPLICATE_INTENT_EXTRA)) {
            Logger.d(LOG_TAG, "Saw duplicate intent");
            return;
        }

        // A deep link takes priority; the cast-notification handler is tried only when the intent
        // is not a deep link.
        if (handleDeepLink(intent)) {
            Logger.d(LOG_TAG, "Handling new intent as deeplink");
        } else if (handleCastNotification(intent)) {
            Logger.d(LOG_TAG, "Handling new intent as cast notification tap");
        }

        // Runs whether or not a handler took the intent, so each intent is routed at most once.
        intent.setAction("");
        intent.putExtra(DUPLICATE_INTENT_EXTRA, true);
    }

    //======================================================================
    private void updateScreenOrientation() {
        // -1 means leave the orientation as it is: phones are forced to portrait, tablets to
        // sensor landscape only when the config locks them, and other devices are unchanged.
        int screenOrientation = -1;

        if (UiUtils.isPhone(this)) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (UiUtils.isTablet(this)) {
            if (ActivityTracker.getConfig().isTabletLandscapeLocked()) {
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            }
        }

        if (screenOrientation > 0) {
            setRequestedOrientation(screenOrientation);
        }
    }

    //======================================================================
    /*
      * Override to provide key event listeners, else keys are not propagated
      * to the views.
      */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean retVal = false;

        for (View keyEventListener : keyEventListeners) {
            // Uses |= rather than ||, so every listener sees the event even after one has handled
            // it; the activity's normal dispatch runs only if none handled it.
            retVal |= keyEventListener.dispatchKeyEvent(event);
        }

        return retVal || super.dispatchKeyEvent(event);
    }

    //======================================================================
    @Override
    public void onBackPressed() {
        // Does not call super, so back never finishes the activity by itself; the screen
        // controller decides what happens.
        ActivityTracker.getScreenController().onBackPressed();
    }

    //======================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(LOG_TAG, "OnCreate");
        // Applied before setContentView so the layout inflates with this theme; 0 keeps the theme
        // already set on the activity.
        int theme = BelsarioContext.getInstance().getTheme();
        if (theme !=0 ) {
            setTheme(theme);
        }

        setContentView(R.layout.vzb_activity_remote);

        // The keyboard does not resize the window; layouts react to the insets broadcast instead.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        registerInsetsListener();

        // The screen controller must have this activity before the pending transactions run below.
        ActivityTracker.getScreenController().setActivity(this);

        handlePendingTransaction();
    }

    //======================================================================
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuHelper.createOptionsMenu(this, menu);
        return true;
    }

    //======================================================================
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.v(LOG_TAG, "OnDestroy - clearing things based on isClearingPerformed = " + clearingPerformed);
        // Runs the same teardown as onPause only when onPause did not already do it.
        if (!clearingPerformed) {
            Logger.v(LOG_TAG, "onDestroy - do clear things here");
            keyEventListeners.clear();
            ActivityTracker.getScreenController().clear();
            DiscoveryManager.getInstance().clear();
        }
    }

    //======================================================================
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.v(LOG_TAG, "OnNewIntent");
        // Replaces the stored intent so the next onResume routes the new one; the old intent is
        // already marked as handled.
        setIntent(intent);
    }

    //======================================================================
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both the Up button and the dismiss item go through onBackPressed, so the screen
        // controller treats them like the back key.
        int itemId = item.getItemId();
        // Respond to the action bar's Up/Home button
        if (itemId == android.R.id.home || itemId == R.id.menu_item_dismiss) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    //======================================================================
    @Override
    protected void onPause() {
        super.onPause();
        Logger.v(LOG_TAG, "OnPause isFinishing = " + isFinishing() + " isClearingPerformed = " + clearingPerformed);
        // Zero resource ids turn off the transition animation when the activity is left.
        overridePendingTransition(0, 0);
        if (isFinishing()) {
            Logger.v(LOG_TAG, "onPause - the activity is finishing, do clear things here");
            keyEventListeners.clear();
            ActivityTracker.getScreenController().clear();
            DiscoveryManager.getInstance().clear();
            clearingPerformed = true;
        }
    }

    //======================================================================
    @Override
    protected void onResume() {
        super.onResume();
        Logger.v(LOG_TAG, "OnResume");
        updateScreenOrientation();
        // Routing runs on every resume, which covers both the first launch and intents delivered
        // through onNewIntent.
        handleIntent();
        // reset so when next time isFinishing detected, do clearing
        clearingPerformed = false;
    }

    //======================================================================
    public void registerKeyEventListener(View view) {
        // A view registered twice is listed twice and gets each event twice; unregistering removes
        // only one entry.
        keyEventListeners.add(view);
    }

    //======================================================================
    public void unregisterKeyEventLister(View view) {
        keyEventListeners.remove(view);
    }

}
