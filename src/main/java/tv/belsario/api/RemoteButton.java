/*
 * Draws a cast-style icon whose look, visibility and clickability follow a casting state computed
 * from shared singletons. The state is worked out in a chain: SDK inactive gives DEACTIVATED, no
 * devices gives UNAVAILABLE, and otherwise the selected device's connection state gives
 * CONNECTING, CONNECTED or DISCONNECTED. Three broadcast receivers, registered while the view is
 * attached and each fired once on registration, plus window visibility changes, start that chain
 * again. A state change redraws the icon through updateIconState and applyIconDrawable. A tap
 * opens the select card, or first fetches metadata for a given video through MetadataCallback.
 */
package tv.belsario.api;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import broadcast.BroadcastHelper;
import tv.belsario.R;
import tv.belsario.repackaged.ActivityTracker;
import tv.belsario.repackaged.ConnectionManager;
import tv.belsario.repackaged.CurrentVideoModel;
import tv.belsario.repackaged.DeviceCache;
import tv.belsario.repackaged.DeviceConnectionManager;
import tv.belsario.repackaged.FeatureConfig;
import tv.belsario.repackaged.MediaItem2;
import tv.belsario.repackaged.UiUtils;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * View that appears like a cast button in the UI.
 */

public class RemoteButton extends FrameLayout {

    private static final String LOG_TAG = RemoteButton.class.getSimpleName();

    /**
     * Only child of this layout; the icon is drawn as its left compound drawable, centered in the
     * button.
     */
    private TextView iconView;

    /**
     * Applied to whichever icon is current with SRC_ATOP, so the icon's opaque pixels take this
     * color.
     */
    private int tintColor;
    /**
     * Set in the constructor to iconSize plus padding on both sides; onMeasure uses it as the
     * preferred width and height.
     */
    private int minSize;
    private int iconSize;

    /**
     * Picked per state in updateIconState; null when the drawable for that state failed to load.
     */
    private Drawable currentIcon;
    private Drawable notConnectedIcon;
    private AnimationDrawable connectingAnimation;
    private Drawable connectedIcon;

    /**
     * Consulted only when usesSdkState is false; the constructor sets both flags to true.
     */
    private boolean showWhenNoDevices;
    private boolean usesSdkState;


    // ===========================================================================
    /**
     * @param context the view's context
     */
    public RemoteButton(Context context) {
        this(context, null);
    }

    // ===========================================================================
    /**
     * @param context the view's context
     * @param attrs the view's attributes
     */
    public RemoteButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.vzb_remoteButtonStyle);
    }

    // Class / Member variables
    // ===========================================================================

    private CastingState castingState = CastingState.DEACTIVATED;

    /**
     * Receivers registered on attach, kept so they can all be unregistered on detach.
     */
    private ArrayList<BroadcastReceiver> receivers;

    /** Static method for inner classes */
    static void logFromReceiver(RemoteButton button, String message) {
        // Lets the anonymous receivers reach the private logger through the button they were
        // created for.
        button.logInfo(message);
    }

    /** Static method for inner classes */
    static void refreshState(RemoteButton button) {
        button.updateFromSdkState();
    }

    /** Static method for inner classes */
    static String getLogTag() {
        return LOG_TAG;
    }

    /**
     * Callback that stores the fetched metadata on the requested video and
     * then shows the select card.
     */
    private static class MetadataCallback implements ICommandCallback<VideoMetadata> {

        WeakReference<Activity> activityRef;
        WeakReference<MediaItem2> requestRef;
        /**
         * Receives the positionMS given to click and passes it on to CurrentVideoModel with the
         * item.
         */
        long requestTime;

        /**
         * Both references are taken when click runs; a null activity makes both outcomes do
         * nothing.
         */
        MetadataCallback(Activity activity, MediaItem2 request, long requestTime) {
            this.activityRef = new WeakReference<>(activity);
            this.requestRef = new WeakReference<>(request);
            this.requestTime = requestTime;
        }

        /**
         * On success the item gets its metadata and is recorded in CurrentVideoModel before the
         * select card opens.
         */
        @Override
        public void onSuccess(VideoMetadata metadata) {
            // Update video model with success case here
            Activity activity = activityRef.get();
            MediaItem2 itemRequest = requestRef.get();
            if (activity != null && itemRequest != null) {
                itemRequest.setMetadata(metadata);
                CurrentVideoModel.getInstance().setRequestedCastIconVideo(itemRequest, requestTime);

                ActivityTracker.getUiFlows().getCastFlow().showSelectCard(activity);
            }
        }

        /**
         * On failure nothing is recorded on the item or the model, but the select card is still
         * shown.
         */
        @Override
        public void onFailure(BelsarioError error) {
            // Update metadata with failure case here
            Activity activity = activityRef.get();
            MediaItem2 itemRequest = requestRef.get();
            if (activity != null && itemRequest != null) {
                Logger.d(RemoteButton.getLogTag(), String.format("Got error while trying to fetch metadata for %s. " +
                        "Failing over to regular Cast Icon entry point", itemRequest));
                // Defaulting to normal cast icon flow
                ActivityTracker.getUiFlows().getCastFlow().showSelectCard(activity);
            }
        }

    }

    // ===========================================================================
    private void registerExternalSignals() {

        // Each of the three receivers logs and then starts the full state chain again;
        // registerReceiver also fires each one immediately.
        logVerbose("Registering for external signals");

        // Track SDK active changes

        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                logFromReceiver(RemoteButton.this, "External signal - SDK mode changed with isSDKActive = " +
                        BelsarioContext.getInstance().isSdkActive());
                refreshState(RemoteButton.this);
            }
        }, new IntentFilter("tv.belsario.action.SDK_MODE_CHANGED"));

        // Track selected device state changes

        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                logFromReceiver(RemoteButton.this, "External signal - Selected device state changed = " +
                        ConnectionManager.getInstance().getState());
                refreshState(RemoteButton.this);
            }
        }, new IntentFilter("tv.belsario.action.SELECTED_DEVICE_STATE_CHANGED"));

        // Track device count changes

        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                logFromReceiver(RemoteButton.this, "External signal - Device cache changed with deviceCount = " +
                        DeviceCache.getInstance().getDeviceCount());
                refreshState(RemoteButton.this);
            }
        }, new IntentFilter("tv.belsario.action.DEVICE_CACHE_CHANGED"));
    }

    // ===========================================================================
    /** Logger based method */
    private String decorateLogMessage(String message) {

        // Prefixes messages with the parent's class name, or an empty name while the view has no
        // parent.
        String parent = (getParent() != null) ? getParent().getClass().getSimpleName() : "";
        return "[context: " + parent + "] " + message;
    }

    // ===========================================================================
    /**
     * Programmatically invokes the Belsario select card with the default behavior
     */
    public void click() {
        // Plays the click sound and opens the select card whatever the current casting state.
        logVerbose("In click");
        playSoundEffect(SoundEffectConstants.CLICK);
        showSelectCard();
    }

    // ===========================================================================
    public void setDrawableTintColor(int colorValue) {
        // Takes a color resource id, resolves it, and redraws the current icon at once.
        tintColor = getResources().getColor(colorValue);
        updateIconState();
    }

    // ===========================================================================
    public void setDrawableTintColor(String colorValue) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for text it cannot parse.
        tintColor = Color.parseColor(colorValue);
        updateIconState();
    }

    // ===========================================================================
    /** Logger based method */
    private void logVerbose(String message) {

        Logger.v(LOG_TAG, decorateLogMessage(message));
    }

    /** Logger based method */
    private void logWarning(String message) {

        Logger.w(LOG_TAG, decorateLogMessage(message));
    }

    // ===========================================================================
    private boolean shouldShowOnNoDevices() {
        // With usesSdkState true the shared feature config decides; otherwise the
        // showWhenNoDevices field does.
        if (usesSdkState) {
            return FeatureConfig.getInstance().isCastIconShownWithoutDevices();
        }
        return showWhenNoDevices;
    }

    // ===========================================================================
    private void updateIconState() {

        // Each case sets the content description, visibility, clickability and icon; visibility
        // goes through super because this class's own setVisibility ignores calls.
        switch (castingState) {

            case DEACTIVATED:
                setContentDescription(getContext().getString(R.string.vzb_cast_icon_deactivated));
                super.setVisibility(View.GONE);
                setClickable(false);

                currentIcon = notConnectedIcon;
                break;

            case UNAVAILABLE:
                setContentDescription(getContext().getString(R.string.vzb_cast_icon_unavailable));

                // UNAVAILABLE leaves visibility and clickability to shouldShowOnNoDevices and does
                // not reset alpha.
                updateForUnavailable();
                currentIcon = notConnectedIcon;
                break;

            case DISCONNECTED:
                setContentDescription(getContext().getString(R.string.vzb_cast_icon_disconnected));

                super.setVisibility(View.VISIBLE);
                setClickable(true);
                setAlpha(1.0f);

                currentIcon = notConnectedIcon;
                break;

            case CONNECTING:
                setContentDescription(getContext().getString(R.string.vzb_cast_icon_connecting));

                super.setVisibility(View.VISIBLE);
                setClickable(true);
                setAlpha(1.0f);

                currentIcon = connectingAnimation;
                break;

            case CONNECTED:
                setContentDescription(getContext().getString(R.string.vzb_cast_icon_connected));

                super.setVisibility(View.VISIBLE);
                setClickable(true);
                setAlpha(1.0f);

                currentIcon = connectedIcon;
                break;

        }

        // Reached for every state, so the tint and icon are always reapplied after a state change.
        applyIconDrawable();
    }

    // ===========================================================================
    private void applyIconDrawable() {

        // When the icon for the state failed to load, the previous drawable stays on the text
        // view.
        if (currentIcon != null) {
            // mutate gives this drawable its own state, so the color filter does not change other
            // drawables loaded from the same resource.
            currentIcon.mutate().setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
            // setCompoundDrawables draws with the bounds already set, so the icon is square at
            // iconSize.
            currentIcon.setBounds(0, 0, iconSize, iconSize);

            iconView.setCompoundDrawables(currentIcon, null, null, null);

            // Stopped on every redraw, so leaving CONNECTING halts the frames; it is restarted
            // below only while it is still the current icon.
            if (connectingAnimation != null) {
                connectingAnimation.stop();
            }

            synchronized (RemoteButton.class) {
                // An exception from start is logged and the icon remains shown without animating.
                if (currentIcon instanceof AnimationDrawable) {
                    try {
                        ((AnimationDrawable) currentIcon).start();
                    } catch (Exception e) {
                        logWarning("Drawable animation exception " + e);
                    }
                }
            }
        }
    }

    /**
     * After this shouldShowOnNoDevices returns false, so UNAVAILABLE hides the button; the current
     * look is not recalculated until the state next changes.
     */
    public void resetDefaults() {

        showWhenNoDevices = false;
        usesSdkState = false;
    }

    // ===========================================================================
    private void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {

        // Kept for unregisterExternalSignals, then registered with the app's BroadcastHelper.
        receivers.add(receiver);
        BroadcastHelper.getInstance(getContext()).registerReceiver(receiver, filter);

        // Calls the receiver once with an empty intent, so the state is computed as soon as the
        // view is attached without waiting for a broadcast.
        receiver.onReceive(getContext(), new Intent());
    }

    // ===========================================================================
    /** Logger based method */
    private void logInfo(String message) {
        Logger.i(LOG_TAG, decorateLogMessage(message));
    }

    /** Logger based method */
    private void logDebug(String message) {
        Logger.d(LOG_TAG, decorateLogMessage(message));
    }

    // ===========================================================================
    private boolean showSelectCard() {
        // Always returns true; when no activity is found in the context chain the card is not
        // shown.
        logVerbose("showSelectCard invoked");
        Activity activity = this.getActivity();
        if (activity != null) {
            ActivityTracker.getUiFlows().getCastFlow().showSelectCard(activity);
        }
        return true;
    }

    /**
     * Programmatically invokes the Belsario select card with the default behavior
     * @param video the video to cast to the connected device
     * @param positionMS video position in milliseconds for the intended video to cast
     *
     */
    public void click(Object video, long positionMS) {
        logVerbose("In click with video");

        // The video is wrapped in a new item whose metadata fetch ends in MetadataCallback, which
        // opens the select card.
        MediaItem2 mediaItem = new MediaItem2();
        mediaItem.setVideo(video);
        mediaItem.fetchMetadata(new MetadataCallback(this.getActivity(), mediaItem, positionMS));
    }

    // ===========================================================================
    private void unregisterExternalSignals() {
        logVerbose("Unregistering from external signals");
        // Uses the same BroadcastHelper instance type as registration, then empties the list so a
        // later attach starts fresh.
        for (BroadcastReceiver receiver : receivers) {
            BroadcastHelper.getInstance(this.getContext()).unregisterReceiver(receiver);
        }
        receivers.clear();
    }

    // ===========================================================================
    private Activity getActivity() {
        // Unwraps ContextWrapper layers until an Activity is found; for example a
        // ContextThemeWrapper around an activity yields that activity, while a context with no
        // activity in its chain yields null.
        Context context = this.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }

        return null;
    }

    // ===========================================================================
    private void updateForDeviceCount() {

        // Zero devices gives UNAVAILABLE; any positive count defers to the selected device's
        // connection state.
        if (DeviceCache.getInstance().getDeviceCount() == 0) {

            setCastingState(CastingState.UNAVAILABLE);
        } else {
            updateFromSelectedDevice();
        }
    }

    // ===========================================================================
    private void updateFromSdkState() {

        // Top of the state chain; for example SDK active, two devices and SCREEN_PAIRING_STARTED
        // ends in CONNECTING.
        if (BelsarioContext.getInstance().isSdkActive()) {

            updateForDeviceCount();
        } else {

            setCastingState(CastingState.DEACTIVATED);
        }
    }

    // ===========================================================================
    private void updateFromSelectedDevice() {

        final DeviceConnectionManager deviceConnectionManager = ConnectionManager.getInstance();

        CastingState updatedState;
        // The five setup steps all map to CONNECTING, SCREEN_CONNECTED to CONNECTED, and every
        // other connection state to DISCONNECTED.
        switch (deviceConnectionManager.getState()) {

            case SCREEN_SELECTED:
            case SCREEN_PAIRING_STARTED:
            case SCREEN_INSTALL_STARTED:
            case SCREEN_APP_LAUNCH_STARTED:
            case SCREEN_CONNECTION_STARTED:
                updatedState = CastingState.CONNECTING;
                break;
            case SCREEN_CONNECTED:
                updatedState = CastingState.CONNECTED;
                break;
            default:
                updatedState = CastingState.DISCONNECTED;
                break;
        }

        setCastingState(updatedState);
    }

    // ===========================================================================
    private void updateForUnavailable() {

        // Logged with the decision so it shows whether the feature config or the field was used.
        boolean showOnNoDevices = shouldShowOnNoDevices();
        logVerbose("No available devices - shouldShowOnNoAvailableDevices = " + showOnNoDevices);

        // Uses super because this class's setVisibility ignores all calls.
        super.setVisibility((showOnNoDevices) ? View.VISIBLE : View.GONE);
        setClickable(showOnNoDevices);
    }

    // ===========================================================================
    private void setCastingState(CastingState updatedState) {

        // Repeated signals with the same state do nothing, which avoids restarting the connecting
        // animation on every broadcast.
        if (updatedState != castingState) {

            logDebug("Changing state from [" + castingState + "] to [" + updatedState + "]");
            castingState = updatedState;
            updateIconState();
        }
    }

    // ===========================================================================
    public CastingState getCastingState() {

        // Returns the last computed state; it changes only through setCastingState.
        return castingState;
    }

    // ===========================================================================
    @Override
    public void onAttachedToWindow() {

        super.onAttachedToWindow();

        logVerbose("Window attached");
        // Registration fires every receiver at once, so the icon reflects the current state as
        // soon as it is attached.
        registerExternalSignals();
    }

    // ===========================================================================
    @Override
    public void onDetachedFromWindow() {

        super.onDetachedFromWindow();

        logVerbose("Window detached");
        // Unregistered on detach so no receiver keeps calling into a view that is off screen.
        unregisterExternalSignals();
    }

    // ===========================================================================
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Children are measured by super first, then the button's own size is replaced by minSize
        // resolved against each spec: EXACTLY uses the spec size, UNSPECIFIED uses minSize, and
        // AT_MOST takes the smaller; for example minSize 96 under AT_MOST 80 gives 80 with the
        // too-small flag.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = View.resolveSizeAndState(minSize, widthMeasureSpec, 0);
        final int height = View.resolveSizeAndState(minSize, heightMeasureSpec, 0);
        setMeasuredDimension(width, height);
    }

    // ===========================================================================
    @Override
    public void setVisibility(int visibility) {
        // Visibility is driven by the casting state only
    }

    // ===========================================================================
    @Override
    public void onWindowVisibilityChanged(int visibility) {

        super.onWindowVisibilityChanged(visibility);

        logVerbose("External signal - Window visibility changed = " +
                visibility + " with isSDKActive = " + BelsarioContext.getInstance().isSdkActive() + " and deviceCount = " + DeviceCache.getInstance().getDeviceCount());
        // Recomputes the state whenever the window's visibility changes, in either direction.
        updateFromSdkState();
    }

    // ===========================================================================
    @Override
    public boolean performClick() {

        logVerbose("In performClick");
        // super returns true when an OnClickListener was set and called; the default select card
        // opens only when there is none.
        boolean handled = super.performClick();
        if (!handled) {

            click();
        }

        return handled;
    }

    // ===========================================================================
    @Override
    public boolean performLongClick() {

        logVerbose("In performLongClick");
        // A long-click listener that handles the press takes priority over the tooltip toast.
        if (super.performLongClick()) {
            return true;
        }

        CharSequence contentDescription = getContentDescription();
        // The content description follows the casting state, so the toast names the current state;
        // with none set the long press is not handled.
        if (TextUtils.isEmpty(contentDescription)) {
            logVerbose("No cheat sheet");
            return false;
        }

        final int[] screenPos = new int[2];
        final Rect displayFrame = new Rect();
        getLocationOnScreen(screenPos);
        getWindowVisibleDisplayFrame(displayFrame);

        final Context context = getContext();
        final int width = getWidth();
        final int height = getHeight();
        final int midY = screenPos[1] + height / 2;
        final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        final Toast cheatSheet = Toast.makeText(context, contentDescription, Toast.LENGTH_SHORT);
        // Above the visible frame's height the toast sits at top-end, offset from the right edge
        // to the button's center: screen width 1080, x 980 and width 96 give an offset of 52;
        // otherwise it is centered at the bottom.
        if (midY < displayFrame.height()) {
            cheatSheet.setGravity(Gravity.TOP | Gravity.END, screenWidth - screenPos[0] - width / 2, height);
        } else {
            cheatSheet.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, height);
        }
        cheatSheet.show();

        // Haptic feedback is given only when the toast is actually shown.
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        return true;
    }

    // ===========================================================================
    public RemoteButton(Context context, AttributeSet attrs, int defStyle) {

        // The default style attribute lets a theme set this button's attributes.
        super(context, attrs, defStyle);

        setContentDescription(getResources().getString(R.string.vzb_cast_icon));

        // Both defaults are true, so the feature config decides visibility with no devices until
        // resetDefaults is called.
        showWhenNoDevices = true;
        usesSdkState = true;
        receivers = new ArrayList<>();

        iconView = new TextView(getContext());

        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        iconView.setLayoutParams(lp);
        iconView.setCompoundDrawablePadding(0);
        addView(iconView);

        // Drawn as the foreground over the icon.
        setForeground(ContextCompat.getDrawable(getContext(), R.drawable.vzb_cast_icon_background));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VZBRemoteButton, defStyle, 0);
        // Without a tint attribute the theme's cast icon color is used.
        tintColor = a.getColor(R.styleable.VZBRemoteButton_vzb_remoteButtonTint, UiUtils.getColorAttr(context, R.attr.vzb_castIconColor));

        float density = getContext().getResources().getDisplayMetrics().density;

        // Default icon size is 24dp, for example 48 pixels at density 2.
        iconSize = (int) a.getDimension(R.styleable.VZBRemoteButton_vzb_remoteButtonIconSize, 24f * density);

        // 12dp of space on each side, giving a default minSize of 48dp.
        int padding = (int) (12f * density);

        try {
            // Each drawable is loaded in its own try, so one missing resource leaves only that
            // state's icon null.
            notConnectedIcon = ContextCompat.getDrawable(getContext(),
                    a.getResourceId(R.styleable.VZBRemoteButton_vzb_remoteButtonIconNotConnected, R.drawable.vzb_ic_media_route_off_mono_dark));
        } catch (Exception e) {
            notConnectedIcon = null;

            Logger.e(LOG_TAG, "Exception while fetching connected drawable ", e);
        }

        try {
            // Four 500 ms frames loop 0, 1, 2, 1, so one cycle takes two seconds and bounces back
            // smoothly.
            connectingAnimation = new AnimationDrawable();
            connectingAnimation.setOneShot(false);

            connectingAnimation.addFrame(ContextCompat.getDrawable(getContext(), a.getResourceId(R.styleable.VZBRemoteButton_vzb_remoteButtonIconConnecting0, R.drawable.vzb_ic_media_route_on_0_mono_dark)), 500);
            connectingAnimation.addFrame(ContextCompat.getDrawable(getContext(), a.getResourceId(R.styleable.VZBRemoteButton_vzb_remoteButtonIconConnecting1, R.drawable.vzb_ic_media_route_on_1_mono_dark)), 500);
            connectingAnimation.addFrame(ContextCompat.getDrawable(getContext(), a.getResourceId(R.styleable.VZBRemoteButton_vzb_remoteButtonIconConnecting2, R.drawable.vzb_ic_media_route_on_2_mono_dark)), 500);
            connectingAnimation.addFrame(ContextCompat.getDrawable(getContext(), a.getResourceId(R.styleable.VZBRemoteButton_vzb_remoteButtonIconConnecting1, R.drawable.vzb_ic_media_route_on_1_mono_dark)), 500);
        } catch (Exception e) {
            connectingAnimation = null;

            Logger.e(LOG_TAG, "Exception while fetching connecting animation drawables ", e);
        }

        try {
            connectedIcon = ContextCompat.getDrawable(getContext(),
                    a.getResourceId(R.styleable.VZBRemoteButton_vzb_remoteButtonIconConnected, R.drawable.vzb_ic_media_route_on_mono_dark));
        } catch (Exception e) {
            connectedIcon = null;

            Logger.e(LOG_TAG, "Exception while fetching connected drawable ", e);
        }

        // Recycled only after every attribute read, including those inside the try blocks.
        a.recycle();

        minSize = iconSize + padding * 2;

        // Hidden until the first state is computed; the layout editor instead shows the
        // DISCONNECTED icon.
        super.setVisibility(View.GONE);
        if (isInEditMode()) {
            super.setVisibility(View.VISIBLE);
            setCastingState(CastingState.DISCONNECTED);
        }
    }

    // ===========================================================================
    @NotNull
    @Override
    public String toString() {

        // Reports only the casting state.
        return String.format("Casting state: %s", castingState);
    }

}
