package com.callerix.fantasy.core.android.styles;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.callerix.fantasy.core.android.NflFantasyVolley;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.WebViewActivity;
import com.callerix.fantasy.core.android.helpers.DeepLinkHelper;

/**
 * Centerpiece item.
 */
public class NflCenterpieceView extends RelativeLayout {

    public static final String TAG = NflCenterpieceView.class.getSimpleName();

	protected int layoutId;
	protected NetworkImageView mImageView;
	protected NflTextView mHeadlineView;
	protected NflTextView mCaptionView;
	protected View mDivider;
	protected String mUrl;

	/**
	 * Layout inflation happens in the constructor, so the view tree exists before any setter runs.
	 */
	public NflCenterpieceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		/* NOTE
		 * Need to do layoutId check here directly on attrs because if there's a custom layout
		 * then that view would not exist here.  Another way would be to check the ID of mImageView, which
		 * wouldn't exist if using a custom view.
		 */
		int layoutId = R.layout.centerpiece_main; // default layout	
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NflCenterpieceView, 0, 0);
	    int N = a.getIndexCount();
	    for (int i = 0; i < N; ++i) {
	        int attr = a.getIndex(i);
	        switch (attr)
	        {
	            // The case value is the attribute's index within R.styleable.NflCenterpieceView.
	            // Reordering that styleable breaks this match.
	            case 0: // layoutId
	            	layoutId = a.getResourceId(i, layoutId);
	                break;
	            default:
	            	break;
	        }
	    }
	    // The TypedArray must not be read after recycling.
	    a.recycle();

		inflater.inflate(layoutId, this, true);
		registerViewsAndEvents();

	}

	/**
	 * This constructor skips attribute lookup. The supplied layout must have the same child
	 * structure as the default.
	 */
	public NflCenterpieceView(Context context, AttributeSet attrs, int layoutId) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(layoutId, this, true);
		registerViewsAndEvents();
	}
	
	/**
	 * The first child must be a RelativeLayout holding the image, headline and caption in that
	 * order, with an optional divider fourth. Any other order throws ClassCastException.
	 */
	private void registerViewsAndEvents() {
		// layout will only ever be a RelativeView
		RelativeLayout rl = (RelativeLayout) getChildAt(0);

		mImageView = (NetworkImageView) rl.getChildAt(0);
		mHeadlineView = (NflTextView) rl.getChildAt(1);
		mCaptionView = (NflTextView) rl.getChildAt(2);
        // getChildAt returns null past the child count, so the divider stays null when the layout
        // has none.
        if (rl.getChildAt(3) != null) {
            mDivider = rl.getChildAt(3);
        }

		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, String.format("Will open %s", mUrl));
				if (mUrl != null) { // the URL may be missing
					Context context = v.getContext();

                    // this will open deep links via analytics URLs
                    if (mUrl.contains("nflff")) {
                        // Any URL containing the substring, anywhere, takes the deep-link path
                        // instead of the web view.
                        Uri link = Uri.parse(mUrl);
                        Intent pnIntent = DeepLinkHelper.getIntent(context, link);
                        context.startActivity(pnIntent);
                    }
                    else {
                        // The web view receives the address under the "url" extra.
                        Intent i = new Intent(context, WebViewActivity.class);
                        i.putExtra("url", mUrl);
                        context.startActivity(i);
                    }
				}
			}
		});
	}

	/**
	 * Sets the caption in the street view article.
	 * @param caption The caption to set.
	 */
	public void setCaption(String caption) {
		if (caption == null || caption.isEmpty()) {
			mCaptionView.setVisibility(View.GONE);
		} else {
			mCaptionView.setText(caption);
		}
	}
	
	/**
	 * Sets the headline in the street view article.
	 * @param headline The headline to set.
	 */
	public void setHeadline(String headline, boolean mainCenterpiece) {
		if (headline == null || headline.isEmpty()) {
			mHeadlineView.setVisibility(View.GONE);
			// With no headline, the main centerpiece gives the caption the transparent_black
			// background.
			if (mainCenterpiece) {
				mCaptionView.setBackgroundColor(getResources().getColor(R.color.transparent_black));
			}
		} else {
			mHeadlineView.setText(headline);
		}
	}
	
	/**
	 * The URL to open.
	 */
	public void setUrl(String url) {
		mUrl = url;
	}
	
	/**
	 *  Hide divider.
	 */
	public void hideDivider() {
        // Does nothing when the layout has no divider.
        if (mDivider != null) {
            mDivider.setVisibility(View.GONE);
        }
    }

    public void setImageUrl(String imageUrl) {
        // Loads through the shared Volley ImageLoader from NflFantasyVolley.
        mImageView.setImageUrl(imageUrl, NflFantasyVolley.getImageLoader(getContext()));
    }
}
