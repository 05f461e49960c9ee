/*
 * Shows a companion ad card with an image, a remaining-time label and a click-through link, driven
 * by repeated onCompanionUpdate calls that carry the ad's position. The first update after
 * construction or after clear starts an asynchronous image fetch. The click handler is bound only
 * once that image arrives. Later updates just reveal the card and refresh the label. The
 * readyToLoad and shown flags tie this cycle together, and clear resets them so that the next
 * update loads again. The card slides in from the bottom when shown and slides out when cleared.
 */
package tv.belsario.ui.presentations.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import tv.belsario.R;
import tv.belsario.repackaged.CompanionAd;
import tv.belsario.repackaged.UiUtils;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.StringUtils;
import tv.belsario.utils.BelsarioError;

public class BelsarioCompanionCardView extends FrameLayout {

    BelsarioImageView imageView;
    BelsarioTextView textView;
    /**
     * Stays true until an update starts a load, and clear sets it back. As a result, each cycle
     * fetches its image once.
     */
    boolean readyToLoad = true;
    /**
     * Marks that a cycle has begun, so that clear plays the exit animation only once per cycle.
     */
    boolean shown = true;

    private static final String TAG = "BelsarioCompanionCardView";

    @TargetApi(21)
    public BelsarioCompanionCardView(Context context, AttributeSet attrs, int defStyleAttr,
                                   int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public BelsarioCompanionCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public BelsarioCompanionCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BelsarioCompanionCardView(Context context) {
        super(context);
        initViews();
    }

    public void onCompanionUpdate(CompanionAd companionAd) {
        // Drops the previous image and click handler before fetching. This keeps a stale card from
        // being shown or tapped while the new image loads.
        if (readyToLoad) {
            readyToLoad = false;
            shown = true;
            imageView.setImageDrawable(null);
            setOnClickListener(null);
            setImageAndClickThrough(companionAd);
        }
        // Checked on every update, so the card appears on the first update after the fetch has
        // completed.
        if (shouldShow(companionAd)) {
            show();
        }
        // Example: a duration of 30 and a position of 12 pass 18 to the formatter for the label.
        if (getVisibility() == VISIBLE) {
            textView
                .setText("Ad: " + StringUtils
                    .getDisplayTimeText(companionAd.duration - companionAd.position));
        }
    }

    private boolean shouldShow(CompanionAd companionAd) {
        // Requires the card to be hidden, so show and its animation run once per cycle. It also
        // requires a loaded image and a position greater than 1.
        return getVisibility() == GONE
            && imageView.getDrawable() != null
            && companionAd.position > 1;

    }


    private void initViews() {
        View.inflate(getContext(), R.layout.vzb_view_companion_card, this);
        imageView = (BelsarioImageView) findViewById(R.id.companion_image);
        textView = (BelsarioTextView) findViewById(R.id.companion_text);
    }

    private boolean isValid(CompanionAd companionAd) {
        Logger.v(TAG, companionAd.toString());
        // Rejects a null, empty or literal UNKNOWN image URL. In that case no fetch starts and the
        // card never becomes eligible to show.
        return companionAd.imageUrl != null
            && !companionAd.imageUrl.isEmpty()
            && !companionAd.imageUrl.equals("UNKNOWN");
    }

    public void clear() {
        Logger.v(TAG, "Clearing companion card");
        // Plays the exit animation only for a cycle that was started, while the view is hidden
        // either way.
        if (shown) {
            shown = false;
            readyToLoad = true;
            hideWithAnimation();
        }
        setVisibility(GONE);
    }


    private void show() {
        Logger.v(TAG, "showing companion card");
        setVisibility(VISIBLE);
        showWithAnimation();
    }

    private void showWithAnimation() {
        Animation bottomUp = AnimationUtils.loadAnimation(getContext(),
            R.anim.vzb_slide_in_bottom);
        // The durations set here override whatever the animation resources declare: 500 ms in and
        // 300 ms out.
        bottomUp.setDuration(500);
        startAnimation(bottomUp);
    }

    private void hideWithAnimation() {
        Animation bottomDown = AnimationUtils.loadAnimation(getContext(),
            R.anim.vzb_slide_out_bottom);
        bottomDown.setDuration(300);
        startAnimation(bottomDown);
    }

    private void setImageAndClickThrough(final CompanionAd companionAd) {
        if (isValid(companionAd)) {
            Logger.v(TAG, "Fetching companion card");
            UiUtils.fetchImage(companionAd.imageUrl, new ICommandCallback<Bitmap>() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    Logger.v(TAG, "Companion card fetched");
                    // The click is bound only here, so a card without an image cannot open a link.
                    imageView.setImageBitmap(bitmap);
                    BelsarioCompanionCardView.bindClickListener(BelsarioCompanionCardView
                        .this, companionAd);
                }

                @Override
                public void onFailure(BelsarioError error) {
                }
            });
        } else {
            Logger.v(TAG, "Companion card not available");
        }

    }

    static void bindClickListener(final BelsarioCompanionCardView view,
                                  final CompanionAd companionAd) {
        view.setClickListener(companionAd);

    }

    private void setClickListener(final CompanionAd companionAd) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the click-through URL with the app that handles ACTION_VIEW for that URI.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(companionAd.clickThroughUrl));
                getContext().startActivity(browserIntent);
            }
        });
    }
}
