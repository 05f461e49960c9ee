/*
 * Builds the video area of the player from one inflated layout and sits it over the video: a
 * surface view, a VR view made on first use, a loading spinner, an overlay play/pause/error
 * button, an error text, a channel logo, a sliding debug log, and a container for the track
 * selection fragment. User input comes back to the player as UICallback events: touches, swipes,
 * Enter key presses, button clicks, dialog answers and text track choices. setListener must be
 * called before any input arrives, because several handlers call the callback without a null
 * check. Callers may be off the main thread, so dialogs, fragment changes and video resizes are
 * posted to the main looper. The surface view and the VR view share the same spot, and
 * getSurfaceView and getVrView each hide the other.
 */
package com.jalvilix.androidsdk.player;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jalvilix.androidsdk.R;
import com.jalvilix.androidsdk.integration.JalvilixConfig;
import com.jalvilix.androidsdk.util.AnvtLog;
import com.jalvilix.androidsdk.util.UICallback;
import com.jalvilix.androidsdk.util.UICallback.UIEvent;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.vr.sdk.widgets.video.VrVideoView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

@SuppressLint("NewApi")
public class JalvilixVideoUI extends RelativeLayout {
    /**
     * The ordinal of each direction travels as the "dir" int of a SWIPE event, so listeners decode
     * it by position (SWIPE_DOWN is 0, SWIPE_UP is 3). Reordering the constants changes what
     * receivers see.
     */
    public enum SwipeDirection {
        SWIPE_DOWN, SWIPE_LEFT, SWIPE_RIGHT, SWIPE_UP
    }

    private static final String TAG = "JalvilixVideoUI";

    /**
     * Set while a finger is down on the debug text and cleared on release; addDebugMessage reads
     * it and skips its auto-scroll so the view does not jump under the user's finger.
     */
    protected boolean debugTextTouched = false;
    /**
     * Drawable resource ids for the ad fullscreen button. They stay -1 until initViews assigns
     * them, and updateFullScreenIcon reads them.
     */
    private int fullScreenNoneIconRes = -1;
    private int fullScreenIconRes = -1;
    /**
     * Upper bound on the debug lines kept by addDebugMessage; the oldest entries are dropped
     * first.
     */
    private int maxDebugMessages = 10;

    /**
     * Starts false in initViews; while false, setAdFullScreenButtonVisibility ignores every
     * request, so the button keeps the visibility from its layout.
     */
    private boolean adFullScreenButtonEnabled;

    private TextView errorText;

    /**
     * When false, the ERROR overlay never shows its button or the error text; updateOverlayButton
     * reads this flag.
     */
    private boolean errorScreenEnabled = true;
    /**
     * Held weakly so this view does not keep the activity alive. Each use of get() that is checked
     * for null skips its work once the context is gone.
     */
    private WeakReference<Context> contextRef;
    private UICallback uiCallback;

    //---------------------------------------------------------------------
    // UI View
    //---------------------------------------------------------------------
    RelativeLayout rootLayout;
    /**
     * The view with id containerCont, the same id the track selection fragment is added into, so
     * showing or hiding it shows or hides the fragment.
     */
    FrameLayout trackSelectionContainer;
    private ProgressBar loadingSpinner;
    private ImageButton adFullScreenButton;
    private RelativeLayout iconOverlayLayout;
    private ImageButton overlayButton;

    /**
     * Indexed by OverlayButtonTypes ordinal; initViews fills PLAY, PAUSE and ERROR, and
     * setOverlayButtonIcon can replace any slot, including with null.
     */
    private Drawable[] overlayButtonIcons;
    /**
     * The type last passed to updateOverlayButton, kept even when that call left the button
     * hidden.
     */
    private JalvilixPlayerUI.OverlayButtonTypes currentOverlayButton;
    private ImageView channelLogo;

    // Used to view video
    private JalvilixSurfaceView surfaceView;

    //---------------------------------------------------------------------
    // Debug UI variables
    //---------------------------------------------------------------------
    private RelativeLayout debugArea;
    private TextView debugText;
    private ImageButton debugCloseButton;
    /**
     * Newest message last; guarded by synchronizing on the list because addDebugMessage and
     * clearDebugMessages both touch it, and clearDebugMessages swaps in a new list.
     */
    private ArrayList<String> debugMessages;

    //---------------------------------------------------------------------
    // Track Selection dialog
    //---------------------------------------------------------------------
    TrackSelectionFragment trackSelectionFragment = null;

    //---------------------------------------------------------------------
    // Alert Dialog
    //---------------------------------------------------------------------
    private AlertDialog.Builder messageDialogBuilder;
    /**
     * Cached builder and the last dialog it created; showMessageDialog reuses the builder and
     * builds a fresh dialog each time.
     */
    private Dialog messageDialog;

    //---------------------------------------------------------------------
    // VR view
    //---------------------------------------------------------------------
    private View vrView;


    /**
     * Creates the VR view on the first call, adds it to rootLayout filling the parent on a black
     * background, and later calls only make it visible again. The surface view is set GONE first,
     * so only one of the two video views is shown at a time.
     */
    protected VrVideoView getVrView() {
        // hide the surface view while the VR view is shown
        if (surfaceView != null) surfaceView.setVisibility(View.GONE);

        if (vrView != null) {
            vrView.setVisibility(View.VISIBLE);
            return (VrVideoView) vrView;
        }

        vrView = new VrVideoView(contextRef.get());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.addRule(RelativeLayout.END_OF);
        vrView.setLayoutParams(layoutParams);
        vrView.setBackgroundColor(Color.BLACK);
        rootLayout.addView(vrView);
        vrView.setVisibility(View.VISIBLE);
        return (VrVideoView) vrView;
    }

    /**
     * Picks the icon that stands for the current state: the fullscreen drawable when true, the
     * fullscreen_none drawable when false.
     */
    protected void updateFullScreenIcon(boolean isFullscreen) {
        if (isFullscreen) {
            adFullScreenButton.setImageResource(fullScreenIconRes);
        }
        else {
            adFullScreenButton.setImageResource(fullScreenNoneIconRes);
        }
    }

    /**
     * Each constructor passes its arguments to the matching RelativeLayout constructor and then
     * builds the same child views through initViews.
     */
    public JalvilixVideoUI(Context context) {
        super(context);
        initViews(context);
    }

    public JalvilixVideoUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public JalvilixVideoUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Inflates the layout with a null parent, so the root's layout params from XML are not
     * applied; explicit MATCH_PARENT params are set at the end instead. Every findViewById here
     * reads rootLayout, so the inflate must come first.
     */
    private void initViews(final Context context) {
        contextRef = new WeakReference<>(context);
        adFullScreenButtonEnabled = false;
        debugMessages = new ArrayList<String>();

        rootLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.video_ui, null);
        //---------------------------------------------------------------------
        // Track Selection
        //---------------------------------------------------------------------
        trackSelectionContainer = rootLayout.findViewById(R.id.containerCont);

        //---------------------------------------------------------------------
        // Progress UI variables
        //---------------------------------------------------------------------
        loadingSpinner = (ProgressBar) rootLayout.findViewById(R.id.spinningWheel);

        //---------------------------------------------------------------------
        // Debug UI variables
        //---------------------------------------------------------------------
        debugArea = (RelativeLayout) rootLayout.findViewById(R.id.debugArea);
        debugText = (TextView) rootLayout.findViewById(R.id.debugText);
        debugText.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData;
                clipData = ClipData.newPlainText("Jalvilix Debug Message", debugText.getText());
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show();
                return false;
            }
        });

        debugCloseButton = (ImageButton) rootLayout.findViewById(R.id.debugCloseButton);
        channelLogo = (ImageView) rootLayout.findViewById(R.id.channelLogo);

        //---------------------------------------------------------------------
        // Create Video surface view
        //---------------------------------------------------------------------
        surfaceView = (JalvilixSurfaceView) rootLayout.findViewById(R.id.surfaceView);

        //---------------------------------------------------------------------
        // Ad full screen button
        //---------------------------------------------------------------------
        adFullScreenButton = (ImageButton) rootLayout.findViewById(R.id.adFullScreenButton);

        //---------------------------------------------------------------------
        // Overlay button locater
        //---------------------------------------------------------------------
        iconOverlayLayout = (RelativeLayout) rootLayout.findViewById(R.id.iconOverlayLayout);

        //---------------------------------------------------------------------
        // Overlay button
        //---------------------------------------------------------------------
        overlayButton = (ImageButton) rootLayout.findViewById(R.id.overlayButton);
        // Hidden until updateOverlayButton chooses a type and a visibility.
        overlayButton.setVisibility(View.INVISIBLE);

        //---------------------------------------------------------------------
        // Error screen
        //---------------------------------------------------------------------
        errorText = (TextView) rootLayout.findViewById(R.id.errorText);
        // Hidden at start; updateOverlayButton shows it only for a visible ERROR overlay with the
        // error screen enabled.
        errorText.setVisibility(View.INVISIBLE);
        errorText.setTextColor(Color.rgb(255, 255, 255));
        errorText.setTextSize(18);


        // The array has one slot per OverlayButtonTypes constant; any type not filled here stays
        // null, and updateOverlayButton ignores such types.
        overlayButtonIcons = new Drawable[JalvilixPlayerUI.OverlayButtonTypes.values().length];
        overlayButtonIcons[JalvilixPlayerUI.OverlayButtonTypes.PLAY.ordinal()] = getResources().getDrawable(R.drawable.play);
        overlayButtonIcons[JalvilixPlayerUI.OverlayButtonTypes.PAUSE.ordinal()] = getResources().getDrawable(R.drawable.pause);
        overlayButtonIcons[JalvilixPlayerUI.OverlayButtonTypes.ERROR.ordinal()] = getResources().getDrawable(R.drawable.error);

        fullScreenIconRes = R.drawable.fullscreen;
        fullScreenNoneIconRes = R.drawable.fullscreen_none;

        //---------------------------------------------------------------------
        // Set listeners
        //---------------------------------------------------------------------
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
                    // Touches anywhere on the root are forwarded to the surface view, so its
                    // gesture and click handling also covers touches outside the video area.
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return surfaceView.dispatchTouchEvent(event);
                    }
                }
        );

        // Swipe detection lives in GestureTouchListener; each swipe it reports is turned into a
        // SWIPE event that carries the direction ordinal in a Bundle.
        surfaceView.setOnTouchListener(new GestureTouchListener(context) {
            @Override
            public void onSwipe(SwipeDirection swipeDirection) {
                Bundle eventMap = new Bundle();
                eventMap.putInt("dir", swipeDirection.ordinal());

                uiCallback.onUIEvent(UIEvent.SWIPE, eventMap);
            }

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                    // Only ACTION_DOWN raises VIDEO_VIEW_CLICK, with the raw MotionEvent under
                    // "motionEvent"; every event, including the down, still reaches super.onTouch,
                    // so swipe detection sees the whole gesture.
                    if (event.getAction() == MotionEvent.ACTION_DOWN && uiCallback != null) {
                        Bundle eventMap = new Bundle();
                        eventMap.putParcelable("motionEvent", event);
                        uiCallback.onUIEvent(UIEvent.VIDEO_VIEW_CLICK, eventMap);
                        view.performClick();
                    }
                    return super.onTouch(view, event);
                }
        });

        adFullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uiCallback != null) {
                    uiCallback.onUIEvent(UIEvent.FULLSCREEN_BUTTON_CLICK, null);
                }
            }
        });


        overlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uiCallback != null) {
                    uiCallback.onUIEvent(UIEvent.OVERLAY_BUTTON_CLICK, null);
                }
            }
        });

        debugCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDebugMessages();
            }
        });

        // Returns false so the scrolling movement method set below still gets the event; the
        // handler only records whether a finger is on the text.
        debugText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    debugTextTouched = true;
                } else if (action == MotionEvent.ACTION_UP) {
                    debugTextTouched = false;
                }
                return false;
            }
        });

        // Android keeps one long-click listener per view, so this one is in effect: it copies the
        // whole debug log to the clipboard and shows a short toast. Returning false lets the long
        // click go on to other handling.
        debugText.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData;
                clipData = ClipData.newPlainText("Jalvilix Debug Message", debugText.getText());
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show();
                return false;
            }
        });

        // Lets the user scroll the debug text by hand; addDebugMessage scrolls the same view with
        // scrollTo.
        debugText.setMovementMethod(new ScrollingMovementMethod());

        addView(rootLayout);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.setLayoutParams(layoutParams);
    }

    /**
     * Counterpart of getVrView: hides the VR view if one was created and shows the surface view.
     */
    protected JalvilixSurfaceView getSurfaceView() {
        //stop non-active view
        if (vrView !=null) vrView.setVisibility(View.GONE);
        surfaceView.setVisibility(View.VISIBLE);
        return surfaceView;
    }

    protected void setListener(UICallback uiCallback){
        this.uiCallback = uiCallback;
    }

    /**
     * Decides by the debug area's current visibility: a visible area slides out and is then
     * hidden, anything else slides in.
     */
    public void toggleDebugMenu() {
        AnvtLog.d(TAG, new StringBuilder().append("JalvilixVideoUI::toggleDebugMenu: ").append(debugArea.getVisibility()).toString());
        if (debugArea.getVisibility() == View.VISIBLE) {
            hideDebugMenu();
        }
        else {
            showDebugMenu();
        }
    }

    protected void showLoadingSpinner() {
        // Shown only when the global UI config turns the spinner on. setKeepScreenOn holds the
        // screen on only while the spinner is visible, so hideLoadingSpinner also releases it.
        if (JalvilixConfig.getInstance().ui.isLoadingSpinnerActive) {
            loadingSpinner.setIndeterminate(true);
            loadingSpinner.setKeepScreenOn(true);
            loadingSpinner.bringToFront();
            loadingSpinner.setVisibility(View.VISIBLE);
        }
    }

    protected void hideLoadingSpinner() {
        loadingSpinner.setVisibility(View.INVISIBLE);
    }

    protected void blackenSurface() {
        surfaceView.setBackgroundColor(Color.BLACK);
    }

    /**
     * Clears the black background on the main looper after 500 ms, so the surface stays black for
     * half a second after this call before frames behind it show through.
     */
    protected void revealSurface() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                surfaceView.setBackgroundColor(Color.TRANSPARENT);
            }
        }, 500);
    }

    /**
     * Also hides the error text. The fragment is removed with commitAllowingStateLoss, so the
     * removal goes through even after the activity saved its state. The context must be an
     * AppCompatActivity because of the cast.
     */
    protected void clearTrackSelectionFragment() {
        errorText.setVisibility(View.INVISIBLE);

        // The fragment is removed from the fragment manager and the reference is dropped, so the
        // next showTrackSelectionFragment builds and adds a fresh fragment.
        if (trackSelectionFragment != null) {
            final Context context = contextRef.get();
            if (context != null) {
                ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction()
                        .remove(trackSelectionFragment).commitAllowingStateLoss();
            }
            trackSelectionFragment = null;
        }
    }

    /**
     * Replaces the list rather than clearing it, then empties the text and slides the debug area
     * away.
     */
    private void clearDebugMessages() {
        synchronized (debugMessages) {
            debugMessages = new ArrayList<>();
        }
        debugText.setText("");
        hideDebugMenu();
    }

    /**
     * True only when the overlay button is VISIBLE and the last type set by updateOverlayButton
     * equals the given type.
     */
    protected boolean isOverlayButtonActive(JalvilixPlayerUI.OverlayButtonTypes buttonType) {
        if (overlayButton.getVisibility() != VISIBLE) {
            return false;
        }
        else {
            return buttonType.equals(currentOverlayButton);
        }
    }

    /**
     * Does nothing if no icon is set for the type. Any other call hides the error text unless it
     * is a VISIBLE ERROR call with the error screen enabled. The type and icon are stored whatever
     * the visibility. An ERROR call with the error screen disabled forces the button INVISIBLE
     * even when VISIBLE was asked.
     */
    protected void updateOverlayButton(JalvilixPlayerUI.OverlayButtonTypes buttonType, int visibility) {
        if (overlayButtonIcons[buttonType.ordinal()] == null) {
            return;
        }

        if (buttonType == JalvilixPlayerUI.OverlayButtonTypes.ERROR && visibility == VISIBLE &&  this.errorScreenEnabled) {
            errorText.setVisibility(View.VISIBLE);
        }
        else {
            errorText.setVisibility(View.INVISIBLE);
        }
        currentOverlayButton = buttonType;
        overlayButton.setImageDrawable(overlayButtonIcons[buttonType.ordinal()]);
        overlayButton.setVisibility(visibility);

        if (buttonType == JalvilixPlayerUI.OverlayButtonTypes.ERROR && !this.errorScreenEnabled) {
            overlayButton.setVisibility(View.INVISIBLE);
        }

        // make sure the overlayButton is not covered
        overlayButton.bringToFront();
    }

    /**
     * Marks the view for redraw and relayout when the host resumes.
     */
    public void onResume() {
        invalidate();
        requestLayout();
    }

    /**
     * Slides the area in from the left by nearly its full width: a 300 px wide area starts at -290
     * and ends at 0. If the area has not been measured, its width is 0, so the start offset is
     * +10.
     */
    private void showDebugMenu() {
        float w = (float) debugArea.getWidth();
        float fromXValue = (w - 10) * -1;
        float toXValue = 0;

        TranslateAnimation animation = new TranslateAnimation(fromXValue, toXValue, 0.0f, 0.0f);
        animation.setDuration(500);
        // Fill-after is off, so the view returns to its layout position after the animation;
        // visibility alone decides whether it stays on screen.
        animation.setFillAfter(false);
        debugArea.setVisibility(View.VISIBLE);
        debugArea.startAnimation(animation);
    }

    /**
     * Plays the reverse slide, from 0 to -(width - 10), and sets the area GONE only when the
     * animation ends, so it stays visible while it moves out.
     */
    private void hideDebugMenu() {
        float w = (float) debugArea.getWidth();
        float fromXValue = 0;
        float toXValue = (w - 10) * -1;

        TranslateAnimation slideAnimation = new TranslateAnimation(fromXValue, toXValue, 0.0f, 0.0f);
        slideAnimation.setDuration(500);
        slideAnimation.setFillAfter(false);
        debugArea.startAnimation(slideAnimation);

        // The listener is attached after startAnimation, but the animation only runs on later
        // frames, so onAnimationEnd still fires.
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                debugArea.setVisibility(View.GONE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
    }
    /**
     * Requests are ignored until setAdFullScreenButtonEnabled(true) is called.
     */
    public void setAdFullScreenButtonVisibility(int visibility) {
        AnvtLog.d(TAG, new StringBuilder().append("JalvilixVideoUI::setAdFullScreenButtonVisibility: ").append(visibility).toString());
        if (this.adFullScreenButtonEnabled) {
            adFullScreenButton.setVisibility(visibility);
        }
    }

    public void setAdFullScreenButtonEnabled(boolean enabled) {
        this.adFullScreenButtonEnabled = enabled;
    }


    /**
     * Replaces the icon for one overlay type. A null icon makes updateOverlayButton ignore that
     * type from then on.
     */
    public void setOverlayButtonIcon(JalvilixPlayerUI.OverlayButtonTypes type, Drawable icon) {
        AnvtLog.d(TAG, "JalvilixVideoUI::setOverlayButtonIcon: ");
        overlayButtonIcons[type.ordinal()] = icon;
    }

    /**
     * The four alignment rules are removed first (subject 0) so a new position does not mix with
     * the old one. Without that, TOP_LEFT followed by BOTTOM_RIGHT would leave the logo aligned
     * left and right and top and bottom. A position that matches none of the four cases leaves no
     * alignment rule, and RelativeLayout puts the logo at its default top-left spot.
     */
    public void setChannelLogo(Bitmap logo, JalvilixPlayerUI.LogoPosition position, float scale) {
        AnvtLog.d(TAG, "JalvilixVideoUI::setChannelLogo: ");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) channelLogo.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        channelLogo.setImageBitmap(logo);

        if (position == JalvilixPlayerUI.LogoPosition.TOP_LEFT) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        else if (position == JalvilixPlayerUI.LogoPosition.TOP_RIGHT) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        else if(position == JalvilixPlayerUI.LogoPosition.BOTTOM_LEFT) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        else if(position == JalvilixPlayerUI.LogoPosition.BOTTOM_RIGHT) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        // Scale changes only how the logo is drawn, around its pivot, not the space it takes in
        // the layout.
        channelLogo.setScaleX(scale);
        channelLogo.setScaleY(scale);
        channelLogo.setLayoutParams(params);
        // Setting a logo always makes it visible; hide it afterward with setChannelLogoVisibility
        // if needed.
        setChannelLogoVisibility(VISIBLE);
    }

    public void setChannelLogoVisibility(int visibility) {
        AnvtLog.d(TAG, "JalvilixVideoUI::setChannelLogoVisibility: " + visibility);
        channelLogo.setVisibility(visibility);
    }

    /**
     * Posted to the main looper so callers on other threads can report the decoded video size; the
     * surface view does the resizing itself.
     */
    public void setVideoViewSize(final int w, final int h) {
        AnvtLog.d(TAG, "JalvilixVideoUI::setVideoViewSize: " + w + " x " + h);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                surfaceView.setVideoSize(w, h);
            }
        });
    }

    /**
     * Shows a dialog with one button that cannot be canceled. When the button is pressed,
     * DIALOG_DISMISSED is sent with the same Bundle, tagged "id" = "message". A freed context or a
     * null Bundle is logged, and then nothing is shown.
     */
    public void showMessageDialog(final String message, final String buttonText, final Bundle eventMap) {
        final Context context = contextRef.get();
        if (context == null){
            AnvtLog.e(TAG, "showMessageDialog() fails as context is freed");
            return;
        }
        AnvtLog.d(TAG, new StringBuilder().append("JalvilixVideoUI::showMessageDialog: ").append(message).toString());
        if (eventMap == null){
            AnvtLog.e(TAG,"Bundle is null for MessageDialog dialog");
            return;
        }

        eventMap.putString("id", "message");

        // The builder is created once with the first live context and reused; each post sets the
        // message and button again before creating a new dialog.
        if (messageDialogBuilder == null){
            messageDialogBuilder = new AlertDialog.Builder(context);
            messageDialogBuilder.setCancelable(false);
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                messageDialogBuilder.setMessage(message);

                messageDialogBuilder.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (uiCallback == null){
                            return;
                        }
                        uiCallback.onUIEvent(UIEvent.DIALOG_DISMISSED, eventMap);
                    }
                });

                messageDialog = messageDialogBuilder.create();
                messageDialog.show();
            }
        });
    }

    /**
     * Runs on the main looper. The first call builds the fragment and adds it into containerCont.
     * Later calls only show the container, since the hide methods set it GONE without removing the
     * fragment. clearTrackSelectionFragment drops the fragment so the next call builds a new one.
     */
    public void showTrackSelectionFragment(final DefaultTrackSelector trackSelector) {
        AnvtLog.d(TAG, "JalvilixVideoUI::showTrackSelectionFragment: ");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final Context context = contextRef.get();
                if (context == null){
                    AnvtLog.e(TAG, "showTrackSelectionFragment() fails as context is freed");
                    return;
                }
                if (trackSelectionFragment == null) {
                    // Each fragment callback ends in hideTrackSelectionDialog; a track choice or a
                    // "none" choice also sends a CC_TRACK_SELECTED or CC_TRACK_SELECTED_NONE
                    // event.
                    trackSelectionFragment = TrackSelectionFragment.newInstance(trackSelector, context, new TrackSelectionListener() {
                        @Override
                        public void onTrackSelected() {
                            trackSelected();
                        }

                        @Override
                        public void onNoneTrackSelected() {
                            noneTrackSelected();
                        }

                        @Override
                        public void onDismissed() {
                            trackSelectionDismissed();
                        }
                    });
                    FragmentTransaction ft = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                    ft.add(R.id.containerCont, trackSelectionFragment);
                    ft.commit();
                    trackSelectionContainer.setVisibility(View.VISIBLE);
                } else {
                    trackSelectionContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Posts a new Yes/No dialog each call. Pressing either button sends DIALOG_DISMISSED with the
     * Bundle tagged "id" = "YesNo" and "isPositive" set to true for Yes and false for No.
     * Dismissing without a button (for example with Back) sends nothing, because only the click
     * listener sends the event.
     */
    public void showYesNoDialog(final String message, final Bundle eventMap) {
        AnvtLog.d(TAG, new StringBuilder().append("JalvilixVideoUI::showYesNoDialog: ").append(message).toString());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final Context context = contextRef.get();
                if (context == null){
                    AnvtLog.e(TAG, "showMessageDialog() fails as context is freed");
                    return;
                }
                if (eventMap == null){
                    AnvtLog.e(TAG,"Bundle is null for YesNoDialog dialog");
                    return;
                }
                eventMap.putString("id", "YesNo");
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    //Yes button clicked
                                    eventMap.putBoolean("isPositive", true);
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    //No button clicked
                                    eventMap.putBoolean("isPositive", false);
                                    break;
                            }
                            uiCallback.onUIEvent(UIEvent.DIALOG_DISMISSED, eventMap);
                        }
                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(message).setPositiveButton("Yes", dialogClickListener)
                            .setNegativeButton("No", dialogClickListener).show();
            }
        });

    }

    /**
     * Prefixes an "HH:mm:ss> " stamp, appends the message, and drops the oldest until the count
     * fits. With the default limit of 10, adding the 11th removes the 1st. A limit of 0 leaves the
     * list and text empty. The text is rebuilt from the list inside the lock and set outside it,
     * with a blank line between entries.
     */
    public void addDebugMessage(String message) {
        String timeStamp = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
        message = timeStamp + "> " + message;

        StringBuilder stringBuilder = new StringBuilder();
        synchronized (debugMessages) {
            debugMessages.add(message);
            while (debugMessages.size() > this.maxDebugMessages) {
                debugMessages.remove(0);
            }

            for (String s : debugMessages) {
                stringBuilder.append(s + "\n\n");
            }
        }

        debugText.setText(stringBuilder.toString());
        debugText.setTextColor(Color.parseColor("#AAAAAA"));

        // Scrolls to show the newest lines unless a finger is on the text or the text has no
        // layout yet. For content 800 px tall in a 300 px view, it scrolls to y = 500. When the
        // content fits, it scrolls back to 0.
        if (!debugTextTouched && debugText.getLayout() != null) {
            int textHeight = debugText.getLayout().getLineTop(debugText.getLineCount()) - debugText.getHeight();
            if (textHeight > 0) {
                debugText.scrollTo(0, textHeight);
            }
            else {
                debugText.scrollTo(0, 0);
            }
        }
    }

    /**
     * Takes effect on the next addDebugMessage call, which trims the list to the new limit.
     */
    public void setMaxNumDebugMessages(int maxDebugMessages) {
        AnvtLog.d(TAG, new StringBuilder().append("JalvilixVideoUI::setMaxNumDebugMessages: ").append(maxDebugMessages).toString());
        this.maxDebugMessages = maxDebugMessages;
    }

    /**
     * Stores the flag read by updateOverlayButton; it does not change an overlay that is already
     * on screen.
     */
    public void isErrorScreenEnabled(boolean isEnabled) {
        this.errorScreenEnabled = isEnabled;
    }

    /**
     * Switches the spinner to indeterminate mode and draws it with the given drawable.
     */
    public void setProgressBarIcon(Drawable icon) {
        AnvtLog.d(TAG, new StringBuilder().append("JalvilixControlBarUI::setCustomProgress: ").append((icon == null)).toString());
        loadingSpinner.setIndeterminate(true);
        loadingSpinner.setIndeterminateDrawable(icon);
    }


    /**
     * Only forwards the chosen index to the listener under "selectedTextTrackIndex"; the track
     * selector is not touched here.
     */
    public void setSelectedTextTrack(int index){
        Bundle eventMap = new Bundle();
        eventMap.putInt("selectedTextTrackIndex", index);
        uiCallback.onUIEvent(UIEvent.CC_TRACK_SELECTED_BY_USER, eventMap);
    }

    /**
     * Builds new selector parameters from the current ones. If the selector has no mapped track
     * info yet, the unchanged parameters are set and false is returned. For each text renderer,
     * the overrides are cleared and the renderer disabled. The renderer is enabled again with an
     * override for group trackIndex, track 0, only when trackIndex is not -1. So -1 turns text off
     * and returns false, and 2 with three groups selects group 2 and returns true.
     */
    public boolean setSelectedTrackByUser(int trackIndex, DefaultTrackSelector mTrackSelector) {
        DefaultTrackSelector.Parameters parameters = mTrackSelector.getParameters();
        DefaultTrackSelector.Parameters.Builder builder = parameters.buildUpon();
        MappingTrackSelector.MappedTrackInfo trackInfo = mTrackSelector.getCurrentMappedTrackInfo();
        // index meaning "no text track"
        int selectedIndex = -1;
        boolean trackSelected = false;

        if (trackInfo == null) {
            //if not even 1 renderer, no sense to continue
            mTrackSelector.setParameters(builder);
            return trackSelected;
        }

        for (int rendererIndex = 0; rendererIndex < trackInfo.getRendererCount(); rendererIndex++) {
            if (trackInfo.getRendererType(rendererIndex) == C.TRACK_TYPE_TEXT) {

                /*
                 * Check track index of current renderer is within bounds
                 */
                TrackGroupArray trackGroups = trackInfo.getTrackGroups(rendererIndex);
                // An out-of-range index returns false before setParameters, so the cleared
                // overrides for this and earlier text renderers never reach the selector.
                if (trackIndex >= trackGroups.length) {
                    return false;
                }

                /*
                 * Clear user track selection
                 */
                builder.clearSelectionOverrides(rendererIndex).setRendererDisabled(rendererIndex, true);

                if (selectedIndex != trackIndex) {
                    builder.setRendererDisabled(rendererIndex, false)
                            .setSelectionOverride(rendererIndex, trackInfo.getTrackGroups(rendererIndex), new DefaultTrackSelector.SelectionOverride(trackIndex, 0));
                    trackSelected = true;
                }
            }
        }
        // Writes all renderer changes back to the selector in one call.
        mTrackSelector.setParameters(builder);
        return trackSelected;
    }

    /**
     * Tells the listener a text track was chosen, then hides the container; the fragment stays
     * added.
     */
    public void trackSelected() {
        Bundle eventMap = new Bundle();
        uiCallback.onUIEvent(UIEvent.CC_TRACK_SELECTED, eventMap);
        hideTrackSelectionDialog();
    }

    /**
     * Tells the listener that no text track was chosen, then hides the container.
     */
    public void noneTrackSelected() {
        Bundle eventMap = new Bundle();
        uiCallback.onUIEvent(UIEvent.CC_TRACK_SELECTED_NONE, eventMap);
        hideTrackSelectionDialog();
    }

    public void trackSelectionDismissed() {
        hideTrackSelectionDialog();
    }

    /**
     * Sets the container GONE, which hides the fragment but does not remove it.
     */
    public void hideTrackSelectionDialog() {
        trackSelectionContainer.setVisibility(GONE);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                if (uiCallback != null){
                    uiCallback.onUIEvent(UIEvent.VIDEO_VIEW_ENTER_KEY_PRESS, null);
                }
                break;
            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }
}
