/*
 * Shows a scrolling feed of FeedItemView entries through an ad-capable AdAdapter attached to a
 * ListView. onCreateView builds the adapter with the host activity's ad tracking data. The host
 * then pushes items in through addFeedItems or replaceFeedItems, and both also toggle an
 * empty-feed message from the reported total. Fragment lifecycle events are passed on to the
 * adapter as pause, resume and destroy.
 */
package com.callerix.fantasy.core.android.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.adapters.AdAdapter;
import com.callerix.fantasy.core.android.interfaces.AdTrackingInterface;
import com.callerix.fantasy.core.android.util.UiUtil;
import com.callerix.fantasy.core.android.views.FeedItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed Fragment displaying all teh various types of feed items availble
 */
public class LeagueFeedFragment extends Fragment
{
    private static final String TAG = "LeagueFeedFragment";
    /**
     * Root view kept so the add and replace methods can find the empty-feed text after creation.
     */
    private View mView;
    /**
     * Created in onCreateView. The add and replace methods dereference it, so they must only be
     * called after the view exists.
     */
    private AdAdapter<FeedItemView> mFeedAdapter;

    public LeagueFeedFragment()
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mView = inflater.inflate(R.layout.fragment_league_feed, container, false);

        ListView list = (ListView) mView.findViewById(R.id.feed_listview);

        Log.d(TAG, "Starting to get adapter");
        // adapt for this fragments datatype
        String trackingCustomerHierarchy = null;
        String adLevel1 = null;
        String adLevel2 = null;

        Context context = getActivity();
        // The tracking values stay null when the host activity does not implement
        // AdTrackingInterface, and the adapter is then built without tracking data.
        if (context instanceof AdTrackingInterface)
        {
            AdTrackingInterface.AdTrackingData trackingObject = ((AdTrackingInterface) getActivity()).getAdTrackingData();
            trackingCustomerHierarchy = trackingObject.getTrackingHierarchy();
            // On tablets both ad levels are forced to null whatever the tracking object holds,
            // while the hierarchy is still passed through.
            adLevel1 = (UiUtil.isTablet(context)) ? null : trackingObject .adLevel1;
            adLevel2 = (UiUtil.isTablet(context)) ? null : trackingObject.adLevel2;
        }

        // Starts with an empty list; data arrives later through addFeedItems or replaceFeedItems.
        mFeedAdapter = new AdAdapter(getActivity(), new ArrayList<FeedItemView>(), 0,  FeedItemView.TYPES.length + 1, trackingCustomerHierarchy, adLevel1, adLevel2);
        Log.d(TAG, "got AdAdapter");
        // Set the adapter
        list.setAdapter(mFeedAdapter);
        Log.d(TAG, "attached adapter to list");
        return mView;
    }

    /**
     * Appends a batch of items and hands the overall total to the adapter. The empty text depends
     * on that total, not on feedItems.size(): a total of 0 shows it and any other total hides it.
     */
    public void addFeedItems(List<FeedItemView> feedItems, Integer totalFeedItemsAvailable)
    {
        Log.d(TAG, "addingFeedItems");
        mFeedAdapter.addToDataSet(feedItems, totalFeedItemsAvailable);

        Log.d(TAG, "doneAddingFeedItems to adapter");

        //Update the emptyview now that we know the total number
        View emptyFeed = mView.findViewById(R.id.empty_feed_text);
        emptyFeed.setVisibility(totalFeedItemsAvailable == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Swaps the whole data set instead of appending. Here the empty-feed view is looked up and
     * skipped if it is not found.
     */
    public void replaceFeedItems(List<FeedItemView> feedItems, Integer totalFeedItemsAvailable)
    {
        mFeedAdapter.replaceDataSet(feedItems, totalFeedItemsAvailable);

        //Update the emptyview now that we know the total number
        View emptyFeed = mView.findViewById(R.id.empty_feed_text);

        if(emptyFeed != null)
        {
            emptyFeed.setVisibility(totalFeedItemsAvailable == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPause()
    {
        // The null checks cover lifecycle calls that arrive before onCreateView has built the
        // adapter.
        if (mFeedAdapter != null)
            mFeedAdapter.pause();

        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (mFeedAdapter != null)
            mFeedAdapter.resume();
    }

    @Override
    public void onDestroy()
    {
        if (mFeedAdapter != null)
            mFeedAdapter.destroy();

        super.onDestroy();
    }
}
