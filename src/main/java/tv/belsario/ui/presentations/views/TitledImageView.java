/*
 * Shows a picture with a title and subtitle by inflating its own layout into itself and keeping
 * the three child views found there. The text setters write straight to those views, and setImage
 * and setImageUrl both end in UiUtils.loadImageInto.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.belsario.R;
import tv.belsario.repackaged.UiUtils;

/** The video's picture with its title and subtitle, at the top of a card. */
public class TitledImageView extends LinearLayout {

    private final ImageView imageView;
    private final TextView titleView;
    private final TextView subTitleView;

    public TitledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view is what lets the findViewById calls below resolve ids from that
        // layout.
        LayoutInflater.from(context).inflate(R.layout.vzb_view_titled_image, this, true);
        imageView = findViewById(R.id.vzb_titledImage_image);
        titleView = findViewById(R.id.vzb_titledImage_title);
        subTitleView = findViewById(R.id.vzb_titledImage_subtitle);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
    }

    public void setImage(String url) {
        setImageUrl(url);
    }

    /** Puts a button at the end of the header. */
    public void addActionButton(android.view.View button) {
        // The button is appended after the inflated content, in this LinearLayout's orientation.
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImageUrl(String url) {
        // A null or empty URL is ignored, so the last loaded picture stays.
        if (url != null && !url.isEmpty()) UiUtils.loadImageInto(imageView, url);
    }
}
