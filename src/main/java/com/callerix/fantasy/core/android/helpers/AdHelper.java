/*
 * Builds and loads publisher banner ads for a screen that is identified by a tracking value and
 * one or two section levels. loadAdView takes the ad unit id, size and custom targeting bundle
 * from the helpers above it. If the ad is too wide for a tablet display, it drops the view;
 * otherwise it attaches the view to the container and starts the request. refreshAdView sends a
 * new request with freshly built parameters to a view that already exists. The class keeps no
 * state beyond constants, and the environment singleton decides whether requests are flagged as
 * test traffic.
 */
package com.callerix.fantasy.core.android.helpers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.callerix.fantasy.core.android.NflFantasyEnvironment;
import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.util.LoggingAdListener;
import com.callerix.fantasy.core.android.util.UiUtil;

public class AdHelper {

	public static final String TAG = AdHelper.class.getSimpleName();

	/** 
	 * Ad unit ids are built as the prefix followed by level1 and, if given, "/" and level2.
	 * The same levels are also sent as custom parameters in the ad request (s1, s2).
	 */
	
	public static final String AD_UNIT_ID_PREFIX = "/4595/nfl.freefantasy.mobileapp/";
	public static final String AD_UNIT_ID_SEPARATOR = "/";

	/**
	 * Replaces "|" in tracking values to form the page parameter.
	 */
	public static final String AD_PAGE_VALUE_SEPARATOR = ".";
	
	
	public static final String AD_SLOT_SPON = "spon";
	public static final String AD_SLOT_BANNER = "banner";
	
	/**
	 * Only "|" characters are replaced, so "home|week|3" becomes "home.week.3". A null
	 * trackingValue throws NullPointerException.
	 */
	public static String getPageValue(String trackingValue) {
		String pageValue = trackingValue.replace("|", AD_PAGE_VALUE_SEPARATOR);
		
		Log.d(TAG, String.format("page value: %s", pageValue));
		
		return pageValue;
	}

	/**
	 * Example: level1 "landing" with level2 "draft" gives the prefix followed by "landing/draft".
	 * With level2 null the result is the prefix plus "landing", with no trailing separator.
	 */
	public static String getAdUnitId(String level1, String level2) {

		StringBuilder sb = new StringBuilder(AD_UNIT_ID_PREFIX); 
		sb.append(level1); 

		if (level2 != null) {
			sb.append(AD_UNIT_ID_SEPARATOR);
			sb.append(level2);
		}

		String adUnitId = sb.toString();

		Log.d(TAG, String.format("adUnitId: %s", adUnitId));

		return adUnitId;
	}

	/**
	 * Two tests pick the size: whether the container's context is a tablet, and whether level1 is
	 * exactly "landing". A null container is treated as a phone, and level2 is not read. For
	 * example, a tablet with level1 "players" gets 1024x66, and a phone with the same level1 gets
	 * the standard banner.
	 */
	public static AdSize getAdSize(ViewGroup containerGroup, String level1, String level2) {
		AdSize adSize;

		if ((containerGroup != null) && UiUtil.isTablet(containerGroup.getContext())) {

			if (level1.equals("landing")) {
				adSize = new AdSize(360, 80);
			} else {
				adSize = new AdSize(1024, 66);
			}  
		} else {
			if (level1.equals("landing")) {
				adSize = new AdSize(320, 66);
			} else {
				adSize = AdSize.BANNER; 
			}
		}

		return adSize;
	}
	
	/**
	 * Pairs with getAdSize: "landing" pages use the "spon" slot and the special landing sizes, and
	 * every other level1 uses "banner". level1 must be non-null because equals is called on it.
	 */
	public static String getSlot(String level1, String level2) {
		
		String slot;
		
		if (level1.equals("landing")) {
			slot = AD_SLOT_SPON;
		} else {
			slot = AD_SLOT_BANNER;
		}
		
		return slot;
	}
	
	/**
	 * The bundle always holds page, s1 and slot. s2 is added only when level2 is non-null, and
	 * test is added only outside production.
	 */
	public static Bundle getCustomParams(String trackingValue, String level1, String level2) {
		
		Bundle customParams = new Bundle();
		customParams.putString("page", getPageValue(trackingValue));
		customParams.putString("s1", level1);
		
		if (level2 != null) {
			customParams.putString("s2", level2);
		}

		customParams.putString("slot", getSlot(level1, level2));
		
		// Non-production builds flag requests as test traffic.
		if (!NflFantasyEnvironment.getInstance().isProduction()) {
			customParams.putString("test", "on");
		}
		
		return customParams;
	}
	
    /**
     * Creates an ad view, adds it to the container and loads an ad.
     * @return the ad view, or null if the ad doesn't fit the display
     */
    public static PublisherAdView loadAdView(Context context, ViewGroup containerGroup, String trackingValue, String level1, String level2) {
    	
    	Consts.DEBUG_LOG(TAG, String.format("loadAdView: trackingValue: %s level1: %s level2: %s", trackingValue, level1, level2));
    	
    	PublisherAdView adView = new PublisherAdView(context);
		adView.setAdUnitId(getAdUnitId(level1, level2));

		AdSize adSize = getAdSize(containerGroup, level1, level2); 
		adView.setAdSizes(adSize);
	
		// The fit check runs after the unit id and size are set but before any listener, container
		// or request. When it fails, the view is never attached or loaded and the caller receives
		// null, so callers must check for null.
		if (!checkAdFit(context, adSize)) {
			adView = null;
			
		} else {
		
			adView.setAdListener(new LoggingAdListener());

			Bundle customParams = getCustomParams(trackingValue, level1, level2);

			// With a null container the ad still loads but is not shown anywhere until the caller
			// adds the view itself.
			if (containerGroup != null) {
				// match parent
				containerGroup.addView(adView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			
	        PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
	        .addNetworkExtras(new AdMobExtras(customParams))
	        .build();
	
	        // The request is kept on the view as its tag. refreshAdView sends a new request
	        // without updating this tag.
	        adView.setTag(adRequest);
	        adView.loadAd(adRequest);
		}

		return adView;
    }
    
	/**
	 * The context is cast to Activity, so a non-Activity context throws ClassCastException. Phones
	 * always pass. Example: a tablet display 800 px wide with a 1024 dp ad at density 1.0 needs
	 * 1024 px, which is more than 800, so the result is false.
	 */
	public static Boolean checkAdFit(Context context, AdSize adSize) {
    	// On tablets, the ad must not be wider than the display
    	Boolean adFit;
    	
    	Point displayDimensions = UiUtil.getDisplayDimensions((Activity)context);
    	if (UiUtil.isTablet(context) && (displayDimensions.x < adSize.getWidthInPixels(context))) {
    		adFit = false;
    	} else {
    		adFit = true;
    	}
    	
    	return adFit;
    }
	
    public static void refreshAdView(PublisherAdView adView, String trackingValue, String level1, String level2) {

    	// A null view, such as one that loadAdView rejected, is ignored. Only the targeting
    	// parameters are rebuilt; the unit id and size set by loadAdView stay as they were.
    	if (adView != null) {
 
			Bundle customParams = getCustomParams(trackingValue, level1, level2); 
	        
	        PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
		        .addNetworkExtras(new AdMobExtras(customParams))
		        .build();
	
	        adView.loadAd(adRequest);
    	}
	}
}
