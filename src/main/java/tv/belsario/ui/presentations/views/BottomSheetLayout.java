/*
 * Wraps an inflated sheet layout in a hideable BottomSheetBehavior that starts in STATE_HIDDEN and
 * hides again when the dimmer is tapped. The behavior's one callback, sheetCallback, sets the
 * dimmer alpha and refreshes the indicator and blur layers on every slide. It then passes each
 * event on to the callbacks added with addCallback and reports hiding to the SheetListener.
 * Content arrives through setContentView, which applies cached insets, registers insetsReceiver
 * and then settles the sheet. After that, the receiver is registered again on each attach and
 * unregistered on every detach.
 */
package tv.belsario.ui.presentations.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback;

import java.util.ArrayList;
import java.util.List;

import broadcast.BroadcastHelper;
import tv.belsario.R;
import tv.belsario.repackaged.InsetsHelper;
import tv.belsario.utils.Logger;

/**
 * Hosts a sheet driven by BottomSheetBehavior that starts hidden. It dims the background as the
 * sheet slides and forwards every sheet event to callbacks registered with addCallback. After
 * setContentView it re-applies cached insets on each "tv.belsario.action.INSETS_CHANGED" broadcast.
 */
public class BottomSheetLayout extends BaseSheetLayout {

    private DimmerLayer dimmerLayer;
    private BottomSheetBehavior sheetBehavior;
    private DraggableIdentificationView draggableIndicator;
    private View headerView;
    private BlurLayer blurLayer;

    public BottomSheetLayout(Context context) {
        this(context, null);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this view before any lookup, so every findViewById below
        // depends on these ids existing in vzb_bottom_sheet_layout.
        inflate(context, R.layout.vzb_bottom_sheet_layout, this);

        dimmerLayer = findViewById(R.id.vzb_bottom_sheet_dimmer_layer);
        dimmerLayer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the dimmed area hides the sheet; sheetCallback then sees STATE_HIDDEN
                // and calls the listener's onSheetHidden.
                sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        headerView = findViewById(R.id.vzb_bottom_sheet_header);
        draggableIndicator = findViewById(R.id.vzb_bottom_sheet_draggable_indicator);

        blurLayer = findViewById(R.id.vzb_bottom_sheet_content_blur_layer);

        applyContentClipOutline();
        // Field initializers such as sheetCallback run before this constructor body, so the
        // callback is already non-null when setupBottomSheet hands it to the behavior.
        setupBottomSheet();
    }

    @Override
    public void settleSheet() {
        // Expands the sheet on the UI thread 100 ms later rather than at once; subclasses override
        // this to settle in another state.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }, 100);
    }

    private void setupBottomSheet() {
        sheetBehavior = BottomSheetBehavior.from(findViewById(R.id.vzb_bottom_sheet_bottom_sheet));
        sheetBehavior.setBottomSheetCallback(sheetCallback);
        // Hideable with collapsing allowed, so the sheet can rest hidden, collapsed or expanded;
        // it starts hidden and only shows once settleSheet or a caller changes the state.
        sheetBehavior.setHideable(true);
        sheetBehavior.setSkipCollapsed(false);
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    public BottomSheetBehavior getBottomSheetBehavior() {
        return sheetBehavior;
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Callbacks run in the order they were added; duplicates are not filtered, so a callback added
     * twice is notified twice, and removeCallback removes only its first occurrence.
     */
    private final List<BottomSheetCallback> callbacks = new ArrayList<>();

    private void notifySlideCallbacks(View bottomSheet, float slideOffset) {
        for (BottomSheetCallback callback : callbacks) {
            callback.onSlide(bottomSheet, slideOffset);
        }
    }

    private void notifyStateCallbacks(View bottomSheet, int newState) {
        for (BottomSheetCallback callback : callbacks) {
            callback.onStateChanged(bottomSheet, newState);
        }
    }

    public void removeCallback(BottomSheetCallback callback) {
        callbacks.remove(callback);
    }

    public void addCallback(BottomSheetCallback callback) {
        callbacks.add(callback);
    }

    private BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {

            Logger.v(logTag, "onStateChanged => newState = " + newState);

            notifyStateCallbacks(bottomSheet, newState);

            if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                // notify listener that the sheet is hidden
                SheetListener listener = getListener();
                if (listener != null) {
                    listener.onSheetHidden();
                }
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
            
            setDimmerLayerAlphaWithOffset(slideOffset);
            draggableIndicator.refresh();
            blurLayer.refresh();
            
            notifySlideCallbacks(bottomSheet, slideOffset);
        }
    };

    private void setDimmerLayerAlphaWithOffset(float slideOffset) {
        float alphaMax = dimmerLayer.getAlphaMax();
        // Slide offsets run from -1 (hidden) through 0 (collapsed) to 1 (expanded). Below zero the
        // dimmer fades linearly; otherwise it stays at the maximum. With alphaMax 0.6 and offset
        // -0.25, alpha is 0.6 × 0.75 = 0.45, and at -1 it is 0.
        float alphaValue = slideOffset < 0 ? alphaMax * (1f + slideOffset) : alphaMax;
        dimmerLayer.setAlpha(alphaValue);
    }

    /////////////////////
    // Insets handling
    /////////////////////

    /**
     * Called when an insets changed event is received, after the cached insets have been applied
     * to the content container. Subclasses override this method if they need to make additional
     * changes to their layout.
     */
    protected void onInsetsChanged() {
    }

    /**
     * Each INSETS_CHANGED broadcast re-applies the cached insets first and only then calls the
     * subclass hook onInsetsChanged.
     */
    private BroadcastReceiver insetsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d(logTag, "onReceive: " + intent.getAction() + " - " + intent.getExtras());
            applyCachedInsets();
            onInsetsChanged();
        }
    };

    private void applyCachedInsets() {
        ViewGroup contentContainer = findViewById(R.id.vzb_bottom_sheet_content_container);
        // Does nothing until InsetsHelper holds cached insets, or if the content container is
        // absent.
        if (InsetsHelper.getCachedInsets() != null && contentContainer != null) {
            Logger.d(logTag, "onViewCreated: Applying cached insets: " + InsetsHelper.getCachedInsets());
            InsetsHelper.applyInsets(contentContainer, 0, 0, 0, 0, false, false, false, true, false);
        }
    }

    private void unregisterReceiver() {
        if (getContext() != null) {
            BroadcastHelper.getInstance(getContext()).unregisterReceiver(insetsReceiver);
        }
    }

    private void registerInsetsReceiver() {
        Logger.d(logTag, "setContentView: Unregistering receiver first");
        // Unregisters first because this runs from setContentView and again on every attach, so
        // each registration is preceded by removing the previous one.
        unregisterReceiver();
        Logger.d(logTag, "setContentView: Registering receiver for insets changed event");
        IntentFilter filter = new IntentFilter("tv.belsario.action.INSETS_CHANGED");
        if (getContext() != null) {
            BroadcastHelper.getInstance(getContext()).registerReceiver(insetsReceiver, filter);
        }
    }

    /**
     * Set only by setContentView; until then, attaching to a window neither applies insets nor
     * registers insetsReceiver.
     */
    private boolean contentViewSet;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (contentViewSet) {
            applyCachedInsets();
            registerInsetsReceiver();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.d(logTag, "onDetachedFromWindow, unregistering receiver");
        // Runs on every detach regardless of contentViewSet; onAttachedToWindow registers again
        // only when content exists.
        unregisterReceiver();
    }

    @Override
    public void setContentView(int layoutResId) {
        // The child is inflated without a parent and appended, so each call adds another child to
        // the content container rather than replacing the previous one.
        View child = View.inflate(getContext(), layoutResId, null);
        ((ViewGroup) findViewById(R.id.vzb_bottom_sheet_content_container)).addView(child);
        applyCachedInsets();
        registerInsetsReceiver();
        // The flag makes later attaches re-register; settleSheet then brings the sheet out of
        // STATE_HIDDEN.
        contentViewSet = true;
        settleSheet();
    }

    private void applyContentClipOutline() {
        View contentClipView = findViewById(R.id.vzb_bottom_sheet_content);
        contentClipView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int top = 0;
                int left = 0;
                int right = view.getWidth();
                // The rounded rectangle extends 35 px below the view's bottom edge, so its lower
                // corners fall outside the clipped area and only the top two corners appear
                // rounded, with a 35 px radius.
                int bottom = (int) (view.getHeight() + 35.0F);
                outline.setRoundRect(left, top, right, bottom, 35.0F);
            }
        });
        contentClipView.setClipToOutline(true);
    }

    private final String logTag = "BottomSheetLayout";
}
