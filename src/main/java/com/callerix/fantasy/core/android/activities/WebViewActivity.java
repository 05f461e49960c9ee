/*
 * Shows a web page passed in by intent extras inside an in-app browser with back, forward, close
 * and share buttons, a progress bar, a title and url bar, and a banner ad. onCreate checks
 * required data and wires the views and web clients. The first onResume calls handleIntent, which
 * reads the extras, may add query parameters to the url, loads the ad and then the page. While the
 * page scrolls, the ad is hidden after a delay and reloaded back at the top. The ad listener, the
 * scroll listener and loadAd share mAdView, mAdViewToBeHidden and mLaunchUrl.
 */
package com.callerix.fantasy.core.android.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.helpers.AdHelper;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.interfaces.AdTrackingInterface;
import com.callerix.fantasy.core.android.styles.NflButton;
import com.callerix.fantasy.core.android.styles.NflTextView;
import com.callerix.fantasy.core.android.styles.NflWebView;
import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.net.MalformedURLException;
import java.net.URL;

public class WebViewActivity extends FragmentActivity implements AdTrackingInterface {
	/**
	 * Keys of the intent extras: URL holds the page to open, TITLE a fixed title shown instead of
	 * the page's own, and HIDE_URL a Boolean that hides the url bar.
	 */
	public static final String URL = "url";
	public static final String TITLE = "title";
	public static final String HIDE_URL = "hideUrl";
	/**
	 * TRACKING_LEVEL2 is sent to trackState in onCreate, and both levels are returned by
	 * getAdTrackingData.
	 */
	public static final String TRACKING_LEVEL1 = "webView";
	public static final String TRACKING_LEVEL2 = "webview";
	public static final String TAG = WebViewActivity.class.getSimpleName();
	protected PublisherAdView mAdView;
	protected ProgressBar mProgressBar;
	/**
	 * These drawables are swapped onto the back and forward buttons in onPageFinished to show
	 * whether history allows that move.
	 */
	protected Drawable mBackButtonActive;
	protected Drawable mBackButtonInactive;
	protected Drawable mForwardButtonActive;
	protected Drawable mForwardButtonInactive;
	protected NflButton mBackButton;
	protected NflButton mForwardButton;
	protected NflTextView mUrlText;
	protected NflTextView mWebViewTitle;
	protected NflWebView mWebView;
	/**
	 * Set from the TITLE extra in handleIntent; when non-null it overrides the page's own title in
	 * onPageFinished.
	 */
	protected String mTitle;
	/**
	 * Stays null until handleIntent runs with extras, so onResume uses it to run handleIntent
	 * once, and loadAd matches substrings of it to pick ad levels.
	 */
	protected String mLaunchUrl;

	// State of the activity
	private Boolean mActive = false;
	/**
	 * Set true when the page scrolls down and false back at the top. The delayed hide and
	 * onAdLoaded both read it when they run, so returning to the top cancels a pending hide.
	 */
	protected Boolean mAdViewToBeHidden = false;
	/**
	 * Makes a freshly loaded ad visible unless a scroll has flagged it to stay hidden.
	 */
	protected AdListener mAdListener = new AdListener() {
		@Override
		public void onAdLoaded() {
			Consts.DEBUG_LOG(TAG, "Ad Loaded");
			if (mAdView != null && !mAdViewToBeHidden) {
				mAdView.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * Both null, and passed as the ad levels of the AdTrackingData built in getAdTrackingData.
	 */
	public static final String AD_LEVEL1 = null;
	public static final String AD_LEVEL2 = null;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the required data the activity finishes and no view is wired, so mWebView stays
		// null and onResume and onPause catch the resulting NullPointerException.
		if (!RecoveryUtil.checkRequiredData(this)) {
			finish();
		} else {
			// Window features must be requested before setContentView, otherwise Android throws an
			// AndroidRuntimeException.
			requestWindowFeature(Window.FEATURE_PROGRESS);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_web_view);
			UiUtil.setOrientation(this);

			// Store references
			mProgressBar = (ProgressBar) findViewById(android.R.id.progress);
			mWebViewTitle = (NflTextView) findViewById(R.id.webViewTitle);
			mUrlText = (NflTextView) findViewById(R.id.webViewUrlText);

			Bundle extras = getIntent().getExtras();

			try {
				// The cast unboxes to a boolean, so a missing extras bundle or a missing key
				// throws the NullPointerException caught below, and the url bar stays visible.
				Boolean hideUrl = (Boolean) extras.get(HIDE_URL);
				if (hideUrl) {
					// With the url bar gone, the title gets a 15 pixel top padding and its bottom
					// padding drops to 0.
					mWebViewTitle.setPadding(mWebViewTitle.getPaddingLeft(), 15, mWebViewTitle.getPaddingRight(), 0);
					mUrlText.setVisibility(View.GONE);
				}
			} catch (NullPointerException npe) {
				// no hideUrl
			}

			// Create reference to the active and inactive drawables
			mBackButtonActive = getResources().getDrawable(R.drawable.browser_back);
			mBackButtonInactive = getResources().getDrawable(R.drawable.browser_back_inactive);
			mForwardButtonActive = getResources().getDrawable(R.drawable.browser_forwards);
			mForwardButtonInactive = getResources().getDrawable(R.drawable.browser_forwards_inactive);

			// Initialize the web view
			mWebView = (NflWebView) findViewById(R.id.webView);
			mWebView.getSettings().setJavaScriptEnabled(true);

			// Shows the bar while progress is under 100 and hides it at 100; for example 40 makes
			// it visible at 40, then 100 sets the value and hides it.
			mWebView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int progress) {
					final ProgressBar progressBar = mProgressBar;
					if ((progress < 100) && progressBar.getVisibility() == ProgressBar.GONE) {
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(progress);
					if (progress == 100) {
						progressBar.setVisibility(View.GONE);
					}
				}
			});
			mWebView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					mWebViewTitle.setText("Loading...");
					// Set url text in the url bar
					mUrlText.setText(url);
				}

				@SuppressLint("NewApi")
				@Override
				public void onPageFinished(WebView view, String url) {
					// A fixed title from the intent wins; otherwise the page title is used, and a
					// null or empty page title clears the text.
					if (mTitle == null) {
						String tempPageTitle = view.getTitle();
						if (tempPageTitle != null && !tempPageTitle.isEmpty()) {
							mWebViewTitle.setText(tempPageTitle);
						} else {
							mWebViewTitle.setText("");
						}
					} else {
						mWebViewTitle.setText(mTitle);
					}

					// Swap out the drawables for the active or inactive drawables
					if (view.canGoBack()) {
						if (Build.VERSION.SDK_INT < 16) {
							mBackButton.setBackgroundDrawable(mBackButtonActive);
						} else {
							mBackButton.setBackground(mBackButtonActive);
						}
					} else {
						if (Build.VERSION.SDK_INT < 16) {
							mBackButton.setBackgroundDrawable(mBackButtonInactive);
						} else {
							mBackButton.setBackground(mBackButtonInactive);
						}
					}

					if (view.canGoForward()) {
						if (Build.VERSION.SDK_INT < 16) {
							mForwardButton.setBackgroundDrawable(mForwardButtonActive);
						} else {
							mForwardButton.setBackground(mForwardButtonActive);
						}
					} else {
						if (Build.VERSION.SDK_INT < 16) {
							mForwardButton.setBackgroundDrawable(mForwardButtonInactive);
						} else {
							mForwardButton.setBackground(mForwardButtonInactive);
						}
					}
				}

				@Override
				public void onReceivedError(WebView view, int errorCode, String message, String failingUrl) {
					// Load errors are only logged; the page and buttons are left as they are.
					String logMessage = String.format("Error Code: %d, Description: %s, Url: %s", errorCode, message, failingUrl);
					Log.e(TAG, logMessage);
				}
			});

			// Set up the Back button
			mBackButton = (NflButton) findViewById(R.id.webViewBackButton);
			mBackButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final WebView webView = mWebView;
					// The history check makes a tap with no history do nothing.
					if (webView.canGoBack()) {
						webView.goBack();
					}
				}
			});

			// Set up the Forward button
			mForwardButton = (NflButton) findViewById(R.id.webViewForwardButton);
			mForwardButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final WebView webView = mWebView;
					if (webView.canGoForward()) {
						webView.goForward();
					}
				}
			});

			NflButton webViewCloseButton = (NflButton) findViewById(R.id.webViewCloseButton);
			webViewCloseButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});

			NflButton webViewShareButton = (NflButton) findViewById(R.id.web_view_share);
			webViewShareButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Shares the current url as plain text through a chooser and does nothing if
					// there is none. Only the text "headerless=true" is removed, so
					// ".../p?headerless=true&a=1" becomes ".../p?&a=1".
					String url = mWebView.getUrl();
					if (url != null && !url.isEmpty()) {
						url = url.replace("headerless=true", "");
						final Intent sendIntent = new Intent();
						sendIntent.setAction(android.content.Intent.ACTION_SEND);
						sendIntent.putExtra(Intent.EXTRA_TEXT, url);
						sendIntent.setType("text/plain");
						startActivity(Intent.createChooser(sendIntent, WebViewActivity.this.getResources().getText(R.string.share)));
					}
				}
			});

			mWebView.setScrollChangeListener(new NflWebView.ScrollChangeListener() {
				@Override
				public void onScrollChange(int scrollX, int scrollY) {
					// Each scroll event below the top posts another 2000 ms hide, but a hide only
					// takes effect if the flag is still set when it runs. At scrollY 0 the flag is
					// cleared and loadAd reloads the existing ad view, which the listener shows
					// once loaded. Nothing happens until an ad view exists.
					if (mAdView != null) {
						if (scrollY > 0) {
							// if we are scrolling down, try to keep the ad around for two seconds to avoid flickering
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								public void run() {
									if (mAdViewToBeHidden) {
										mAdView.setVisibility(View.GONE);
									}
								}
							}, 2000);
							mAdViewToBeHidden = true;
						} else {
							// We're at the top, so reload the ad; it is shown again once loaded
							mAdViewToBeHidden = false;
							loadAd();
						}
					}
				}
			});

			// Track the page view
			TrackingHelper.trackState(this, TRACKING_LEVEL2);
		}
	}

	@Override
	@SuppressLint("NewApi")
	protected void onResume() {
		super.onResume();
		// The web view can be null when onCreate finished early, hence the catch.
		try {
			mWebView.onResume();
		} catch (NullPointerException npe) {
			// Ignored so that a missing web view doesn't force close the activity
		}

		// The launch URL is built and loaded only on the first resume, so later resumes keep the
		// current page.
		if (mLaunchUrl == null) {
			handleIntent();
		}
		mActive = true;

		// Analytics Tracking
		TrackingHelper.onResume(this);
		// Pairs with pause in onPause so the ad only refreshes while the activity is in the
		// foreground.
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	@Override
	@SuppressLint("NewApi")
	protected void onPause() {
		// The web view is paused before super.onPause, under the same null guard as onResume.
		try {
			mWebView.onPause();
		} catch (NullPointerException npe) {
			// Ignored so that a missing web view doesn't force close the activity
		}

		super.onPause();
		mActive = false;

		// Analytics Tracking
		TrackingHelper.onPause(this);
		if (mAdView != null) {
			mAdView.pause();
		}
	}

	@Override
	public void onDestroy() {
		// The ad view is released before the activity is torn down.
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

	// Manage the version of the content to load
	void handleIntent() {

		// Does nothing without extras or a URL extra. mLaunchUrl is assigned even when the URL is
		// null, so a later resume runs this again.
		Intent myIntent = getIntent();
		Bundle intentBundle = myIntent.getExtras();

		if (intentBundle != null) {
			String url = intentBundle.getString(URL);
			mLaunchUrl = url;
			if (url != null) {
				// Get the title and set the webview title
				mTitle = intentBundle.getString(TITLE);
				if (mTitle != null && !mTitle.isEmpty()) {
					setTitle(mTitle);
				}

				if (url.contains("www.callerix.com")) {
					try {
						// Tell the page whether we're on a phone or tablet
						URL urlObj = new URL(url);
						String currentQuery = "";
						if (urlObj.getQuery() != null) {
							currentQuery = String.format("%s&", urlObj.getQuery());
						}
						currentQuery = String.format("%snflfantasyapp=%s&video=off", currentQuery, UiUtil.isTablet(this) ? "tablet" : "phone");
						String port = urlObj.getPort() != -1 ? ":" + urlObj.getPort() : "";
						String ref = urlObj.getRef() != null ? "#" + urlObj.getRef() : "";
						url = String.format("%s://%s%s%s?%s%s", urlObj.getProtocol(), urlObj.getHost(), port, urlObj.getPath(), currentQuery, ref);
					} catch (MalformedURLException e) {
						// A bad url is loaded unchanged
					}
				}
				// Runs after mLaunchUrl is set, because loadAd reads it to choose the ad levels.
				loadAd();

				// Load the web view with the URL
				Consts.DEBUG_LOG(TAG, String.format("Loading URL: %s", url));
				mWebView.loadUrl(url);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retVal;

		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			// Home goes up to the parent activity in the same task; other items go to the default
			// handling.
			NavUtils.navigateUpFromSameTask(this);
			retVal = true;
			break;
		default:
			retVal = super.onOptionsItemSelected(item);
			break;
		}
		return retVal;
	}

	protected void loadAd() {
		// An existing ad view is reloaded with the PublisherAdRequest kept in its tag. Otherwise
		// the ad levels come from substrings of mLaunchUrl, and mAdListener is attached only when
		// the helper returns a view.
		LinearLayout adLayoutView = (LinearLayout) findViewById(R.id.ad_layout);

		if (mAdView != null) {
			Log.d(TAG, "Ad Reloading");
			mAdView.loadAd((PublisherAdRequest) mAdView.getTag());
		} else {
			// Keywords are checked in the order news, rankings, trends, projections, injuries, and
			// the first match wins, so a url with both "news" and "rankings" gets the news levels.
			// A research url with none of them loads no ad, and mAdView stays null, so the next
			// call tries again.
			if (mLaunchUrl.contains("m.fantasy.callerix.com/research")) {
				// Determine what kind of research page we're displaying
				String[] adLevels = null;
				String tagUrl = null;

				if (mLaunchUrl.contains("news")) {
					adLevels = new String[] { "researchtools", "news" };
					tagUrl = TrackingHelper.getFullHierarchy(adLevels);
				} else if (mLaunchUrl.contains("rankings")) {
					adLevels = new String[] { "researchtools", "rankings" };
					tagUrl = TrackingHelper.getFullHierarchy(adLevels);
				} else if (mLaunchUrl.contains("trends")) {
					adLevels = new String[] { "researchtools", "trends" };
					tagUrl = TrackingHelper.getFullHierarchy(adLevels);
				} else if (mLaunchUrl.contains("projections")) {
					adLevels = new String[] { "researchtools", "projections" };
					tagUrl = TrackingHelper.getFullHierarchy(adLevels);
				} else if (mLaunchUrl.contains("injuries")) {
					adLevels = new String[] { "researchtools", "injuries" };
					tagUrl = TrackingHelper.getFullHierarchy(adLevels);
				}

				if (adLevels != null && tagUrl != null) {
					Consts.DEBUG_LOG(TAG, "Loading ad for an m.fantasy.callerix.com research page. Ad Level: " + adLevels[0] + ", " + adLevels[1]);
					mAdView = AdHelper.loadAdView(this, adLayoutView, tagUrl, adLevels[0], adLevels[1]);
					if (mAdView != null) {
						mAdView.setAdListener(mAdListener);
					}
				}
			} else if (mLaunchUrl.contains("www.callerix.com")) {
				// Other pages on the host from handleIntent get the single level "expertadvice",
				// and every remaining url gets "native".
				String[] adLevels = new String[] { "expertadvice" };
				String tagUrl = TrackingHelper.getFullHierarchy(adLevels);
				Consts.DEBUG_LOG(TAG, "Loading ad for an nfl.com page. " + adLevels[0]);
				mAdView = AdHelper.loadAdView(this, adLayoutView, tagUrl, adLevels[0], null);
				if (mAdView != null) {
					mAdView.setAdListener(mAdListener);
				}
			} else {
				String[] adLevels = new String[] { "native" };
				String tagUrl = TrackingHelper.getFullHierarchy(adLevels);
				Consts.DEBUG_LOG(TAG, "Loading ad. " + adLevels[0]);
				mAdView = AdHelper.loadAdView(this, adLayoutView, tagUrl, adLevels[0], null);
				if (mAdView != null) {
					mAdView.setAdListener(mAdListener);
				}
			}
		}

	}

	@Override
	public AdTrackingData getAdTrackingData() {
		// A new object is built on each call from the class's fixed tracking and ad levels.
		return new AdTrackingData(TRACKING_LEVEL1, TRACKING_LEVEL2, AD_LEVEL1, AD_LEVEL2);
	}

}
