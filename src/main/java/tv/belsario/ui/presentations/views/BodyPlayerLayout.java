/*
 * A ConstraintLayout that inflates a player body made of an image view and an overlay container,
 * puts a video status banner in the overlay, and then adds playback buttons, an audio seek bar and
 * a video seek bar, showing only the ones named in a widget array resource. The image starts as a
 * styled default drawable. A bitmap fetched from a URL can replace it, but only if its
 * width-to-height ratio is at most a configured maximum. The drawable's intrinsic size is stored
 * in shared fields, and onMeasure reads it to size the image in the height left over by the seek
 * bars. onLayout then stacks the seek bars and the image as a vertically centred block, lays the
 * overlay over the image and centres the playback buttons on it. Video status messages are passed
 * on to the banner, the playback buttons and the video seek bar.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import java.util.Objects;

import tv.belsario.R;
import tv.belsario.api.BelsarioContext;
import tv.belsario.repackaged.BannerBinding;
import tv.belsario.repackaged.DeviceInfo;
import tv.belsario.repackaged.UiUtils;
import tv.belsario.repackaged.VideoStatusListener;
import tv.belsario.sync.message.VideoStatusMessage;
import tv.belsario.utils.Logger;
import drawable.DrawableUtils;

/**
 * The constraints set when child views are added only give a first placement; onMeasure and
 * onLayout below re-measure and reposition every added child.
 */
public class BodyPlayerLayout extends ConstraintLayout implements VideoStatusListener {

    // Variables
    private static final String TAG = "BodyPlayerLayout";
    /**
     * Inflated from the layout resource; its drawable sets the aspect ratio that onMeasure uses.
     */
    private BelsarioImageView imageView;
    /**
     * Measured to the image's exact size and laid out over the image's bounds; it holds the status
     * banner and can receive the dimmer color as its background.
     */
    private ConstraintLayout overlayContainer;
    /**
     * Intrinsic size of the drawable now shown, written by loadDefaultImage and BitmapLoadedTask.
     * Only onMeasure reads them, and only as a ratio. Both stay 0 until an image is set, which
     * makes onMeasure use a ratio of 1.
     */
    private int drawableIntrinsicWidth, drawableIntrinsicHeight;

    // System banner overlay
    private BannerBinding videoStatusView;

    // Ui Attribute values
    private int defaultImageDrawableId;
    /**
     * -1 means no tint was given, and then loadDefaultImage skips tinting.
     */
    private int defaultImageTint;
    /**
     * Expected as a fraction from 0 to 1 that is scaled to 0..255; -1 means leave the drawable's
     * alpha unchanged.
     */
    private float defaultImageAlpha;
    /**
     * A fetched bitmap is shown only when width / height is at most this value; the default of 1
     * accepts square or portrait images and rejects landscape ones.
     */
    private float maxAllowedAspectRatio;
    /**
     * -1 means no dimmer, so the overlay background is never set.
     */
    private int imageOverlayDimmerColor;

    // Audio control seekbar
    private AudioControlSeekBar audioControlsSeekBar;
    /**
     * Read in onLayout: if true, a visible audio bar is placed at the top of the stack above the
     * image, otherwise below the video seek bar.
     */
    private boolean showAudioControlsAboveImage;

    // Playback control buttons
    private PlaybackControlsView playbackControlsView;

    // Video control seekbar
    private VideoControlsSeekBar videoControlsSeekBar;

    // Initializer Methods
    public BodyPlayerLayout(Context context) {
        // Passes a null attribute set, so only the theme's default style applies.
        this(context, null);
    }

    public BodyPlayerLayout(Context context, AttributeSet attrs) {
        // Uses a theme attribute as the default style, so a theme can style every instance without
        // XML attributes.
        this(context, attrs, R.attr.vzb_bodyPlayerLayoutStyle);
    }

    public BodyPlayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passes 0 as defStyleRes, so values missing from both the XML and the theme style fall
        // back to the defaults in readAttributes.
        init(context, attrs, defStyleAttr, 0);
    }

    // init methods - Begin
    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Inflate layout
        LayoutInflater.from(context).inflate(R.layout.vzb_layout_body_player, this);

        int actionBarHeight = getActionBarHeight(context);
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        Logger.d(TAG, "paddingLeft = " + paddingLeft + " paddingTop = " + paddingTop + " paddingRight = " + paddingRight
                + " paddingBottom = " + paddingBottom + " actionBarHeight = " + actionBarHeight);
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        // Initialize views
        imageView = findViewById(R.id.body_player_image);
        // Must be looked up before readAttributes, because setWidgets constrains the video seek
        // bar to this container's id.
        overlayContainer = findViewById(R.id.body_player_overlay_container);

        // Video status banner
        videoStatusView = new BannerBinding(context);
        // ConstraintSet links views by id, so the banner needs an id before its constraints are
        // built.
        videoStatusView.setId(R.id.vzb_body_player_layout_video_status);
        LayoutParams paramsSystemBanner = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The banner is added before cloning, so the cloned set includes it; cloning first would
        // leave it without constraints.
        overlayContainer.addView(videoStatusView, paramsSystemBanner);
        // Connecting all four sides to the overlay's edges with zero margins centres the
        // wrap-content banner inside the overlay.
        ConstraintSet systemBannerConstraints = new ConstraintSet();
        systemBannerConstraints.clone(overlayContainer);
        systemBannerConstraints.connect(videoStatusView.getId(), ConstraintSet.TOP,
                overlayContainer.getId(), ConstraintSet.TOP, 0);
        systemBannerConstraints.connect(videoStatusView.getId(), ConstraintSet.BOTTOM,
                overlayContainer.getId(), ConstraintSet.BOTTOM, 0);
        systemBannerConstraints.connect(videoStatusView.getId(), ConstraintSet.START,
                overlayContainer.getId(), ConstraintSet.START, 0);
        systemBannerConstraints.connect(videoStatusView.getId(), ConstraintSet.END,
                overlayContainer.getId(), ConstraintSet.END, 0);
        // applyTo writes the constraints onto the overlay's children, including the banner.
        systemBannerConstraints.applyTo(overlayContainer);

        // Process imported attributes.
        readAttributes(context, attrs, defStyleAttr, defStyleRes);

        // Load default image
        loadDefaultImage();

    }
    /**
     * Resolves the theme's action bar size to pixels using the display metrics; returns 0 if the
     * theme does not define it.
     */
    private int getActionBarHeight(Context context) {
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        return 0;
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Logger.d(TAG, "applyAttributeSet");
        // Turn the set of attribute numbers and values into a TypedArray for
        // easy access.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VZBBodyPlayerLayout, defStyleAttr, defStyleRes);

        // -1 marks a missing drawable, so loadDefaultImage then leaves the image view as inflated.
        defaultImageDrawableId = typedArray.getResourceId(R.styleable.VZBBodyPlayerLayout_vzb_defaultImageDrawable, -1);
        defaultImageTint = typedArray.getColor(R.styleable.VZBBodyPlayerLayout_vzb_defaultImageDrawableTint, -1);
        defaultImageAlpha = typedArray.getFloat(R.styleable.VZBBodyPlayerLayout_vzb_defaultImageDrawableAlpha, -1);
        // Defaults to 1 when unset, so only images no wider than they are tall are accepted.
        maxAllowedAspectRatio = typedArray.getFloat(R.styleable.VZBBodyPlayerLayout_vzb_imageMaxAllowedAspectRatio, 1);
        imageOverlayDimmerColor = typedArray.getColor(R.styleable.VZBBodyPlayerLayout_vzb_imageOverlayDimmerColor, -1);
        showAudioControlsAboveImage = typedArray.getBoolean(R.styleable.VZBBodyPlayerLayout_vzb_showAudioControlsSeekbarAboveImage, false);

        // Set Widgets
        int widgetsArrayId = typedArray.getResourceId(R.styleable.VZBBodyPlayerLayout_vzb_widgetList, R.array.belsario_v3_player_control_widgets_default);
        // Called before recycle(), but it only uses the resolved array id, not this TypedArray.
        setWidgets(widgetsArrayId);

        // Recycle the typedArray
        typedArray.recycle();
    }

    /**
     * Does nothing when no default drawable id was read, which leaves the intrinsic size fields at
     * 0.
     */
    private void loadDefaultImage() {
        if (defaultImageDrawableId != -1) {
            Drawable defaultDrawable = ContextCompat.getDrawable(getContext(), defaultImageDrawableId);
            // Throws NullPointerException if the resource can't be loaded as a drawable, so a bad
            // id fails during construction.
            Objects.requireNonNull(defaultDrawable);
            // mutate() gives this drawable its own state, so the tint and alpha below do not
            // change other drawables loaded from the same resource.
            defaultDrawable = DrawableUtils.wrap(defaultDrawable).mutate();
            if (defaultImageTint != -1) {
                DrawableUtils.setTint(defaultDrawable, defaultImageTint);
            }
            if (defaultImageAlpha != -1) {
                // Scales the 0..1 fraction to 0..255; for example 0.5 gives 127.5, which the cast
                // truncates to 127.
                int alpha = (int) (defaultImageAlpha * 255);
                defaultDrawable.setAlpha(alpha);
            }
            imageView.setImageDrawable(defaultDrawable);

            // Stored so that the next onMeasure sizes the image view to the default drawable's
            // proportions.
            drawableIntrinsicWidth = defaultDrawable.getIntrinsicWidth();
            drawableIntrinsicHeight = defaultDrawable.getIntrinsicHeight();
            Logger.d(TAG, "default image loaded - drawableIntrinsicWidth = " + drawableIntrinsicWidth + ", drawableIntrinsicHeight = " + drawableIntrinsicHeight);
            // Uses the same tag slot that BitmapLoadedTask later fills with the URL of an accepted
            // bitmap.
            imageView.setTag(getResources().getString(defaultImageDrawableId));
        }
    }
    /**
     * Fills the width, and with all four sides tied to this layout the constraints centre it;
     * onLayout later moves it to the centre of the image.
     */
    private void addPlaybackControlsView(int id) {
        // create a new view with this layout
        playbackControlsView = new PlaybackControlsView(getContext());
        playbackControlsView.setId(id);

        // create layout params that match constraint layout
        LayoutParams playbackControlsLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(playbackControlsView, playbackControlsLayoutParams);

        // modify the constraints
        ConstraintSet playbackControlsConstraints = new ConstraintSet();
        // Cloning after addView includes the new child in the set; applyTo then replaces the
        // constraints of every child with the cloned ones.
        playbackControlsConstraints.clone(this);
        playbackControlsConstraints.connect(playbackControlsView.getId(), ConstraintSet.TOP, getId(), ConstraintSet.TOP, 0);
        playbackControlsConstraints.connect(playbackControlsView.getId(), ConstraintSet.BOTTOM, getId(), ConstraintSet.BOTTOM, 0);
        playbackControlsConstraints.connect(playbackControlsView.getId(), ConstraintSet.START, getId(), ConstraintSet.START, 0);
        playbackControlsConstraints.connect(playbackControlsView.getId(), ConstraintSet.END, getId(), ConstraintSet.END, 0);
        playbackControlsConstraints.applyTo(this);
    }
    /**
     * Tied to the bottom, start and end of this layout only, with no top constraint; onLayout sets
     * its real position.
     */
    private void addAudioControlsSeekBar(int id) {
        // create a new view with this layout
        audioControlsSeekBar = new AudioControlSeekBar(getContext(), null, R.attr.vzb_seekBarAudioStyleV3);
        audioControlsSeekBar.setId(id);

        // create layout params that match constraint layout
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(audioControlsSeekBar, layoutParams);

        //modify the constraints
        ConstraintSet audioControlsSeekBarConstraints = new ConstraintSet();
        audioControlsSeekBarConstraints.clone(this);
        // ConstraintLayout starts it at the layout's bottom edge; onLayout puts it above the image
        // or below the video seek bar.
        audioControlsSeekBarConstraints.connect(audioControlsSeekBar.getId(), ConstraintSet.BOTTOM, getId(), ConstraintSet.BOTTOM, 0);
        audioControlsSeekBarConstraints.connect(audioControlsSeekBar.getId(), ConstraintSet.START, getId(), ConstraintSet.START, 0);
        audioControlsSeekBarConstraints.connect(audioControlsSeekBar.getId(), ConstraintSet.END, getId(), ConstraintSet.END, 0);
        audioControlsSeekBarConstraints.applyTo(this);
    }

    /**
     * Its bottom is tied to the overlay container, which is why the overlay must already be found
     * when this runs.
     */
    private void addVideoControlsSeekBar(int id) {
        // create a new view with this layout
        videoControlsSeekBar = new VideoControlsSeekBar(getContext(), null, R.attr.vzb_videoControlSeekBarStyleV3);
        videoControlsSeekBar.setId(id);

        // create layout params that match constraint layout
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(videoControlsSeekBar, layoutParams);

        //modify the constraints
        ConstraintSet videoControlsSeekBarConstraints = new ConstraintSet();
        videoControlsSeekBarConstraints.clone(this);
        videoControlsSeekBarConstraints.connect(videoControlsSeekBar.getId(), ConstraintSet.BOTTOM, overlayContainer.getId(), ConstraintSet.BOTTOM, 0);
        videoControlsSeekBarConstraints.connect(videoControlsSeekBar.getId(), ConstraintSet.START, getId(), ConstraintSet.START, 0);
        videoControlsSeekBarConstraints.connect(videoControlsSeekBar.getId(), ConstraintSet.END, getId(), ConstraintSet.END, 0);
        videoControlsSeekBarConstraints.applyTo(this);
    }

    /**
     * Tries the widget array in the resources of BelsarioContext's context first. If that throws
     * anything, it reads the array from this view's own context, which also throws if the id is
     * missing there. All three control views are always created, added and hidden, and each one
     * named in the list is then made visible. Unknown ids are ignored, and duplicates just set
     * visibility again.
     */
    private void setWidgets(int widgetsArrayId) {
        TypedArray widgetsTypedArray;
        try {
            widgetsTypedArray = BelsarioContext.getInstance().getContext().getResources().obtainTypedArray(widgetsArrayId);
        } catch(Exception e) {
            // Not found in the application's resources, so fall back to the SDK's resources
            Logger.w(TAG, "Widget array not specified in application's resources, defaulting to Belsario SDK's resources");
            widgetsTypedArray = getContext().getResources().obtainTypedArray(widgetsArrayId);
        }
        // An empty array leaves all three controls hidden, but they are still measured and laid
        // out.
        int[] widgetList = new int[widgetsTypedArray.length()];

        for (int i = 0; i < widgetList.length; i++) {
            // Entries that aren't resource references become android.R.id.empty, which matches no
            // control and is skipped.
            widgetList[i] = widgetsTypedArray.getResourceId(i, android.R.id.empty);
        }
        widgetsTypedArray.recycle();

        // Created before the visibility loop because the loop and the later measure passes use
        // these fields without null checks.
        addPlaybackControlsView(R.id.vzb_player_control_playback_buttons);
        addAudioControlsSeekBar(R.id.vzb_player_control_audio_seek_bar);
        addVideoControlsSeekBar(R.id.vzb_player_control_video_seek_bar);

        playbackControlsView.setVisibility(GONE);
        audioControlsSeekBar.setVisibility(GONE);
        videoControlsSeekBar.setVisibility(GONE);

        for (int j : widgetList) {
            View view = null;
            if (R.id.vzb_player_control_playback_buttons == j) {
                view = playbackControlsView;
            } else if (R.id.vzb_player_control_audio_seek_bar == j) {
                // Has the same effect as the general branch below; continue just skips the shared
                // setVisibility call.
                audioControlsSeekBar.setVisibility(VISIBLE);
                continue;
            } else if (R.id.vzb_player_control_video_seek_bar == j) {
                view = videoControlsSeekBar;
            }
            if (null != view) {
                view.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Null or empty URLs are ignored and keep the current image. A failed fetch also keeps it,
     * because onError does nothing.
     */
    public void loadImageUrl(String url) {
        Logger.d(TAG, "loadImageURL with url = " + url);
        if (imageView != null && !TextUtils.isEmpty(url)) {
            // The callback stores the URL so that an accepted bitmap can be tagged with it.
            UiUtils.fetchImage(url, new ImageLoadCallback(this, url));
        }
    }

    /**
     * Holds a strong reference to the layout until the fetch calls back.
     */
    static class ImageLoadCallback implements URLImageLoadCallback {

        final BodyPlayerLayout layout;
        final String url;

        public ImageLoadCallback(BodyPlayerLayout layout, String url) {
            this.layout = layout;
            this.url = url;
        }

        @Override
        public void onSuccess(Bitmap bitmap) {
            Handler handler = new Handler(Looper.getMainLooper());
            // Posts to the main looper, so the view is only changed on the UI thread, whatever
            // thread the fetch calls back on.
            handler.post(new BitmapLoadedTask(this, bitmap));
        }

        @Override
        public void onError() {
            // Do nothing and let the default image stand.
        }
    }

    /**
     * Runs on the main thread. It decides whether the fetched bitmap replaces the current image
     * and updates the layout's shared intrinsic size.
     */
    static class BitmapLoadedTask implements Runnable {

        final ImageLoadCallback callback;
        final Bitmap bitmap;

        BitmapLoadedTask(ImageLoadCallback callback, Bitmap bitmap) {
            this.callback = callback;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // For example, 1920×1080 gives about 1.78 and is rejected with the default maximum of
            // 1, while 800×800 gives 1.0 and is accepted. A zero height gives Infinity or NaN, and
            // both fail the comparison below.
            float bitmapAspectRatio = bitmapWidth * 1f / bitmapHeight;

            Logger.d(TAG, "Bitmap loaded bitmap width = " + bitmapWidth +
                    " bitmap height = " + bitmapHeight + " bitmap aspect ratio = " + bitmapAspectRatio +
                    " max allowed aspect ratio = " + callback.layout.maxAllowedAspectRatio);
            if (bitmapAspectRatio <= callback.layout.maxAllowedAspectRatio) {
                // The image view's height is reset to wrap content before the bitmap is set.
                callback.layout.imageView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                callback.layout.imageView.setImageBitmap(bitmap);
                callback.layout.imageView.setTag(callback.url);
                // Taken from the drawable the image view now holds, which may be scaled for screen
                // density; onMeasure uses only their ratio, so the scale does not matter.
                callback.layout.drawableIntrinsicWidth = callback.layout.imageView.getDrawable().getIntrinsicWidth();
                callback.layout.drawableIntrinsicHeight = callback.layout.imageView.getDrawable().getIntrinsicHeight();
                Logger.d(TAG, "Image loaded drawableIntrinsicWidth = " + callback.layout.drawableIntrinsicWidth + ", drawableIntrinsicHeight = " + callback.layout.drawableIntrinsicHeight);
            } else {
                // A rejected bitmap leaves the image, its tag and the intrinsic size unchanged.
                Logger.d(TAG, "Aspect ratio does not meet the criteria. Sticking to the default image.");
            }

            // Applied after every successful fetch when the color is set, whether or not the bitmap
            // was accepted.
            if (callback.layout.imageOverlayDimmerColor != -1) {
                // Colors the overlay, which onLayout places over the image's exact bounds.
                callback.layout.overlayContainer.setBackgroundColor(callback.layout.imageOverlayDimmerColor);
            }
        }
    }
    // init methods - end

    // Lifecycle methods - begin
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children and sets this view's size through ConstraintLayout. The
        // steps below measure the children again with their own specs, overwriting those sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int usableWidth = measuredWidth - paddingLeft - paddingRight;
        // Space inside the padding; every child spec below is bounded by it.
        int usableHeight = measuredHeight - paddingTop - paddingBottom;
        Logger.v(TAG, "onMeasure()" +
                "\nmeasuredWidth = " + measuredWidth +
                "\nmeasuredHeight = " + measuredHeight +
                "\npaddingLeft = " + paddingLeft +
                "\npaddingTop = " + paddingTop +
                "\npaddingRight = " + paddingRight +
                "\npaddingBottom = " + paddingBottom +
                "\nusableWidth = " + usableWidth +
                "\nusableHeight = " + usableHeight);




        // Step1:
        // Measure everything except the image and derive the overall width and height of the
        // attached views which don't depend upon the height of the image. Once you get this
        // width and height, spare the rest for the image.

        // VideoControlsSeekBar
        if (videoControlsSeekBar.getVisibility() == VISIBLE) {
            // AT_MOST lets the video bar be narrower than the usable width; onLayout centres it
            // horizontally.
            int widthSpec = MeasureSpec.makeMeasureSpec(usableWidth, MeasureSpec.AT_MOST);
            int heightSpec = MeasureSpec.makeMeasureSpec(usableHeight, MeasureSpec.AT_MOST);
            videoControlsSeekBar.measure(widthSpec, heightSpec);
        }

        // AudioControlsSeekBar
        if (audioControlsSeekBar.getVisibility() == VISIBLE) {
            // EXACTLY makes the audio bar fill the whole usable width; onLayout places it at
            // paddingLeft.
            int widthSpec = MeasureSpec.makeMeasureSpec(usableWidth, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(usableHeight, MeasureSpec.AT_MOST);
            audioControlsSeekBar.measure(widthSpec, heightSpec);
        }

        // Hidden bars are not measured again here, so their heights are whatever the earlier
        // measure pass left.
        int videoControlsSeekbarMeasuredHeight = videoControlsSeekBar.getMeasuredHeight();
        int audioControlsSeekbarMeasuredHeight = audioControlsSeekBar.getMeasuredHeight();
        // A ratio of 1 is used when no drawable size has been recorded, and a zero size on either
        // side would otherwise divide by zero.
        float imageAspectRatio = 1;
        if (drawableIntrinsicHeight != 0 && drawableIntrinsicWidth != 0) {
            imageAspectRatio = drawableIntrinsicWidth * 1f / drawableIntrinsicHeight;
        }

        // The image gets the height left after both seek bars. For example, usable 1000×800 with
        // bars of 60 and 40 leaves 700.
        int imageMaxHeight = usableHeight - videoControlsSeekbarMeasuredHeight - audioControlsSeekbarMeasuredHeight;

        // The width implied by that height is capped at the usable width, and the height is then
        // derived from the capped width. With a 16:9 ratio (1.778): 700×1.778 gives 1244, which is
        // capped to 1000, and 1000/1.778 gives 562, so the image is 1000×562. A square image stays
        // 700×700.
        int imageMaxWidth = (int) (imageMaxHeight * imageAspectRatio);
        imageMaxWidth = Math.min(imageMaxWidth, usableWidth);
        imageMaxHeight = (int) (imageMaxWidth / imageAspectRatio);
        // Keeps the height within the space left by the bars after rounding.
        imageMaxHeight = Math.min(imageMaxHeight, usableHeight - videoControlsSeekbarMeasuredHeight - audioControlsSeekbarMeasuredHeight);

        // Despite their names, these two hold MeasureSpecs, not pixel sizes.
        int imageMeasuredWidth = MeasureSpec.makeMeasureSpec(imageMaxWidth, MeasureSpec.EXACTLY);
        int imageMeasuredHeight = MeasureSpec.makeMeasureSpec(imageMaxHeight, MeasureSpec.EXACTLY);

        // Image View
        imageView.measure(imageMeasuredWidth, imageMeasuredHeight);

        // Image Overlay therefore the System banner
        overlayContainer.measure(imageMeasuredWidth, imageMeasuredHeight);

        // Playback Controls View
        // What's the exact width and height of the playback controls view?
        int widthSpec = MeasureSpec.makeMeasureSpec(usableWidth, MeasureSpec.AT_MOST);
        int heightSpec = MeasureSpec.makeMeasureSpec(usableHeight, MeasureSpec.AT_MOST);
        // Measured last because its size does not affect the image. onLayout places it over the
        // image, so it takes no space in the vertical stack.
        playbackControlsView.measure(widthSpec, heightSpec);

        // Keep the dimensions measured by the parent class.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super places the children by their constraints first; each child is then moved with
        // layout() to the positions computed here.
        super.onLayout(changed, left, top, right, bottom);

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        // Exclude padding... therefore, the usable width and height are less than measured width/height
        int usableWidth = measuredWidth - paddingLeft - paddingRight;

        // What's the extra left over height once everyone gets their due allocation?
        int extraPaddingAndMargins = measuredHeight - (videoControlsSeekBar.getMeasuredHeight() +
                audioControlsSeekBar.getMeasuredHeight() + imageView.getMeasuredHeight() + paddingTop + paddingBottom);

        // Extra building height to divide among the image; player controls etc.
        Logger.v(TAG, "onLayout()" +
                "\nmeasuredWidth = " + measuredWidth +
                "\nmeasuredHeight = " + measuredHeight +
                "\npaddingLeft = " + paddingLeft +
                "\npaddingTop = " + paddingTop +
                "\npaddingRight = " + paddingRight +
                "\npaddingBottom = " + paddingBottom +
                "\nusableWidth = " + usableWidth +
                "\nusableHeight = " + (measuredHeight - paddingTop - paddingBottom));

        int audioControlsSeekBarWidth = audioControlsSeekBar.getMeasuredWidth();
        int audioControlsSeekBarHeight = audioControlsSeekBar.getMeasuredHeight();
        int audioControlsSeekBarLeft = paddingLeft;
        // When the audio bar is not above the image, this 0 is only a placeholder; the bar is
        // positioned in the block at the end.
        int audioControlsSeekBarTop = showAudioControlsAboveImage && audioControlsSeekBar.getVisibility() == VISIBLE ? paddingTop + extraPaddingAndMargins / 2 : 0;
        int audioControlsSeekBarRight = audioControlsSeekBarLeft + audioControlsSeekBarWidth;
        int audioControlsSeekBarBottom = audioControlsSeekBarTop + audioControlsSeekBarHeight;
        if (showAudioControlsAboveImage && audioControlsSeekBar.getVisibility() == VISIBLE) {
            audioControlsSeekBar.layout(audioControlsSeekBarLeft, audioControlsSeekBarTop,
                    audioControlsSeekBarRight, audioControlsSeekBarBottom);
            Logger.v(TAG, "onLayout()" +
                    "\naudioControlsSeekBarWidth = " + audioControlsSeekBarWidth +
                    "\naudioControlsSeekBarHeight = " + audioControlsSeekBarHeight +
                    "\naudioControlsSeekBarLeft = " + audioControlsSeekBarLeft +
                    "\naudioControlsSeekBarTop = " + audioControlsSeekBarTop +
                    "\naudioControlsSeekBarRight = " + audioControlsSeekBarRight +
                    "\naudioControlsSeekBarBottom = " + audioControlsSeekBarBottom);
        }

        // Image View
        // What's the exact width and height of the image view?
        int imageWidth = imageView.getMeasuredWidth();
        int imageHeight = imageView.getMeasuredHeight();
        // Since the image is centered horizontally and vertically
        int imageLeft = (measuredWidth - imageWidth) / 2;
        // The image sits right under an audio bar that is above it; otherwise it starts the stack
        // at paddingTop plus half of the spare height.
        int imageTop = showAudioControlsAboveImage && audioControlsSeekBar.getVisibility() == VISIBLE ? audioControlsSeekBarBottom : paddingTop + extraPaddingAndMargins / 2;
        int imageRight = imageLeft + imageWidth;
        int imageBottom = imageTop + imageHeight;
        imageView.layout(imageLeft, imageTop, imageRight, imageBottom);
        Logger.v(TAG, "onLayout()" +
                "\nimageWidth = " + imageWidth +
                "\nimageHeight = " + imageHeight +
                "\nimageLeft = " + imageLeft +
                "\nimageTop = " + imageTop +
                "\nimageRight = " + imageRight +
                "\nimageBottom = " + imageBottom);

        // Image Overlay
        // Overlays the image view therefore the same height and width as the image view.
        overlayContainer.layout(imageLeft, imageTop, imageRight, imageBottom);

        // Playback Controls View
        // What's the exact width and height of the playback controls view?
        int playbackControlsViewWidth = playbackControlsView.getMeasuredWidth();
        int playbackControlsViewHeight = playbackControlsView.getMeasuredHeight();
        // Centred in the padded width; for example, a usable width of 1000 and a view width of 400
        // give 300 + paddingLeft.
        int playbackControlsViewLeft = (usableWidth - playbackControlsViewWidth) / 2 + paddingLeft;
        // Centred on the image vertically, so the buttons lie over the image; a view taller than
        // the image gets a top above imageTop.
        int playbackControlsViewTop = imageTop + ((imageHeight - playbackControlsViewHeight) / 2);
        int playbackControlsViewRight = playbackControlsViewLeft + playbackControlsViewWidth;
        int playbackControlsViewBottom = playbackControlsViewTop + playbackControlsViewHeight;
        playbackControlsView.layout(playbackControlsViewLeft, playbackControlsViewTop,
                playbackControlsViewRight, playbackControlsViewBottom);

        Logger.v(TAG, "onLayout()" +
                "\nplaybackControlsViewWidth = " + playbackControlsViewWidth +
                "\nplaybackControlsViewHeight = " + playbackControlsViewHeight +
                "\nplaybackControlsViewLeft = " + playbackControlsViewLeft +
                "\nplaybackControlsViewTop = " + playbackControlsViewTop +
                "\nplaybackControlsViewRight = " + playbackControlsViewRight +
                "\nplaybackControlsViewBottom = " + playbackControlsViewBottom);

        // Seek Bar
        // Centered horizontally, directly below the image.
        int videoControlsSeekBarWidth = videoControlsSeekBar.getMeasuredWidth();
        int videoControlsSeekBarHeight = videoControlsSeekBar.getMeasuredHeight();
        int videoControlsSeekBarLeft = (usableWidth - videoControlsSeekBarWidth) / 2 + paddingLeft;
        // Sits directly under the image with no gap, which matches the bar heights subtracted in
        // onMeasure.
        int videoControlsSeekBarTop = imageBottom;
        int videoControlsSeekBarRight = videoControlsSeekBarLeft + videoControlsSeekBarWidth;
        int videoControlsSeekBarBottom = videoControlsSeekBarTop + videoControlsSeekBarHeight;

        videoControlsSeekBar.layout(videoControlsSeekBarLeft, videoControlsSeekBarTop, videoControlsSeekBarRight, videoControlsSeekBarBottom);
        Logger.v(TAG, "onLayout()" +
                "\nvideoControlsSeekBarWidth = " + videoControlsSeekBarWidth +
                "\nvideoControlsSeekBarHeight = " + videoControlsSeekBarHeight +
                "\nvideoControlsSeekBarLeft = " + videoControlsSeekBarLeft +
                "\nvideoControlsSeekBarTop = " + videoControlsSeekBarTop +
                "\nvideoControlsSeekBarRight = " + videoControlsSeekBarRight +
                "\nvideoControlsSeekBarBottom = " + videoControlsSeekBarBottom);

        // The audio bar comes last in the stack, placed just under the video seek bar.
        if (!showAudioControlsAboveImage && audioControlsSeekBar.getVisibility() == VISIBLE) {
            audioControlsSeekBarLeft = paddingLeft;
            audioControlsSeekBarTop = videoControlsSeekBarBottom;
            audioControlsSeekBarRight = audioControlsSeekBarLeft + audioControlsSeekBarWidth;
            audioControlsSeekBarBottom = audioControlsSeekBarTop + audioControlsSeekBarHeight;
            audioControlsSeekBar.layout(audioControlsSeekBarLeft, audioControlsSeekBarTop,
                    audioControlsSeekBarRight, audioControlsSeekBarBottom);
            Logger.v(TAG, "onLayout()" +
                    "\naudioControlsSeekBarWidth = " + audioControlsSeekBarWidth +
                    "\naudioControlsSeekBarHeight = " + audioControlsSeekBarHeight +
                    "\naudioControlsSeekBarLeft = " + audioControlsSeekBarLeft +
                    "\naudioControlsSeekBarTop = " + audioControlsSeekBarTop +
                    "\naudioControlsSeekBarRight = " + audioControlsSeekBarRight +
                    "\naudioControlsSeekBarBottom = " + audioControlsSeekBarBottom);
        }
    }
    // Lifecycle methods - end

    // VideoStatusListener methods - begin
    @Override
    public void onVideoStatusUpdate(VideoStatusMessage videoStatusMsg) {
        // Passes each message to the banner, the playback buttons and the video seek bar; the
        // audio bar gets none.
        if (videoStatusView != null) {
            videoStatusView.onVideoStatusUpdate(videoStatusMsg);
        }
        if (playbackControlsView != null) {
            playbackControlsView.onVideoStatusUpdate(videoStatusMsg);
        }
        if (videoControlsSeekBar != null) {
            videoControlsSeekBar.onVideoStatusUpdate(videoStatusMsg);
        }
    }
    // VideoStatusListener methods - end

    // Interaction methods - Begin
    public void setDevice(DeviceInfo d) {
        // A null device is ignored and leaves the audio bar's current controller in place.
        if (d != null && audioControlsSeekBar != null) {
            audioControlsSeekBar.setDeviceController(d.deviceController);
        }
    }

    /**
     * Only the playback buttons receive this listener; the null check only matters if this runs
     * before setWidgets has created the view.
     */
    public void setOnVideoControlButtonClickListener(PlaybackControlsView.OnVideoControlButtonClickListener onVideoControlButtonClickListener) {
        if (playbackControlsView != null) {
            playbackControlsView.setOnVideoControlButtonClickListener(onVideoControlButtonClickListener);
        }
    }

    /**
     * The listener goes straight to the video seek bar, which reports position changes itself.
     */
    public void setOnVideoPositionChangeListener(VideoControlsSeekBar.OnVideoPositionChangeListener onVideoPositionChangeListener) {
        if (videoControlsSeekBar != null) {
            videoControlsSeekBar.setOnVideoPositionChangeListener(onVideoPositionChangeListener);
        }
    }
    // Interaction methods - end
}
