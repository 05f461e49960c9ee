/*
 * A dialog shows two pinned-section roster lists and lets the user tap a row in the bottom list to
 * swap it with the player at index 1 of the top list. getInstance packs the lists, counts, week
 * and the team's league and team ids into the fragment arguments. onCreate reads them back and
 * looks up the league and team through the default game instance. onCreateView builds one adapter
 * per list and pairs them. A tap reported by the bottom adapter reaches rosterRowSelected, which
 * sends one swap request at a time, stores the response, asks the host activity to refresh and
 * closes the dialog.
 */
package com.callerix.fantasy.core.android.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hb.views.PinnedSectionListView;
import com.callerix.fantasy.core.android.NflFantasyApplication;
import com.callerix.fantasy.core.android.NflFantasyDa;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyRosterRow;
import com.callerix.fantasy.core.android.NflFantasyRosterRowPlayer;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.adapters.RosterPlayersAdapter;
import com.callerix.fantasy.core.android.interfaces.RefreshListener;
import com.callerix.fantasy.core.android.interfaces.RosterRowSelectedListener;
import com.callerix.fantasy.core.android.styles.NflErrorToast;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PlayerEditRosterDialog extends DialogFragment implements RosterRowSelectedListener {
    public static final String TAG = PlayerEditRosterDialog.class.getSimpleName();
    private RosterPlayersAdapter mTopAdapter;
    private RosterPlayersAdapter mBottomAdapter;

    private NflFantasyLeague mLeague;
    private NflFantasyLeagueTeam mTeam;
    private Integer mWeek;
    private Integer mAllowedSelections;
    /**
     * Top-list rows; rosterRowSelected always uses the element at index 1 as the row being
     * replaced, so this list needs at least two entries when a swap is made.
     */
    private List<NflFantasyRosterRow> mTopPlayerList;
    private List<NflFantasyRosterRow> mBottomPlayerList;
    private Activity mActivity;
    /**
     * True while a swap request is in flight; rosterRowSelected ignores further taps until one of
     * the response callbacks clears it.
     */
    private Boolean mNetworkActivity = false;

    /**
     * Argument keys written by getInstance and read back in onCreate, so the framework can rebuild
     * the fragment with the same data.
     */
    private static final String PARAM_ALLOWED_SELECTIONS = "allowedSelections";
    private static final String PARAM_TOP_LIST = "topList";
    private static final String PARAM_BOTTOM_LIST = "bottomList";
    private static final String PARAM_WEEK = "week";
    private static final String PARAM_LEAGUE_ID = "leagueId";
    private static final String PARAM_TEAM_ID = "teamId";







    /**
     * allowedSelections and week are auto-unboxed by putInt, so passing null for either throws
     * NullPointerException here rather than later.
     */
    public static PlayerEditRosterDialog getInstance(RosterPlayersAdapter.ListType topType,
                                                     ArrayList<NflFantasyRosterRow> topPlayerList,
                                                     ArrayList<NflFantasyRosterRow> bottomPlayerList,
                                                     Integer allowedSelections,
                                                     NflFantasyLeagueTeam team,
                                                     Integer week) {

        PlayerEditRosterDialog dialog = new PlayerEditRosterDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList(PARAM_TOP_LIST, topPlayerList);
        args.putParcelableArrayList(PARAM_BOTTOM_LIST,bottomPlayerList);
        args.putInt(PARAM_ALLOWED_SELECTIONS, allowedSelections);
        args.putInt(PARAM_WEEK, week);
        // With no team, neither id is stored, so onCreate reads a null league id and the default
        // team id 0 and leaves both mLeague and mTeam null.
        if (team != null) {
            args.putString(PARAM_LEAGUE_ID, team.getLeague().getId());
            args.putInt(PARAM_TEAM_ID,team.getId());
        }
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        Bundle args = getArguments();
        mTopPlayerList = args.getParcelableArrayList(PARAM_TOP_LIST);
        mBottomPlayerList = args.getParcelableArrayList(PARAM_BOTTOM_LIST);
        mAllowedSelections = args.getInt(PARAM_ALLOWED_SELECTIONS);
        mWeek = args.getInt(PARAM_WEEK);
        String leagueId = args.getString(PARAM_LEAGUE_ID);
        // The default of 0 marks a missing team id, so a team whose id is actually 0 is also
        // handled as no team.
        int teamId = args.getInt(PARAM_TEAM_ID,0);

        if (leagueId == null || teamId == 0) {
            mTeam = null;
        }
        else {
            NflFantasyGame game = NflFantasyGame.getDefaultInstance();
            mLeague = game.getLeague(leagueId);
            mTeam = mLeague.getTeam(teamId);
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before the window gets content, which is why the title is
        // removed here, before onCreateView supplies the layout.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_player_selector, container, false);
        // A transparent window background lets only the inflated layout's own drawing show,
        // without the default dialog frame behind it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Both list ids are cast to PinnedSectionListView, so the layout must declare that type
        // for them or a ClassCastException is thrown.
        ListView list = (ListView) v.findViewById(R.id.top_list);
        ((PinnedSectionListView) list).setShadowVisible(false);

        // The top list is built with the SIT_START_SELECTED type and the bottom list with
        // SIT_START; both get the same league, team, week and season.
        mTopAdapter = new RosterPlayersAdapter(mActivity
                , mTopPlayerList
                , RosterPlayersAdapter.ListType.SIT_START_SELECTED
                , mLeague
                , mTeam
                , mWeek
                , "default"
                , NflFantasyGame.getDefaultInstance().getSeason()
                , mWeek);
        list.setAdapter(mTopAdapter);
        mTopAdapter.setPinnedListView((PinnedSectionListView)list);



        list = (ListView) v.findViewById(R.id.bottom_list);
        ((PinnedSectionListView) list).setShadowVisible(false);

        mBottomAdapter = new RosterPlayersAdapter(mActivity
                , mBottomPlayerList
                , RosterPlayersAdapter.ListType.SIT_START
                , mLeague
                , mTeam
                , mWeek
                , "default"
                , NflFantasyGame.getDefaultInstance().getSeason()
                , mWeek);
        list.setAdapter(mBottomAdapter);
        mBottomAdapter.setPinnedListView((PinnedSectionListView)list);
        // Only the bottom adapter reports taps to this dialog, so only bottom rows can start a
        // swap.
        mBottomAdapter.setRosterRowListener(this);

        // Each adapter is registered as the other's linked scroll listener, pairing the two lists
        // in both directions.
        mTopAdapter.setLinkedScrollListener(mBottomAdapter);
        mBottomAdapter.setLinkedScrollListener(mTopAdapter);




        v.findViewById(R.id.top_message).setVisibility(View.GONE);
        // INVISIBLE keeps the bottom message's space in the layout, while the views set to GONE
        // give up theirs.
        v.findViewById(R.id.bottom_message).setVisibility(View.INVISIBLE);
        v.findViewById(R.id.continue_button).setVisibility(View.GONE);

        // Cancel only closes the dialog; no request is sent and nothing is refreshed.
        v.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerEditRosterDialog.this.dismiss();
            }
        });

        return v;

    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns null when the fragment is shown embedded rather than as a dialog, so
        // the window is sized only when a dialog exists.
        if (getDialog() == null) {
            Log.d(TAG,"stupid getDialog is null");
        }
        else {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            if (UiUtil.isTablet(NflFantasyApplication.getApp())) {
                // Tablets use two thirds of the screen width in integer math, multiplying before
                // dividing; for example 1201 px gives 2402 / 3 = 800 px.
                width = width * 2/3;
            }

            Window window = getDialog().getWindow();
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            // The dialog is anchored to the right edge of the screen at its full or reduced width.
            window.setGravity(Gravity.RIGHT);


        }
    }

    /******
     * Everything below here is if the user taps on one of the rows to do a sit/start
     ******/


    @Override
    public void rosterRowSelected(NflFantasyRosterRowPlayer playerRow) {
        // Only one swap may run at a time; the flag is set before the request is made so a second
        // tap during the request does nothing.
        if(mNetworkActivity == false) {
            mNetworkActivity = true;
            // The top row at index 1 is cast to NflFantasyRosterRowPlayer and sent with the tapped
            // bottom player; mTeam must not be null here.
            mTeam.swapRosterRows(mActivity, mWeek, (NflFantasyRosterRowPlayer) mTopPlayerList.get(1), playerRow, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    //success
                    NflFantasyDa da = NflFantasyDa.getInstance();
                    // The response is loaded into the shared data store before the activity
                    // refresh, so the refresh reads the swapped roster.
                    da.loadJsonObject(response);
                    mNetworkActivity = false;
                    if (mActivity instanceof RefreshListener) {
                        ((RefreshListener)mActivity).refreshData();
                    }
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.sit_start_success), Toast.LENGTH_SHORT).show();
                    // dismiss is skipped when the fragment is not resumed, since dismissing after
                    // the state has been saved throws IllegalStateException.
                    if (isResumed()) {
                        dismiss();

                    }

                }
            },new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The flag is cleared first so that, if the dialog stays open because it was
                    // not resumed, the user can try again.
                    mNetworkActivity = false;
                    String message = error.getMessage();
                    // An empty or missing error message falls back to the generic sit/start error
                    // string.
                    if (message == null || message.equals("")) {
                        message = mActivity.getResources().getString(R.string.sit_start_error);
                    }
                    NflErrorToast.showErrorToast(mActivity, message);

                    if (isResumed()) {
                        dismiss();

                    }

                }
            });
        }
    }






}
