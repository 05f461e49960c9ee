/*
 * Lists a player's videos with ads inside PlayerCardActivity and tracks the one video view that is
 * playing. onCreateView builds an AdAdapterVideo that starts empty and receives this fragment as
 * its ExpandableVideoContainer; refreshData then fills it from the player's videos. The container
 * callbacks changeVideoPlayStatus and updateVideoStatus, plus the listener from
 * getOnStateChangeListener, share mCurrentVideoView and mCurrentVideo to seek, stop and log
 * playback. Scrolling hides the current view's media controller. Pausing stops playback, and the
 * lifecycle methods pause, resume or destroy the adapter.
 */
package com.callerix.fantasy.core.android.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.VideoView;

import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyPlayer;
import com.callerix.fantasy.core.android.NflFantasyVideo;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.PlayerCardActivity;
import com.callerix.fantasy.core.android.activities.PlayersActivity;
import com.callerix.fantasy.core.android.adapters.AdAdapterVideo;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.interfaces.RefreshListener;
import com.callerix.fantasy.core.android.styles.NflVideoView;
import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.util.UiUtil;
import com.callerix.fantasy.core.android.views.ExpandableMediaController;
import com.callerix.fantasy.core.android.views.ExpandableVideoContainer;

import java.util.ArrayList;
import java.util.List;

public class PlayerVideoFragment extends Fragment implements RefreshListener, ExpandableVideoContainer {
    public static final String TAG = PlayerVideoFragment.class.getSimpleName();

    public static final String TRACKING_LEVEL1 = "playerCard";
    public static final String TRACKING_LEVEL2 = "playervideo";
    public static final String AD_LEVEL1 = "playercard";
    public static final String AD_LEVEL2 = null;

    public static final String[] TRACKING_LEVELS = { TRACKING_LEVEL1, TRACKING_LEVEL2 };

    /**
     * Ad request template passed unchanged to the adapter through setVideoAdTagUrl; the bracketed
     * parts are kept literally in this string.
     */
    public static final String VIDEO_TAG_URL = "http://pubads.g.doubleclick.net/gampad/ads" +
            "?sz=640x360" +
            "&iu=/AD_NETWORK_CODE/AD_UNIT_PATH/video" +
            "&ciu_szs" +
            "&impl=s" +
            "&gdfp_req=1" +
            "&env=vp" +
            "&output=xml_vast2" +
            "&unviewed_position_start=1" +
            "&cust_params=s1%3Dplayercard%26s2%3D%26slot%3Dvideo%26test%3D" +
            "&url=[referrer_url]" +
            "&description_url=[description_url]" +
            "&correlator=[timestamp]";

    // Details of the item being viewed
    private NflFantasyPlayer mPlayer;
    private NflFantasyLeague mLeague;
    private AdAdapterVideo mVideoAdapter;
    private ListView mVideoList;

    //Keep track of the video currently playing
    private NflFantasyVideo mCurrentVideo;
    /**
     * Set by changeVideoPlayStatus when playback starts and cleared when it stops; the scroll
     * listener, updateVideoStatus and onPause act on it only when it is non-null.
     */
    private VideoView mCurrentVideoView;

    private Boolean mIsVideoPlaying = false;
    
    // The entire view
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_player_video, container, false);
        PlayerCardActivity activity = (PlayerCardActivity)getActivity();
        // getActivity returns null when the fragment is not attached, and the bare layout is
        // returned then.
        if (activity == null) {
            return mView;
        }

        mPlayer = activity.getPlayer();
        mLeague = activity.getLeague();

        // Without both a player and a league, no adapter or scroll listener is set, so refreshData
        // and the lifecycle methods skip all adapter work.
        if (mPlayer != null && mLeague != null) {
            // Init ads
            mVideoList = (ListView)mView.findViewById(R.id.video_list);

            String adLevel1 = UiUtil.isTablet(getActivity()) ? null : "players";
            String adLevel2 = UiUtil.isTablet(getActivity()) ? null : PlayersActivity.AD_LEVEL2;
            // The adapter begins with an empty list and a count of 0, and refreshData below
            // supplies the real videos. Passing this gives the adapter the container callbacks,
            // and the list view itself is passed as well.
            mVideoAdapter = new AdAdapterVideo(getActivity(), new ArrayList<NflFantasyVideo>(), 0, mPlayer,
                    this,
                    TrackingHelper.getFullHierarchy(TRACKING_LEVELS),
                    adLevel1, adLevel2,
                    R.string.no_player_video, mVideoList);
            mVideoAdapter.setVideoAdTagUrl(VIDEO_TAG_URL);
            
            mVideoList.setAdapter(mVideoAdapter);
            mVideoList.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {}
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // The media controller is stored as the current video view's tag, and any
                    // scroll hides it.
                    if (mCurrentVideoView != null) {
                        ExpandableMediaController mc = (ExpandableMediaController)mCurrentVideoView.getTag();
                        if (mc != null) {
                            mc.hide();
                        }
                    }
                }
            });

            this.refreshData();

            ArrayList<Pair<String, String>> additionalStateValues = new ArrayList<Pair<String, String>>();
            additionalStateValues.add(new Pair<String, String>("league_id", String.valueOf(mLeague.getId())));
            additionalStateValues.add(new Pair<String, String>("player_name", String.valueOf(mPlayer.getName())));
            TrackingHelper.trackState(getActivity(), additionalStateValues, TRACKING_LEVELS, "details");
        }

        return mView;
    }

    @Override
    public void refreshData() {
        Log.d(TAG, "refreshing data");
        
        // Re-reads the player and league from the host on each call, so a refresh picks up
        // whatever the activity now holds.
        PlayerCardActivity activity = (PlayerCardActivity)getActivity();
        if (activity != null) {
            mPlayer = activity.getPlayer();
            mLeague = activity.getLeague();

            if (mPlayer != null) {
                List<NflFantasyVideo> videos = mPlayer.getVideos();
                if (mVideoAdapter != null) {
                    // The count passed is the size of the new list, so count and list stay in step
                    // on every replace.
                    mVideoAdapter.replaceDataSet(videos, videos.size());
                }
            }
        }
    }

    @Override
    public void updateVideoStatus(Integer position, Boolean isPlaying) {
        Log.d(TAG, String.format("updateVideoStatus: position: %d isPlaying: %b",
                position, isPlaying));

        // Restores a position: updateVideoStatus(12000, true) seeks to 12000 ms and then starts,
        // while isPlaying false only seeks. With no current view nothing happens.
        if (mCurrentVideoView != null) {
            mCurrentVideoView.seekTo(position);

            if (isPlaying) {
                mCurrentVideoView.start();
            }
        }
    }

    @Override
    public void changeVideoPlayStatus(VideoView videoView, Boolean isPlaying, NflFantasyVideo nflVideo) {
        Log.d(TAG, String.format("changeVideoPlayStatus: isPlaying: %b",
                isPlaying));

        // On start, the given view and video become current and a playback-began action is tracked
        // with the video's tracking id. On stop, the view argument is ignored and the current
        // view, if any, is stopped.
        if (isPlaying) {
            mIsVideoPlaying = true;
            mCurrentVideoView = videoView;
            mCurrentVideo = nflVideo;
            
            ArrayList<Pair<String, String>> additionalActionValues = new ArrayList<Pair<String, String>>();
            additionalActionValues.add(new Pair<String, String>("video_id", nflVideo.getTrackingId()));
            TrackingHelper.trackAction(getActivity(), "video_playback_began", additionalActionValues, TRACKING_LEVEL1, TRACKING_LEVEL2);
        } else {
            mIsVideoPlaying = false;
            if (mCurrentVideoView != null) {
                mCurrentVideoView.stopPlayback();
                // Clearing the reference makes a repeated stop, or a later scroll, find no view
                // and do nothing.
                mCurrentVideoView = null;
                Consts.DEBUG_LOG(TAG, "Current Video view stop playback.");
            }
        }
    }

    @Override
    public NflVideoView.OnStateChangeListener getOnStateChangeListener() {
        // Only onComplete does any work; the start, pause and resume events are ignored.
        return new NflVideoView.OnStateChangeListener() {
            @Override
            public void onStart() {}

            @Override
            public void onPause() {}

            @Override
            public void onResume() {}

            @Override
            public void onComplete() {
                // Reports completion of the video last recorded as started, with the current
                // view's duration sent as text.
                if (mCurrentVideo != null) {
                    ArrayList<Pair<String, String>> additionalActionValues = new ArrayList<Pair<String, String>>();
                    additionalActionValues.add(new Pair<String, String>("video_id", mCurrentVideo.getTrackingId()));
                    additionalActionValues.add(new Pair<String, String>("duration", String.valueOf(mCurrentVideoView.getDuration())));
                    TrackingHelper.trackAction(getActivity(), "video_playback_complete", additionalActionValues, TRACKING_LEVEL1, TRACKING_LEVEL2);
                }
            }
        };
    }

    @Override
    public void onPause() {
        // Stops the video playback
        if (mCurrentVideoView != null) {
            // Playback stops, but the view stays current, and onResume does not restart it; only
            // the adapter is resumed there.
            mCurrentVideoView.stopPlayback();
            Consts.DEBUG_LOG(TAG, "Current Video view stop playback.");
        }
        
        // Pauses the ad adapter
        if (mVideoAdapter != null) {
            mVideoAdapter.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes the ad adapter
        if (mVideoAdapter != null) {
            mVideoAdapter.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Destroys the ad adapter
        if (mVideoAdapter != null) {
            // Releases the adapter's ads when the fragment is destroyed.
            mVideoAdapter.destroy();
        }
        super.onDestroy();
    }
}
