/*
 * Builds a media player's control bar: a RelativeLayout that inflates a fixed layout, keeps each
 * button's view, icon and on/off state in arrays indexed by enum ordinals, and turns taps and
 * seek-bar drags into UI events for one registered UICallback. The owner pushes state in through
 * setPlaying, setVideoTime, setPlaybackMode and setButtonActive, each of which redraws icons or
 * reruns the button layout. videoDuration, stored by setVideoTime, is shared with the seek
 * handlers, so setVideoTime must run before a drag can map progress to a real position. The hidden
 * flag overrides setVisibility and startAnimation, so a hidden bar stays invisible.
 */
package com.jalvilix.androidsdk.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouteButton;

import com.jalvilix.androidsdk.R;
import com.jalvilix.androidsdk.util.AnvtLog;
import com.jalvilix.androidsdk.util.InteractionListener;
import com.jalvilix.androidsdk.util.UICallback;
import com.jalvilix.androidsdk.util.UtilityDateFunctions;

import java.util.ArrayList;
import java.util.Date;

/**
 * Also serves as the click listener for every inflated button and as the seek bar's listener, so
 * all user input funnels through onClick and the three seek callbacks into dispatchUIEvent.
 */
public class JalvilixControlBarUI extends RelativeLayout
        implements View.OnClickListener, JalvilixSeekBarUI.JalvilixSeekBarUIListener {
    private static final String LOG_TAG = "JalvilixControlBar";
    /**
     * Applied only when the title sits at the bottom; longer titles are cut to this many
     * characters plus "...".
     */
    private static final int TITLE_MAX_LENGTH = 50;

    private Context context;
    private RelativeLayout controlBar;
    private RelativeLayout topView;
    private RelativeLayout bottomView;
    private View topBarBackground;
    private View bottomBarBackground;
    private TextView titleView;
    /**
     * Indexed by ControlBarButtonIcons ordinal; a null seek-bar entry means the seek bar keeps its
     * own drawable.
     */
    private Drawable[] icons;
    /**
     * Indexed by ControlBarButtons ordinal; slots not filled in initialize, such as MEDIA_ROUTE,
     * stay null until a media route button is created or set.
     */
    private View[] buttonViews;
    /**
     * Indexed by ControlBarButtons ordinal; only the CC and FULLSCREEN entries change icons, the
     * rest are just stored for isButtonActive.
     */
    private boolean[] buttonStates;
    private InteractionListener interactionListener;

    /**
     * True from the start of a seek-bar drag until it is released.
     */
    protected boolean seeking = false;

    private UICallback uiCallback;
    private ArrayList<JalvilixPlayerUI.ControlBarButtons> leftButtonOrder;
    private ArrayList<JalvilixPlayerUI.ControlBarButtons> rightButtonOrder;
    private boolean playing = false;
    private long videoDuration;
    /**
     * Starting at -1 makes the first Go Live tap always pass the 4000 ms check in onClick.
     */
    private long lastGoLiveClickTime = -1;

    /**
     * Stored and handed out through getHideTimeoutDur; no timer in this class reads it.
     */
    private int hideTimeoutDuration = 2500;
    private boolean autoHide;
    /**
     * While true, setVisibility forces INVISIBLE and startAnimation does nothing.
     */
    private boolean hidden = false;

    private String liveTextColor = "#FFFFFF";
    private String delayedLiveTextColor = "#FFFFFF";
    private String liveText = "LIVE";
    private String delayedLiveText = "Go LIVE";
    private boolean autoTitle;
    /**
     * Decides whether setVideoTitle truncates long titles.
     */
    private JalvilixPlayerUI.TitleBarPosition titleBarPosition = JalvilixPlayerUI.TitleBarPosition.TOP;
    /**
     * Only stored and read back through getShouldShowCCButton.
     */
    private boolean showCCButton = true;

    protected enum Mode {
        LIVE, VOD;
        /**
         * Maps 0 to LIVE and 1 to VOD by declaration order; any other value throws
         * ArrayIndexOutOfBoundsException.
         */
        public static Mode getMode(int val) {
            return Mode.values()[val];
        }
    }

    public JalvilixControlBarUI(Context context) {
        super(context);
        initialize(context);
    }

    public JalvilixControlBarUI(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initialize(context);
    }

    public JalvilixControlBarUI(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initialize(context);
    }

    /**
     * Shared by all three constructors: wires up views, loads default icons, sets default button
     * order, then lays the buttons out once. Icons are not applied here, so the layout's own
     * images show until setPlaying, setButtonActive or setButtonIcon triggers updateButtonIcons.
     */
    private void initialize(Context context) {
        this.context = context;
        boolean[] ccStates;
        // Inflated without a root and attached later with addView, so only the lookups below need
        // the tree before it is added.
        View jalvilixControlBarUI = LayoutInflater.from(context).inflate(R.layout.control_bar, null);
        this.controlBar = jalvilixControlBarUI.findViewById(R.id.controlBar);
        this.topView = jalvilixControlBarUI.findViewById(R.id.topBarHolder);
        this.bottomView = jalvilixControlBarUI.findViewById(R.id.bottomBarHolder);
        this.topBarBackground = jalvilixControlBarUI.findViewById(R.id.topBarBackground);
        this.bottomBarBackground = jalvilixControlBarUI.findViewById(R.id.bottomBarBackground);
        this.titleView = (TextView) jalvilixControlBarUI.findViewById(R.id.videoTitle);

        // initialize control bar button icons
        this.icons = new Drawable[JalvilixPlayerUI.ControlBarButtonIcons.values().length];
        this.icons[JalvilixPlayerUI.ControlBarButtonIcons.PLAY.ordinal()] = getResources().getDrawable(R.drawable.play);
        this.icons[JalvilixPlayerUI.ControlBarButtonIcons.PAUSE.ordinal()] = getResources().getDrawable(R.drawable.pause);
        this.icons[JalvilixPlayerUI.ControlBarButtonIcons.CC_ON.ordinal()] =
                getResources().getDrawable(R.drawable.captions_selected);
        this.icons[JalvilixPlayerUI.ControlBarButtonIcons.CC_OFF.ordinal()] =
                getResources().getDrawable(R.drawable.captions);
        this.icons[JalvilixPlayerUI.ControlBarButtonIcons.BITRATE.ordinal()] = getResources().getDrawable(R.drawable.settings);
        this.icons[JalvilixPlayerUI.ControlBarButtonIcons.BITRATE_ON.ordinal()] =
                getResources().getDrawable(R.drawable.settings_selected);
        this.icons[JalvilixPlayerUI.ControlBarButtonIcons.FULLSCREEN_ON.ordinal()] =
                getResources().getDrawable(R.drawable.fullscreen);
        this.icons[JalvilixPlayerUI.ControlBarButtonIcons.FULLSCREEN_OFF.ordinal()] =
                getResources().getDrawable(R.drawable.fullscreen_none);
        this.icons[JalvilixPlayerUI.ControlBarButtonIcons.SEEKBAR_PROGRESS.ordinal()] = null;
        this.icons[JalvilixPlayerUI.ControlBarButtonIcons.SEEKBAR_THUMB.ordinal()] = null;
        this.buttonViews = new View[JalvilixPlayerUI.ControlBarButtons.values().length];

        // initialize control bar button views
        this.buttonViews[JalvilixPlayerUI.ControlBarButtons.PLAY.ordinal()] = jalvilixControlBarUI.findViewById(R.id.playToggle);
        this.buttonViews[JalvilixPlayerUI.ControlBarButtons.FULLSCREEN.ordinal()] =
                jalvilixControlBarUI.findViewById(R.id.fullscreenButton);
        this.buttonViews[JalvilixPlayerUI.ControlBarButtons.GO_LIVE.ordinal()] = jalvilixControlBarUI.findViewById(R.id.liveButton);
        this.buttonViews[JalvilixPlayerUI.ControlBarButtons.CC.ordinal()] = jalvilixControlBarUI.findViewById(R.id.closedCaptionButton);
        this.buttonViews[JalvilixPlayerUI.ControlBarButtons.CHANNEL_TITLE.ordinal()] =
                (TextView) jalvilixControlBarUI.findViewById(R.id.channelTitle);
        this.buttonViews[JalvilixPlayerUI.ControlBarButtons.TOTAL_TIME.ordinal()] =
                (TextView) jalvilixControlBarUI.findViewById(R.id.videoTime);
        this.buttonViews[JalvilixPlayerUI.ControlBarButtons.SEEKBAR.ordinal()] =
                (JalvilixSeekBarUI) jalvilixControlBarUI.findViewById(R.id.seekBar);
        this.buttonStates = new boolean[JalvilixPlayerUI.ControlBarButtons.values().length];
        for (int i = 0; i < this.buttonStates.length; i++) {
            ccStates = this.buttonStates;
            ccStates[i] = false;
        }
        // Fullscreen starts active, so the first icon refresh shows the FULLSCREEN_ON drawable.
        this.buttonStates[JalvilixPlayerUI.ControlBarButtons.FULLSCREEN.ordinal()] = true;
        this.autoTitle = true;
        this.autoHide = true;
        addView(jalvilixControlBarUI);
        ((JalvilixSeekBarUI) this.buttonViews[JalvilixPlayerUI.ControlBarButtons.SEEKBAR.ordinal()]).setJalvilixSeekBarUIListener(this);
        this.leftButtonOrder = new ArrayList();
        this.leftButtonOrder.add(JalvilixPlayerUI.ControlBarButtons.PLAY);
        // The first right-hand entry is pinned to the right corner and each following one sits to
        // the left of the previous, so FULLSCREEN ends up rightmost and TOTAL_TIME furthest in.
        this.rightButtonOrder = new ArrayList<>();
        this.rightButtonOrder.add(JalvilixPlayerUI.ControlBarButtons.FULLSCREEN);
        this.rightButtonOrder.add(JalvilixPlayerUI.ControlBarButtons.GO_LIVE);
        this.rightButtonOrder.add(JalvilixPlayerUI.ControlBarButtons.CC);
        this.rightButtonOrder.add(JalvilixPlayerUI.ControlBarButtons.CHANNEL_TITLE);
        this.rightButtonOrder.add(JalvilixPlayerUI.ControlBarButtons.TOTAL_TIME);

        // Every non-null view gets this click listener, but onClick only maps four of them to
        // events; a tap on any other still reaches interactionListener.onTouchUp.
        for (JalvilixPlayerUI.ControlBarButtons controlBarButtons: JalvilixPlayerUI.ControlBarButtons.values()) {
            View button = this.buttonViews[controlBarButtons.ordinal()];
            if (button != null) {
                button.setOnClickListener(this);
                button.setVisibility(View.VISIBLE);
            }
        }

        layoutButtons();
    }

    /**
     * The whole label is made bold; the GO_LIVE view must be a Button or the casts throw
     * ClassCastException.
     */
    private void setGoLiveText(String text, int color) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), 0);
        ((Button) this.buttonViews[JalvilixPlayerUI.ControlBarButtons.GO_LIVE.ordinal()]).setText(spannableString);
        ((Button) buttonViews[JalvilixPlayerUI.ControlBarButtons.GO_LIVE.ordinal()]).setTextColor(color);
    }

    /**
     * Chains the visible buttons of each order list with RelativeLayout rules: the right list from
     * the right edge leftwards, the left list from the left edge rightwards. Every entry in both
     * lists must have a non-null view, because each is dereferenced. Buttons that are not VISIBLE
     * are skipped, and the next visible one anchors to the last visible one instead.
     */
    private void layoutButtons() {
        View setAnchorButton = null;
        for (JalvilixPlayerUI.ControlBarButtons controlBarButtons : this.rightButtonOrder) {
            View controlButton = this.buttonViews[controlBarButtons.ordinal()];
            if (controlButton.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) controlButton.getLayoutParams();
                // LayoutParams are reused between runs, so old placement rules are cleared first;
                // otherwise a reordered button could keep a conflicting anchor.
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                lp.addRule(RelativeLayout.RIGHT_OF, 0);
                lp.leftMargin = 0;
                // The pixel dimension is divided by density before use as a pixel margin; for
                // example 24 px at density 3 gives a margin of 8.
                lp.rightMargin = (int) (getResources().getDimension(R.dimen.control_bar_margin_between_views) /
                        getResources().getDisplayMetrics().density);
                // The first visible button anchors to the parent edge with the wider corner
                // margin; later ones anchor to the previous visible button.
                if (setAnchorButton == null) {
                    lp.addRule(RelativeLayout.LEFT_OF, 0);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lp.rightMargin = (int) (getResources().getDimension(R.dimen.control_bar_margin_between_corner) /
                            getResources().getDisplayMetrics().density);
                } else {
                    lp.addRule(RelativeLayout.LEFT_OF, setAnchorButton.getId());
                }
                controlButton.setLayoutParams(lp);
                controlButton.requestLayout();
                setAnchorButton = controlButton;
            }
        }
        // Cleared so the left pass starts again from the parent's left edge.
        setAnchorButton = null;
        for (JalvilixPlayerUI.ControlBarButtons controlBarButtons2 : this.leftButtonOrder) {
            View controlButton2 = this.buttonViews[controlBarButtons2.ordinal()];
            if (controlButton2.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) controlButton2.getLayoutParams();
                lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                lp2.addRule(RelativeLayout.LEFT_OF, 0);
                lp2.rightMargin = 0;
                lp2.leftMargin = (int) (getResources().getDimension(R.dimen.control_bar_margin_between_views) /
                        getResources().getDisplayMetrics().density);
                if (setAnchorButton == null) {
                    lp2.addRule(RelativeLayout.RIGHT_OF, 0);
                    lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    lp2.leftMargin = (int) (getResources().getDimension(R.dimen.control_bar_margin_between_corner) /
                            getResources().getDisplayMetrics().density);
                } else {
                    lp2.addRule(RelativeLayout.RIGHT_OF, setAnchorButton.getId());
                }
                controlButton2.setLayoutParams(lp2);
                controlButton2.requestLayout();
                setAnchorButton = controlButton2;
            }
        }
        this.controlBar.requestLayout();
    }

    /**
     * Picks icons from the current state: the PLAY view shows PAUSE while playing, CC and
     * FULLSCREEN follow buttonStates. The PLAY, CC and FULLSCREEN views must be ImageButtons for
     * the casts to work.
     */
    private void updateButtonIcons() {
        if (this.playing) {
            ((ImageButton) this.buttonViews[JalvilixPlayerUI.ControlBarButtons.PLAY.ordinal()])
                    .setImageDrawable(this.icons[JalvilixPlayerUI.ControlBarButtonIcons.PAUSE.ordinal()]);
        } else {
            ((ImageButton) this.buttonViews[JalvilixPlayerUI.ControlBarButtons.PLAY.ordinal()])
                    .setImageDrawable(this.icons[JalvilixPlayerUI.ControlBarButtonIcons.PLAY.ordinal()]);
        }

        if (this.buttonStates[JalvilixPlayerUI.ControlBarButtons.CC.ordinal()]) {
            ((ImageButton) this.buttonViews[JalvilixPlayerUI.ControlBarButtons.CC.ordinal()])
                    .setImageDrawable(this.icons[JalvilixPlayerUI.ControlBarButtonIcons.CC_ON.ordinal()]);
        } else {
            ((ImageButton) this.buttonViews[JalvilixPlayerUI.ControlBarButtons.CC.ordinal()])
                    .setImageDrawable(this.icons[JalvilixPlayerUI.ControlBarButtonIcons.CC_OFF.ordinal()]);
        }

        if (this.buttonStates[JalvilixPlayerUI.ControlBarButtons.FULLSCREEN.ordinal()]) {
            ((ImageButton) this.buttonViews[JalvilixPlayerUI.ControlBarButtons.FULLSCREEN.ordinal()])
                    .setImageDrawable(this.icons[JalvilixPlayerUI.ControlBarButtonIcons.FULLSCREEN_ON.ordinal()]);
        } else {
            ((ImageButton) this.buttonViews[JalvilixPlayerUI.ControlBarButtons.FULLSCREEN.ordinal()])
                    .setImageDrawable(this.icons[JalvilixPlayerUI.ControlBarButtonIcons.FULLSCREEN_OFF.ordinal()]);
        }

        JalvilixSeekBarUI seekBar = (JalvilixSeekBarUI) this.buttonViews[JalvilixPlayerUI.ControlBarButtons.SEEKBAR.ordinal()];
        // Null seek-bar drawables are skipped, so setting one to null keeps the current look
        // rather than clearing it.
        if (this.icons[JalvilixPlayerUI.ControlBarButtonIcons.SEEKBAR_PROGRESS.ordinal()] != null) {
            seekBar.setProgressDrawable(this.icons[JalvilixPlayerUI.ControlBarButtonIcons.SEEKBAR_PROGRESS.ordinal()]);
        }
        if (this.icons[JalvilixPlayerUI.ControlBarButtonIcons.SEEKBAR_THUMB.ordinal()] != null) {
            seekBar.setThumbDrawable(this.icons[JalvilixPlayerUI.ControlBarButtonIcons.SEEKBAR_THUMB.ordinal()]);
        }
    }

    protected boolean isControlBarReady() {
        return this.controlBar != null;
    }

    /**
     * Restores the plain live label, clears the title and hides CC, which setButtonVisibility
     * turns into GONE and so reflows the right-hand buttons.
     */
    protected void reset() {
        setDelayedLive(false);
        this.titleView.setText("");
        setButtonVisibility(JalvilixPlayerUI.ControlBarButtons.CC, View.INVISIBLE);
    }

    protected boolean getAutoHide() {
        return this.autoHide;
    }

    public View getBottomView() {
        AnvtLog.d(LOG_TAG, "JalvilixControlBarUI::getBottomView: " + (this.bottomView == null));
        return this.bottomView;
    }

    protected int getHideTimeoutDur() {
        return this.hideTimeoutDuration;
    }

    /**
     * Created once on demand: pinned to the top-right of topView with 10 px margins, initially
     * invisible, and cached in buttonViews so later calls return the same instance. A button
     * passed to setMediaRouteButton is returned as is, without being added to topView.
     */
    protected MediaRouteButton getMediaRouteButton() {
        MediaRouteButton mediaRouteButton =
                (MediaRouteButton) this.buttonViews[JalvilixPlayerUI.ControlBarButtons.MEDIA_ROUTE.ordinal()];
        if (mediaRouteButton == null) {
            mediaRouteButton = new MediaRouteButton(this.context);
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlParams.topMargin = 10;
            rlParams.rightMargin = 10;
            rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mediaRouteButton.setLayoutParams(rlParams);
            mediaRouteButton.setVisibility(View.INVISIBLE);
            mediaRouteButton.setBackgroundColor(Color.WHITE);
            this.topView.addView(mediaRouteButton);
            this.buttonViews[JalvilixPlayerUI.ControlBarButtons.MEDIA_ROUTE.ordinal()] = mediaRouteButton;
        }
        return mediaRouteButton;
    }

    public boolean getShouldShowCCButton() {
        return showCCButton;
    }

    public View getTopView() {
        AnvtLog.d(LOG_TAG, "JalvilixControlBarUI::getTopView: " + (this.topView == null));
        return this.topView;
    }

    public boolean isButtonActive(JalvilixPlayerUI.ControlBarButtons controlBarButton) {
        AnvtLog.d(LOG_TAG, "JalvilixControlBarUI::isButtonActive: " + controlBarButton);
        return this.buttonStates[controlBarButton.ordinal()];
    }

    /**
     * Matches the tapped view by identity to pick an event; unmatched views leave the event null,
     * which dispatchUIEvent drops.
     */
    @Override
    public void onClick(View view) {
        Bundle videoInfo = null;
        UICallback.UIEvent event = null;
        if (view == this.buttonViews[JalvilixPlayerUI.ControlBarButtons.PLAY.ordinal()]) {
            event = UICallback.UIEvent.PLAY_BUTTON_CLICK;
        } else if (view == this.buttonViews[JalvilixPlayerUI.ControlBarButtons.GO_LIVE.ordinal()]) {
            // Throttles Go Live: the time is recorded only for accepted taps. For example, after a
            // tap accepted at 10000 ms a tap at 14000 is ignored (difference not above 4000) and
            // one at 14001 is accepted.
            if ((new Date().getTime()) - lastGoLiveClickTime > 4000) {
                event = UICallback.UIEvent.GO_LIVE_REQUEST;
                lastGoLiveClickTime = new Date().getTime();
            } else {
                AnvtLog.d(LOG_TAG, "Go live request ignored.");
            }
        } else if (view == this.buttonViews[JalvilixPlayerUI.ControlBarButtons.CC.ordinal()]) {
            event = UICallback.UIEvent.CC_BUTTON_CLICK;
            videoInfo = new Bundle();
            // Marks the caption toggle as coming from the user, as opposed to a programmatic
            // change.
            videoInfo.putBoolean("fromUser", true);
        } else if (view == this.buttonViews[JalvilixPlayerUI.ControlBarButtons.FULLSCREEN.ordinal()]) {
            event = UICallback.UIEvent.FULLSCREEN_BUTTON_CLICK;
        }
        dispatchUIEvent(event, videoInfo);
        // Runs after every click, including ignored Go Live taps and taps with no mapped event.
        if (this.interactionListener != null) {
            this.interactionListener.onTouchUp();
        }
    }

    @Override
    public void onProgressChangeEvent(float progress) {
        // videoDuration comes from the last setVideoTime call; before that it is 0 and the label
        // shows zero for every drag position.
        long totalTime = this.videoDuration;
        // The fraction is kept when scaling, matching the seek target. For example, 42.7% of
        // 600000 ms gives 256200. Only the time label is
        // updated here; seeking waits for onStopTrackTouchEvent.
        setVideoTime((long) (totalTime * (progress / 100)), totalTime);
        // Sent on every progress change so the owner can treat dragging as user activity.
        dispatchUIEvent(UICallback.UIEvent.UI_INTERRACT, null);
    }

    @Override
    public void onStartTrackTouchEvent() {
        this.seeking = true;
        dispatchUIEvent(UICallback.UIEvent.UI_INTERRACT, null);
    }

    @Override
    public void onStopTrackTouchEvent(float progress) {
        // Clamps the target so a drag to the end never seeks to the exact end; at 600000 ms, 100%
        // becomes 99.5% and the seek goes to 597000.
        if (progress >= 99.5) {
            progress = (float) 99.5;
        }
        this.seeking = false;
        long desiredSeekPosition = (long) (this.videoDuration * (progress / 100));
        Bundle seekBundle = new Bundle();
        seekBundle.putLong("seekPosition", desiredSeekPosition);
        // The target position in milliseconds travels under the "seekPosition" key.
        dispatchUIEvent(UICallback.UIEvent.SEEK_REQUEST, seekBundle);
    }

    protected void setAdMarkers(double[] adMarkers) {
        ((JalvilixSeekBarUI) this.buttonViews[JalvilixPlayerUI.ControlBarButtons.SEEKBAR.ordinal()]).setAdMarkers(adMarkers);
    }

    /**
     * Dispatches CONTROL_BAR_AUTO_HIDE_CHANGED so the owner can read the new value through
     * getAutoHide.
     */
    public void setAutoHide(boolean autoHide) {
        AnvtLog.d(LOG_TAG, "JalvilixControlBarUI::setAutoHide: " + autoHide);
        this.autoHide = autoHide;
        dispatchUIEvent(UICallback.UIEvent.CONTROL_BAR_AUTO_HIDE_CHANGED, null);
    }

    /**
     * When false, setVideoTitle ignores calls marked automated.
     */
    public void setAutoTitle(boolean autoTitle) {
        AnvtLog.d(LOG_TAG, "JalvilixControlBarUI::setAutoTitle: " + autoTitle);
        this.autoTitle = autoTitle;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for an unparseable string, before any bar
     * is changed; both bars get the same color and alpha.
     */
    public void setBackgroundColor(String color, float alpha) {
        AnvtLog.d(LOG_TAG, "JalvilixControlBarUI::setBackgroundColor: " + color + "|" + alpha);
        this.bottomBarBackground.setBackgroundColor(Color.parseColor(color));
        this.topBarBackground.setBackgroundColor(Color.parseColor(color));
        this.bottomBarBackground.setAlpha(alpha);
        this.topBarBackground.setAlpha(alpha);
    }

    /**
     * Stores the state and redraws icons; only CC and FULLSCREEN states change what is shown.
     */
    public void setButtonActive(JalvilixPlayerUI.ControlBarButtons controlBarButton, boolean active) {
        AnvtLog.d(LOG_TAG, "JalvilixControlBarUI::setButtonActive: " + controlBarButton + " | " + active);
        this.buttonStates[controlBarButton.ordinal()] = active;
        updateButtonIcons();
    }

    /**
     * Replaces the drawable for one icon slot and redraws at once; a null seek-bar icon keeps the
     * seek bar's current drawable.
     */
    public void setButtonIcon(JalvilixPlayerUI.ControlBarButtonIcons icon, Drawable drawable) {
        AnvtLog.d(LOG_TAG, "JalvilixControlBarUI::setButtonIcon: " + icon + "|" + (drawable == null));
        this.icons[icon.ordinal()] = drawable;
        updateButtonIcons();
    }

    /**
     * Both lists are kept by reference and the layout reruns now; later edits to them take effect
     * only at the next layoutButtons run. A button dropped from both lists keeps whatever rules it
     * had.
     */
    public void setButtonOrder(
            ArrayList<JalvilixPlayerUI.ControlBarButtons> leftButtonOrder,
            ArrayList<JalvilixPlayerUI.ControlBarButtons> rightButtonOrder) {
        AnvtLog.d(LOG_TAG, "JalvilixControlBarUI::setButtonOrder: ");
        this.leftButtonOrder = leftButtonOrder;
        this.rightButtonOrder = rightButtonOrder;
        layoutButtons();
    }

    /**
     * Returns false instead of throwing when the view is not a TextView (for example an
     * ImageButton), is null, or the color cannot be parsed.
     */
    public boolean setButtonTextColor(JalvilixPlayerUI.ControlBarButtons controlBarButton, String color) {
        AnvtLog.d(LOG_TAG, "JalvilixControlBarUI::setButtonTextColor: ");
        try {
            ((TextView) this.buttonViews[controlBarButton.ordinal()]).setTextColor(Color.parseColor(color));
            return true;
        } catch (Exception e) {
            AnvtLog.d(LOG_TAG, "Unable to set the text color for this button: " + controlBarButton);
            return false;
        }
    }

    /**
     * A request for View.INVISIBLE (4) is turned into GONE, so the slot collapses and the chain
     * closes up. Buttons without a view are ignored and no relayout happens.
     */
    public void setButtonVisibility(JalvilixPlayerUI.ControlBarButtons id, int visibility) {
        View v = this.buttonViews[id.ordinal()];
        if (v != null) {
            v.setVisibility(visibility == 4 ? View.GONE : visibility);
            layoutButtons();
        }
    }

    /**
     * Visibility is set directly, so layoutButtons does not rerun; an empty or null title goes
     * INVISIBLE and keeps its place in the chain.
     */
    public void setChannelTitle(String title) {
        AnvtLog.d(LOG_TAG, "JalvilixControlBarUI::setChannelTitle: " + title);
        ((TextView) this.buttonViews[JalvilixPlayerUI.ControlBarButtons.CHANNEL_TITLE.ordinal()]).setText(title);
        if (title != null && title.length() > 0) {
            this.buttonViews[JalvilixPlayerUI.ControlBarButtons.CHANNEL_TITLE.ordinal()].setVisibility(VISIBLE);
        } else {
            this.buttonViews[JalvilixPlayerUI.ControlBarButtons.CHANNEL_TITLE.ordinal()].setVisibility(INVISIBLE);
        }
    }

    /**
     * Picks the delayed or normal label and color; the stored color string is parsed here, so a
     * bad value set earlier throws now.
     */
    protected void setDelayedLive(boolean delayed) {
        String liveBtnTxt;
        int liveBtnTxtClr;

        if (delayed) {
            liveBtnTxt = this.delayedLiveText;
            liveBtnTxtClr = Color.parseColor(this.delayedLiveTextColor);
        } else {
            liveBtnTxt = this.liveText;
            liveBtnTxtClr = Color.parseColor(this.liveTextColor);
        }
        setGoLiveText(liveBtnTxt, liveBtnTxtClr);
    }

    /**
     * Passing false only clears the flag; the bar stays invisible until setVisibility is called
     * again.
     */
    public void setHidden(boolean hidden) {
        AnvtLog.d(LOG_TAG, "JalvilixControlBarUI::setHidden: ");
        this.hidden = hidden;
        if (hidden) {
            setVisibility(INVISIBLE);
        }
    }

    public void setHideTimeoutDur(int duration) {
        AnvtLog.d(LOG_TAG, "JalvilixControlBarUI::setHideTimeoutDur: " + duration);
        this.hideTimeoutDuration = duration;
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        AnvtLog.d(LOG_TAG, "JalvilixControlBarUI::setInteractionListener: " + (interactionListener == null));
        this.interactionListener = interactionListener;
    }

    /**
     * Holds a single callback; setting a new one replaces the old, and events dispatched before
     * any is set are dropped.
     */
    protected void setListener(UICallback listener) {
        this.uiCallback = listener;
    }

    /**
     * Only stored; the label changes at the next setDelayedLive call, such as the one in reset.
     */
    public void setLiveIndicatorSettings(String liveText, String liveTextColor, String delayedLiveText, String delayedLiveTextColor) {
        AnvtLog.d(LOG_TAG, "JalvilixControlBarUI::setLiveIndicatorSettings: " + liveText);
        this.liveText = liveText;
        this.liveTextColor = liveTextColor;
        this.delayedLiveText = delayedLiveText;
        this.delayedLiveTextColor = delayedLiveTextColor;
    }

    /**
     * Fills the slot only: the view is not added to the layout and gets no click listener here.
     */
    public void setMediaRouteButton(MediaRouteButton mediaRouteButton) {
        this.buttonViews[JalvilixPlayerUI.ControlBarButtons.MEDIA_ROUTE.ordinal()] = mediaRouteButton;
    }

    /**
     * VOD shows the seek bar and time and hides Go Live; any other mode does the reverse, with
     * INVISIBLE becoming GONE. Each of the four calls reruns layoutButtons.
     */
    protected void setPlaybackMode(Mode mode) {
        if (mode == Mode.VOD) {
            setButtonVisibility(JalvilixPlayerUI.ControlBarButtons.GO_LIVE, View.GONE);
            setButtonVisibility(JalvilixPlayerUI.ControlBarButtons.SEEKBAR, View.VISIBLE);
            setButtonVisibility(JalvilixPlayerUI.ControlBarButtons.TOTAL_TIME, View.VISIBLE);
        } else {
            setButtonVisibility(JalvilixPlayerUI.ControlBarButtons.GO_LIVE, View.VISIBLE);
            setButtonVisibility(JalvilixPlayerUI.ControlBarButtons.SEEKBAR, View.INVISIBLE);
            setButtonVisibility(JalvilixPlayerUI.ControlBarButtons.TOTAL_TIME, View.INVISIBLE);
        }
        setButtonVisibility(JalvilixPlayerUI.ControlBarButtons.PLAY, View.VISIBLE);
    }

    protected void setPlaying(boolean playing) {
        this.playing = playing;
        updateButtonIcons();
    }

    protected void setSeekProgress(int progress) {
        ((JalvilixSeekBarUI) this.buttonViews[JalvilixPlayerUI.ControlBarButtons.SEEKBAR.ordinal()]).setProgress(progress);
    }

    /**
     * style takes Typeface style constants such as Typeface.BOLD, applied to the default typeface.
     */
    public void setTitleTextStyle(String color, int style) {
        AnvtLog.d(LOG_TAG, "JalvilixControlBarUI::setTitleTextStyle: " + color + "|" + style);
        this.titleView.setTextColor(Color.parseColor(color));
        this.titleView.setTypeface(null, style);
    }

    /**
     * Also stores totalTime for the seek math. A total of -1 or less shows only the position;
     * otherwise the label reads position "/" total.
     */
    public void setVideoTime(long currentPosition, long totalTime) {
        this.videoDuration = totalTime;
        if (totalTime <= -1) {
            ((TextView) this.buttonViews[JalvilixPlayerUI.ControlBarButtons.TOTAL_TIME.ordinal()]).setText(UtilityDateFunctions.getTimeString(currentPosition));
            return;
        }
        ((TextView) this.buttonViews[JalvilixPlayerUI.ControlBarButtons.TOTAL_TIME.ordinal()]).setText(UtilityDateFunctions.getTimeString(currentPosition) + "/" + UtilityDateFunctions.getTimeString(totalTime));
    }

    /**
     * Skipped only when the call is automated and autoTitle is off; manual calls always apply. At
     * the bottom, a 60-character title becomes its first 50 characters plus "...", 53 in all.
     */
    public void setVideoTitle(String title, boolean automated) {
        if (!(!this.autoTitle && automated)) {
            if (this.titleBarPosition == JalvilixPlayerUI.TitleBarPosition.BOTTOM
                    && title.length() > TITLE_MAX_LENGTH) {
                title = title.substring(0, TITLE_MAX_LENGTH) + "...";
            }
            this.titleView.setText(title);
        }
    }

    /**
     * Moves the top holder to the top or bottom of the parent; a rule value of 1 sets the rule and
     * 0 removes it. The title already shown is not re-truncated. A position other than TOP or
     * BOTTOM only updates the field.
     */
    public void setVideoTitlePosition(JalvilixPlayerUI.TitleBarPosition position) {
        AnvtLog.d(LOG_TAG, "JalvilixControlBarUI::setVideoTitlePosition: " + position);
        this.titleBarPosition = position;
        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) this.topView.getLayoutParams();
        if (position == JalvilixPlayerUI.TitleBarPosition.TOP) {
            rlParams.addRule(ALIGN_PARENT_BOTTOM, 0);
            rlParams.addRule(ALIGN_PARENT_TOP, 1);
            this.topBarBackground.setVisibility(VISIBLE);
        } else if (position == JalvilixPlayerUI.TitleBarPosition.BOTTOM) {
            rlParams.addRule(ALIGN_PARENT_BOTTOM, 1);
            rlParams.addRule(ALIGN_PARENT_TOP, 0);
            this.topBarBackground.setVisibility(INVISIBLE);
        }
        this.topView.setLayoutParams(rlParams);
    }

    /**
     * While hidden, every request is turned into INVISIBLE.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(hidden ? INVISIBLE : visibility);
    }

    /**
     * Only stored for getShouldShowCCButton.
     */
    public void showDefaultCCButton(boolean show) {
        this.showCCButton = show;
    }

    /**
     * Skipped while hidden so a show animation cannot reveal the bar.
     */
    @Override
    public void startAnimation(Animation animation) {
        if (this.hidden) {
            return;
        }
        super.startAnimation(animation);
    }

    /**
     * Drops null events and events sent while no callback is set.
     */
    private void dispatchUIEvent(UICallback.UIEvent event, Bundle info) {
        if (event == null) {
            return;
        }
        if (this.uiCallback != null) {
            this.uiCallback.onUIEvent(event, info);
        }
    }
}
