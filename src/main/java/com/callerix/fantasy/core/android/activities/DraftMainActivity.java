/*
 * Runs the draft screen: it builds the header, sound and player or activity fragments, then swaps
 * the tab fragments shown in the main container when a bottom navigation tab is tapped. Tablets
 * keep the players list in its own container and open on the activity tab, while phones open on
 * the players tab. onResume gets the shared draft client, starts the draft unless it is already
 * over, adds a bid history fragment for auction drafts and registers on the client's event bus.
 * onPause unregisters, and onStop drops the client, so the next onResume gets it and starts it
 * again. Filter and autopick state set by fragment and dialog callbacks is kept here, exposed
 * through getters and pushed to the fragment found by tag.
 */
package com.callerix.fantasy.core.android.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.callerix.fantasy.core.android.NflFantasyDraftBusEvent;
import com.callerix.fantasy.core.android.NflFantasyDraftClient;
import com.callerix.fantasy.core.android.NflFantasyDraftLeague;
import com.callerix.fantasy.core.android.NflFantasyDraftWebSocket;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.dialogs.DraftActivityFilterDialog;
import com.callerix.fantasy.core.android.dialogs.DraftPlayerSearchDialog;
import com.callerix.fantasy.core.android.dialogs.DraftSettingsDialog;
import com.callerix.fantasy.core.android.fragments.DraftActivityFragment;
import com.callerix.fantasy.core.android.fragments.DraftAuctionHeaderFragment;
import com.callerix.fantasy.core.android.fragments.DraftAuctionOrderHistoryFragment;
import com.callerix.fantasy.core.android.fragments.DraftHeaderFragment;
import com.callerix.fantasy.core.android.fragments.DraftMyQueueFragment;
import com.callerix.fantasy.core.android.fragments.DraftPlayerFilterFragment;
import com.callerix.fantasy.core.android.fragments.DraftPlayersFragment;
import com.callerix.fantasy.core.android.fragments.DraftRostersFragment;
import com.callerix.fantasy.core.android.fragments.DraftSoundFragment;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.interfaces.AdTrackingInterface;
import com.callerix.fantasy.core.android.interfaces.DraftActivityFilterListener;
import com.callerix.fantasy.core.android.interfaces.DraftMainExtendedListener;
import com.callerix.fantasy.core.android.interfaces.DraftMainListener;
import com.callerix.fantasy.core.android.interfaces.DraftPlayerFilterListener;
import com.callerix.fantasy.core.android.interfaces.DraftSettingsListener;
import com.callerix.fantasy.core.android.styles.NflErrorToast;
import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;
import com.squareup.otto.Subscribe;

/**
 * Main activity to draft a player
 *
 */
public class DraftMainActivity extends ActionBarActivity implements DraftMainListener,
        DraftPlayerFilterListener, DraftMainExtendedListener, DraftActivityFilterListener,
        DraftSettingsListener, AdTrackingInterface {
    /** debug tag */
    public static final String TAG = "DraftMainActivity";

    /** fragment tag */
    public static final String TAG_HEADER_FRAG = "com.callerix.fantasy.core.android.fragment.header";
    /** fragment tag */
    private static final String TAG_ACTIVITY_FRAG = "com.callerix.fantasy.core.android.fragment.activity";
    /** fragment tag */
    private static final String TAG_MYQUEUE_FRAG = "com.callerix.fantasy.core.android.fragment.myqueue";
    /** fragment tag */
    public static final String TAG_ROSTER_FRAG = "com.callerix.fantasy.core.android.fragment.roster";
    /** fragment tag */
    public static final String TAG_AUCTION_ORDER_HISTORY = "com.callerix.fantasy.core.android.fragment.orderHistory";
    /** fragment tag */
    private static final String TAG_PLAYER_FRAG = "com.callerix.fantasy.core.android.fragment.players";
    /** fragment tag */
    private static final String TAG_DIALOG_FRAG = "com.callerix.fantasy.core.android.fragment.dialog";
    /** fragment tag */
    private static final String TAG_SOUND_FRAG = "com.callerix.fantasy.core.android.fragment.sound";
    /** key for an analytics tracking level */
    public static final String TRACKING_LEVEL1 = "draftClient";
    /** activity event tracking level */
    public static final String TRACKING_LEVEL2_ACTIVITY = "activity";
    /** players event tracking level */
    public static final String TRACKING_LEVEL2_PLAYERS = "players";
    /** queue event tracking level */
    public static final String TRACKING_LEVEL2_QUEUE = "queue";
    /** rosters event tracking level */
    public static final String TRACKING_LEVEL2_ROSTERS = "rosters";
    /** settings event tracking level */
    public static final String TRACKING_LEVEL2_SETTINGS = "settings";


    /** bundle key */
    public static final String PARAM_LEAGUE_ID = "leagueId";

    /** bundle key */
    public static final String PARAM_TEAM_ID = "teamId";

    /**
     * Server error code checked in onDraftError: an Error event with this code shows the server's
     * message as a toast and closes the activity, while any other code is only logged.
     */
    private static final Integer ERROR_DISCONNECT_OTHER_CLIENT = 2;

    /** roster slot id meaning no position filter */
    public static Integer sAllPositionsRosterSlotId = 0;

    /** User logged in */
    private NflFantasyLoginUser mUser;
    /** Draft league */
    private NflFantasyDraftLeague mLeague;

    /** draft client */
    private NflFantasyDraftClient mDraftClient;

    /** is this team on autopick **/
    private boolean mIsAutopick = false;

    /** is this activity running **/
    private Boolean mActive = false;

    /** fragment manager */
    private FragmentManager mFragmentManager;

    /**
     * Second analytics level returned by getAdTrackingData; the tab listener, the settings menu
     * item and onSelectPlayerFilter set it, so it names the section last shown.
     */
    private String mTrackinglevel2 = TRACKING_LEVEL2_PLAYERS;

    /** action bar object */
    private ActionBar mActionBar;

    /** menu object */
    private Menu mMenu;

    /** current nav */
    private View mCurrentNav;

    /** current nav button */
    private View mCurrentNavButton;

    /** current nav text */
    private View mCurrentNavText;

    /**
     * Fragment now shown in fragment_container; the tab listener hides it before showing the next
     * tab's fragment, and onTeamSelected points it at a new roster fragment.
     */
    private android.support.v4.app.Fragment mCurrentFragment;

    /**
     * Passed as the arguments of the players fragment created in onCreate.
     */
    private Bundle bundle;

    /** listen to clicks for the tabs */
    private View.OnClickListener mNavClickListener = new View.OnClickListener() {

        // Switches tabs in one transaction: it hides the current fragment and shows the tapped
        // tab's fragment, so each tab's fragment keeps its state between switches. For example,
        // tapping Roster the first time creates a DraftRostersFragment under TAG_ROSTER_FRAG, and
        // tapping it again after Activity finds and shows that same instance.
        @Override
        public void onClick(final View v) {
            // A tap on the tab that is already selected does nothing, so no empty transaction or
            // tracking call is made.
            if (v.getId() != mCurrentNav.getId()) {

                // The old tab's button and text are deselected before the fields are pointed at
                // the new tab's views, which are selected below.
                mCurrentNavButton.setSelected(false);
                mCurrentNavText.setSelected(false);

                FragmentTransaction fragmentTransaction = mFragmentManager
                        .beginTransaction();

                Resources res = getResources();
                String subTitle = "";

                // Only the four nav views wired up in onCreate use this listener, so the id always
                // matches one case and the subtitle and views are always replaced.
                switch (v.getId()) {
                    case R.id.players_nav_select:
                        subTitle = res.getString(R.string.draft_action_players);
                        mCurrentNavButton = findViewById(R.id.players_nav);
                        mCurrentNavText = findViewById(R.id.players_nav_text);
                        break;
                    case R.id.activity_nav_select:
                        subTitle = res.getString(R.string.draft_action_activity);
                        mCurrentNavButton = findViewById(R.id.activity_nav);
                        mCurrentNavText = findViewById(R.id.activity_nav_text);
                        break;
                    case R.id.my_queue_nav_select:
                        subTitle = res.getString(R.string.draft_action_my_queue);
                        mCurrentNavButton = findViewById(R.id.my_queue_nav);
                        mCurrentNavText = findViewById(R.id.my_queue_nav_text);
                        break;
                    case R.id.roster_nav_select:
                        subTitle = res.getString(R.string.draft_action_roster);
                        mCurrentNavButton = findViewById(R.id.roster_nav);
                        mCurrentNavText = findViewById(R.id.roster_nav_text);
                        break;
                }

                // mMenu is set in onCreateOptionsMenu, so these lookups need the options menu to
                // be inflated before the first tab tap.
                MenuItem playerSearch = mMenu.findItem(R.id.action_search);
                MenuItem filterActivity = mMenu.findItem(R.id.action_filter_activity);

                // On tablets the action bar has only a title and the menu items keep their
                // visibility. On phones the subtitle follows the tab, search shows only on the
                // players tab and the activity filter only on the activity tab.
                if (! UiUtil.isTablet(DraftMainActivity.this)) {
                    UiUtil.setCustomSubTitle(mActionBar, subTitle);
                    if (v.getId() == R.id.players_nav_select) {
                        playerSearch.setVisible(true);
                    } else {
                        playerSearch.setVisible(false);
                    }

                    if (v.getId() == R.id.activity_nav_select) {
                        filterActivity.setVisible(true);
                    } else {
                        filterActivity.setVisible(false);
                    }
                }

                // mCurrentNav is updated here so the next tap is compared against the tab now
                // selected.
                mCurrentNav = v;
                mCurrentNavButton.setSelected(true);
                mCurrentNavText.setSelected(true);

                // The fragment is hidden, not removed, so its view and data stay attached for when
                // its tab is chosen again.
                fragmentTransaction.hide(mCurrentFragment);

                switch (v.getId()) {
                    case R.id.players_nav_select:
                        // The lookup by tag reuses an instance added earlier, in onCreate or on an
                        // earlier tap; a new fragment is added only when none exists under the
                        // tag.
                        android.support.v4.app.Fragment playersFragment = mFragmentManager.findFragmentByTag(TAG_PLAYER_FRAG);
                        if (playersFragment == null) {
                            playersFragment = new DraftPlayersFragment();
                            fragmentTransaction.add(R.id.fragment_container, playersFragment, TAG_PLAYER_FRAG);
                        }
                        mCurrentFragment = playersFragment;
                        mTrackinglevel2 = TRACKING_LEVEL2_PLAYERS;
                        break;

                    case R.id.activity_nav_select:
                        android.support.v4.app.Fragment activitiesFragment = mFragmentManager.findFragmentByTag(TAG_ACTIVITY_FRAG);
                        if (activitiesFragment == null) {
                            activitiesFragment = new DraftActivityFragment();
                            fragmentTransaction.add(R.id.fragment_container, activitiesFragment, TAG_ACTIVITY_FRAG);
                        }
                        mCurrentFragment = activitiesFragment;
                        mTrackinglevel2 = TRACKING_LEVEL2_ACTIVITY;
                        break;

                    case R.id.my_queue_nav_select:
                        android.support.v4.app.Fragment queuesFragment = mFragmentManager.findFragmentByTag(TAG_MYQUEUE_FRAG);
                        if (queuesFragment == null) {
                            queuesFragment = new DraftMyQueueFragment();
                            fragmentTransaction.add(R.id.fragment_container, queuesFragment, TAG_MYQUEUE_FRAG);
                        }
                        mCurrentFragment = queuesFragment;
                        mTrackinglevel2 = TRACKING_LEVEL2_QUEUE;
                        break;

                    case R.id.roster_nav_select:
                        android.support.v4.app.Fragment rostersFragment = mFragmentManager.findFragmentByTag(TAG_ROSTER_FRAG);
                        if (rostersFragment == null) {
                            rostersFragment = new DraftRostersFragment();
                            fragmentTransaction.add(R.id.fragment_container, rostersFragment, TAG_ROSTER_FRAG);
                        }
                        mCurrentFragment = rostersFragment;
                        mTrackinglevel2 = TRACKING_LEVEL2_ROSTERS;
                        break;
                }

                // mTrackinglevel2 has already been set for the new tab, so getAdTrackingData
                // reports the new section at this point.
                TrackingHelper.trackState(DraftMainActivity.this, "list");
                fragmentTransaction.show(mCurrentFragment);
                fragmentTransaction.commit();

            }
        }

    };

    /** filter type to limit the activity list by */
    private int mActivityFilter = 0;

    /** filter type to limit the player list by */
    private int mFilterRosterSlotId = sAllPositionsRosterSlotId;

    /** filter for hiding drafted players */
    private boolean mHideDraftedPlayers = true;

    /**
     * Checks required data, reads the league from the intent extra PARAM_LEAGUE_ID, sets up the
     * action bar, then adds the sound, header and first tab fragments in one transaction and wires
     * the tab listener. If the data check fails, the activity finishes before any layout is set.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!RecoveryUtil.checkRequiredData(this)) {
            finish();
        } else {
            setContentView(R.layout.activity_draft_main);
            UiUtil.setOrientation(this);
            String leagueId = null;
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.hasExtra(PARAM_LEAGUE_ID)) {
                    leagueId = intent.getStringExtra(PARAM_LEAGUE_ID);
                }
            }
            // With a missing or empty league id, the layout is shown but no fragments are added,
            // no nav views are selected and no tab listeners are set.
            if (leagueId != null && !leagueId.isEmpty()) {
                NflFantasyGame game = NflFantasyGame.getDefaultInstance();
                mLeague = game.getDraftLeague(leagueId);
                mUser = NflFantasyLoginUser.getInstance(this);
                mActionBar = getSupportActionBar();
                // Tablets get a title-only action bar. Phones get a subtitle that starts at the
                // players section, matching the players tab shown first.
                if (UiUtil.isTablet(this)) {
                    UiUtil.initTitleOnlyActionBar(this, mActionBar, getString(R.string.draft_draft), false);
                } else {
                    UiUtil.initSubtitleActionBar(this, mActionBar, getString(R.string.draft_draft), getString(R.string.draft_action_players));
                }
                mFragmentManager = getSupportFragmentManager();
                android.support.v4.app.Fragment playersFragment = new DraftPlayersFragment();
                playersFragment.setArguments(bundle);

                android.support.v4.app.Fragment soundFragment = new DraftSoundFragment();

                Fragment headerFrag;
                // The header depends on the league's draft format: STANDARD gets
                // DraftHeaderFragment, and any other format gets the auction header.
                if (mLeague.getDraftFormat()== NflFantasyDraftClient.DraftFormat.STANDARD) {
                    Consts.DEBUG_LOG(TAG,"Using standard draft header");
                    headerFrag = new DraftHeaderFragment();
                } else {
                    Consts.DEBUG_LOG(TAG,"Using auction draft header");
                    headerFrag = new DraftAuctionHeaderFragment();
                }
                FragmentTransaction fragmentTransaction = mFragmentManager
                        .beginTransaction();

                // Fragments restored by the system are removed so the fresh ones below are the only
                // instances under their tags.
                if (savedInstanceState != null) {
                    for (String tag : new String[] {TAG_SOUND_FRAG, TAG_HEADER_FRAG, TAG_PLAYER_FRAG,
                            TAG_ACTIVITY_FRAG, TAG_MYQUEUE_FRAG, TAG_ROSTER_FRAG}) {
                        Fragment restored = mFragmentManager.findFragmentByTag(tag);
                        if (restored != null) {
                            fragmentTransaction.remove(restored);
                        }
                    }
                }

                // The sound fragment is added without a container, so it is added under its tag
                // with no view in the layout.
                fragmentTransaction.add(soundFragment, TAG_SOUND_FRAG);

                fragmentTransaction.add(R.id.header_fragment_container, headerFrag, TAG_HEADER_FRAG);

                // On tablets the players list goes to its own container and the activity tab opens
                // in the main container, so the players nav entry is hidden. On phones the players
                // fragment fills the main container as the first tab.
                if (UiUtil.isTablet(this)) {
                    android.support.v4.app.Fragment activityFragment = new DraftActivityFragment();

                    fragmentTransaction.add(R.id.players_fragment_container,
                            playersFragment, TAG_PLAYER_FRAG);

                    fragmentTransaction.add(R.id.fragment_container,
                            activityFragment, TAG_ACTIVITY_FRAG);

                    mCurrentNav = findViewById(R.id.activity_nav_select);
                    mCurrentNavButton = findViewById(R.id.activity_nav);
                    mCurrentNavText = findViewById(R.id.activity_nav_text);
                    mCurrentFragment = activityFragment;
                    findViewById(R.id.players_nav_select).setVisibility(View.GONE);

                } else {
                    fragmentTransaction.add(R.id.fragment_container,
                            playersFragment, TAG_PLAYER_FRAG);
                    mCurrentNav = findViewById(R.id.players_nav_select);
                    mCurrentNavButton = findViewById(R.id.players_nav);
                    mCurrentNavText = findViewById(R.id.players_nav_text);
                    mCurrentFragment = playersFragment;
                }

                // The nav views chosen above are selected only after the commit, and the listeners
                // are set last, so mCurrentNav, mCurrentNavButton and mCurrentNavText are never
                // null when a tap arrives.
                fragmentTransaction.commit();
                mCurrentNavButton.setSelected(true);
                mCurrentNavText.setSelected(true);

                // All four tabs share one listener, which tells them apart by view id.
                findViewById(R.id.players_nav_select).setOnClickListener(mNavClickListener);
                findViewById(R.id.activity_nav_select).setOnClickListener(mNavClickListener);
                findViewById(R.id.my_queue_nav_select).setOnClickListener(mNavClickListener);
                findViewById(R.id.roster_nav_select).setOnClickListener(mNavClickListener);
            }

        }

    }

    /**
     * Back never leaves the screen directly; a confirmation dialog is shown first. Yes ends the
     * draft on the client, when onResume has set one, and finishes the activity. No only dismisses
     * the dialog. The action bar home button is sent here too.
     */
    @Override
    public void onBackPressed() {
        Consts.DEBUG_LOG(TAG,"onBackPressed");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.draft_death_confirmation)
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                if (mDraftClient != null) {
                                    mDraftClient.endDraft();
                                }
                                finish();
                            }
                        })
                .setNegativeButton(android.R.string.no,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                dialog.dismiss();
                            }
                        });

        Dialog dialog = builder.create();
        dialog.show();
    };

    /**
     * The menu is kept for the tab listener. On phones the activity filter starts hidden because
     * the first tab is players; on tablets it stays visible because the activity tab is shown
     * first.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.draft_main, menu);
        mMenu = menu;
        if (! UiUtil.isTablet(this)) {
            mMenu.findItem(R.id.action_filter_activity).setVisible(false);
        }
        return true;
    }

    /**
     * Each menu dialog is shown through a transaction added to the back stack. Settings also sets
     * the settings tracking level and reports a state. Ids not handled here go to the superclass,
     * whose return value is returned.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean rval = true;
        DialogFragment mfraggytranny;
        FragmentTransaction mTransaction;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_settings:
                android.support.v4.app.Fragment settings = new DraftSettingsDialog();
                mTransaction = mFragmentManager.beginTransaction();
                mTransaction.addToBackStack(null);
                mTrackinglevel2 = TRACKING_LEVEL2_SETTINGS;
                TrackingHelper.trackState(this, "list");
                // The cast needs DraftSettingsDialog to be a DialogFragment; otherwise it throws
                // ClassCastException here.
                mfraggytranny = (DialogFragment) settings;
                mfraggytranny.show(mTransaction, "settingsDialog");
                break;
            case R.id.action_filter_activity:
                android.support.v4.app.Fragment filterFrag = new DraftActivityFilterDialog();
                mTransaction = mFragmentManager.beginTransaction();
                mTransaction.addToBackStack(null);
                mfraggytranny = (DialogFragment) filterFrag;
                mfraggytranny.show(mTransaction, "filterDialog");
                break;

            case R.id.action_search:
                android.support.v4.app.Fragment search = new DraftPlayerSearchDialog();
                mTransaction = mFragmentManager.beginTransaction();
                mTransaction.addToBackStack(null);
                mfraggytranny = (DialogFragment) search;
                mfraggytranny.show(mTransaction, "draftPLayerSearchDialog");

                // Only on tablets, where the players list stays on screen next to the activity
                // tab, is that list hidden while search opens.
                if (UiUtil.isTablet(this)) {
                    findViewById(R.id.listViewPlayers).setVisibility(View.GONE);
                }
                break;
            default:
                rval = super.onOptionsItemSelected(item);
        }

        return rval;
    }

    /**
     * Opens the player position filter dialog and reports a "filter" state under the players
     * tracking level; unlike the menu dialogs, this transaction is not added to the back stack.
     */
    @Override
    public void onSelectPlayerFilter(final View v) {
        android.support.v4.app.Fragment playerFilterFrag = new DraftPlayerFilterFragment();
        FragmentTransaction mTransaction2 = mFragmentManager
                .beginTransaction();
        mTrackinglevel2 = TRACKING_LEVEL2_PLAYERS;
        TrackingHelper.trackState(this, "filter");
        DialogFragment mfraggytranny = (DialogFragment) playerFilterFrag;
        mfraggytranny.show(mTransaction2, "selectPlayerFilterDialog");
    }

    /**
     * Opens the activity filter dialog through showDialog, which first removes any earlier copy.
     */
    @Override
    public void onSelectAdvice(final View v) {
        showDialog();
    }

    // beginning of activity list stuff

    /** @return the current Activity filter type */
    public int getActivityFilter() {
        return mActivityFilter;
    }

    /**
     * The filter is always stored, but it is pushed only to an activity fragment that is currently
     * visible; a hidden one can read the latest value through getActivityFilter.
     */
    @Override
    public void onFilterSelected(final int view) {
        mActivityFilter = view;
        DraftActivityFragment mActivityFrag = (DraftActivityFragment) mFragmentManager.findFragmentByTag(TAG_ACTIVITY_FRAG);
        if (mActivityFrag != null && mActivityFrag.isVisible()) {
            mActivityFrag.setView(view);
        }
    }

    /**
     * @return the id of the position filter, or sAllPositionsRosterSlotId if no position filter
     */
    public int getFilterRosterSlotId() {
        return mFilterRosterSlotId;
    }

    /**
     * Flag to hide drafted players
     * 
     * @return true to hide drafted players, otherwise false
     */
    public boolean getHideDraftedPlayers() {
        return mHideDraftedPlayers;
    }

    /**
     * Stores both player filters, then asks the players fragment to reload; it exists under
     * TAG_PLAYER_FRAG after onCreate on both phones and tablets.
     */
    @Override
    public void onFilterChanged(final boolean isHideDraftedPlayers,
            final int filterRosterSlotId) {
        mHideDraftedPlayers = isHideDraftedPlayers;
        mFilterRosterSlotId  = filterRosterSlotId;
        DraftPlayersFragment playersFragment = (DraftPlayersFragment) mFragmentManager.findFragmentByTag(TAG_PLAYER_FRAG);
        if (playersFragment != null) {
            playersFragment.updatePlayers();
        }
    }

    // end of activity list stuff

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onResume()
     */
    @Override
    protected void onResume() {
        // mDraftClient is null on the first resume and after each onStop, so every restart gets
        // the shared client, starts the draft unless it is post-draft, and for auction drafts puts
        // a fresh bid history fragment in place. Registering on the event bus happens on every
        // resume and pairs with the unregister in onPause.
        super.onResume();

        mActive = true;

        TrackingHelper.onResume(this);

        TrackingHelper.trackState(this, "list");

        if (mDraftClient == null) {
            mDraftClient = NflFantasyDraftClient.getInstance();

            // A finished draft is not started again; the client is still kept so the event bus
            // registration below takes place.
            if (mDraftClient.getDraftStatus() != NflFantasyDraftClient.DraftStatus.POSTDRAFT) {
                try {
                    mDraftClient.startDraft(mLeague, mUser, null);
                } catch (NflFantasyDraftWebSocket.ConnectionException e) {
                    NflErrorToast.showErrorToast(this, e.getLocalizedMessage());
                    finish();
                }
            }

            if (mDraftClient.getDraftFormat() == NflFantasyDraftClient.DraftFormat.AUCTION) {
                FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                android.support.v4.app.Fragment auctionHistoryFrag = new DraftAuctionOrderHistoryFragment();
                // replace rather than add keeps at most one bid history fragment in its container
                // across repeated restarts.
                fragmentTransaction.replace(R.id.fragment_draftorder_bidhistory,auctionHistoryFrag,TAG_AUCTION_ORDER_HISTORY);
                fragmentTransaction.commit();
            }

        }
        if (mDraftClient != null) {
            // Registration makes the @Subscribe methods below receive autopick, error and failure
            // events only while the activity is in the foreground.
            mDraftClient.getEventBus().register(this);
            // Copies the team's autopick flag from the client, so onAutopickChanged compares the
            // new choice against the current value.
            if (mDraftClient.getUserTeam().isAutopick().booleanValue() != mIsAutopick) {
                mIsAutopick = mDraftClient.getUserTeam().isAutopick().booleanValue();
            }
        }

    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onPause()
     */
    @Override
    protected void onPause() {
        // Unregisters from the bus so events stop reaching this activity while it is paused.
        super.onPause();
        mActive = false;
        TrackingHelper.onPause(this);
        if (mDraftClient != null) {
            mDraftClient.getEventBus().unregister(this);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onStop()
     */
    @Override
    protected void onStop() {
        // Ends the draft only when it is post-draft; otherwise the client's connection stays open.
        // Clearing the reference makes the next onResume get the client and start the draft again.
        super.onStop();

        Consts.DEBUG_LOG(TAG, "stop activity");
        if (mDraftClient != null) {
            if (mDraftClient.getDraftStatus() == NflFantasyDraftClient.DraftStatus.POSTDRAFT) {
                mDraftClient.endDraft();
            }
            mDraftClient = null;
        }
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only an OK result with request code 23 is read; the player extra falls back to its
        // default when absent, and the value is only logged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 23) {
                int playerNumber = data.getIntExtra("PLAYER", 1233);
                Consts.DEBUG_LOG(TAG, "Player returned: " + playerNumber);
            }
        }
    }

    /**
     * Opens the roster of the chosen team. The team id goes into the new fragment's arguments, and
     * the fragment replaces the main container's content and is added to the back stack. If a
     * roster fragment is already visible, nothing happens.
     */
    @Override
    public void onTeamSelected(int teamId) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("com.callerix.fantasy.core.android.rosterBundle",teamId);
        DraftRostersFragment mRosterFrag = (DraftRostersFragment) mFragmentManager.findFragmentByTag(DraftMainActivity.TAG_ROSTER_FRAG);
        if ((mRosterFrag == null) || (! mRosterFrag.isVisible()) ) {
            android.support.v4.app.Fragment rostersFragment = new DraftRostersFragment();
            rostersFragment.setArguments(mBundle);
            FragmentTransaction mFragTrz = mFragmentManager.beginTransaction();
            mFragTrz.replace(R.id.fragment_container, rostersFragment, TAG_ROSTER_FRAG);
            mCurrentFragment = rostersFragment;
            mFragTrz.addToBackStack(null);
            mFragTrz.commit();
        }
    }

    /**
     * Any dialog already under TAG_DIALOG_FRAG is removed in the same transaction that shows the
     * new one, so only one copy is on screen.
     */
    void showDialog() {
        FragmentTransaction mfraggytranny = mFragmentManager.beginTransaction();
        android.support.v4.app.Fragment prev = mFragmentManager.findFragmentByTag(TAG_DIALOG_FRAG);
        if (prev != null) {
            mfraggytranny.remove(prev);
        }
        mfraggytranny.addToBackStack(null);
        DraftActivityFilterDialog.newInstance().show(mfraggytranny, TAG_DIALOG_FRAG);
    }

    /**
     * Forwards the choice to the client only when it differs from the stored flag, which onResume
     * and onSetAutopick keep current; it needs mDraftClient to be set by onResume.
     */
    @Override
    public void onAutopickChanged(boolean isAutopick) {
        if (mIsAutopick != isAutopick) {
            mDraftClient.setAutopick(isAutopick);
            mIsAutopick = isAutopick;
        }
    }

    public boolean isAutopick() {
        return mIsAutopick;
    }

    /**
     * Autopick events arrive for every team; only an event whose team id equals the user's team
     * updates the local flag, and the client is not called back.
     */
    @Subscribe
    public void onSetAutopick(NflFantasyDraftBusEvent.SetAutopick event) {
        if (mDraftClient.getUserTeam().getId().equals(event.getTeam().getId())) {
            mIsAutopick = event.isAutopick();
        }
    }

    /**
     * Every server error is logged with its code and message; only ERROR_DISCONNECT_OTHER_CLIENT
     * also shows a toast and closes the activity.
     */
    @Subscribe
    public void onDraftError(NflFantasyDraftBusEvent.Error event){
        String message = String.format("Error from server. %d - %s",event.getErrorCode(),event.getErrorMessage());
        Consts.DEBUG_LOG(TAG,message);
        if (event.getErrorCode() == ERROR_DISCONNECT_OTHER_CLIENT) {
            NflErrorToast.showErrorToast(this, event.getErrorMessage());
            finish();
        }
    }

    /**
     * Operation failures are only logged; the screen stays open.
     */
    @Subscribe
    public void onDraftFailure(NflFantasyDraftBusEvent.Failure event){
        Consts.DEBUG_LOG(TAG, String.format("Operation Failure: %d - %s",event.getErrorCode(),event.getErrorMessage()));
    }

    /**
     * Returns the ad tracking data for the current section
     * @return tracking data with the current second tracking level
     */
    @Override
    public AdTrackingData getAdTrackingData() {
        // The first level is always TRACKING_LEVEL1 and the second is the last section recorded.
        // For example, after the Roster tab is tapped, it returns "draftClient" and "rosters".
        return new AdTrackingData(TRACKING_LEVEL1,mTrackinglevel2, null, null );
    }
}
