/*
 * Hosts a roster list of players that the owning screen configures through initList and then fills
 * through loadRoster. On phones it embeds a MyTeamInfoFragment as a child and puts a team header
 * with an ad view above the list. On tablets it skips both and instead refreshes visible row
 * images when a fling ends. initList chooses between building a new RosterPlayersAdapter and
 * reusing the current one. loadRoster rebuilds again only if the league's draft status changed,
 * and otherwise updates the adapter's rows. The FragmentCreated listener is told after the
 * activity is created, when mView already exists for initList.
 */
package com.callerix.fantasy.core.android.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.hb.views.PinnedSectionListView;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyRosterRow;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.adapters.RosterPlayersAdapter;
import com.callerix.fantasy.core.android.helpers.AdHelper;
import com.callerix.fantasy.core.android.interfaces.AdTrackingInterface;
import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class RosterListFragment extends Fragment {
    final private static String TAG = RosterListFragment.class.getSimpleName();
    
    /**
     * True from the start of a fling until the next scroll-state change; only the tablet scroll
     * listener reads or writes it.
     */
    private boolean mFlinging = false;
 
    private View mView;
    private RosterPlayersAdapter mRosterPlayersAdapter;
    /**
     * Set only on phones; on tablets it stays null, and loadRoster checks for that.
     */
    private MyTeamInfoFragment mMyTeamInfoFragment;
    
    private PublisherAdView mAdView;
    /**
     * Phone only: ad settings read from the host activity and kept so the reuse path of initList
     * can refresh the same ad view.
     */
    private AdTrackingInterface.AdTrackingData mAdData;
    
    /**
     * Draft status at the last adapter build; a different status forces a new adapter in both
     * initList and loadRoster.
     */
    private NflFantasyLeague.DraftStatus mDraftStatus;
    private NflFantasyLeague mLeague;
    private NflFantasyLeagueTeam mTeam;
    private RosterPlayersAdapter.ListType mListType;
    private Integer mRosterWeek;
    private String mStatCategory;
    private Integer mStatSeason;
    private Integer mStatWeek;
    
    private FragmentCreated mFragmentCreatedListener;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_roster_list, container, false);
        
        // findFragmentById first finds a child fragment restored after recreation, so a second
        // MyTeamInfoFragment is not stacked on top of it.
        if (!UiUtil.isTablet(getActivity())) {
            // Load the MyTeamInfoFragment
            Log.d(TAG, "onCreateView: adding MyTeamInfoFragment");
            FragmentManager fm = getChildFragmentManager();
            mMyTeamInfoFragment = (MyTeamInfoFragment)fm.findFragmentById(R.id.myteam_info_layout);
            if (mMyTeamInfoFragment == null) {
                mMyTeamInfoFragment = new MyTeamInfoFragment();
                fm.beginTransaction().replace(R.id.myteam_info_layout, mMyTeamInfoFragment).commit();
            }
        }
        
        return mView;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the listener may call initList, which needs mView.
        if (mFragmentCreatedListener != null) {
            Consts.DEBUG_LOG(TAG, "There is FragmentCreated Listener. Notifying activity created.");
            mFragmentCreatedListener.onCreate(this);
        }
    }
    
    /**
     * Must run after onCreateView, since it looks up the list in mView, and league must be
     * non-null. The list type, roster week and stat settings are stored whichever branch runs.
     */
    public void initList(RosterPlayersAdapter.ListType listType, NflFantasyLeague league, NflFantasyLeagueTeam team, Integer rosterWeek, String statCategory, Integer statSeason, Integer statWeek) {
        ListView playerList = (ListView)mView.findViewById(R.id.player_listview);
        mListType = listType;
        mRosterWeek = rosterWeek;
        mStatCategory = statCategory;
        mStatSeason = statSeason;
        mStatWeek = statWeek;

        NflFantasyLeague.DraftStatus draftStatus = league.getDraftStatus();

        // Uses identity comparison. A different league or team object, even an equal one, forces a
        // full rebuild, as do a first call, a new list view or a changed draft status.
        if (mRosterPlayersAdapter == null || playerList.getAdapter() == null ||
            mDraftStatus != draftStatus ||
            league != mLeague ||
            team != mTeam) {
            
            Consts.DEBUG_LOG(TAG, "initList: completely reinitializing roster list");
            mTeam = team;
            mLeague = league;
            mDraftStatus = draftStatus;
            
            // The header and ad view are added only when the list has no header yet. The list keeps its
            // header across adapter swaps, so later rebuilds only update the team.
            if (playerList.getHeaderViewsCount() == 0) {
                // Inflate the header layout.
                if (!UiUtil.isTablet(getActivity())) {
                    // Phone only: the header joins the list, the child fragment gets the team, and
                    // the host, which must implement AdTrackingInterface, supplies the ad
                    // settings.
                    Activity activity = getActivity();
                    LayoutInflater inflater = activity.getLayoutInflater();
                    View header = inflater.inflate(R.layout.fragment_my_team_header, null);
                    playerList.addHeaderView(header);
                    mMyTeamInfoFragment.setTeam(team);
                    
                    // Init the ad view
                    mAdData = ((AdTrackingInterface)activity).getAdTrackingData();
                    // Any earlier ad view is destroyed before its reference is overwritten.
                    if (mAdView != null) {
                        mAdView.destroy();
                    }
                    // AdHelper builds the ad inside the header's ad_layout container.
                    mAdView = AdHelper.loadAdView(activity, (LinearLayout)header.findViewById(R.id.ad_layout), mAdData.getTrackingHierarchy(), mAdData.adLevel1, mAdData.adLevel2);
                }
            } else if (!UiUtil.isTablet(getActivity())) {
                // The header already exists, so only the team shown by the child fragment is
                // updated.
                mMyTeamInfoFragment.setTeam(team);
            }
    
            // Created empty; the rows arrive later through loadRoster.
            mRosterPlayersAdapter = new RosterPlayersAdapter(getActivity(), new ArrayList<NflFantasyRosterRow>(), mListType, mLeague, mTeam, mRosterWeek, mStatCategory, mStatSeason, mStatWeek);
            playerList.setAdapter(mRosterPlayersAdapter); 
            mRosterPlayersAdapter.setPinnedListView((PinnedSectionListView)playerList);
            
            ((PinnedSectionListView)playerList).setShadowVisible(false);
        
            // Tablet only. A ListView holds a single scroll listener, so each full rebuild
            // replaces the previous one.
            if (UiUtil.isTablet(getActivity())) {
                playerList.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        Consts.DEBUG_LOG(TAG, String.format("onScrollStateChanged scrollState: %d", scrollState));
                        // A fling puts the adapter in flinging mode; any later state ends it and
                        // updates the images of every visible row.
                        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                            Consts.DEBUG_LOG(TAG, "Flinging start");
                            mFlinging = true;
                            if (mRosterPlayersAdapter != null) {
                                mRosterPlayersAdapter.setFlinging(mFlinging);
                            }
                        } else if (mFlinging) {
                            mFlinging = false;
                            Consts.DEBUG_LOG(TAG, "Flinging end");
    
                            if (mRosterPlayersAdapter != null) {
                                mRosterPlayersAdapter.setFlinging(mFlinging);
    
                                int first = view.getFirstVisiblePosition();
                                int last = view.getLastVisiblePosition();
    
                                View rowView;
                                // Child indexes are relative to the first visible position: with
                                // first 5 and last 8, positions 5 to 8 map to children 0 to 3. A
                                // null child is skipped.
                                for (int i = first; i <= last; ++i) {
                                    Consts.DEBUG_LOG(TAG, String.format("Getting view at position %d", i) );
                                    rowView = view.getChildAt(i - first);
                                    if (rowView == null) {
                                        Consts.DEBUG_LOG(TAG, "View is null");
                                    } else {
                                        mRosterPlayersAdapter.updateRowImages(i, rowView);
                                    }
                                }
                            }
                        }
                    }
    
                    @Override
                    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // Do nothing.
                    }
                });
            }
        } else {
            // Same league, team and draft status: only the stat season and week go to the existing
            // adapter now, and the other settings reach it through loadRoster.
            Consts.DEBUG_LOG(TAG, "initList: reusing roster list");
            
            mRosterPlayersAdapter.setStatSeason(statSeason);
            mRosterPlayersAdapter.setStatWeek(statWeek);
            
            if (!UiUtil.isTablet(getActivity())) {
                // On phones the existing ad view is refreshed with the stored settings instead of
                // being rebuilt.
                AdHelper.refreshAdView(mAdView, mAdData.getTrackingHierarchy(), mAdData.adLevel1, mAdData.adLevel2);
                mMyTeamInfoFragment.setTeam(team);
            }
        }
    }
    
    /**
     * Requires initList to have run first, because it reads mLeague and, when the draft status is
     * unchanged, the existing adapter.
     */
    public void loadRoster(List<NflFantasyRosterRow> roster, Integer rosterWeek, String statCategory, Integer statSeason, Integer statWeek) {
        mRosterWeek = rosterWeek;
        mStatCategory = statCategory;
        mStatSeason = statSeason;
        mStatWeek = statWeek;
        
        NflFantasyLeague.DraftStatus draftStatus = mLeague.getDraftStatus();
        // If the draft status changed since the last build, a new adapter is built directly with
        // this roster; for example, a status change between initList and loadRoster replaces the
        // empty adapter from initList. Otherwise the current adapter receives the new rows and
        // settings.
        if (draftStatus != mDraftStatus) {
            
            Consts.DEBUG_LOG(TAG, "loadRoster: draft status has changed so initializing new adapter");
            mDraftStatus = draftStatus;
            
            ListView playerList = (ListView)mView.findViewById(R.id.player_listview);
            mRosterPlayersAdapter = new RosterPlayersAdapter(getActivity(), roster, mListType, mLeague, mTeam, mRosterWeek, mStatCategory, mStatSeason, mStatWeek);
            playerList.setAdapter(mRosterPlayersAdapter); 
            mRosterPlayersAdapter.setPinnedListView((PinnedSectionListView)playerList);
            ((PinnedSectionListView)playerList).setShadowVisible(false);
        } else {
            mRosterPlayersAdapter.updateDataSet(roster, mRosterWeek, mStatCategory, mStatSeason, mStatWeek);
        }

        // Null on tablets, where no child info fragment is created.
        if (mMyTeamInfoFragment != null) {
            // Refresh MyTeamInfoView
            mMyTeamInfoFragment.refreshData();
        }
    }
    
    public RosterPlayersAdapter.ListType getListType() {
        return mListType;
    }
    
    /**
     * The listener fires from onActivityCreated, so it must be set before then to receive the
     * call.
     */
    public void setRosterListFragmentCreatedListener(FragmentCreated listener) {
        mFragmentCreatedListener = listener;
    }
    
    @Override
    public void onPause() {
        // Pauses the ad view
        if (mAdView != null) {
            // The ad view exists only on phones once initList has built the header; otherwise
            // these calls are skipped.
            mAdView.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes the ad view
        if (mAdView != null) {
            mAdView.resume();
        }
    }

     @Override
    public void onDestroy() {
        // Destroy the ad view
         if (mAdView != null) {
             // Releases the ad view when the fragment is destroyed.
             mAdView.destroy();
         }
        super.onDestroy();
    }
     
    public interface FragmentCreated {
        public void onCreate(RosterListFragment fragment);
    }
}
