/*
 * Supplies a list row that shows a banner ad, keeping one ad view per item and moving it into
 * whichever row view the list hands back. Each getView call creates the ad view if there is none
 * yet, or detaches it from its old parent and re-adds it. It also clears stray ad views from a
 * recycled row and refreshes the ad once more than five seconds have passed since the last load.
 */
package com.callerix.fantasy.core.android;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.callerix.fantasy.core.android.helpers.AdHelper;
import com.callerix.fantasy.core.android.interfaces.ListViewInterface;

import java.util.Date;

/**
 * Allows construction of a listview item that is an ad
 * Ads are refreshed while the list view remains active.
 * This is done because a listview item may be reused and when it is
 * it will be the same view with the same ad.  This will allow the 
 * ads to be refreshed.
 */
public class NflFantasyListItemBannerAd implements ListViewInterface {
  static final public String TAG = NflFantasyListItemBannerAd.class.getSimpleName();
  /**
   * Minimum gap between ad loads; isOverMinRefreshTime compares the time since the last load
   * against it.
   */
  static final public Long MIN_REFRESH_TIME = 5000L; // milliseconds

  private String mTrackingValue;
  private String mAdLevel1, mAdLevel2;
  private PublisherAdView mAdView;
  /**
   * Wall-clock time in milliseconds of the last load or refresh; null until the first load.
   */
  private Long mLastAdLoad;

  public class ViewHolder {
    ViewGroup mAdLayout;
  }

  public NflFantasyListItemBannerAd(String trackingValue, String adLevel1,
      String adLevel2) {
    mTrackingValue = trackingValue;
    mAdLevel1 = adLevel1;
    mAdLevel2 = adLevel2;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  public PublisherAdView getAdView() {
    return mAdView;
  }


  @Override
  public View getView(View convertView, ViewGroup parent) {
    Context context = parent.getContext();
    
    if (convertView == null) { // doesn't exist
      Log.d(TAG, "creating new ad list item view");
      LayoutInflater inflater = (LayoutInflater)
       context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Inflated against parent for layout parameters but not attached, because the list attaches
      // returned rows itself.
      convertView = inflater.inflate(R.layout.listview_item_banner_ad,
          parent, false);

      ViewHolder viewHolder = new ViewHolder();
      viewHolder.mAdLayout = (ViewGroup)convertView.findViewById(R.id.ad_layout);

      if (mAdView == null) {
        mAdView = AdHelper.loadAdView(context,
            viewHolder.mAdLayout, 
            mTrackingValue, 
            mAdLevel1, 
            mAdLevel2);
        mLastAdLoad = new Date().getTime();
      } else {
        // A view can have only one parent, so the ad view is detached from any earlier row before
        // being added here; addView would throw otherwise.
        ViewGroup adViewGroup = (ViewGroup)mAdView.getParent();
        if (adViewGroup != null) {
          adViewGroup.removeView(mAdView);
        }
        viewHolder.mAdLayout.addView(mAdView);
      }
      convertView.setTag(viewHolder);
    } else {
      Log.d(TAG, "reusing ad list item view");
      ViewHolder viewHolder = (ViewHolder) convertView.getTag();
      // A recycled row may still hold another item's ad view; removing it leaves this row showing
      // only this item's ad.
      removeOtherAdViews(viewHolder.mAdLayout);
      // Creates mAdView if no earlier call did. The old parent may be this same layout.
      if (mAdView == null) {
        mAdView = AdHelper.loadAdView(context,
            viewHolder.mAdLayout,
            mTrackingValue,
            mAdLevel1,
            mAdLevel2);
        mLastAdLoad = new Date().getTime();
      } else {
        ViewGroup adViewGroup = (ViewGroup)mAdView.getParent();
        if (adViewGroup != null) {
          adViewGroup.removeView(mAdView);
        }
        viewHolder.mAdLayout.addView(mAdView);
      }
    }

    // Also runs right after a fresh load, but the timestamp just set makes it false then; each
    // refresh restarts the timer.
    if (isOverMinRefreshTime()) {
      Log.d(TAG, "refreshing ad");
      AdHelper.refreshAdView(mAdView, mTrackingValue, mAdLevel1, mAdLevel2);
      mLastAdLoad = new Date().getTime();
    }

    return convertView;
  }

  private void removeOtherAdViews(ViewGroup adLayout) {
    // Walks backwards so that removing a child does not shift the indices still to be visited.
    for (int i = adLayout.getChildCount() - 1; i >= 0; i--) {
      View child = adLayout.getChildAt(i);
      if (child instanceof PublisherAdView && child != mAdView) {
        adLayout.removeView(child);
      }
    }
  }

  public Boolean isOverMinRefreshTime() {
    // A missing timestamp counts as due. A load at 10000 ms checked at 15001 ms is due, but at
    // 15000 ms it is not, since the gap must exceed 5000.
    if (mLastAdLoad == null) { 
      return true;
    }
    if ((new Date().getTime() - mLastAdLoad) > MIN_REFRESH_TIME) {
      return true;
    } else {
      return false;
    }
  }

}
