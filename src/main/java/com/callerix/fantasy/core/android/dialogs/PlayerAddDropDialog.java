/*
 * A dialog fragment that walks the user through adding or dropping a fantasy player in one or two
 * steps. getInstance stores the players, step, bid and league/team ids as arguments. onCreate
 * turns those into a top list (the player being added or dropped) and an optional bottom list
 * (drop candidates or the chosen drop). onCreateView binds both lists to adapters and sets the
 * labels. At step 1 of an add, continueSelected opens a step-2 copy of this dialog and keeps this
 * one hidden as its parent; otherwise it submits the move through the team and handles the network
 * response. The bottom adapter reports the picked row through rosterRowSelected, and
 * mNetworkActivity stops a second tap while a submit is under way.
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.callerix.fantasy.core.android.NflFantasyPlayer;
import com.callerix.fantasy.core.android.NflFantasyRosterRow;
import com.callerix.fantasy.core.android.NflFantasyRosterRowHeader;
import com.callerix.fantasy.core.android.NflFantasyRosterRowPlayer;
import com.callerix.fantasy.core.android.NflFantasyRosterSlot;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.MyTeamActivity;
import com.callerix.fantasy.core.android.adapters.RosterPlayersAdapter;
import com.callerix.fantasy.core.android.interfaces.RefreshListener;
import com.callerix.fantasy.core.android.interfaces.RosterRowSelectedListener;
import com.callerix.fantasy.core.android.styles.NflErrorToast;
import com.callerix.fantasy.core.android.util.NumberUtil;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Dialog to display a list of players that can be dropped to exchange for
 * another player.
 *
 */
public class PlayerAddDropDialog extends DialogFragment implements
        RosterRowSelectedListener {

    public static final String TAG = PlayerAddDropDialog.class.getSimpleName();

    /**
     * Argument keys written by getInstance and read back in onCreate; both sides must use the same
     * constants.
     */
    private static final String PARAM_ADD_PLAYER = "addPlayer";
    private static final String PARAM_DROP_PLAYER = "dropPlayer";
    private static final String PARAM_STEP = "step";
    private static final String PARAM_WAIVER_BID = "waiverBid";
    private static final String PARAM_LEAGUE_ID = "leagueId";
    private static final String PARAM_TEAM_ID = "teamId";

    private Activity mActivity;
    /**
     * Step 1 picks a drop player and step 2 confirms and submits. onCreate can move a step-1
     * dialog straight to step 2 when no pick is needed.
     */
    private Integer mStep;
    /**
     * The hidden step-1 dialog behind a step-2 dialog. Back shows it again, while cancel and
     * dismiss close it along with this one.
     */
    private DialogFragment mParentDialog;

    private Boolean mIsAddPlayer;
    private NflFantasyPlayer mTopPlayer;
    private List<NflFantasyRosterRow> mTopPlayerList;
    private RosterPlayersAdapter mTopAdapter;

    /**
     * When false, onCreateView puts a row with no player at the top of the bottom list, so the
     * user can add without dropping anyone.
     */
    private Boolean mIsDropRequired;
    private Boolean mDisplayBottomList;
    private List<NflFantasyRosterRow> mBottomPlayerList;
    private RosterPlayersAdapter mBottomAdapter;
    private NflFantasyLeague mLeague;
    private NflFantasyLeagueTeam mTeam;

    /**
     * The drop row picked in the bottom list, or at step 2 the row built from the drop argument.
     * continueSelected will not go on while the bottom list is shown and this is null.
     */
    private NflFantasyRosterRowPlayer mSelectedRow;

    private Boolean mIsWaiver = false;
    private Boolean mIsWaiverBidRequired = false;
    private Integer mWaiverBid;
    /**
     * The team's remaining waiver budget, and the largest bid allowed. It is set only in
     * waiver-budget leagues.
     */
    private Integer mMaxWaiverBid;
    private EditText mWaiverBidView;

    /**
     * Set when continue is accepted and cleared on every exit path, so repeated taps cannot send
     * duplicate requests or open two step-2 dialogs.
     */
    private Boolean mNetworkActivity = false;


    // called to instantiate a PlayerAddDropDialog object
    public static PlayerAddDropDialog getInstance(NflFantasyPlayer addPlayer, NflFantasyPlayer dropPlayer, NflFantasyLeagueTeam team) {
        // Public callers always start at step 1 with a bid of 0.
        return getInstance(addPlayer, dropPlayer, team, 1, 0);
    }

    /**
     * Also used by continueSelected to build the step-2 dialog. If team is null, no ids are stored
     * and onCreate leaves mTeam null.
     */
    protected static PlayerAddDropDialog getInstance(NflFantasyPlayer addPlayer, NflFantasyPlayer dropPlayer, NflFantasyLeagueTeam team, Integer step, Integer bid) {
        PlayerAddDropDialog ad = new PlayerAddDropDialog();
        Bundle params = new Bundle();
        params.putParcelable(PARAM_ADD_PLAYER, addPlayer);
        params.putParcelable(PARAM_DROP_PLAYER, dropPlayer);
        params.putInt(PARAM_STEP, step);
        params.putInt(PARAM_WAIVER_BID, bid);
        if (team != null) {
            params.putString(PARAM_LEAGUE_ID, team.getLeague().getId());
            params.putInt(PARAM_TEAM_ID, team.getId());
        }
        ad.setArguments(params);

        return ad;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = getActivity();

        Bundle bundle = getArguments();
        NflFantasyPlayer addPlayer = bundle.getParcelable(PARAM_ADD_PLAYER);
        NflFantasyPlayer dropPlayer = bundle.getParcelable(PARAM_DROP_PLAYER);
        mStep = bundle.getInt(PARAM_STEP);
        mWaiverBid = bundle.getInt(PARAM_WAIVER_BID);
        String leagueId = bundle.getString(PARAM_LEAGUE_ID);
        // The default of 0 means "no team" in the check below.
        int teamId = bundle.getInt(PARAM_TEAM_ID, 0);

        // retrieve league and team objects for playerInfo
        if (leagueId == null || teamId == 0) {
            mTeam = null;
        } else {
            // Only ids travel in the bundle, so the league and team are looked up again in the
            // shared default game.
            NflFantasyGame game = NflFantasyGame.getDefaultInstance();
            mLeague = game.getLeague(leagueId);
            mTeam = mLeague.getTeam(teamId);
        }

        // build drop/add list based on player params
        if (addPlayer != null) {
            // a player is being added
            mIsAddPlayer = true;

            // top list will contain the add
            mTopPlayer = addPlayer;
            mTopPlayerList = new ArrayList<NflFantasyRosterRow>();
            mTopPlayerList.add(new NflFantasyRosterRowHeader(addPlayer.getGame(), addPlayer.getPositionCategory()));
            // Each top list is a section header followed by a single player row.
            mTopPlayerList.add(new NflFantasyRosterRowPlayer(mLeague.getRosterSlotForPlayer(addPlayer), addPlayer, false));

            // first step is dropPlayer selection
            if (mStep == 1) {
                mIsDropRequired = mTeam.isDropRequired(1);

                // if drop required or player is on waivers, display drop
                // selection list
                if (mIsDropRequired || mLeague.isPlayerOnWaivers(addPlayer)) {
                    mBottomPlayerList = mTeam.getDropList(mTopPlayerList);
                    mDisplayBottomList = true;
                } else {
                    // no drop selection needed, skip selection step
                    mStep = 2;
                    mBottomPlayerList = null;
                    mDisplayBottomList = false;
                }
            } else if (dropPlayer != null) {
                // drop player came from the selection step
                mDisplayBottomList = true;
                mIsDropRequired = true;
                mBottomPlayerList = new ArrayList<NflFantasyRosterRow>();
                mSelectedRow = new NflFantasyRosterRowPlayer(mLeague.getRosterSlotForPlayer(dropPlayer), dropPlayer, false);
                mBottomPlayerList.add(new NflFantasyRosterRowHeader(dropPlayer.getGame(), dropPlayer.getPositionCategory()));
                mBottomPlayerList.add(mSelectedRow);
            } else {
                // player may be null if user selects "Add Only"
                mBottomPlayerList = null;
                mDisplayBottomList = false;
            }

            // This runs at both steps, so the step-2 dialog knows about the waiver and the budget,
            // even though the bid field only appears at step 2.
            if (mLeague.isPlayerOnWaivers(addPlayer)) {
                Log.d(TAG, "addPlayer is on waivers");
                mIsWaiver = true;
                if (mLeague.isWaiverBudget()) {
                    Log.d(TAG, "is WAB");
                    mIsWaiverBidRequired = true;
                    mMaxWaiverBid = mTeam.getWaiverBudgetRemaining();
                }
            }
        } else {
            // player must be dropping
            mIsAddPlayer = false;

            // the dropping player is at the top
            mTopPlayer = dropPlayer;
            mTopPlayerList = new ArrayList<NflFantasyRosterRow>();
            mTopPlayerList.add(new NflFantasyRosterRowHeader(dropPlayer.getGame(), dropPlayer.getPositionCategory()));
            mTopPlayerList.add(new NflFantasyRosterRowPlayer(mLeague.getRosterSlotForPlayer(dropPlayer), dropPlayer, false));

            // there is no bottom list
            mDisplayBottomList = false;
        }
    }

    // caches the parent dialog fragment
    public void setParentDialog(DialogFragment fragment) {
        // continueSelected calls this on the new step-2 dialog right after showing it.
        mParentDialog = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // if we have a parent dialog fragment, dismiss it too
        if (mParentDialog != null) {
            mParentDialog.dismiss();
        }

        super.onCancel(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // disable title for dialog
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // allow user to dismiss by clicking outside frame
        dialog.setCanceledOnTouchOutside(true);
        setCancelable(true);

        // listener to capture back button
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            // handles key events
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean retValue = false;

                // only response to back key up
                if (keyCode == KeyEvent.KEYCODE_BACK &&
                        event.getAction() == KeyEvent.ACTION_UP &&
                        !event.isCanceled()) {
                    backSelected();
                    retValue = true;
                }

                return retValue;
            }
        });

        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Integer gameWeek;
        View view = inflater.inflate(R.layout.dialog_player_selector, container, false);

        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The league's week is used when a league is known; otherwise the game's week is used.
        if (mLeague != null) {
            gameWeek = mLeague.getWeek();
        } else {
            NflFantasyGame game = NflFantasyGame.getDefaultInstance();
            gameWeek = game.getWeek();
        }

        // set add/drop player top list player
        ListView topList = (ListView) view.findViewById(R.id.top_list);
        ((PinnedSectionListView) topList).setShadowVisible(false);
        mTopAdapter = new RosterPlayersAdapter(mActivity, mTopPlayerList, RosterPlayersAdapter.ListType.SELECTED_LIST, mLeague, mTeam, gameWeek, "default", NflFantasyGame.getDefaultInstance().getSeason(), gameWeek);
        topList.setAdapter(mTopAdapter);
        mTopAdapter.setPinnedListView((PinnedSectionListView) topList);

        if (mDisplayBottomList) {
            // configure, set adapter and linked scroll listeners
            ListView bottomList = (ListView) view.findViewById(R.id.bottom_list);
            ((PinnedSectionListView) bottomList).setShadowVisible(false);

            if (!mIsDropRequired) {
                // insert add only row to selection list
                mBottomPlayerList.add(0, new NflFantasyRosterRowPlayer(new NflFantasyRosterSlot(mLeague, null), null, false));
            }

            // At step 1 the bottom list lets the user pick a row; at step 2 it only shows the
            // confirmed choice.
            mBottomAdapter = new RosterPlayersAdapter(mActivity, mBottomPlayerList, (mStep == 1) ? RosterPlayersAdapter.ListType.SELECTION_LIST : RosterPlayersAdapter.ListType.SELECTED_LIST, mLeague, mTeam, gameWeek, "default", NflFantasyGame.getDefaultInstance().getSeason(), gameWeek);
            bottomList.setAdapter(mBottomAdapter);
            mBottomAdapter.setPinnedListView((PinnedSectionListView) bottomList);
            mBottomAdapter.setRosterRowListener(this);

            // Each adapter is told about the other in both directions, so the two lists scroll
            // together.
            mTopAdapter.setLinkedScrollListener(mBottomAdapter);
            mBottomAdapter.setLinkedScrollListener(mTopAdapter);

            // changeText message text
            TextView messageView = (TextView) view.findViewById(R.id.bottom_message);
            messageView.setText(R.string.player_add_bottom);
        } else {
            // remove list and message frame
            view.findViewById(R.id.bottom_list).setVisibility(View.GONE);
            view.findViewById(R.id.bottom_message).setVisibility(View.GONE);
        }

        // adjust text based on view
        if (mIsAddPlayer) {
            ((TextView)view.findViewById(R.id.dialog_title)).setText(R.string.add_player);
            // Step 1 asks the user to pick and continue; step 2 asks them to confirm and submit.
            if (mStep == 1) {
                // changeText message
                TextView messageView = (TextView) view.findViewById(R.id.top_message);
                messageView.setText(R.string.player_add_top);
                messageView = (TextView) view.findViewById(R.id.bottom_message);
                messageView.setText(R.string.player_add_bottom);

                // changeText button text
                TextView continueButton = (TextView) view.findViewById(R.id.continue_button);
                continueButton.setText(R.string.player_action_continue);
            } else {
                // changeText message
                ((TextView) view.findViewById(R.id.top_message)).setText(R.string.player_add_top_confirm);
                ((TextView) view.findViewById(R.id.bottom_message)).setText(R.string.player_add_bottom_confirm);

                // changeText button text
                ((TextView) view.findViewById(R.id.continue_button)).setText(R.string.player_action_submit);
            }
        } else {
            TextView messageView = (TextView) view.findViewById(R.id.top_message);
            messageView.setText(R.string.player_drop_top);

            ((TextView) view.findViewById(R.id.dialog_title)).setText(R.string.drop_player);
            ((TextView) view.findViewById(R.id.continue_button)).setText(R.string.player_action_submit);
        }

        // mWaiverBidView is assigned only under this condition, and continueSelected reads it
        // under the same condition.
        if (mIsWaiverBidRequired && (mStep == 2)) {
            Log.d(TAG, "show WAB");
            view.findViewById(R.id.waiver_bid_layout).setVisibility(View.VISIBLE);
            ((TextView)view.findViewById(R.id.waiver_max_bid)).setText(String.format(mActivity.getString(R.string.add_drop_waiver_max_bid), mMaxWaiverBid));
            mWaiverBidView = (EditText)view.findViewById(R.id.waiver_bid);
        }


        // add button listeners
        View b = view.findViewById(R.id.cancel);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerAddDropDialog.this.dismiss();
            }
        });

        b = view.findViewById(R.id.continue_button);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueSelected();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can be null, for example when the fragment is not shown as a dialog, so the
        // window layout is skipped.
        if (getDialog() == null) {
            Log.d(TAG, "getDialog is null");
        } else {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            if (UiUtil.isTablet(NflFantasyApplication.getApp())) {
                // Example: on a tablet 1200 pixels wide, the dialog is 800 pixels wide; on phones
                // it uses the full width.
                width = width * 2 / 3;
            }

            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    // method handles a back selected user event
    public void backSelected() {
        // if parent dialog is available, show it
        if (mParentDialog != null && mParentDialog.getDialog() != null) {
            // Shows step 1 again. The reference is cleared before dismiss, so the overridden
            // dismiss does not close step 1 too.
            mParentDialog.getDialog().show();
        }

        // clear parent dialog
        mParentDialog = null;

        // dismiss this dialog
        dismiss();
    }

    @Override
    public void dismiss() {
        // Dismissing step 2 after a submit, a cancel button or an error also closes the hidden
        // step-1 dialog.
        if (mParentDialog != null) {
            mParentDialog.dismiss();
        }

        super.dismiss();
    }

    // method handles a continue selected user event
    public void continueSelected() {
        // A shown bottom list needs a pick, even if that pick is the add-only row.
        if (mDisplayBottomList && mSelectedRow == null) {
            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.add_drop_missing_drop_player_selection), Toast.LENGTH_SHORT).show();
        } else if (!mNetworkActivity) {
            // The flag is set before any work. The bid-error return, the step-1 branch and both
            // network callbacks each clear it.
            mNetworkActivity = true;
            NflFantasyPlayer addPlayer;
            NflFantasyPlayer dropPlayer;
            Integer waiverBid = 0;

            if (mIsAddPlayer) {
                addPlayer = mTopPlayer;
                // The add-only row has no player, so picking it sends no drop player.
                dropPlayer = mDisplayBottomList ? mSelectedRow.getPlayer() : null;

                if (mIsWaiverBidRequired && (mStep == 2)) {
                    waiverBid = NumberUtil.parseInt(mWaiverBidView.getText().toString());
                    // Example: with 40 left, bids from 0 to 40 pass. A bid of 41, -1 or a null
                    // parse result shows the invalid-bid toast and unlocks continue.
                    if (waiverBid == null || waiverBid < 0 || waiverBid > mMaxWaiverBid) {
                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.add_drop_invalid_wab), Toast.LENGTH_SHORT).show();
                        mNetworkActivity = false;
                        return;
                    }
                }
            } else {
                addPlayer = null;
                dropPlayer = mTopPlayer;
            }

            // Step 1 sends nothing. It opens the step-2 dialog with the chosen players and bid,
            // then hides this dialog instead of dismissing it, so back can return here.
            if (mIsAddPlayer && mStep == 1) {

                // drop selection step complete
                FragmentManager fm = ((ActionBarActivity)mActivity).getSupportFragmentManager();

                // create confirmation step dialog with the selected players
                PlayerAddDropDialog drop = PlayerAddDropDialog.getInstance(addPlayer, dropPlayer, mTeam, 2, waiverBid);
                drop.show(fm, "player_selector");
                drop.setParentDialog(this);
                mNetworkActivity = false;
                getDialog().hide();
            } else {
                // The callbacks run later and may arrive after the fragment has left its activity,
                // so each one uses getActivity only after a null check.
                mTeam.addDropPlayers(mActivity, addPlayer, dropPlayer, waiverBid, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The returned JSON is loaded into the shared data store before the cached
                        // waiver-request entries are cleared, so they reload on the next request.
                        NflFantasyDa.getInstance().loadJsonObject(response);
                        mNetworkActivity = false;
                        NflFantasyDataLoader.getInstance().clearTagsByPrefix("leagueTeamWaiverRequests");
                        Activity activity = getActivity();
                        if (activity != null) {
                            Toast.makeText(activity, mIsWaiver ? activity.getResources().getString(R.string.add_drop_success_wavier) : activity.getResources().getString(R.string.add_drop_success), Toast.LENGTH_SHORT).show();

                            // dismiss dialog
                            if (isResumed()) {
                                dismiss();
                            }

                            // Opens the team screen for the same league and team the move was made
                            // in.
                            Intent intent = new Intent(activity, MyTeamActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("leagueId", mLeague.getId());
                            bundle.putInt("teamId", mTeam.getId());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                        // call activity to refresh data
                        if (mActivity instanceof RefreshListener) {
                            ((RefreshListener) mActivity).refreshData();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mNetworkActivity = false;
                        Activity activity = getActivity();
                        if (activity != null) {
                            String errorMsg = error.getMessage();
                            // Falls back to the generic add/drop error when the error carries no
                            // message.
                            if (errorMsg == null || errorMsg.equals("")) {
                                errorMsg = activity.getResources().getString(R.string.add_drop_error);
                            }

                            NflErrorToast.showErrorToast(activity, errorMsg);

                            // dismiss dialog
                            if (isResumed()) {
                                dismiss();
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void rosterRowSelected(NflFantasyRosterRowPlayer row) {
        // Called by the bottom adapter when the user taps a row; the row is kept for
        // continueSelected to read.
        mSelectedRow = row;
    }
}
