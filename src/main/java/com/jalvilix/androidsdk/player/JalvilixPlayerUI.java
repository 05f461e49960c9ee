/*
 * Builds a composite player view by inflating one layout and keeping references to its video,
 * control-bar, caption and two ad subviews. The subviews are exposed through three inner facade
 * objects (`player`, `controlBar`, `cc`), each forwarding its calls to one subview. Public facade
 * methods serve the embedding app, and protected ones serve playback code in this package. Each
 * constructor calls `initViews` after `super`, so the subview fields are assigned before any
 * facade call can reach them. `setListener`, `refreshViews` and `onResume` spread one callback or
 * lifecycle step across several subviews at once.
 */
package com.jalvilix.androidsdk.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.mediarouter.app.MediaRouteButton;

import com.jalvilix.androidsdk.R;
import com.jalvilix.androidsdk.util.InteractionListener;
import com.jalvilix.androidsdk.util.UICallback;
import com.google.vr.sdk.widgets.video.VrVideoView;

import java.util.ArrayList;

public class JalvilixPlayerUI extends RelativeLayout {

    /**
     * Edge style for caption text, passed with an edge colour to `setClosedCaptionEdgeStyle`.
     */
    public enum ClosedCaptionEdgeType {
        NONE,
        DROP_SHADOW,
        UNIFORM
    }

    /**
     * Keys for `ControlBarAPI.setButtonIcon`, which pairs one of these with the drawable to show
     * for that state or seekbar part.
     */
    public enum ControlBarButtonIcons {
        //  Image that displays the bitrate settings (when CC is not enabled).
        BITRATE,
        //Image that displays the bitrate settings (when CC is enabled).
        BITRATE_ON,
        //  Image that displays the CC (OFF) state.
        CC_OFF,
        // Image that displays the CC (ON) state.
        CC_ON,
        // Image that displays the fullscreen (OFF) state.
        FULLSCREEN_OFF,
        //  Image that displays the fullscreen (ON) state.
        FULLSCREEN_ON,
        //  Image that displays the pause state.
        PAUSE,
        //  Image that displays the play state.
        PLAY,
        //  Specifies the drawable for the seekbar progress portion.
        SEEKBAR_PROGRESS,
        //  Specifies the drawable for the seekbar thumb.
        SEEKBAR_THUMB
    }

    /**
     * Keys for the overlay drawn on the video, used to set an icon, visibility or query state
     * through `PlayerAPI`.
     */
    public enum OverlayButtonTypes {
        //Controls the visibility of the play button.
        PLAY,
        //Controls the visibility of the pause button.
        PAUSE,
        // Controls the visibility of the error icon.
        ERROR
    }

    /**
     * Identifies a control-bar element for activation, visibility, text colour and placement in
     * the left or right list of `setButtonOrder`.
     */
    public enum ControlBarButtons {
        //Closed Caption button.
        CC,
        //Channel Title Views.
        CHANNEL_TITLE,
        //Full Screen button for the controller.
        FULLSCREEN,
        //Indicates Go Live button for the Live video.
        GO_LIVE,
        //Play button.
        PLAY,
        //SeekBar object controlling the Video time.
        SEEKBAR,
        //Total Time of the video source.
        TOTAL_TIME,
        //MEDIA_ROUTE routing button for casting content.
        MEDIA_ROUTE
    }

    /**
     * Corner used by `setChannelLogo` to place the logo bitmap.
     */
    public enum LogoPosition {
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        TOP_LEFT,
        TOP_RIGHT
    }

    /**
     * Placement passed to `setVideoTitlePosition`.
     */
    public enum TitleBarPosition {
        BOTTOM,
        TOP
    }

    /**
     * Forwarded only to the SIMID ad view by `setFullscreenState`; the other subviews never
     * receive it here.
     */
    public enum FullscreenState {
        FULLSCREEN_ON,
        FULLSCREEN_OFF,
        FULLSCREEN_UNSUPPORTED
    }

    /**
     * Caption facade, and an inner (non-static) class, so it reads the outer `ccUI` field at call
     * time rather than capturing it when constructed.
     */
    public class CCAPI {
        protected void refreshCaptions() {
            ccUI.refreshCaptions();
        }

        protected boolean isCaptionVisible() {
            return ccUI.isCaptionVisible();
        }

        protected boolean isCaptionEnabled(){ return ccUI.isCaptionEnabled(); }

        /**
         * Takes a position and forwards both coordinates, returning nothing; the getters below are
         * what read the position back.
         */
        public void getClosedCaptionPosition(float x, float y) {
            ccUI.getClosedCaptionPosition(x, y);
        }

        public float getClosedCaptionX() {
            return ccUI.getClosedCaptionX();
        }

        public float getClosedCaptionY() {
            return ccUI.getClosedCaptionY();
        }

        public void setClosedCaptionBackgroundColor(String backgroundColor) {
            ccUI.setClosedCaptionBackgroundColor(backgroundColor);
        }

        public void setClosedCaptionBackgroundOpacity(int backgroundOpacity) {
            ccUI.setClosedCaptionBackgroundOpacity(backgroundOpacity);
        }

        public void setClosedCaptionEdgeStyle(ClosedCaptionEdgeType edgeType, String edgeColor) {
            ccUI.setClosedCaptionEdgeStyle(edgeType, edgeColor);
        }

        public void setClosedCaptionHighlightColor(String highlightColor) {
            ccUI.setClosedCaptionHighlightColor(highlightColor);
        }

        public void setClosedCaptionHighlightOpacity(int highlightOpacity) {
            ccUI.setClosedCaptionHighlightOpacity(highlightOpacity);
        }

        public void setClosedCaptionTextColor(String textColor) {
            ccUI.setClosedCaptionTextColor(textColor);
        }

        public void setClosedCaptionTextOpacity(int textOpacity) {
            ccUI.setClosedCaptionTextOpacity(textOpacity);
        }

        public void setClosedCaptionTextSize(int textPercentSize) {
            ccUI.setClosedCaptionTextSize(textPercentSize);
        }

        public void setClosedCaptionTypeFace(Typeface typeFace) {
            ccUI.setClosedCaptionTypeFace(typeFace);
        }

        /**
         * Unlike the other setters, this one also calls `refreshCaptions` right after updating the
         * caption view.
         */
        public void setClosedCaptionVisibitility(int visible) {
            ccUI.setClosedCaptionVisibitility(visible);
            ccUI.refreshCaptions();
        }

        public void setClosedCaptionX(float posX) {
            ccUI.setClosedCaptionX(posX);
        }

        public void setClosedCaptionY(float posY) {
            ccUI.setClosedCaptionY(posY);
        }

        public void toggle() {
            ccUI.toggle();
        }

        //internal API
        protected void setCaptionText(String text) {
            // Caption content arrives either as ready text or as raw caption bytes; both go
            // unchanged to the caption view.
            ccUI.setCaptionText(text);
        }

        protected void setCaptionData(byte[] captionData) {
            ccUI.setCaptionData(captionData);
        }

    }


    /**
     * Control-bar facade; like the caption facade it resolves `controlBarUI` on the outer instance
     * at each call.
     */
    public class ControlBarAPI {
        protected boolean isAutoHide() {
            return controlBarUI.getAutoHide();
        }

        protected int getHideTimeoutDur() {
            return controlBarUI.getHideTimeoutDur();
        }

        protected MediaRouteButton getMediaRouteButton() {
            return controlBarUI.getMediaRouteButton();
        }

        /**
         * Reports the control bar's `isControlBarReady` result.
         */
        protected boolean isBarShown() { return controlBarUI.isControlBarReady(); }

        public View getBottomView() {
            return controlBarUI.getBottomView();
        }

        public View getTopView() {
            return controlBarUI.getTopView();
        }

        public boolean isButtonActive(ControlBarButtons button) {
            return controlBarUI.isButtonActive(button);
        }

        public void setAutoHide(boolean autoHide) {
            controlBarUI.setAutoHide(autoHide);
        }

        public void setAutoTitle(boolean autoTitle) {
            controlBarUI.setAutoTitle(autoTitle);
        }

        public void setBackgroundColor(String color, float opacity) {
            controlBarUI.setBackgroundColor(color, opacity);
        }

        public void setButtonActive(ControlBarButtons button, boolean activate) {
            controlBarUI.setButtonActive(button, activate);
        }

        public void setButtonIcon(ControlBarButtonIcons button, Drawable drawable) {
            controlBarUI.setButtonIcon(button, drawable);
        }

        /**
         * Two separate lists give the element order for the left-hand and the right-hand groups of
         * the bar.
         */
        public void setButtonOrder(ArrayList<ControlBarButtons> leftButtons,
                                   ArrayList<ControlBarButtons> rightButtons) {
            controlBarUI.setButtonOrder(leftButtons, rightButtons);
        }

        public boolean setButtonTextColor(ControlBarButtons button, String color) {
            return controlBarUI.setButtonTextColor(button, color);
        }

        public void setButtonVisibility(ControlBarButtons button, int visibility) {
            controlBarUI.setButtonVisibility(button, visibility);
        }

        public void setChannelTitle(String title) {
            controlBarUI.setChannelTitle(title);
        }

        public void setHideTimeoutDur(int timeout) {
            controlBarUI.setHideTimeoutDur(timeout);
        }

        public void setInteractionListener(InteractionListener listener) {
            controlBarUI.setInteractionListener(listener);
        }

        public void setLiveIndicatorSettings(String backgroundColor, String textColor,
                                             String onText, String offText) {
            controlBarUI.setLiveIndicatorSettings(backgroundColor, textColor, onText, offText);
        }

        public void setMediaRouteButton(MediaRouteButton mediaRouteButton) {
            controlBarUI.setMediaRouteButton(mediaRouteButton);
        }

        public void setTitleTextStyle(String color, int size) {
            controlBarUI.setTitleTextStyle(color, size);
        }

        /**
         * Both values are whole seconds, handed to the control bar as is.
         */
        public void setVideoTime(long currentSec, long totalSecs) {
            controlBarUI.setVideoTime(currentSec, totalSecs);
        }

        public void setVideoTitle(String text, boolean animate) {
            controlBarUI.setVideoTitle(text, animate);
        }

        public void setVideoTitlePosition(TitleBarPosition position) {
            controlBarUI.setVideoTitlePosition(position);
        }

        public void setVisibility(int visibility) {
            // Only `View.INVISIBLE` hides the bar; any other value, including `View.GONE`, passes
            // false to `setHidden`.
            controlBarUI.setHidden(visibility == View.INVISIBLE);
        }

        public void showDefaultCCButton(boolean enable) {
            controlBarUI.showDefaultCCButton(enable);
        }

        // internal API
        protected void setAdMarkers(double[] markers) {
            controlBarUI.setAdMarkers(markers);
        }

        protected void setPlaying(boolean isPlaying) {
            controlBarUI.setPlaying(isPlaying);
        }

        protected void setDelayedLive(boolean isDelayedLive) {
            controlBarUI.setDelayedLive(isDelayedLive);
        }

        /**
         * The mode type belongs to the control-bar class, so this setter is usable only from
         * package code that knows that type.
         */
        protected void setPlaybackMode(JalvilixControlBarUI.Mode mode) {
            controlBarUI.setPlaybackMode(mode);
        }

        protected void setSeekProgress(int position) {
            controlBarUI.setSeekProgress(position);
        }
    }

    /**
     * Video facade forwarding to `videoUI`, resolved on the outer instance at each call.
     */
    public class PlayerAPI {
        protected VrVideoView getVrView(){
            return videoUI.getVrView();
        }

        public void addDebugMessage(String message) {
            videoUI.addDebugMessage(message);
        }

        /**
         * These four lifecycle methods only change what the video view shows: start reveals the
         * surface, stop hides the spinner, release blackens the surface and resume shows the
         * spinner.
         */
        protected void startVideo() {
            videoUI.revealSurface();
        }

        protected void stopVideo() {
            videoUI.hideLoadingSpinner();
        }

        protected void releasePlayer() {
            videoUI.blackenSurface();
        }

        protected void resumeVideo() {
            videoUI.showLoadingSpinner();
        }

        /**
         * Returns the video view's laid-out height in pixels, which `View.getHeight` reports as 0
         * before the first layout pass; the width getter below behaves the same way.
         */
        public final int getHeightVideo() {
            return videoUI.getHeight();
        }

        public JalvilixSurfaceView getSurfaceView() {
            return videoUI.getSurfaceView();
        }

        public final int getWidthVideo() {
            return videoUI.getWidth();
        }

        /**
         * Despite the query-like name, this takes a flag and sets whether the video view uses its
         * error screen.
         */
        public void isErrorScreenEnabled(boolean yes) {
            videoUI.isErrorScreenEnabled(yes);
        }

        public void setAdFullScreenButtonEnabled(boolean enabled) {
            videoUI.setAdFullScreenButtonEnabled(enabled);
        }

        public void setAdFullScreenButtonVisibility(int visibility) {
            videoUI.setAdFullScreenButtonVisibility(visibility);
        }

        public void setCCMode() {
        }

        public void setChannelLogo(Bitmap logo, LogoPosition logoPosition, float opacity) {
            videoUI.setChannelLogo(logo, logoPosition, opacity);
        }

        public void setChannelLogoVisibility(int visibility) {
            videoUI.setChannelLogoVisibility(visibility);
        }

        public void setMaxNumDebugMessages(int maxNum) {
            videoUI.setMaxNumDebugMessages(maxNum);
        }

        public void setOverlayButtonIcon(OverlayButtonTypes type, Drawable drawable) {
            videoUI.setOverlayButtonIcon(type, drawable);
        }

        public void setProgressBarIcon(Drawable drawable) {
            videoUI.setProgressBarIcon(drawable);
        }

        public void setSelectedTextTrack(int trackIndex) {
            videoUI.setSelectedTextTrack(trackIndex);
        }

        public void setVideoViewSize(int width, int height) {
            videoUI.setVideoViewSize(width, height);
        }

        public void showMessageDialog(String message, String title, Bundle data) {
            videoUI.showMessageDialog(message, title, data);
        }

        public void showYesNoDialog(String message, Bundle data) {
            videoUI.showYesNoDialog(message, data);
        }

        public void toggleDebugMenu() {
            videoUI.toggleDebugMenu();
        }

        /**
         * Asks the video view whether the overlay of that type is active.
         */
        protected boolean isOverlayButtonShown(OverlayButtonTypes type) {
            return videoUI.isOverlayButtonActive(type);
        }

        /**
         * Visibility uses the `View` constants and is applied through the video view's
         * `updateOverlayButton`.
         */
        protected void setOverlayButtonVisibility(OverlayButtonTypes type, int visibility) {
            videoUI.updateOverlayButton(type, visibility);
        }

        protected void setControlsEnabled(boolean yes) {
            // Calls `View.setEnabled` on the whole video view, not on a single control.
            videoUI.setEnabled(yes);
        }
    }

    /**
     * Subviews found by ID in the inflated layout inside `initViews`; all five stay null until
     * then.
     */
    protected JalvilixVpaidView vpaidView;
    protected SIMIDView simidView;
    protected JalvilixVideoUI videoUI;
    protected JalvilixControlBarUI controlBarUI;
    protected JalvilixCCUI ccUI;

    /**
     * Field initialisers run before the constructor body, so the facades exist before `initViews`
     * assigns the subviews they forward to.
     */
    public PlayerAPI player = new PlayerAPI();
    public ControlBarAPI controlBar = new ControlBarAPI();
    public CCAPI cc = new CCAPI();

    /**
     * The three constructors match the standard `View` constructors used for code and XML
     * inflation, and each ends in the same `initViews`.
     */
    public JalvilixPlayerUI(Context context) {
        super(context);
        initViews(context);
    }

    public JalvilixPlayerUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public JalvilixPlayerUI(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    protected void refreshViews() {
        // Clears the video view's track selection, then resets the control bar and the caption
        // view, without touching the ad views.
        videoUI.clearTrackSelectionFragment();
        controlBarUI.reset();
        ccUI.reset();
    }

    public void onResume() {
        // Only the video and caption views get the resume step; the control bar is not notified
        // here.
        videoUI.onResume();
        ccUI.onResume();
    }

    public void setFullscreenState(FullscreenState state) {
        // `findViewById` returns null when the layout has no view with that ID, so the SIMID view
        // may be absent.
        if (simidView != null) {
            simidView.setFullscreenState(state);
        }
    }

    protected void setListener(UICallback cb) {
        // One callback is shared by the video, caption and control-bar views; the ad views receive
        // none from here.
        videoUI.setListener(cb);
        ccUI.setListener(cb);
        controlBarUI.setListener(cb);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null root means the layout root's own `layout_` attributes are ignored;
        // `addView` below attaches it with this layout's default parameters.
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.player_ui, null);
        // Each cast throws `ClassCastException` if the layout puts a different view type under
        // that ID.
        videoUI = (JalvilixVideoUI) view.findViewById(R.id.jalvilixVideo);
        // Caps the debug message list at 30 by default; `player.setMaxNumDebugMessages` can change
        // it later.
        videoUI.setMaxNumDebugMessages(30);
        controlBarUI = (JalvilixControlBarUI) view.findViewById(R.id.jalvilixControlBar);
        ccUI = (JalvilixCCUI) view.findViewById(R.id.jalvilixCC);
        vpaidView = (JalvilixVpaidView) view.findViewById(R.id.adVpaidView);
        simidView = (SIMIDView) view.findViewById(R.id.adSimidView);
        this.addView(view);
    }
}
