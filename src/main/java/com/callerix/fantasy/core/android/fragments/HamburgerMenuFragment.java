/*
 * Builds the slide-out navigation menu shown inside an NflDrawer. It shows a welcome line with the
 * user's name and a spinner of the user's league teams. It also holds rows that open league
 * screens, research and legal pages in an in-app web view, an app-store page, sharing, support,
 * logout, and a list of featured promos. setDrawer must be called before any row is clicked,
 * because every handler closes the drawer through mDrawer. onCreateView builds the mClickableItems
 * table, and onActivityCreated then wires the spinner, fills it, selects the default league,
 * attaches listeners, highlights the row for the host activity and adds the promos. The spinner
 * selection is the shared state: startLeagueActivity reads it to pass leagueId and teamId to
 * whichever league screen it launches.
 */
package com.callerix.fantasy.core.android.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.NflFantasyPromo;
import com.callerix.fantasy.core.android.NflFantasyVolley;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.CustomerSupportFeedbackActivity;
import com.callerix.fantasy.core.android.activities.FantasyHomeActivity;
import com.callerix.fantasy.core.android.activities.GameCenterActivity;
import com.callerix.fantasy.core.android.activities.LeagueHomeActivity;
import com.callerix.fantasy.core.android.activities.LeagueStandingsActivity;
import com.callerix.fantasy.core.android.activities.LeagueTeamSettingsActivity;
import com.callerix.fantasy.core.android.activities.LeagueWeekMatchupsActivity;
import com.callerix.fantasy.core.android.activities.MainActivity;
import com.callerix.fantasy.core.android.activities.MyTeamActivity;
import com.callerix.fantasy.core.android.activities.PlayersActivity;
import com.callerix.fantasy.core.android.activities.WebViewActivity;
import com.callerix.fantasy.core.android.adapters.LeagueTeamSpinnerAdapter;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.styles.NflDrawer;
import com.callerix.fantasy.core.android.styles.NflErrorToast;
import com.callerix.fantasy.core.android.styles.NflImageView;
import com.callerix.fantasy.core.android.styles.NflTextView;
import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class HamburgerMenuFragment extends Fragment {
	
    private static final String TAG = HamburgerMenuFragment.class.getSimpleName();
    
    /**
     * The click handler matches these values by prefix. Values starting with "http" open in
     * WebViewActivity, and of those only the ones containing "fantasy" are tracked. That means the
     * five research pages are tracked and the terms and privacy pages are not.
     */
    public static final String NEWS_URL         = "https://m.fantasy.callerix.com/research/news?headerless=true";
    public static final String RANKINGS_URL     = "https://m.fantasy.callerix.com/research/rankings?headerless=true";
    public static final String TRENDS_URL       = "https://m.fantasy.callerix.com/research/trends?headerless=true";
    public static final String PROJECTIONS_URL  = "https://m.fantasy.callerix.com/research/projections?headerless=true";
    public static final String INJURIES_URL     = "https://m.fantasy.callerix.com/research/injuries?headerless=true";
    public static final String TOS_URL      = "https://www.callerix.com/help/terms?template=mobile-light&confirm=true";
    public static final String PRIVACY_URL      = "https://www.callerix.com/help/privacy?template=mobile-light&confirm=true";
    /**
     * These three are action keys rather than URLs and are matched with equals. They must not
     * start with "http" or "market", or an earlier branch of the click handler would take them
     * first.
     */
    public static final String LOGOUT      		= "logout";
    public static final String CUSTOMER_SUPPORT	= "customerSupport";
    public static final String SHARE_APP = "shareApp";
    
    public static final String AD_LEVEL1   = null;
    public static final String AD_LEVEL2   = null;
    
    /**
     * Passed as the two level arguments to TrackingHelper.trackState when a tracked research page
     * opens.
     */
    public static final String TRACKING_LEVEL1   	= "myleagues";
    public static final String TRACKING_LEVEL2   	= "researchbar";

    private Spinner 				mSpinner;
    /**
     * -1 means no selection callback has been seen yet. The first onItemSelected call only records
     * the position and does not navigate.
     */
    private int						mSpinnerPos = -1;
    /**
     * Set by setDrawer and closed before each navigation or action, so it must be non-null by the
     * time any row is clicked.
     */
    private NflDrawer 				mDrawer;
    /**
     * Pairs each menu row's view id with the URL or action key its click handler dispatches on.
     */
    protected ArrayList<Pair<Integer, String>> mClickableItems;
    private NflFantasyLoginUser     mUser;
    /**
     * League id to preselect in the spinner; when it is null, setDefaultLeague does nothing.
     */
    private String                	mLeagueId;

    /**
     * The leagueId is only read by setDefaultLeague, which onActivityCreated calls once. Changing
     * it afterwards takes effect only if setDefaultLeague is called again.
     */
    public void setDrawer(NflDrawer drawer, String leagueId) {
        mDrawer = drawer;
        mLeagueId = leagueId;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_hamburger_menu, container, false);
        // The user is read here so that onActivityCreated and the logout handler can use it
        // without looking it up again.
        mUser = NflFantasyLoginUser.getInstance(getActivity());

        // An anonymous ArrayList subclass filled by an instance initializer. The serialVersionUID
        // is there because ArrayList is Serializable.
        mClickableItems = new ArrayList<Pair<Integer, String>>() {
            private static final long serialVersionUID = 1L;
            {
                add(new Pair<Integer, String>(R.id.home_hm_player_news,     NEWS_URL));
                add(new Pair<Integer, String>(R.id.home_hm_rankings,        RANKINGS_URL));
                add(new Pair<Integer, String>(R.id.home_hm_trends,          TRENDS_URL));
                add(new Pair<Integer, String>(R.id.home_hm_projections,     PROJECTIONS_URL));
                add(new Pair<Integer, String>(R.id.home_hm_injuries,        INJURIES_URL));
                add(new Pair<Integer, String>(R.id.home_hm_customer_support,CUSTOMER_SUPPORT));
                add(new Pair<Integer, String>(R.id.home_hm_rate_app, "market://details?id=" + getActivity().getApplicationContext().getPackageName()));
                add(new Pair<Integer, String>(R.id.home_hm_privacy,         PRIVACY_URL));
                add(new Pair<Integer, String>(R.id.home_hm_tos,             TOS_URL));
                add(new Pair<Integer, String>(R.id.home_hm_logout,          LOGOUT));
                add(new Pair<Integer, String>(R.id.home_hm_share_app,       SHARE_APP));
            }
        };
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The order below matters. The adapter and the selection listener are attached before
        // updateLeagueTeamSpinner fills the data and setDefaultLeague selects a row, so those
        // selections reach the listener, whose first call is absorbed by the mSpinnerPos guard.
        super.onActivityCreated(savedInstanceState);

        // first set the welcome message
        final Context context = getActivity();
        final View rootView = getView();
        NflTextView welcomeView = (NflTextView)rootView.findViewById(R.id.home_hm_welcome);
        
        // The fragment's own view is searched here, while updateLeagueTeamSpinner searches the
        // whole activity hierarchy.
        welcomeView.setText(mUser.getUserName());
        mSpinner = (Spinner) getView().findViewById(R.id.home_hm_league_team_selector);
        LeagueTeamSpinnerAdapter adapter = new LeagueTeamSpinnerAdapter(context);
        mSpinner.setAdapter(adapter);
        
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id) {
				// With mSpinnerPos at -1 and an initial report of 0, the position is recorded as 0
				// and nothing launches. A later pick of 2 differs from 0 and goes on to relaunch,
				// while picking 2 again returns early.
				if (mSpinnerPos == -1 || mSpinnerPos == pos){
					mSpinnerPos = pos;    					
					return;
				}
				
				mSpinnerPos = pos;    				
				Log.d(TAG, String.format("%d was selected", pos));
				
				// current activity
				Activity activity = getActivity();
	            Intent intent = null;
	            // Relaunches the host screen's own class, so the user stays on the same kind of
	            // screen but for the newly picked team. startLeagueActivity reads the spinner's
	            // selection, which is now pos. The instanceof chain is checked in order, so a
	            // subclass of an earlier class matches that earlier branch.
	            if(activity instanceof LeagueHomeActivity) {
	                intent = new Intent(getActivity(), LeagueHomeActivity.class);
	            } else if(activity instanceof MyTeamActivity) {
	                intent = new Intent(getActivity(), MyTeamActivity.class);
	            } else if(activity instanceof GameCenterActivity) {
	                intent = new Intent(getActivity(), GameCenterActivity.class);
	            } else if(activity instanceof PlayersActivity) {
	                intent = new Intent(getActivity(), PlayersActivity.class);
	            } else if(activity instanceof LeagueStandingsActivity) {
	                intent = new Intent(getActivity(), LeagueStandingsActivity.class);
	            } else if(activity instanceof LeagueWeekMatchupsActivity) {
	                intent = new Intent(getActivity(), LeagueWeekMatchupsActivity.class);
	            } else if(activity instanceof LeagueTeamSettingsActivity) {
	                intent = new Intent(getActivity(), LeagueTeamSettingsActivity.class);
	            } else if(activity instanceof FantasyHomeActivity) {
                    // on home, hide the user nav briefly instead of launching an activity
                    final View userNav = rootView.findViewById(R.id.home_hm_user_nav);
                    userNav.setVisibility(View.GONE);
                    // The Handler is created on the UI thread, so the delayed Runnable restores
                    // visibility on that thread after 500 ms.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            userNav.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                }
	            
	            // For a host activity not listed above, and for the home screen, intent stays null
	            // and nothing is launched.
	            if(intent != null) {
	            	// launch new activity
	                startLeagueActivity(intent);
	            }
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}});

        // The spinner must be filled first, because setDefaultLeague searches the adapter's items
        // for mLeagueId.
        updateLeagueTeamSpinner();
        setDefaultLeague();

        // handle clicking
        for(final Pair<Integer, String> clickableItem: mClickableItems) {
            // Every id in mClickableItems must exist in fragment_hamburger_menu, because the
            // returned view is used without a null check.
            final View clickableItemView = rootView.findViewById(clickableItem.first);
            clickableItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The drawer closes for every row, including logout, before the confirmation
                    // dialog is answered.
                    mDrawer.closeDrawer();
                    String url = clickableItem.second;
                    // Branches are tried in order: "http" prefix, "market" prefix, then exact
                    // action keys. A value that matches none of them only closes the drawer.
                    if(url.startsWith("http")) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("hideUrl", true);
                        // The page title comes from the first TextView child of the clicked row.
                        // If the row is not a ViewGroup or has no TextView, no title extra is
                        // sent.
                        if(v instanceof ViewGroup) {
                            ViewGroup vg = (ViewGroup)v;
                            for(int i = 0; i < vg.getChildCount(); i++) {
                                View view = vg.getChildAt(i);
                                if(view instanceof TextView) {
                                    intent.putExtra("title", ((TextView)view).getText());
                                    break;
                                }
                            }
                        }
                        context.startActivity(intent);
                        Log.d(TAG, "Opening: " + url);
                        // Only the research URLs contain "fantasy", so opening the terms or
                        // privacy page is not tracked.
                        if(url.contains("fantasy")) {
                            TrackingHelper.trackState(context, TRACKING_LEVEL1, TRACKING_LEVEL2, "bar");
                        }
                    } else if (url.startsWith("market")) {
                        Uri uri = Uri.parse(url);
                        Intent localIntent = new Intent(Intent.ACTION_VIEW, uri);
                        
                        // This checks that at least one installed activity can handle the market
                        // URI, because starting an intent with no handler throws
                        // ActivityNotFoundException. When nothing can handle it, an error toast is
                        // shown instead.
                        if(context.getPackageManager().queryIntentActivities(localIntent, 0 ).size()>0)
                        {
                            startActivity(localIntent);
                        } else {
                        	NflErrorToast.showErrorToast(getActivity(), "We're sorry but Play Store isn't available on this device.");
                        }
                    } else if (url.equals(LOGOUT)) {
                    	// Logout only happens on "Yes". The null listener on "No" just dismisses
                    	// the dialog.
                    	new AlertDialog.Builder(context)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Logout")
                        .setMessage("Are you sure you want to logout?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    	    @Override
                            public void onClick(DialogInterface dialog, int which) {
                               // The user is logged out before MainActivity starts. NEW_TASK with
                               // CLEAR_TASK removes the task's existing activities, so Back cannot
                               // return to signed-in screens.
                               mUser.logout();

		                       Intent intent = new Intent(context, MainActivity.class);
                               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
		                       context.startActivity(intent);
                    	    }
                    	})
                    	.setNegativeButton("No", null)	
                    	.show();
                    } else if (url.equals(CUSTOMER_SUPPORT)) {
                    	Intent intent = new Intent(context, CustomerSupportFeedbackActivity.class);
                    	context.startActivity(intent);
                    } else if (url.equals(SHARE_APP)) {
                        // The tap is tracked before the chooser appears, so it is counted even if
                        // the user cancels the share.
                        TrackingHelper.trackAction(getActivity(), "share_app");
                    	Intent sendIntent = new Intent();
                    	sendIntent.setAction(Intent.ACTION_SEND);
                    	sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getText(R.string.home_hm_invite_body));
                    	sendIntent.setType("text/plain");
                    	startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.home_hm_share_app)));
                    }
                }
            });
        }

        // handle navigation
        View clickableItemView = rootView.findViewById(R.id.home_hm_user_league);
        // All seven league rows share one listener, which picks the target activity by switching
        // on the clicked view's id.
        clickableItemView.setOnClickListener(mLeagueActivityDispatch);

        clickableItemView = rootView.findViewById(R.id.home_hm_my_team);
        clickableItemView.setOnClickListener(mLeagueActivityDispatch);

        clickableItemView = rootView.findViewById(R.id.home_hm_game_center);
        clickableItemView.setOnClickListener(mLeagueActivityDispatch);

        clickableItemView = rootView.findViewById(R.id.home_hm_players);
        clickableItemView.setOnClickListener(mLeagueActivityDispatch);

        clickableItemView = rootView.findViewById(R.id.home_hm_standings);
        clickableItemView.setOnClickListener(mLeagueActivityDispatch);

        clickableItemView = rootView.findViewById(R.id.home_hm_schedule);
        clickableItemView.setOnClickListener(mLeagueActivityDispatch);

        clickableItemView = rootView.findViewById(R.id.home_hm_settings);
        clickableItemView.setOnClickListener(mLeagueActivityDispatch);

        View homeButton = rootView.findViewById(R.id.home_hm_home);
        homeButton.setOnClickListener(mHomeDispatch);
        // On phones the schedule and standings rows and their dividers are made visible. On
        // tablets they keep whatever visibility the layout gives them.
        if(!UiUtil.isTablet(getActivity())) {
            rootView.findViewById(R.id.home_hm_schedule_divider).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.home_hm_schedule).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.home_hm_standings_divider).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.home_hm_standings).setVisibility(View.VISIBLE);
        }
        updateSelectedEntry();
        populatePromosSection();
    }

    /**
     * Highlights the row for the host activity with the active text color and icon. League rows
     * also get the selected background, while the home row does not. Because the chain is else-if,
     * at most one row is highlighted, and none for an activity not listed.
     */
    private void updateSelectedEntry() {
        int activeColor = getResources().getColor(R.color.active_blue);
        Activity activity = getActivity();
        if(activity instanceof FantasyHomeActivity) {
            ((TextView)getView().findViewById(R.id.home_text)).setTextColor(activeColor);
            ((ImageView)getView().findViewById(R.id.home_image)).setImageResource(R.drawable.tab_home_active);
        } else if(activity instanceof LeagueHomeActivity) {
            ((TextView)getView().findViewById(R.id.home_hm_user_league_text)).setTextColor(activeColor);
            ((ImageView)getView().findViewById(R.id.home_hm_user_league_image)).setImageResource(R.drawable.tab_feed_active);
            getView().findViewById(R.id.home_hm_user_league).setBackgroundColor(getResources().getColor(R.color.hamburger_item_selected_background));
        } else if(activity instanceof MyTeamActivity) {
            ((TextView)getView().findViewById(R.id.home_hm_my_team_text)).setTextColor(activeColor);
            ((ImageView)getView().findViewById(R.id.home_hm_my_team_image)).setImageResource(R.drawable.tab_myteam_active);
            getView().findViewById(R.id.home_hm_my_team).setBackgroundColor(getResources().getColor(R.color.hamburger_item_selected_background));
        } else if(activity instanceof GameCenterActivity) {
            ((TextView)getView().findViewById(R.id.home_hm_game_center_text)).setTextColor(activeColor);
            ((ImageView)getView().findViewById(R.id.home_hm_game_center_image)).setImageResource(R.drawable.tab_gamecenter_active);
            getView().findViewById(R.id.home_hm_game_center).setBackgroundColor(getResources().getColor(R.color.hamburger_item_selected_background));
        } else if(activity instanceof PlayersActivity) {
            ((TextView)getView().findViewById(R.id.home_hm_players_text)).setTextColor(activeColor);
            ((ImageView)getView().findViewById(R.id.home_hm_players_image)).setImageResource(R.drawable.tab_players_active);
            getView().findViewById(R.id.home_hm_players).setBackgroundColor(getResources().getColor(R.color.hamburger_item_selected_background));

        } else if(activity instanceof LeagueStandingsActivity) {
            ((TextView)getView().findViewById(R.id.home_hm_standings_text)).setTextColor(activeColor);
            ((ImageView)getView().findViewById(R.id.home_hm_standings_image)).setImageResource(R.drawable.tab_standings_active);
            getView().findViewById(R.id.home_hm_standings).setBackgroundColor(getResources().getColor(R.color.hamburger_item_selected_background));

        } else if(activity instanceof LeagueWeekMatchupsActivity) {
            ((TextView)getView().findViewById(R.id.home_hm_schedule_text)).setTextColor(activeColor);
            ((ImageView)getView().findViewById(R.id.home_hm_schedule_image)).setImageResource(R.drawable.tab_schedule_active);
            getView().findViewById(R.id.home_hm_schedule).setBackgroundColor(getResources().getColor(R.color.hamburger_item_selected_background));

        } else if(activity instanceof LeagueTeamSettingsActivity) {
            ((TextView)getView().findViewById(R.id.home_hm_settings_text)).setTextColor(activeColor);
            ((ImageView)getView().findViewById(R.id.home_hm_settings_image)).setImageResource(R.drawable.tab_settings_active);
            getView().findViewById(R.id.home_hm_settings).setBackgroundColor(getResources().getColor(R.color.hamburger_item_selected_background));
        }

    }

    /**
     * Goes to FantasyHomeActivity without league extras. CLEAR_TOP with SINGLE_TOP reuses an
     * existing home instance in the task and finishes the activities above it rather than stacking
     * a new copy. NO_ANIMATION suppresses the transition.
     */
    private View.OnClickListener mHomeDispatch = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            final Intent intent = new Intent(getActivity(), FantasyHomeActivity.class);

            final int flags = Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION;
            intent.setFlags(flags);

            mDrawer.closeDrawer();
            startActivity(intent);
        }
    };

    /**
     * Maps each league row's id to its activity class, and startLeagueActivity then adds the
     * selected team's extras and launches it.
     */
    private View.OnClickListener mLeagueActivityDispatch = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();

            Intent intent = null;
            switch(id) {
                case R.id.home_hm_user_league:
                    intent = new Intent(getActivity(), LeagueHomeActivity.class);
                    break;
                case R.id.home_hm_my_team:
                    intent = new Intent(getActivity(), MyTeamActivity.class);
                    break;
                case R.id.home_hm_game_center:
                    intent = new Intent(getActivity(), GameCenterActivity.class);
                    break;
                case R.id.home_hm_players:
                    intent = new Intent(getActivity(), PlayersActivity.class);
                    break;
                case R.id.home_hm_standings:
                    intent = new Intent(getActivity(), LeagueStandingsActivity.class);
                    break;
                case R.id.home_hm_schedule:
                    intent = new Intent(getActivity(), LeagueWeekMatchupsActivity.class);
                    break;
                case R.id.home_hm_settings:
                    intent = new Intent(getActivity(), LeagueTeamSettingsActivity.class);
                    break;
                default:
                    break;
            }

            startLeagueActivity(intent);
        }
    };

    /**
     * Does nothing when the spinner has no selection, for example when the user has no teams, and
     * in that case the drawer stays open. setFlags replaces any flags already on the intent with
     * SINGLE_TOP, CLEAR_TOP and NO_ANIMATION. For a selected team whose league id is "123" and
     * team id is 4, the extras are leagueId="123" and teamId=4.
     */
    private void startLeagueActivity(Intent intent) {
        NflFantasyLeagueTeam leagueTeam = this.getCurrentLeagueTeam();
        if(leagueTeam != null) {
            Consts.DEBUG_LOG(TAG, String.format("clicked drawer league item (%s, %s, %s)", leagueTeam.getLeague().getName(), leagueTeam.getName(), leagueTeam.getLeague().getId()));
            final int flags = Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NO_ANIMATION;
            intent.setFlags(flags);
            Bundle extras = new Bundle();
            extras.putString("leagueId", leagueTeam.getLeague().getId());
            extras.putInt("teamId", leagueTeam.getId());
            intent.putExtras(extras);

            mDrawer.closeDrawer();
            startActivity(intent);
        }
    }

    /**
     * Public so it can be called again when the user's teams change, but it uses mSpinner without
     * a check, so onActivityCreated must have run when teams exist. Views are looked up through
     * the activity, which yields them only once the fragment's view is attached, hence the null
     * checks. It returns quietly when the fragment has no activity.
     */
    public void updateLeagueTeamSpinner() {
        NflFantasyGame game = NflFantasyGame.getDefaultInstance();
        List<NflFantasyLeagueTeam> leagueTeams = mUser.getLeagueTeams(game);
        Activity activity = getActivity();
        if (activity != null) {
            // A non-empty list hides the no-teams view, shows the selector and nav, and swaps the
            // adapter's data. An empty or null list only hides the nav, and the adapter keeps its
            // previous items.
            if(leagueTeams != null && leagueTeams.size() > 0) {
                View hmNoTeams = activity.findViewById(R.id.home_hm_no_teams);

                if (hmNoTeams != null) {
                    hmNoTeams.setVisibility(View.GONE);
                }

                View hmLeagueTeamSelector = activity.findViewById(R.id.home_hm_league_team_selector);

                if (hmLeagueTeamSelector != null) {
                    hmLeagueTeamSelector.setVisibility(View.VISIBLE);
                }

                View hmUserNav = activity.findViewById(R.id.home_hm_user_nav);

                if (hmUserNav != null) {
                    hmUserNav.setVisibility(View.VISIBLE);
                }

                LeagueTeamSpinnerAdapter adapter = (LeagueTeamSpinnerAdapter)mSpinner.getAdapter();
                adapter.replaceDataSet(leagueTeams);
            } else {
                View userNav = activity.findViewById(R.id.home_hm_user_nav);
                if (userNav != null) {
                    activity.findViewById(R.id.home_hm_user_nav).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns early until both the target league id and the spinner exist. Otherwise it scans in
     * order and selects the first team whose league id equals mLeagueId. With teams in leagues A,
     * B and C and mLeagueId B, it selects position 1. When no team matches, the current selection
     * is left unchanged.
     */
    public void setDefaultLeague() {

        if (mLeagueId == null || mSpinner == null) {
            return;
        }

        LeagueTeamSpinnerAdapter adapter = (LeagueTeamSpinnerAdapter)mSpinner.getAdapter();
        for (int i= 0; i < adapter.getCount(); i++) {
           NflFantasyLeagueTeam leagueTeam = (NflFantasyLeagueTeam)adapter.getItem(i);
           if (leagueTeam.getLeague().getId().equals(mLeagueId)) {
               mSpinner.setSelection(i);
               break;
           }
        }
    }

    /**
     * Returns the team at the spinner's selected position, or null when there is no selection. The
     * cast assumes every adapter item is an NflFantasyLeagueTeam.
     */
    private NflFantasyLeagueTeam getCurrentLeagueTeam() {
        int pos = mSpinner.getSelectedItemPosition();

        return pos == Spinner.INVALID_POSITION  ? null : (NflFantasyLeagueTeam)mSpinner.getAdapter().getItem(pos);
    }

    private void populatePromosSection() {
        // Promos are skipped entirely when UiUtil.isDeviceAmazon() returns true. Each call appends
        // to the container without clearing it, so calling it twice lists every promo twice.
        if (!UiUtil.isDeviceAmazon()) {
            final View rootView = getView();
            final Context context = getActivity();
            final NflFantasyGame game = NflFantasyGame.getDefaultInstance();
            List<NflFantasyPromo> promos = game.getFeaturedPromos();
            if (promos != null) {
                // The header is shown only for a non-empty list, so an empty list leaves the
                // section looking blank.
                if(promos.size() > 0) {
                    rootView.findViewById(R.id.home_hm_promo_apps_header).setVisibility(View.VISIBLE);
                }

                LinearLayout promosContainer = (LinearLayout)rootView.findViewById(R.id.home_hm_promo_apps_container);
                for (NflFantasyPromo promo : promos) {
                    View view = createPromoView(context, promo);
                    promosContainer.addView(view);
                }
            }

        }
    }

    private View createPromoView(Context context, NflFantasyPromo promo) {
        // Inflated with a null parent, so the item's root layout parameters are not applied, and
        // addView on the container supplies default ones.
        View promoView = LayoutInflater.from(context).inflate(R.layout.hamburger_promo_item, null);
        NflImageView promoImageView = (NflImageView)promoView.findViewById(R.id.promo_image);
        NflTextView promoTitleView = (NflTextView)promoView.findViewById(R.id.promo_title);

        promoImageView.setImageUrl(promo.getImageUrl(), NflFantasyVolley.getImageLoader(context));
        promoTitleView.setText(promo.getTitle());
        // The promo URL is stored as the view's tag so that one shared listener can serve every
        // promo row.
        promoView.setTag(promo.getUrl());
        promoView.setOnClickListener(mPromoItemClickListener);

        return promoView;
    }

    private View.OnClickListener mPromoItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // A promo without a URL leaves the tag null, and tapping it does nothing. Otherwise
            // the URL is opened with ACTION_VIEW, letting the system choose the handling app.
            String url = (String)v.getTag();
            if (url != null) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);

                Consts.DEBUG_LOG(TAG, "Opening - " + url);

            }

        }
    };
    
    
}
