/*
 * Runs a multi-step trade flow in a dialog, where every step is a separate PlayerTradeDialog
 * instance rebuilt from its argument Bundle. Steps 1 to 4 collect the players to get, the players
 * to give, any players to drop, and then a final confirmation. continueSelected builds and shows
 * the next step, makes itself that step's parent, and hides its own window, so Back can show it
 * again and a final dismiss closes every dialog in the chain. Step 5 shows an existing trade and,
 * depending on the trade status, the league review type and the user's role, sends a cancel,
 * accept, reject, approve, veto or vote-against request through NflFantasyWebservice. Each request
 * loads the JSON reply into NflFantasyDa before closing the dialogs.
 */
package com.callerix.fantasy.core.android.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hb.views.PinnedSectionListView;
import com.callerix.fantasy.core.android.NflFantasyApplication;
import com.callerix.fantasy.core.android.NflFantasyDa;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.NflFantasyPlayer;
import com.callerix.fantasy.core.android.NflFantasyRosterRow;
import com.callerix.fantasy.core.android.NflFantasyRosterRowHeader;
import com.callerix.fantasy.core.android.NflFantasyRosterRowPlayer;
import com.callerix.fantasy.core.android.NflFantasyTrade;
import com.callerix.fantasy.core.android.NflFantasyWebservice;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.MyTeamActivity;
import com.callerix.fantasy.core.android.adapters.RosterPlayersAdapter;
import com.callerix.fantasy.core.android.adapters.RosterPlayersAdapter.ListType;
import com.callerix.fantasy.core.android.interfaces.RefreshListener;
import com.callerix.fantasy.core.android.interfaces.RosterRowSelectedListener;
import com.callerix.fantasy.core.android.styles.NflErrorToast;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PlayerTradeDialog extends DialogFragment implements RosterRowSelectedListener {

	/**
	 * Used as the log tag in onStart.
	 */
	public static final String TAG = PlayerTradeDialog.class.getSimpleName();
	/**
	 * Bundle keys used by the static getInstance builder and read back in onCreate; the two must
	 * stay in sync.
	 */
	private static final String PARAM_LEAGUE_ID = "leagueId";
	private static final String PARAM_DROP_PLAYERS = "dropPlayers";
	private static final String PARAM_TRADER_PLAYERS = "traderPlayers";
	private static final String PARAM_TRADEE_PLAYERS = "tradeePlayers";
	private static final String PARAM_TRADER_TEAM_ID = "traderTeamId";
	private static final String PARAM_TRADEE_TEAM_ID = "tradeeTeamId";
	private static final String PARAM_STEP = "step";
	private static final String PARAM_TRADER_COMMENTS = "traderComment";
	private static final String PARAM_TRADEE_COMMENTS = "tradeeComment";
	private static final String PARAM_TRADE_ID = "tradeId";
	private Activity mActivity;
	/**
	 * Step values stored in the Bundle under PARAM_STEP; onCreate and onCreateView branch on them
	 * to decide which lists load and which views show. Steps 1 to 4 are advanced by
	 * continueSelected, and step 5 is entered only through getInstance(NflFantasyTrade).
	 */
	private static final int STEP_SELECT_PLAYERS_TO_GET = 1;
	private static final int STEP_SELECT_PLAYERS_TO_GIVE = 2;
	private static final int STEP_SELECT_PLAYERS_TO_DROP = 3;
	private static final int STEP_CONFIRM_TRADE = 4;
	private static final int STEP_REVIEW_TRADE = 5;
	/**
	 * Row lists for the three fixed sections and the scrolling selection list: top holds players
	 * coming from the tradee team, middle holds players the trader team gives, bottom holds
	 * players being dropped, and select holds the roster the user is currently picking from. Only
	 * the lists that the current step needs are filled; the rest stay null.
	 */
	private List<NflFantasyRosterRow> mTopPlayerList;
	private List<NflFantasyRosterRow> mMiddlePlayerList;
	private List<NflFantasyRosterRow> mBottomPlayerList;
	private List<NflFantasyRosterRow> mSelectPlayerList;
	/**
	 * Defaults to 0 in onCreate and is raised only in the drop step or when the tradee reviews a
	 * proposed trade; onCreateView uses a value above 0 to decide whether the selection list
	 * appears in the confirm and review steps.
	 */
	private Integer mRequiredDropCount;
	private RosterPlayersAdapter mTopAdapter;
	private RosterPlayersAdapter mMiddleAdapter;
	private RosterPlayersAdapter mBottomAdapter;
	private RosterPlayersAdapter mSelectAdapter;
	/**
	 * Trader players are the ones the trader team gives up, tradee players are the ones taken from
	 * the tradee team, and drop players are the ones released to make roster room. These lists are
	 * the working copies unpacked from the Bundle and are overwritten from the adapter selections
	 * in continueSelected and acceptTrade.
	 */
	private ArrayList<NflFantasyPlayer> mTraderPlayers;
	private ArrayList<NflFantasyPlayer> mTradeePlayers;
	private ArrayList<NflFantasyPlayer> mDropPlayers;
	private NflFantasyLeague mLeague;
	private Integer mWeek;
	/**
	 * Set in continueSelected to stop a second tap from starting the same step twice while a
	 * proposal request is running; reset once each step finishes or fails.
	 */
	private Boolean mNetworkActivity = false;
	private EditText mComments;
	private String mTraderComments;
	private String mTradeeComments;
	private NflFantasyLeagueTeam mTraderTeam;
	private NflFantasyLeagueTeam mTradeeTeam;
	private NflFantasyTrade mTrade;
	/**
	 * The previous step in the chain. dismiss closes it along with this dialog, and backSelected
	 * shows it again instead.
	 */
	private DialogFragment mParentDialog;
	/**
	 * Called after a successful review action so the screen that opened the dialog can reload; it
	 * may be null.
	 */
	private RefreshListener mRefreshListener;
	private Integer mStep;

  /**
   * Starts the flow at step 1 with the given player preselected in the tradee roster list, empty
   * trader and drop lists, empty comments and no trade.
   */
  public static PlayerTradeDialog getInstance(NflFantasyPlayer tradeePlayer, NflFantasyLeagueTeam traderTeam, NflFantasyLeagueTeam tradeeTeam) {
    ArrayList<NflFantasyPlayer> tradeePlayers = new ArrayList<>();
    tradeePlayers.add(tradeePlayer);

    return getInstance(new ArrayList<NflFantasyPlayer>(), tradeePlayers, new ArrayList<NflFantasyPlayer>(), traderTeam, tradeeTeam,
      STEP_SELECT_PLAYERS_TO_GET, "", "", null);
  }

  /**
   * Opens an existing trade at the review step. The drop list shown is the one for whichever side
   * the logged-in user's team is on, matched by reference; if the user is on neither team it stays
   * empty. The casts succeed only when the trade getters return ArrayList instances.
   */
  public static PlayerTradeDialog getInstance(NflFantasyTrade trade) {
    NflFantasyLoginUser user = NflFantasyLoginUser.getInstance(NflFantasyApplication.getApp());
    NflFantasyLeagueTeam userTeam = user.getLeagueTeam(trade.getLeague());
    ArrayList<NflFantasyPlayer> dropPlayers = new ArrayList<>();

    if (userTeam == trade.getTradeeTeam()) {
      dropPlayers = (ArrayList <NflFantasyPlayer>) trade.getTradeeDropPlayers();
    }

    if (userTeam == trade.getTraderTeam()) {
      dropPlayers = (ArrayList <NflFantasyPlayer>) trade.getTraderDropPlayers();
    }

    return getInstance((ArrayList <NflFantasyPlayer>) trade.getTraderPlayers(), (ArrayList <NflFantasyPlayer>) trade.getTradeePlayers(),
      dropPlayers, trade.getTraderTeam(), trade.getTradeeTeam(), STEP_REVIEW_TRADE, trade.getTraderComments(), trade.getTradeeComments(), trade);
  }

  /**
   * Packs all step state into the argument Bundle so the fragment can be recreated from it. Only
   * the league and team ids are stored, and onCreate looks up the objects again. The player lists
   * must be Parcelable.
   */
  protected static PlayerTradeDialog getInstance(ArrayList<NflFantasyPlayer> traderPlayers, ArrayList<NflFantasyPlayer> tradeePlayers,
                                                 ArrayList<NflFantasyPlayer> dropPlayers, NflFantasyLeagueTeam traderTeam,
                                                 NflFantasyLeagueTeam tradeeTeam, Integer step, String traderComments, String tradeeComments, NflFantasyTrade trade) {

    PlayerTradeDialog dialog = new PlayerTradeDialog();
    Bundle args = new Bundle();

    args.putString(PARAM_LEAGUE_ID, traderTeam.getLeague().getId());
    args.putParcelableArrayList(PARAM_TRADER_PLAYERS, traderPlayers);
    args.putParcelableArrayList(PARAM_TRADEE_PLAYERS, tradeePlayers);
    args.putParcelableArrayList(PARAM_DROP_PLAYERS, dropPlayers);
    args.putInt(PARAM_TRADER_TEAM_ID, traderTeam.getId());
    args.putInt(PARAM_TRADEE_TEAM_ID, tradeeTeam.getId());
    args.putInt(PARAM_STEP, step);
    args.putString(PARAM_TRADER_COMMENTS, traderComments);
    args.putString(PARAM_TRADEE_COMMENTS, tradeeComments);

    // The trade id is written only when a trade is given; onCreate reads a missing key as 0, which
    // it treats as no trade.
    if (trade != null) {
      args.putInt(PARAM_TRADE_ID, trade.getId());
    }

    dialog.setArguments(args);

    return dialog;
  }

	/**
	 * Rebuilds the step state from the arguments and prepares the row lists for the current step.
	 * onCreateView depends on these lists and on mRequiredDropCount, so this must run first.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		Bundle arguments = this.getArguments();
		mTraderPlayers = arguments.getParcelableArrayList(PARAM_TRADER_PLAYERS);
		mTradeePlayers = arguments.getParcelableArrayList(PARAM_TRADEE_PLAYERS);
		mDropPlayers = arguments.getParcelableArrayList(PARAM_DROP_PLAYERS);
		mStep = arguments.getInt(PARAM_STEP);
		mTraderComments = arguments.getString(PARAM_TRADER_COMMENTS);
		mTradeeComments = arguments.getString(PARAM_TRADEE_COMMENTS);
		String leagueId = arguments.getString(PARAM_LEAGUE_ID);
		// 0 is the fallback for a missing key; getTeam receives it as is.
		int traderTeamId = arguments.getInt(PARAM_TRADER_TEAM_ID, 0);
		int tradeeTeamId = arguments.getInt(PARAM_TRADEE_TEAM_ID, 0);
		int tradeId = arguments.getInt(PARAM_TRADE_ID, 0);

		NflFantasyGame game = NflFantasyGame.getDefaultInstance();
		mLeague = game.getLeague(leagueId);
		mTraderTeam = mLeague.getTeam(traderTeamId);
		mTradeeTeam = mLeague.getTeam(tradeeTeamId);

		if (tradeId != 0) {
			mTrade = mLeague.getTrade(tradeId);
		}

		mWeek = mLeague.getWeek();
		mRequiredDropCount = 0;

		// Step 1 shows the tradee team's roster so the user can pick the players to get.
		if (mStep == STEP_SELECT_PLAYERS_TO_GET) {
			mSelectPlayerList = mTradeeTeam.getRoster(mWeek, false, false, true);
		}
		else if (mStep == STEP_SELECT_PLAYERS_TO_GIVE) {
			// Step 2 shows the chosen tradee players above the trader's own roster, from which the
			// players to give are picked.
			mTopPlayerList = getRosterRowsFromPlayers(mTradeePlayers);
			mSelectPlayerList = mTraderTeam.getRoster(mWeek, false, false, true);
		}
		else if (mStep == STEP_SELECT_PLAYERS_TO_DROP) {
			mTopPlayerList = getRosterRowsFromPlayers(mTradeePlayers);
			mMiddlePlayerList = getRosterRowsFromPlayers(mTraderPlayers);
			mSelectPlayerList = mTraderTeam.getRoster(mWeek, false, false, true);
			// Removes the players already being given from the drop candidates. The loop runs
			// backwards so removing an item does not shift the indices still to be visited. Header
			// rows are kept, and contains relies on the player's equals.
			for (int del = mSelectPlayerList.size() - 1; del >= 0; del--) {
				NflFantasyRosterRow rosterRow = mSelectPlayerList.get(del);
				if (rosterRow instanceof NflFantasyRosterRowPlayer) {
					NflFantasyPlayer player = ((NflFantasyRosterRowPlayer) rosterRow).getPlayer();
					if (player != null && mTraderPlayers.contains(player)) {
						mSelectPlayerList.remove(del);
					}
				}
			}
			// The trader receives the tradee players and gives up the trader players, so the net
			// roster change is their difference; for example, getting 3 and giving 1 passes 2.
			mRequiredDropCount = mTraderTeam.getRequiredDropCount(mTradeePlayers.size() - mTraderPlayers.size());
		}
		else if (mStep == STEP_CONFIRM_TRADE || mStep == STEP_REVIEW_TRADE) {
			// Confirm and review show all three fixed sections; mDropPlayers may be empty, in
			// which case the bottom list is empty too.
			mTopPlayerList = getRosterRowsFromPlayers(mTradeePlayers);
			mMiddlePlayerList = getRosterRowsFromPlayers(mTraderPlayers);
			mBottomPlayerList = getRosterRowsFromPlayers(mDropPlayers);

			NflFantasyLoginUser user = NflFantasyLoginUser.getInstance(mActivity);
			NflFantasyLeagueTeam userTeam = user.getLeagueTeam(mLeague);

			// If it's a proposed trade and you are the tradee, you might need to drop players
			if (mStep == STEP_REVIEW_TRADE && new String("proposed").equals(mTrade.getStatus()) && mTradeeTeam == userTeam) {
				// For the tradee the direction is reversed: it receives the trader players and
				// gives up its own, so for example 1 incoming and 2 outgoing passes -1.
				mRequiredDropCount = mTradeeTeam.getRequiredDropCount(mTraderPlayers.size() - mTradeePlayers.size());
				if (mRequiredDropCount > 0) {
					mSelectPlayerList = mTradeeTeam.getRoster(mWeek, false, false, true);
					// Same backward removal as in the drop step, but here it excludes the tradee's
					// own outgoing players from the roster offered for dropping.
					for (int del = mSelectPlayerList.size() - 1; del >= 0; del--) {
						NflFantasyRosterRow rosterRow = mSelectPlayerList.get(del);
						if (rosterRow instanceof NflFantasyRosterRowPlayer) {
							NflFantasyPlayer player = ((NflFantasyRosterRowPlayer) rosterRow).getPlayer();
							if (player != null && mTradeePlayers.contains(player) ) {
								mSelectPlayerList.remove(del);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Turns a flat player list into sectioned rows: players are grouped by position category, and
	 * then for each category in the league's order a header row is emitted followed by that
	 * category's players in input order. Players whose category is not in the league list are left
	 * out. An empty input gives an empty list.
	 */
	public List<NflFantasyRosterRow> getRosterRowsFromPlayers(List<NflFantasyPlayer> players) {
		NflFantasyGame game = NflFantasyGame.getDefaultInstance();
		List<NflFantasyRosterRow> rosterList = new ArrayList<NflFantasyRosterRow>();
		Map<String, List<NflFantasyPlayer>> playersByCategory = new HashMap<String, List<NflFantasyPlayer>>();

		for (NflFantasyPlayer player : players) {
			String positionCategory = player.getPositionCategory();
			if (!playersByCategory.containsKey(positionCategory)) {
				playersByCategory.put(positionCategory, new ArrayList<NflFantasyPlayer>());
			}
			playersByCategory.get(positionCategory).add(player);
		}

		List <String> positionCategories = mLeague.getPositionCategories();

		for (String positionCategory : positionCategories) {
			if (playersByCategory.containsKey(positionCategory)) {
				rosterList.add(new NflFantasyRosterRowHeader(game, positionCategory));
				for (NflFantasyPlayer player : playersByCategory.get(positionCategory)) {
					// The roster slot comes from the league for each player. The trailing false is
					// passed through to the row unchanged.
					rosterList.add(new NflFantasyRosterRowPlayer(mLeague.getRosterSlotForPlayer(player), player, false));
				}
			}
		}

		return rosterList;
	}

	/**
	 * Called by the previous step right after it shows this dialog, so that dismiss and
	 * backSelected can reach it.
	 */
	public void setParentDialog(DialogFragment dialog) { mParentDialog = dialog; }

	/**
	 * Cancelling by tapping outside also closes the parent step, so no hidden dialog is left
	 * behind.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		if (mParentDialog != null) {
			mParentDialog.dismiss();
		}
		super.onCancel(dialog);
	}

	/**
	 * Drops the window title and catches the Back key on release, routing it to backSelected so
	 * that Back returns to the previous step instead of cancelling the whole chain.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(true);
		setCancelable(true);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean handled = false;
				// Checking ACTION_UP handles each press once, and isCanceled skips presses the
				// system aborted.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
					backSelected();
					handled = true;
				}
				return handled;
			}
		});
		return dialog;
	}


	/**
	 * Inflates one shared layout and, for each step, attaches adapters to the sections that step
	 * uses and hides the rest. It then sets the title, messages and button labels, and wires the
	 * buttons; the review step picks its actions from the trade status.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_player_trade, container, false);
		getDialog().getWindow().setGravity(Gravity.CENTER);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		LinearLayout topList = (LinearLayout) view.findViewById(R.id.top_list);
		LinearLayout middleList = (LinearLayout) view.findViewById(R.id.middle_list);
		LinearLayout bottomList = (LinearLayout) view.findViewById(R.id.bottom_list);
		ListView selectList = (ListView) view.findViewById(R.id.select_list);
		((PinnedSectionListView)selectList).setShadowVisible(false);
		mComments = (EditText) view.findViewById(R.id.comments);

		if (mStep == STEP_SELECT_PLAYERS_TO_GET) {
			// Every adapter is created with the trader team, even when it lists tradee players.
			mSelectAdapter = new RosterPlayersAdapter(mActivity, mSelectPlayerList, ListType.SELECTION_LIST, mLeague, mTraderTeam,
					mWeek, "default", NflFantasyGame.getDefaultInstance().getSeason(), mWeek);
			// Preselects the players already chosen, either the one passed to getInstance or the
			// ones kept when this step is shown again.
			for (NflFantasyPlayer player : mTradeePlayers) {
				mSelectAdapter.setPlayerSelected(player);
			}
			// At most 10 rows can be selected in any selection list.
			mSelectAdapter.setMaxSelectedRows(10);
			selectList.setAdapter(mSelectAdapter);
			mSelectAdapter.setPinnedListView((PinnedSectionListView)selectList);
			view.findViewById(R.id.top_list).setVisibility(View.GONE);
			view.findViewById(R.id.lists_layout).setVisibility(View.GONE);
			view.findViewById(R.id.section_divider).setVisibility(View.GONE);
		}
		else if (mStep == STEP_SELECT_PLAYERS_TO_GIVE) {
			mTopAdapter = new RosterPlayersAdapter(mActivity, mTopPlayerList, ListType.SELECTED_LIST, mLeague, mTraderTeam,
					mWeek, "default", NflFantasyGame.getDefaultInstance().getSeason(), mWeek);
			// Fixed sections are inserted as views into a LinearLayout rather than bound to a
			// ListView.
			mTopAdapter.insertListIntoLayout(topList);

			mSelectAdapter = new RosterPlayersAdapter(mActivity, mSelectPlayerList, ListType.SELECTION_LIST, mLeague, mTraderTeam,
					mWeek, "default", NflFantasyGame.getDefaultInstance().getSeason(), mWeek);
			for (NflFantasyPlayer player : mTraderPlayers) {
				mSelectAdapter.setPlayerSelected(player);
			}

			mSelectAdapter.setMaxSelectedRows(10);
			selectList.setAdapter(mSelectAdapter);
			mSelectAdapter.setPinnedListView((PinnedSectionListView)selectList);
			view.findViewById(R.id.middle_list).setVisibility(View.GONE);
			view.findViewById(R.id.middle_message).setVisibility(View.GONE);
			view.findViewById(R.id.bottom_list).setVisibility(View.GONE);
			view.findViewById(R.id.bottom_message).setVisibility(View.GONE);
			view.findViewById(R.id.comment_layout).setVisibility(View.GONE);

			if (mTradeePlayers.size() == 1 || mTradeePlayers.size() == 2) {
				// With only one or two selected players the lists layout wraps its content
				View listsLayout = view.findViewById(R.id.lists_layout);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listsLayout.getLayoutParams();
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				params.weight = 0;
				listsLayout.setLayoutParams(params);
			}
		}
		else if (mStep == STEP_SELECT_PLAYERS_TO_DROP) {
			mTopAdapter = new RosterPlayersAdapter(mActivity, mTopPlayerList, ListType.SELECTED_LIST, mLeague, mTraderTeam,
					mWeek, "default", NflFantasyGame.getDefaultInstance().getSeason(), mWeek);
			mTopAdapter.insertListIntoLayout(topList);
			mMiddleAdapter = new RosterPlayersAdapter(mActivity, mMiddlePlayerList, ListType.SELECTED_LIST, mLeague, mTraderTeam,
					mWeek, "default", NflFantasyGame.getDefaultInstance().getSeason(), mWeek);
			mMiddleAdapter.insertListIntoLayout(middleList);
			mSelectAdapter = new RosterPlayersAdapter(mActivity, mSelectPlayerList, ListType.SELECTION_LIST, mLeague, mTraderTeam,
					mWeek, "default", NflFantasyGame.getDefaultInstance().getSeason(), mWeek);
			mSelectAdapter.setMaxSelectedRows(10);
			selectList.setAdapter(mSelectAdapter);
			mSelectAdapter.setPinnedListView((PinnedSectionListView)selectList);
			view.findViewById(R.id.comment_layout).setVisibility(View.GONE);
			view.findViewById(R.id.bottom_list).setVisibility(View.GONE);
			view.findViewById(R.id.bottom_message).setVisibility(View.GONE);
		}
		else if (mStep == STEP_CONFIRM_TRADE || mStep == STEP_REVIEW_TRADE) {
			mTopAdapter = new RosterPlayersAdapter(mActivity, mTopPlayerList, ListType.SELECTED_LIST, mLeague, mTraderTeam,
					mWeek, "default", NflFantasyGame.getDefaultInstance().getSeason(), mWeek);
			mTopAdapter.insertListIntoLayout(topList);
			mMiddleAdapter = new RosterPlayersAdapter(mActivity, mMiddlePlayerList, ListType.SELECTED_LIST, mLeague, mTraderTeam,
					mWeek, "default", NflFantasyGame.getDefaultInstance().getSeason(), mWeek);
			mMiddleAdapter.insertListIntoLayout(middleList);
			// When nothing is being dropped, the drop section and its heading are hidden.
			if (mDropPlayers.size() != 0) {
				mBottomAdapter = new RosterPlayersAdapter(mActivity, mBottomPlayerList, ListType.SELECTED_LIST, mLeague, mTraderTeam,
						mWeek, "default", NflFantasyGame.getDefaultInstance().getSeason(), mWeek);
				mBottomAdapter.insertListIntoLayout(bottomList);
			}
			else {
				view.findViewById(R.id.bottom_list).setVisibility(View.GONE);
				view.findViewById(R.id.bottom_message).setVisibility(View.GONE);
			}
			// A selection list appears here only when the tradee must drop players to accept;
			// otherwise the whole selection area and its divider are hidden.
			if (mRequiredDropCount > 0) {
				mSelectAdapter = new RosterPlayersAdapter(mActivity, mSelectPlayerList, ListType.SELECTION_LIST, mLeague, mTraderTeam,
						mWeek, "default", NflFantasyGame.getDefaultInstance().getSeason(), mWeek);
				mSelectAdapter.setMaxSelectedRows(10);
				selectList.setAdapter(mSelectAdapter);
				mSelectAdapter.setPinnedListView((PinnedSectionListView)selectList);
			}
			else {
				view.findViewById(R.id.select_layout).setVisibility(View.GONE);
				view.findViewById(R.id.section_divider).setVisibility(View.GONE);
			}
		}

		TextView dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
		dialogTitle.setText(R.string.trade_title);

		if (mStep == STEP_SELECT_PLAYERS_TO_GET) {
			TextView selectMessage = (TextView) view.findViewById(R.id.select_message);
			// The tradee team name is formatted into an HTML string resource.
			selectMessage.setText(Html.fromHtml(String.format(getString(R.string.tradee_select), mTradeeTeam.getName())));
			TextView continueButton = (TextView) view.findViewById(R.id.continue_button);
			continueButton.setText(R.string.player_action_continue);
		}
		else if (mStep == STEP_SELECT_PLAYERS_TO_GIVE) {
			TextView topMessage = (TextView) view.findViewById(R.id.top_message);
			topMessage.setText(R.string.tradee_selected);
			TextView selectMessage = (TextView) view.findViewById(R.id.select_message);
			selectMessage.setText(R.string.trader_select);
			TextView continueButton = (TextView) view.findViewById(R.id.continue_button);
			continueButton.setText(R.string.player_action_continue);
		}
		else if (mStep == STEP_SELECT_PLAYERS_TO_DROP) {
			TextView topMessage = (TextView) view.findViewById(R.id.top_message);
			topMessage.setText(R.string.tradee_selected);
			TextView middleMessage = (TextView) view.findViewById(R.id.middle_message);
			middleMessage.setText(R.string.trader_selected);
			TextView selectMessage = (TextView) view.findViewById(R.id.select_message);
			if (mRequiredDropCount == 1) {
				selectMessage.setText(R.string.trade_drop_select_one);
			}
			else {
				selectMessage.setText(String.format(getString(R.string.trade_drop_select), mRequiredDropCount));
			}
			TextView continueButton = (TextView) view.findViewById(R.id.continue_button);
			continueButton.setText(R.string.player_action_continue);
		}
		else if (mStep == STEP_CONFIRM_TRADE) {
			TextView topMessage = (TextView) view.findViewById(R.id.top_message);
			topMessage.setText(R.string.tradee_selected);
			TextView middleMessage = (TextView) view.findViewById(R.id.middle_message);
			middleMessage.setText(R.string.trader_selected);
			TextView bottomMessage = (TextView) view.findViewById(R.id.bottom_message);
			bottomMessage.setText(R.string.trade_drop_selected);
			TextView continueButton = (TextView) view.findViewById(R.id.continue_button);
			continueButton.setText(R.string.player_action_submit);
		}
		else if (mStep == STEP_REVIEW_TRADE) {
			NflFantasyLoginUser user = NflFantasyLoginUser.getInstance(NflFantasyApplication.getApp());
			NflFantasyLeagueTeam userTeam = user.getLeagueTeam(mLeague);

			TextView topMessage = (TextView) view.findViewById(R.id.top_message);
			topMessage.setText(Html.fromHtml(String.format(getString(R.string.trade_review_tradee_players), mTradeeTeam.getName())));
			TextView middleMessage = (TextView) view.findViewById(R.id.middle_message);
			middleMessage.setText(Html.fromHtml(String.format(getString(R.string.trade_review_trader_players), mTraderTeam.getName())));
			TextView bottomMessage = (TextView) view.findViewById(R.id.bottom_message);
			bottomMessage.setText(R.string.trade_drop_selected);

			// For example, a count of 1 uses the singular string, while 3 is formatted into the
			// plural one.
			if (mRequiredDropCount > 0) {
				if (mRequiredDropCount == 1) {
					((TextView) view.findViewById(R.id.select_message)).setText(R.string.trade_drop_select_one);
				}
				else {
					((TextView) view.findViewById(R.id.select_message)).setText(String.format(getString(R.string.trade_drop_select), mRequiredDropCount));
				}
			}

			// The new-comment box is hidden by default in review and shown again only in the
			// tradee's proposed branch below.
			view.findViewById(R.id.comment_layout).setVisibility(View.GONE);

			// A saved comment is shown only when it is non-empty. The heading says "your comment"
			// when the commenting team is the user's team, matched by reference; otherwise it
			// shows that team's name.
			if (mTradeeComments != null && !mTradeeComments.equals("")) {
				view.findViewById(R.id.tradee_comment_layout).setVisibility(View.VISIBLE);
				if (mTradeeTeam == userTeam) {
					((TextView) view.findViewById(R.id.tradee_comment_message)).setText(R.string.trade_review_your_comment);
				}
				else {
					((TextView) view.findViewById(R.id.tradee_comment_message)).setText(String.format(getString(R.string.trade_review_other_comment), mTradeeTeam.getName()));
				}
				((TextView) view.findViewById(R.id.tradee_comments)).setText("\"" + mTradeeComments + "\"");
			}

			if (mTraderComments != null && !mTraderComments.equals("")) {
				view.findViewById(R.id.trader_comment_layout).setVisibility(View.VISIBLE);
				if (mTraderTeam == userTeam) {
					((TextView) view.findViewById(R.id.trader_comment_message)).setText(R.string.trade_review_your_comment);
				}
				else {
					((TextView) view.findViewById(R.id.trader_comment_message)).setText(String.format(getString(R.string.trade_review_other_comment), mTraderTeam.getName()));
				}
				((TextView) view.findViewById(R.id.trader_comments)).setText("\"" + mTraderComments + "\"");
			}

			// The branches are checked in order, and the first match sets the title and buttons. A
			// proposed trade lets the trader cancel it and the tradee accept or reject it. An
			// accepted trade lets a league manager approve or veto it under commissioner review,
			// or lets an uninvolved team vote against it under league review. In any other case
			// the dialog is read-only.
			String status = mTrade.getStatus();
			if (new String("proposed").equals(status) && userTeam == mTraderTeam) {
				((TextView) view.findViewById(R.id.dialog_title)).setText(R.string.trade_proposed_title);
				((TextView) view.findViewById(R.id.continue_button)).setText(R.string.trade_review_cancel_trade);
				// The trader sees only the cancel-trade action, so the close button is hidden.
				view.findViewById(R.id.cancel).setVisibility(View.GONE);
				view.findViewById(R.id.continue_button).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						cancelProposedTrade();
					}
				});
			}
			else if (new String("proposed").equals(status) && userTeam == mTradeeTeam) {
				((TextView) view.findViewById(R.id.dialog_title)).setText(R.string.trade_proposed_title);
				view.findViewById(R.id.comment_layout).setVisibility(View.VISIBLE);
				// The tradee's earlier comment section is hidden because the editable comment box
				// replaces it here.
				view.findViewById(R.id.tradee_comment_layout).setVisibility(View.GONE);
				((TextView) view.findViewById(R.id.continue_button)).setText(R.string.trade_review_accept_trade);
				((TextView)view.findViewById(R.id.cancel)).setText(R.string.trade_review_reject_trade);
				view.findViewById(R.id.continue_button).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						acceptTrade();
					}
				});
				view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						rejectTrade();
					}
				});
			}
			else if (new String("accepted").equals(status) && new String("commish").equals(mLeague.getTradeReviewType()) && mLeague.isManager(user)) {
				((TextView) view.findViewById(R.id.dialog_title)).setText(R.string.trade_accepted_title);
				((TextView) view.findViewById(R.id.continue_button)).setText(R.string.trade_review_approve_trade);
				((TextView) view.findViewById(R.id.cancel)).setText(R.string.trade_review_veto_trade);
				view.findViewById(R.id.continue_button).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						approveTrade();
					}
				});
				view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						vetoTrade();
					}
				});
			}
			else if (new String("accepted").equals(status) && new String("league").equals(mLeague.getTradeReviewType()) &&
				userTeam != mTraderTeam && userTeam != mTradeeTeam) {
				((TextView) view.findViewById(R.id.dialog_title)).setText(R.string.trade_accepted_title);
				((TextView) view.findViewById(R.id.continue_button)).setText(R.string.trade_review_vote_against_trade);
				view.findViewById(R.id.continue_button).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						voteAgainstTrade();
					}
				});
				view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
			}
			else {
				((TextView) view.findViewById(R.id.dialog_title)).setText(R.string.trade_accepted_title);
				// Read-only case: only the close button is left.
				view.findViewById(R.id.continue_button).setVisibility(View.GONE);
				view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
			}
		}

		// The selection and confirm steps share the same close and continue handlers; the review
		// step has already wired its own buttons above.
		if (mStep != STEP_REVIEW_TRADE) {
			view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

			view.findViewById(R.id.continue_button).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					continueSelected();
				}
			});
		}

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();

		if (getDialog() == null) {
			Log.d(TAG, "getDialog is null");
		} else {
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			int width = metrics.widthPixels;
			if (UiUtil.isTablet(NflFantasyApplication.getApp())) {
				width = 2 * width / 3;
			}
			getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	@Override
	public void rosterRowSelected(NflFantasyRosterRowPlayer playerRow) {

	}

	/**
	 * Clearing mParentDialog before dismiss stops this dialog's dismiss from closing the parent,
	 * which is shown again instead.
	 */
	public void backSelected() {
		if (mParentDialog != null && mParentDialog.getDialog() != null) {
			mParentDialog.getDialog().show();
		}
		mParentDialog = null;
		dismiss();
	}

    /**
     * Closing any step closes its parent too, and that parent's dismiss closes its own parent, so
     * the whole chain shuts down from the last step.
     */
    @Override
    public void dismiss() {
        if(mParentDialog != null)
            mParentDialog.dismiss();

        super.dismiss();
    }

	/**
	 * Moves the selection steps forward or submits the proposal at the confirm step. Each
	 * selection step copies the adapter's selected players into the matching list, rejects an
	 * empty or short selection with a toast, and then opens the next step with the lists gathered
	 * so far. It hides its own window rather than dismissing it so Back can show it again.
	 */
	public void continueSelected() {
		if (mNetworkActivity != true) {
			mNetworkActivity = true;
			if (mStep == STEP_SELECT_PLAYERS_TO_GET) {
				List<NflFantasyRosterRowPlayer> selectedRows = mSelectAdapter.getSelectedRows();
				// The list is cleared and refilled so it matches exactly what is selected now,
				// including deselections.
				mTradeePlayers.clear();
				for (NflFantasyRosterRowPlayer rosterRow : selectedRows) {
					mTradeePlayers.add(rosterRow.getPlayer());
				}
				if (mTradeePlayers.size() == 0) {
					NflErrorToast.showErrorToast(mActivity, mActivity.getResources().getString(R.string.trade_error_no_tradee_players));
					// The flag is reset on every early return so the user can fix the selection
					// and press continue again.
					mNetworkActivity = false;
					return;
				}
				FragmentManager manager = ((ActionBarActivity) mActivity).getSupportFragmentManager();
				// The next step gets null comments, which onCreate reads back as null.
				PlayerTradeDialog tradeDialog = PlayerTradeDialog.getInstance(mTraderPlayers, mTradeePlayers,
										new ArrayList<NflFantasyPlayer>(), mTraderTeam, mTradeeTeam, STEP_SELECT_PLAYERS_TO_GIVE, null, null, null);
				tradeDialog.show(manager, "player_selector");
				tradeDialog.setParentDialog(this);
				mNetworkActivity = false;
				getDialog().hide();
			}
			else if (mStep == STEP_SELECT_PLAYERS_TO_GIVE) {
				List<NflFantasyRosterRowPlayer> selectedRows = mSelectAdapter.getSelectedRows();
				mTraderPlayers.clear();
				for (NflFantasyRosterRowPlayer rosterRow : selectedRows) {
					mTraderPlayers.add(rosterRow.getPlayer());
				}
				if (mTraderPlayers.size() == 0) {
					NflErrorToast.showErrorToast(mActivity, mActivity.getResources().getString(R.string.trade_error_no_trader_players));
					mNetworkActivity = false;
					return;
				}
				FragmentManager manager = ((ActionBarActivity) mActivity).getSupportFragmentManager();
				PlayerTradeDialog tradeDialog;
				// isDropRequired is given the same net change as in onCreate's drop step: tradee
				// players gained minus trader players given. Its result decides whether the drop
				// step is shown or skipped straight to confirm.
				if (mTraderTeam.isDropRequired(mTradeePlayers.size() - mTraderPlayers.size())) {
					tradeDialog = PlayerTradeDialog.getInstance(mTraderPlayers, mTradeePlayers, new ArrayList<NflFantasyPlayer>(),
							mTraderTeam, mTradeeTeam, STEP_SELECT_PLAYERS_TO_DROP, null, null, null);
				}
				else {
					tradeDialog = PlayerTradeDialog.getInstance(mTraderPlayers, mTradeePlayers, new ArrayList<NflFantasyPlayer>(),
							mTraderTeam, mTradeeTeam, STEP_CONFIRM_TRADE, null, null, null);
				}
				tradeDialog.show(manager, "player_selector");
				tradeDialog.setParentDialog(this);
				mNetworkActivity = false;
				getDialog().hide();
			}
			else if (mStep == STEP_SELECT_PLAYERS_TO_DROP) {
				List<NflFantasyRosterRowPlayer> selectedRows = mSelectAdapter.getSelectedRows();
				mDropPlayers.clear();
				for (NflFantasyRosterRowPlayer rosterRow : selectedRows) {
					mDropPlayers.add(rosterRow.getPlayer());
				}
				// Fewer selections than required is an error, while selecting more is allowed. For
				// example, with a required count of 2, one pick fails and three picks pass.
				if (mDropPlayers.size() < mRequiredDropCount) {
					String errorMsg;
					if (mRequiredDropCount == 1) {
						errorMsg = getString(R.string.trade_error_no_drop_one);
					}
					else {
						errorMsg = String.format(getString(R.string.trade_error_no_drop), mRequiredDropCount);
					}
					NflErrorToast.showErrorToast(mActivity, errorMsg);
					mNetworkActivity = false;
					return;
				}
				FragmentManager manager = ((ActionBarActivity) mActivity).getSupportFragmentManager();
				PlayerTradeDialog tradeDialog = PlayerTradeDialog.getInstance(mTraderPlayers, mTradeePlayers, mDropPlayers,
						mTraderTeam, mTradeeTeam, STEP_CONFIRM_TRADE, null, null, null);
				tradeDialog.show(manager, "player_selector");
				tradeDialog.setParentDialog(this);
				mNetworkActivity = false;
				getDialog().hide();
			}
			else if (mStep == STEP_CONFIRM_TRADE) {
				// The flag stays true until one of the callbacks runs, which blocks a second
				// submit.
				String comments = mComments.getText().toString();
				NflFantasyWebservice.teamProposeTrade(mActivity, mTraderTeam, mTradeeTeam, mTraderPlayers, mTradeePlayers, mDropPlayers,
					comments, new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							NflFantasyDa.getInstance().loadJsonObject(response);
							mNetworkActivity = false;
							// Clears cached loader entries whose tag starts with this prefix so
							// that proposed trades are loaded fresh next time.
							NflFantasyDataLoader.getInstance().clearTagsByPrefix("leagueTeamProposedTrades");
							Activity activity = getActivity();
							// The callback may arrive after the fragment has detached; UI work and
							// navigation run only while an activity is still attached.
							if (activity != null) {
								Toast.makeText(mActivity, getString(R.string.trade_confirmation), Toast.LENGTH_SHORT).show();
								// Closes the whole step chain before opening the trader team's
								// page.
								dismiss();
								Intent myTeam = new Intent(activity, MyTeamActivity.class);
								Bundle extras = new Bundle();
								extras.putString("leagueId", mLeague.getId());
								extras.putInt("teamId", mTraderTeam.getId());
								myTeam.putExtras(extras);
								startActivity(myTeam);
							}
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							mNetworkActivity = false;
							Activity activity = getActivity();
							if (activity != null) {
								String errorMessage = error.getMessage();
								// A blank error message from Volley falls back to a generic string
								// resource. The same pattern is used in every request below.
								if (errorMessage == null || errorMessage.equals("")) {
									errorMessage = mActivity.getResources().getString(R.string.add_drop_error);
								}
								NflErrorToast.showErrorToast(mActivity, errorMessage);
								dismiss();
							}
						}
					}
				);

			}
		}
	}

	/**
	 * Sent for the trader team to withdraw its own proposed trade. On success it refreshes the
	 * opener through mRefreshListener, if one is set.
	 */
	public void cancelProposedTrade() {
		NflFantasyWebservice.teamCancelTrade(mActivity, mTraderTeam, mTrade,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						NflFantasyDa.getInstance().loadJsonObject(response);
						mNetworkActivity = false;
						Activity activity = getActivity();
						if (activity != null) {
							Toast.makeText(mActivity, getString(R.string.trade_cancel_confirmation), Toast.LENGTH_SHORT).show();
							dismiss();
							if (mRefreshListener != null) {
								mRefreshListener.refreshData();
							}
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mNetworkActivity = false;
						Activity activity = getActivity();
						if (activity != null) {
							String errorMessage = error.getMessage();
							if (errorMessage == null || errorMessage.equals("")) {
								errorMessage = mActivity.getResources().getString(R.string.add_drop_error);
							}
							NflErrorToast.showErrorToast(mActivity, errorMessage);
							dismiss();
						}
					}
				}
		);
	}

	/**
	 * Called when the tradee accepts. If drops are required, the tradee must pick at least that
	 * many from the selection list first. mSelectAdapter exists only when mRequiredDropCount was
	 * above 0 in onCreateView, which matches this check. If no drops are required, an empty list
	 * is sent instead of the one from the Bundle.
	 */
	public void acceptTrade() {
		if (mRequiredDropCount != null && mRequiredDropCount > 0) {
			List<NflFantasyRosterRowPlayer> selectedRows = mSelectAdapter.getSelectedRows();
			mDropPlayers.clear();
			for (NflFantasyRosterRowPlayer rosterRow : selectedRows) {
				mDropPlayers.add(rosterRow.getPlayer());
			}
			if (mDropPlayers.size() < mRequiredDropCount) {
				String errorMsg;
				if (mRequiredDropCount == 1) {
					errorMsg = getString(R.string.trade_error_no_drop_one);
				}
				else {
					errorMsg = String.format(getString(R.string.trade_error_no_drop), mRequiredDropCount);
				}
				NflErrorToast.showErrorToast(mActivity, errorMsg);
				mNetworkActivity = false;
				return;
			}
		}
		else {
			mDropPlayers = new ArrayList<NflFantasyPlayer>();
		}
		// The comment comes from the editable box, which is visible only in the tradee's
		// proposed-trade branch; it also replaces the stored tradee comment.
		mTradeeComments = mComments.getText().toString();
		NflFantasyWebservice.teamAcceptTrade(mActivity, mTradeeTeam, mTrade, mDropPlayers, mTradeeComments,
				new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					NflFantasyDa.getInstance().loadJsonObject(response);
					mNetworkActivity = false;
					Activity activity = getActivity();
					if (activity != null) {
						Toast.makeText(mActivity, getString(R.string.trade_accept_confirmation), Toast.LENGTH_SHORT).show();
						dismiss();
						if (mRefreshListener != null) {
							mRefreshListener.refreshData();
						}
					}
				}
			},
			new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					mNetworkActivity = false;
					Activity activity = getActivity();
					if (activity != null) {
						String errorMessage = error.getMessage();
						if (errorMessage == null || errorMessage.equals("")) {
							errorMessage = mActivity.getResources().getString(R.string.add_drop_error);
						}
						NflErrorToast.showErrorToast(mActivity, errorMessage);
						dismiss();
					}
				}
			}
		);
	}

	/**
	 * Sends the tradee's rejection with the typed comment. No drop selection is needed.
	 */
	public void rejectTrade() {
		mTradeeComments = mComments.getText().toString();
		NflFantasyWebservice.teamRejectTrade(mActivity, mTradeeTeam, mTrade, mTradeeComments,
			new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					NflFantasyDa.getInstance().loadJsonObject(response);
					mNetworkActivity = false;
					Activity activity = getActivity();
					if (activity != null) {
						Toast.makeText(mActivity, getString(R.string.trade_reject_confirmation), Toast.LENGTH_SHORT).show();
						dismiss();
						if (mRefreshListener != null) {
							mRefreshListener.refreshData();
						}
					}
				}
			},
			new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					mNetworkActivity = false;
					Activity activity = getActivity();
					if (activity != null) {
						String errorMessage = error.getMessage();
						if (errorMessage == null || errorMessage.equals("")) {
							errorMessage = mActivity.getResources().getString(R.string.add_drop_error);
						}
						NflErrorToast.showErrorToast(mActivity, errorMessage);
						dismiss();
					}
				}
			}
		);
	}

	/**
	 * Sent by a league manager when the league reviews trades by commissioner; only the trade is
	 * passed.
	 */
	public void approveTrade() {
		NflFantasyWebservice.leagueApproveTrade(mActivity, mTrade,
			new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					NflFantasyDa.getInstance().loadJsonObject(response);
					mNetworkActivity = false;
					Activity activity = getActivity();
					if (activity != null) {
						Toast.makeText(mActivity, getString(R.string.trade_approve_confirmation), Toast.LENGTH_SHORT).show();
						dismiss();
						if (mRefreshListener != null) {
							mRefreshListener.refreshData();
						}
					}
				}
			},
			new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					mNetworkActivity = false;
					Activity activity = getActivity();
					if (activity != null) {
						String errorMessage = error.getMessage();
						if (errorMessage == null || errorMessage.equals("")) {
							errorMessage = mActivity.getResources().getString(R.string.add_drop_error);
						}
						NflErrorToast.showErrorToast(mActivity, errorMessage);
						dismiss();
					}
				}
			}
		);
	}

	/**
	 * The manager's counterpart to approveTrade, with its own confirmation text.
	 */
	public void vetoTrade() {
		NflFantasyWebservice.leagueVetoTrade(mActivity, mTrade,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						NflFantasyDa.getInstance().loadJsonObject(response);
						mNetworkActivity = false;
						Activity activity = getActivity();
						if (activity != null) {
							Toast.makeText(mActivity, getString(R.string.trade_veto_confirmation), Toast.LENGTH_SHORT).show();
							dismiss();
							if (mRefreshListener != null) {
								mRefreshListener.refreshData();
							}
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mNetworkActivity = false;
						Activity activity = getActivity();
						if (activity != null) {
							String errorMessage = error.getMessage();
							if (errorMessage == null || errorMessage.equals("")) {
								errorMessage = mActivity.getResources().getString(R.string.add_drop_error);
							}
							NflErrorToast.showErrorToast(mActivity, errorMessage);
							dismiss();
						}
					}
				}
		);
	}

	/**
	 * The vote is sent for the logged-in user's team, which in the branch that shows this button
	 * is neither side of the trade.
	 */
	public void voteAgainstTrade() {
		NflFantasyLoginUser user = NflFantasyLoginUser.getInstance(mActivity);
		NflFantasyLeagueTeam userTeam = user.getLeagueTeam(mLeague);
		NflFantasyWebservice.teamVoteAgainstTrade(mActivity, userTeam, mTrade,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						NflFantasyDa.getInstance().loadJsonObject(response);
						mNetworkActivity = false;
						Activity activity = getActivity();
						if (activity != null) {
							Toast.makeText(mActivity, getString(R.string.trade_vote_against_confirmation), Toast.LENGTH_SHORT).show();
							dismiss();
							if (mRefreshListener != null) {
								mRefreshListener.refreshData();
							}
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mNetworkActivity = false;
						Activity activity = getActivity();
						if (activity != null) {
							String errorMessage = error.getMessage();
							if (errorMessage == null || errorMessage.equals("")) {
								errorMessage = mActivity.getResources().getString(R.string.add_drop_error);
							}
							NflErrorToast.showErrorToast(mActivity, errorMessage);
							dismiss();
						}
					}
				}
		);
	}

  /**
   * Set by the caller after getInstance; used only by the review-step actions.
   */
  public void setRefreshListener(RefreshListener refreshListener) {
    this.mRefreshListener = refreshListener;
  }
}
