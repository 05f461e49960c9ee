/*
 * A list adapter that can put a banner ad in row 0, ahead of the data rows, and can show one row
 * of empty-state text when there is no data. When the ad is shown, every data position moves down
 * by one, and getCount, getItem, getDataItem and getItemViewType all allow for that offset. Each
 * getView call runs loadPage, which asks the Context for the next page when the user nears the end
 * and fewer items are loaded than are available. replaceDataSet and addToDataSet clear the
 * in-flight flag that loadPage sets. pause, resume and destroy pass lifecycle calls on to the ad
 * view.
 */
package com.callerix.fantasy.core.android.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.callerix.fantasy.core.android.NflFantasyListItemBannerAd;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.interfaces.ListViewInterface;
import com.callerix.fantasy.core.android.interfaces.LoadDataPage;

import java.util.List;

public class AdAdapter<T> extends BaseAdapter {

    protected final String TAG = AdAdapter.class.getSimpleName();

    /**
     * Once the row being drawn is this many rows or fewer from the end, another page is requested.
     */
    protected final Integer NEXT_PAGE_DELTA = 5;
    protected final Integer PAGE_SIZE = 15;

    protected List<T> mDataList;
    protected Context mContext;
    protected Integer mTotalItemsAvailable;
    protected Integer mLayoutTypeCount;
    /**
     * Stays true from the moment a page is requested until new data arrives through replaceDataSet
     * or addToDataSet, so only one request is outstanding at a time.
     */
    protected Boolean mLoadingNextPage = false;
    protected TextView mEmptyView;

    protected Boolean mShowAd = false;
    protected NflFantasyListItemBannerAd mBannerAd;

    public AdAdapter(Context context, List<T> dataList, Integer totalItemsAvailable, Integer layoutTypeCount, String trackingValue, String adLevel1, String adLevel2) {
        mDataList = dataList;
        mContext = context;
        mTotalItemsAvailable = totalItemsAvailable;
        mLayoutTypeCount = layoutTypeCount;
        // The ad row is shown if either ad level is given.
        if (adLevel1 != null || adLevel2 != null) {
            mShowAd = true;
            mBannerAd = new NflFantasyListItemBannerAd(trackingValue, adLevel1, adLevel2);
        }
    }

    public AdAdapter(Context context, List<T> dataList, Integer totalItemsAvailable, Integer layoutTypeCount, String trackingValue, String adLevel1, String adLevel2, int emptyText, ViewGroup emptyViewParent) {
        this(context, dataList, totalItemsAvailable, layoutTypeCount, trackingValue, adLevel1, adLevel2);
        // The empty view is built only when a positive string resource and a parent are given. The
        // parent supplies layout params only, because inflate is called with attachToRoot false.
        if (emptyText > 0 && emptyViewParent != null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mEmptyView = (TextView) inflater.inflate(R.layout.listview_item_text, emptyViewParent, false);
            mEmptyView.setText(emptyText);
        }
    }

    public void replaceDataSet(List<T> dataList, Integer totalItemsAvailable) {
        mLoadingNextPage = false;
        mDataList = dataList;
        mTotalItemsAvailable = totalItemsAvailable;
        notifyDataSetChanged();
    }

    public void addToDataSet(List<T> dataList, Integer totalItemsAvailable) {
        mLoadingNextPage = false;
        // This appends to the list the adapter already holds, so that list must accept additions.
        mDataList.addAll(dataList);
        mTotalItemsAvailable = totalItemsAvailable;
        notifyDataSetChanged();
    }

    public T getDataItem(int position) {
        if (!mShowAd) {
            return mDataList.get(position);
        } else if (position == 0 || position > mDataList.size()) {
            return null;
        } else {
            return mDataList.get(position - 1);
        }
    }

    @Override
    public int getCount() {
        int dataCount = mDataList.size();
        // If there is an empty view show it in the getView() call
        if (mEmptyView != null && dataCount == 0) {
            dataCount = 1;
        }
        if (mShowAd) {
            // Add a row for the ad
            return dataCount + 1;
        } else {
            return dataCount;
        }
    }

    @Override
    public Object getItem(int position) {
        // Rows past the data, such as the empty-view row, return null.
        if (position >= mDataList.size() + (mShowAd ? 1 : 0)) {
            return null;
        } else if (!mShowAd) {
            return mDataList.get(position);
        } else if (position == 0) {
            return mBannerAd;
        } else {
            return mDataList.get(position - 1);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Attempt to load another page of data, if we need to
        loadPage(position);
        if (mShowAd && position == 0) {
            // If this is the first row and we're showing an ad then show the ad
            return mBannerAd.getView(convertView, parent);
        } else if (mEmptyView != null && mDataList.size() == 0 && position == (mShowAd ? 1 : 0)) {
            // If there isn't any data in the list but we have a empty view show it
            return mEmptyView;
        } else {
            // A recycled empty view is swapped for null so that subclasses inflate a fresh data
            // row instead of reusing it.
            return getDataView(getDataItem(position), position, convertView == mEmptyView ? null : convertView, parent);
        }
    }

    public View getDataView(T obj, Integer position, View convertView, ViewGroup parent) {
        return ((ListViewInterface) obj).getView(convertView, parent);
    }

    public void loadPage(int startPosition) {
        if (!mLoadingNextPage) {
            Integer itemCount = getCount();
            Integer nextPageItem = startPosition + 1;
            // Example: with the ad and 20 rows, drawing row 15 gives nextPageItem 16 and a
            // distance of 4. That is within 5, so if 40 items are available, loadPage(15, 19) is
            // called with the 19 data items loaded so far as the offset.
            Integer distanceFromEnd = itemCount - nextPageItem;
            if (mShowAd) {
                // Take out the ad from the loaded record count
                itemCount = itemCount - 1;
            }
            if (distanceFromEnd <= NEXT_PAGE_DELTA && itemCount < getTotalItemsAvailable()) {
                Log.d(TAG, "Attempting to load another page of data");
                mLoadingNextPage = true;
                // The flag is set even when the Context does not implement LoadDataPage, so no
                // further request is made until the data is replaced.
                if (mContext instanceof LoadDataPage) {
                    ((LoadDataPage) mContext).loadPage(PAGE_SIZE, itemCount);
                }
            }
        }
    }

    public Integer getTotalItemsAvailable() {
        return mTotalItemsAvailable;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        if (mShowAd && position == 0) {
            // The ad row uses the type index just past the data types, which is why
            // getViewTypeCount adds one when the ad is shown.
            viewType = mLayoutTypeCount;
        } else if (mLayoutTypeCount == 1) {
            viewType = 0;
        } else {
            // Correct for position if we have an ad row
            int offsetPosition = mShowAd ? position - 1 : position;
            // Items must implement ListViewInterface. Any exception, for example a failed cast or
            // a row past the data, falls back to type 0.
            try {
                viewType = ((ListViewInterface) mDataList.get(offsetPosition)).getViewType();
            } catch (Exception e) {
                // Do nothing
            }
        }
        return viewType;
    }

    @Override
    public int getViewTypeCount() {
        return mShowAd ? mLayoutTypeCount + 1 : mLayoutTypeCount;
    }

    /**
     * Does nothing if no ad was configured or the ad has no view. resume and destroy below follow
     * the same pattern.
     */
    public void pause() {
        if (mBannerAd != null) {
            PublisherAdView adView = mBannerAd.getAdView();
            if (adView != null) {
                adView.pause();
            }
        }
    }

    public void resume() {
        if (mBannerAd != null) {
            PublisherAdView adView = mBannerAd.getAdView();
            if (adView != null) {
                adView.resume();
            }
        }
    }

    public void destroy() {
        if (mBannerAd != null) {
            PublisherAdView adView = mBannerAd.getAdView();
            if (adView != null) {
                adView.destroy();
            }
        }
    }
}
