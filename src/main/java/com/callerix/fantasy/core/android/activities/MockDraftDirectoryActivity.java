/*
 * Lists the mock draft leagues for one draft format and opens a league's teams screen when a row
 * is tapped. The selected tab view carries the format string in its tag, and loadPage sends that
 * string to the shared data loader. When the loader answers, the callback reads the leagues for
 * that format from the default game and replaces the adapter contents. Each resume, tab switch and
 * pull-to-refresh calls loadPage. The active flag and the captured tab make the callback drop
 * answers that arrive after a pause or after another tab was picked.
 */
package com.callerix.fantasy.core.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyEnvironment;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.NflFantasyMockDraftLeague;
import com.callerix.fantasy.core.android.NflFantasyUser;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.adapters.MockDraftLeaguesAdapter;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.interfaces.AdTrackingInterface;
import com.callerix.fantasy.core.android.interfaces.LoadDataPage;
import com.callerix.fantasy.core.android.styles.NflTextView;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.util.ArrayList;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * Lists the available mock draft leagues for the selected draft format and
 * lets users pick one to see its teams.
 */
public class MockDraftDirectoryActivity extends ActionBarActivity
    implements LoadDataPage, AdTrackingInterface {

  public static final String TAG = "MockDraftDirectoryActivity";

  public static final String TRACKING_LEVEL1 = "draft";
  public static final String TRACKING_LEVEL2 = "mockdraft";

  public static final String AD_LEVEL1 = null;
  public static final String AD_LEVEL2 = null;

  /**
   * Bundle key under which onSaveInstanceState stores the selected tab's view id.
   */
  private static final String SELECTED_TAB = "DEFAULT_SELECTED_TAB";

  /**
   * View id of the tab selected when there is no saved state to restore.
   */
  private static final Integer DEFAULT_SELECTED_TAB = R.id.mock_draft_standard;

  private MockDraftLeaguesAdapter mAdapter;
  /**
   * Its tag string is the draft format sent to the loader and to the teams screen. The callback in
   * loadPage compares it by identity to detect a tab change.
   */
  private TextView mSelectedTab;
  private NflTextView mEmptyView;
  private NflFantasyUser mUser;
  /**
   * True only between onResume and onPause; loader responses that arrive outside that window are
   * dropped.
   */
  private Boolean mActive = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When required data is missing, the activity finishes before any view or field is set up, so
    // mSelectedTab stays null; onSaveInstanceState checks for that.
    if (!RecoveryUtil.checkRequiredData(this)) {
      finish();
    } else {
      setContentView(R.layout.activity_mock_draft_directory);
      UiUtil.setOrientation(this);
      UiUtil.initTitleOnlyActionBar(this, getSupportActionBar(), null, true);
      TrackingHelper.trackState(this, "list");

      mUser = NflFantasyLoginUser.getInstance(this).toNflFantasyUser();
      // After a rotation or process restore, the saved view id brings back the same tab; otherwise
      // the standard tab is used.
      mSelectedTab =
          (TextView) findViewById(savedInstanceState != null ?
              savedInstanceState.getInt(SELECTED_TAB) :
              DEFAULT_SELECTED_TAB);
      mSelectedTab.setSelected(true);
      mAdapter = new MockDraftLeaguesAdapter(this, 0);
      ListView lv = (ListView) findViewById(android.R.id.list);
      mEmptyView = (NflTextView) findViewById(android.R.id.empty);
      // The empty view shows the loading text and then the closed text, and only while the adapter
      // has no rows.
      lv.setEmptyView(mEmptyView);
      lv.setAdapter(mAdapter);
      lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
          // The format is read from whichever tab is selected at tap time, so it always matches
          // the list being shown.
          String draftFormatStr = (String) mSelectedTab.getTag();
          Bundle args = new Bundle();
          args.putString(MockDraftLeagueTeamsActivity.PARAM_MOCK_LEAGUE_ID,
                         mAdapter.getItem(position).getId());
          args.putString(MockDraftLeagueTeamsActivity.PARAM_DRAFT_FORMAT,
                         draftFormatStr);
          Intent intent = new Intent(
            MockDraftDirectoryActivity.this, MockDraftLeagueTeamsActivity.class);
          intent.putExtras(args);
          startActivity(intent);
        }
      });

      // The draft type selector is only shown when auction drafts are enabled
      NflFantasyEnvironment env = NflFantasyEnvironment.getInstance();
      //noinspection ConstantConditions
      if (env.isAuctionDraftsEnabled()) {
        findViewById(R.id.draft_type_selector).setVisibility(View.VISIBLE);
      }

      attachPullToRefreshListener();
    }

  }

  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    if (mSelectedTab != null) {
      // The view id is stored rather than the view so that onCreate can find the same tab again
      // with findViewById.
      savedInstanceState.putInt(SELECTED_TAB, mSelectedTab.getId());
    }
    super.onSaveInstanceState(savedInstanceState);
  }

  public void switchTab(View view) {
    // Tapping the tab that is already selected does nothing, so no extra request is made.
    if (mSelectedTab == null || mSelectedTab.getId() != view.getId()) {
      // Clear out the old button selection
      if (mSelectedTab != null) {
        mSelectedTab.setSelected(false);
      }

      // Swap the button selection
      mSelectedTab = (TextView) view;
      mSelectedTab.setSelected(true);

      // Take care of clearing out the list
      mAdapter.clear();

      // Reload the leagues
      loadPage(null, null);
    }

  }

  @Override
  public void loadPage(Integer count, Integer offset) {
    final TextView tab = mSelectedTab;
    // The format is fixed when the request is made, and the response is ignored if another tab
    // is picked in the meantime.
    final String draftFormatStr = (String) tab.getTag();

    // The loading text is only visible while the list is empty, for example right after switchTab
    // clears it.
    mEmptyView.setText(
      getResources().getString(R.string.mock_draft_lobby_loading));
    // The count and offset arguments are not used; the whole league list for the format is
    // requested each time.
    NflFantasyDataLoader.getInstance().loadMockDraftLeagues(
        this,
        NflFantasyDataLoader.DEFAULT_AGE_MOCK_DRAFT_LEAGUES,
        draftFormatStr,
        new Response.Listener<Boolean>() {
      @Override
      public void onResponse(Boolean result) {
        // A null result, a paused screen or a tab change means the response is ignored. Any tag
        // other than "standard" maps to AUCTION.
        if (result != null && mActive && tab == mSelectedTab) {
          NflFantasyMockDraftLeague.DraftFormat format =
              draftFormatStr.equals("standard") ?
                  NflFantasyMockDraftLeague.DraftFormat.STANDARD :
                  NflFantasyMockDraftLeague.DraftFormat.AUCTION;

          NflFantasyGame game = NflFantasyGame.getDefaultInstance();
          // The loader's callback only signals completion, and the league list itself is read from
          // the default game's cache. The cast requires getLeaguesByFormat to return an ArrayList.
          ArrayList<NflFantasyMockDraftLeague> leagues =
                (ArrayList<NflFantasyMockDraftLeague>) NflFantasyMockDraftLeague.getLeaguesByFormat(game, format);

          // When the list is not empty, the loading text stays set, but the list hides the empty
          // view.
          if (leagues.size() == 0) {
            mEmptyView.setText(
                getResources().getString(R.string.mock_draft_lobby_closed));
          }

          // Clearing before addAll replaces the rows, so repeated refreshes do not duplicate
          // leagues.
          mAdapter.clear();
          mAdapter.addAll(leagues);
        }
      }
    }, null);
  }

  /**
   * Support the common functionality required to track activities.
   * Specific details are defined by the activity.
   *
   * @return Tracking level contents for the activity.
   */
  @Override
  public AdTrackingInterface.AdTrackingData getAdTrackingData() {
    return new AdTrackingInterface.AdTrackingData(
        TRACKING_LEVEL1, TRACKING_LEVEL2,
        AD_LEVEL1, AD_LEVEL2
    );
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The flag is set before loadPage so that the response to this request can be accepted.
    mActive = true;
    TrackingHelper.onResume(this);

    // Reloading on every resume refreshes the list when the user returns from a league's teams
    // screen.
    loadPage(null, null);
  }

  @Override
  protected void onPause() {
    super.onPause();
    mActive = false;
    TrackingHelper.onPause(this);
  }

  protected void attachPullToRefreshListener() {
    // setup inserts this layout into the activity's content view, and the refresh callback holds a
    // reference to it.
    final PullToRefreshLayout ptrLayout = new PullToRefreshLayout(this);

    OnRefreshListener ptrRefreshListener = new OnRefreshListener() {
      @Override
      public void onRefreshStarted(View view) {
        Handler handler = new Handler();

        // After 1000 ms, the refresh indicator is dismissed and a reload starts. The indicator
        // does not wait for the network response.
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            ptrLayout.setRefreshComplete();
            loadPage(null, null);
          }
        }, 1000);
      }
    };

    // Only the league list responds to the pull gesture.
    ActionBarPullToRefresh
        .from(this)
        .insertLayoutInto((ViewGroup) findViewById(android.R.id.content))
        .theseChildrenArePullable(android.R.id.list)
        .options(UiUtil.getPullToRefreshOptions(this))
        .listener(ptrRefreshListener)
        .setup(ptrLayout);
  }
}
