/*
 * Backs the alert lists with adapters: a shared abstract base holds the data list, league team and
 * logged-in user, and keeps an optional header count and empty view in step with the list.
 * Subclasses render trades, waiver requests and notifications from that base. A host sets the
 * list, header and empty views and the default header text, then calls loadData, which swaps in
 * the data and refreshes the header and empty state. The waiver adapter also listens for drag-sort
 * removes and drops: it changes mDataList, sends the change to the webservice, and redraws or
 * rolls back when the reply arrives.
 */
package com.callerix.fantasy.core.android.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mobeta.android.dslv.DragSortListView;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.NflFantasyPlayer;
import com.callerix.fantasy.core.android.NflFantasyTrade;
import com.callerix.fantasy.core.android.NflFantasyWaiverRequest;
import com.callerix.fantasy.core.android.NflFantasyWebservice;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.helpers.TableDataHelper;
import com.callerix.fantasy.core.android.helpers.TeamHelper;
import com.callerix.fantasy.core.android.styles.NflErrorToast;
import com.callerix.fantasy.core.android.styles.NflFontResolver;
import com.callerix.fantasy.core.android.styles.NflTextView;
import com.callerix.fantasy.core.android.util.Consts;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class AlertAdapters {
    public static final String TAG = AlertAdapters.class.getSimpleName();

    /**
     * Base for the alert adapters; subclasses supply only getView, while count, item lookup,
     * header text and empty-view handling all read from mDataList.
     */
    public static abstract class AlertDataLoaderAdapter extends BaseAdapter
    {
        protected Context mContext;
        /**
         * Formats footer dates as abbreviated weekday, a period, abbreviated month and day of
         * month, with US English names whatever the device locale.
         */
        protected SimpleDateFormat mDateFormatter;
        protected List<?> mDataList;
        protected NflFantasyLeagueTeam mLeagueTeam;
        protected NflFantasyLoginUser mLoginUser;

        protected ListView mListView;
        protected NflTextView mEmptyListView;
        protected NflTextView mHeaderView;
        /**
         * Only set through setDefaultHeaderText; while it is null, loadData leaves the header text
         * untouched.
         */
        private String mDefaultHeaderText;

        /**
         * The list is stored by reference, so later removes and reorders done by subclasses also
         * change the caller's list object.
         */
        public AlertDataLoaderAdapter(Context context, NflFantasyLeagueTeam leagueTeam, final List<?> dataList)
        {
            // initialize variables
            this.mDateFormatter = new SimpleDateFormat("EEE. MMM d", Locale.US);
            this.mContext = context;
            this.mDataList = dataList;
            this.mLeagueTeam = leagueTeam;
            this.mLoginUser = NflFantasyLoginUser.getInstance(context);
        }

        /**
         * Only stores the list; nothing redraws until loadData or replaceDataSet is called.
         */
        public void setDataSet(final List<?> dataList)
        {
            this.mDataList = dataList;
        }

        /**
         * Redraws from the current list, then updates the empty view and header count; subclasses
         * call this after local edits and after server replies so the screen matches mDataList.
         */
        public void loadData()
        {
            this.replaceDataSet(this.mDataList);

            if (this.mDataList.size() == 0)
            {
                // The empty view is attached and shown only when both the list view and the empty
                // view have been set; the header is updated independently of them.
                if (this.mListView != null && this.mEmptyListView != null)
                {
                    this.mListView.setEmptyView(this.mEmptyListView);
                    this.mEmptyListView.setVisibility(View.VISIBLE);
                }

                if (this.mHeaderView != null && this.mDefaultHeaderText != null)
                    this.mHeaderView.setText(String.format("%s (0)", this.mDefaultHeaderText));

            }
            else
            {
                // In the non-empty branch only the empty view is hidden; the one attached to the
                // list view earlier stays attached.
                if (this.mEmptyListView != null)
                    this.mEmptyListView.setVisibility(View.GONE);
                if (this.mHeaderView != null && this.mDefaultHeaderText != null)
                    this.mHeaderView.setText(String.format("%s (%d)", this.mDefaultHeaderText, this.getCount()));
            }
        }

        public void setDefaultHeaderText(String defaultHeaderText)
        {
            this.mDefaultHeaderText = defaultHeaderText;
        }

        public void replaceDataSet(final List<?> dataList)
        {
            this.mDataList = dataList;
            this.notifyDataSetChanged();
        }

        public int getCount() {
            return this.mDataList.size();
        }

        public Object getItem(int i) {
            return this.mDataList.get(i);
        }

        /**
         * The id is just the position, so an item's id changes whenever rows are removed or
         * reordered.
         */
        public long getItemId(int i) {
            return i;
        }

        /**
         * Builds a horizontal row in code: the action icon, the player name, then position and
         * team; the waiver adapter passes the add or drop icon for each player.
         */
        protected LinearLayout getPlayerView(final NflFantasyPlayer player, int actionIconId)
        {
            // player linear layout
            LinearLayout playerLayout = new LinearLayout(this.mContext);
            playerLayout.setOrientation(LinearLayout.HORIZONTAL);
            playerLayout.setGravity(Gravity.CENTER_VERTICAL);

            // player action icon
            ImageView iconView = new ImageView(this.mContext);
            iconView.setBackgroundResource(actionIconId);

            // player name
            NflTextView playerNameView = new NflTextView(this.mContext, null);
            playerNameView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            playerNameView.setText(player.getName());
            // View padding values are pixels, so the spacing does not scale with screen density.
            playerNameView.setPadding(15, 5, 5, 5);
            playerNameView.setTextSize(16);
            playerNameView.setTextColor(this.mContext.getResources().getColor(R.color.alerts_player_name));
            playerNameView.setTypeface(NflFontResolver.getFont(this.mContext, "RobotoLight.ttf"));

            // player details
            NflTextView playerPositionView = new NflTextView(this.mContext, null);
            playerPositionView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Shows the position and NFL team abbreviation joined by a hyphen.
            playerPositionView.setText(String.format("%s-%s", player.getPosition(), player.getNflTeamAbbr()));
            playerPositionView.setPadding(5, 5, 5, 5);
            playerPositionView.setTextSize(16);
            playerPositionView.setTextColor(this.mContext.getResources().getColor(R.color.alerts_player_position));
            playerPositionView.setTypeface(NflFontResolver.getFont(this.mContext, "RobotoLight.ttf"));

            // add player views
            playerLayout.addView(iconView);
            playerLayout.addView(playerNameView);
            playerLayout.addView(playerPositionView);

            return playerLayout;
        }

        public void setHeaderView(NflTextView headerView)
        {
            this.mHeaderView = headerView;
        }

        public void setEmptyListView(NflTextView emptyListView)
        {
            this.mEmptyListView = emptyListView;
        }

        public void setListView(ListView listView)
        {
            this.mListView = listView;
        }
    }

    /**
     * Shows each trade with a header and footer that depend on its state, and highlights the
     * trades that isActionable reports for the current user and team.
     */
    public static class TradesAdapter extends AlertDataLoaderAdapter
    {
        private static final int TRADE_MODE_TRADER = 1;
        private static final int TRADE_MODE_TRADEE = 2;
        private static final int TRADE_MODES[] = { TRADE_MODE_TRADER, TRADE_MODE_TRADEE };

        /**
         * Both colours are resolved once in the constructor and then applied to each row in
         * getView.
         */
        public int mTradeViewedBg;
        public int mTradeUnviewedBg;

        public TradesAdapter(Context context, NflFantasyLeagueTeam leagueTeam, final List<NflFantasyTrade> trades)
        {
            super(context, leagueTeam, trades);

            // backgrounds
            this.mTradeViewedBg = context.getResources().getColor(R.color.alerts_item_viewed);
            this.mTradeUnviewedBg = context.getResources().getColor(R.color.alerts_item_unviewed);
        }

        /**
         * Uses the ViewHolder pattern: a row is inflated and its child views are looked up only
         * when no recycled view is passed in; otherwise the holder stored in the view's tag is
         * reused.
         */
        @SuppressWarnings("deprecation")
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // holder
            ViewHolder holder;

            // initialize view
            if (view == null)
            {
                // initialize inflater
                LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // inflate view
                view = inflater.inflate(R.layout.listview_item_alert_trade, viewGroup, false);

                // initialize holder
                holder = new ViewHolder();

                // trade definition
                holder.mHeaderTextView = (NflTextView)view.findViewById(R.id.alert_trade_header);
                holder.mPlayersListLayout = (LinearLayout)view.findViewById(R.id.alert_trade_players_list);
                holder.mFooterTextView = (NflTextView)view.findViewById(R.id.alert_trade_footer);

                // set parts of viewed (unviewed)
                holder.mUnviewedTradeNotificationView = view.findViewById(R.id.alert_trade_unviewed);

                // store holder
                view.setTag(holder);
            }
            else
            {
                // reuse holder
                holder = (ViewHolder)view.getTag();
            }

            // get actual trade
            NflFantasyTrade trade = (NflFantasyTrade)this.getItem(i);

            // get trader and trade team
            NflFantasyLeagueTeam traderTeam = trade.getTraderTeam();
            NflFantasyLeagueTeam tradeeTeam = trade.getTradeeTeam();

            if (trade.isProposed())
            {
                // header formatting
                String message = "";
                // The header names the other side: the tradee when the adapter's own team is the
                // trader, otherwise the trader.
                if (traderTeam == this.mLeagueTeam)
                    message = this.mContext.getResources().getString(R.string.alerts_trade_proposed_to, tradeeTeam.getName());
                else
                    message = this.mContext.getResources().getString(R.string.alerts_trade_proposed_by, traderTeam.getName());

                // header
                holder.mHeaderTextView.setText(Html.fromHtml(message));

                // footer formatting
                String footerMessage = "";
                // The footer speaks in the first person when the adapter's own team has to
                // respond, and otherwise names the tradee team.
                if (tradeeTeam == this.mLeagueTeam)
                    footerMessage = this.mContext.getResources().getString(R.string.alerts_trade_proposed_not_responded_first_person);
                else
                    footerMessage = this.mContext.getResources().getString(R.string.alerts_trade_proposed_not_responded, tradeeTeam.getName());

                // footer
                holder.mFooterTextView.setText(footerMessage);
                holder.mFooterTextView.setVisibility(View.VISIBLE);
            }
            else if (trade.isAccepted())
            {
                // header formatting
                String message = this.mContext.getResources().getString(R.string.alerts_trade_accepted, tradeeTeam.getName(), traderTeam.getName());

                // header
                holder.mHeaderTextView.setText(Html.fromHtml(message));

                // footer formatting
                String footerMessage = this.mContext.getResources().getString(R.string.alerts_trade_pending, this.mDateFormatter.format(trade.getReviewEndDate(true)));

                // footer
                holder.mFooterTextView.setText(footerMessage);
                holder.mFooterTextView.setVisibility(View.VISIBLE);

                // view the trade
                if (trade.getTradeeTeam().getOwnerUserId() == this.mLoginUser.getId())
                    trade.setViewed();
            }
            else
            {
                // Any state other than proposed or accepted gets an empty header and no footer;
                // recycled rows would otherwise keep the previous trade's text.
                holder.mHeaderTextView.setText("");
                holder.mFooterTextView.setVisibility(View.GONE);
            }

            // Both the unviewed marker and the background are set in each branch, so a recycled
            // row never keeps the highlight from an earlier trade.
            if (trade.isActionable(this.mLoginUser, this.mLeagueTeam))
            {
                // set unviewed view
                holder.mUnviewedTradeNotificationView.setVisibility(View.VISIBLE);
                view.setBackgroundColor(this.mTradeUnviewedBg);
            }
            else
            {
                // set unviewed view
                holder.mUnviewedTradeNotificationView.setVisibility(View.GONE);
                view.setBackgroundColor(this.mTradeViewedBg);
            }

            // clear trades layout
            holder.mPlayersListLayout.removeAllViews();

            return view;
        }

        /**
         * Caches the row's child views so findViewById runs only when a row is first inflated.
         */
        private class ViewHolder
        {
            NflTextView mHeaderTextView;
            LinearLayout mPlayersListLayout;
            NflTextView mFooterTextView;
            View mUnviewedTradeNotificationView;
        }
    }

    /**
     * Renders the team's waiver requests and reacts to swipe-remove and drag-reorder from the
     * DragSortListView, keeping mDataList and the server in step.
     */
    public static class WaiverRequestsAdapter extends AlertDataLoaderAdapter implements DragSortListView.RemoveListener, DragSortListView.DropListener {

        public WaiverRequestsAdapter(Context context, NflFantasyLeagueTeam leagueTeam, final List<NflFantasyWaiverRequest> waiverRequests) {
            super(context, leagueTeam, waiverRequests);
        }

        public class ViewHolder
        {
            /**
             * Written with the row's position on every bind, so a recycled row always holds its
             * current position.
             */
            int mWaiverPosition;
            LinearLayout mPlayersListLayout;
            NflTextView mFooterTextView;
        }

        /**
         * Clears the players layout before adding the add player and the optional drop player, so
         * recycled rows don't keep player views from another request.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // holder
            ViewHolder holder;

            // initialize view
            if (view == null) {

                // initialize inflater
                LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // inflate view
                view = inflater.inflate(R.layout.listview_item_alert_waiver_request, viewGroup, false);

                // initialize holder
                holder = new ViewHolder();

                // players layout
                holder.mPlayersListLayout = (LinearLayout) view.findViewById(R.id.alert_waiver_request_players_list);

                // footer text view
                holder.mFooterTextView = (NflTextView) view.findViewById(R.id.alert_waiver_request_footer);

                // store holder
                view.setTag(holder);

            } else {
                // reuse holder
                holder = (ViewHolder) view.getTag();
            }

            // clear layout
            holder.mPlayersListLayout.removeAllViews();

            // save waiver position
            holder.mWaiverPosition = i;

            // get waiver request
            NflFantasyWaiverRequest waiverRequest = (NflFantasyWaiverRequest) this.getItem(i);

            // add player
            holder.mPlayersListLayout.addView(this.getPlayerView(waiverRequest.getAddPlayer(), R.drawable.alerts_waiver_add));

            // add drop
            NflFantasyPlayer dropPlayer = waiverRequest.getDropPlayer();
            // A request with no drop player shows only the add row.
            if (dropPlayer != null) {
                holder.mPlayersListLayout.addView(this.getPlayerView(dropPlayer, R.drawable.alerts_waiver_drop));
            }

            // footer formatting
            String footerMessage = this.mContext.getResources().getString(R.string.alerts_waiver_pending, this.mDateFormatter.format(waiverRequest.getEndDate(true)));

            // footer
            holder.mFooterTextView.setText(footerMessage);

            return view;
        }

        /**
         * Called when a row is swiped away; the request stays in mDataList until the server
         * confirms the delete, and every outcome ends in loadData so the list is redrawn from the
         * data.
         */
        @Override
        public void remove(final int which) {

            new AlertDialog.Builder(this.mContext)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("Delete Waiver Request")
                    .setMessage("Are you sure?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which2) {
                            // delete the waiver
                            final NflFantasyWaiverRequest waiver = (NflFantasyWaiverRequest) mDataList.get(which);
                            NflFantasyWebservice.teamDeleteWaiverRequest(mContext,
                                    mLeagueTeam,
                                    waiver,
                                    new Response.Listener<JSONObject>() {
                                        // On success the request is removed by object rather than
                                        // by index, the list is redrawn, and team batch info is
                                        // reloaded with immediate expiry so the data is fetched
                                        // again.
                                        @Override
                                        public void onResponse(JSONObject jsonObject) {

                                            // remove waiver from datalist
                                            mDataList.remove(waiver);

                                            // reload data
                                            loadData();

                                            // reload team stats
                                            TeamHelper.loadLeagueTeamBatchInfo(mContext,
                                                    mLeagueTeam,
                                                    TableDataHelper.getPlayerDefaultStatParam(mLeagueTeam.getLeague()),
                                                    mLeagueTeam.getWeek(),
                                                    null,
                                                    null,
                                                    NflFantasyDataLoader.AGE_EXPIRES_IMMEDIATELY);
                                        }
                                    },
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError volleyError) {
                                            // The request is still in mDataList, so redrawing
                                            // brings back the row that was swiped away before the
                                            // error toast appears.
                                            loadData();
                                            NflErrorToast.showErrorToast((Activity)mContext, R.string.alerts_delete_waiver_request_error);
                                        }
                                    });
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        // Redrawing from the unchanged list restores the swiped row.
                        public void onClick(DialogInterface dialog, int which) {
                            loadData();
                        }
                    })
                    .show();
            Consts.DEBUG_LOG(TAG, "hello " + which);
        }

        /**
         * Called when a drag ends; mDataList is reordered at once, and the saved order is sent to
         * the server as the whole list.
         */
        @Override
        public void drop(final int startPosition, final int endPosition) {

            // don't move if dropped in same place
            if (startPosition != endPosition) {
                // reorder array list
                moveItem(startPosition, endPosition);
                // The dragged request is moved to its new position and the rows between shift by
                // one. The redraw happens before the server call returns.
                this.replaceDataSet(this.mDataList);

                // This unchecked cast relies on the constructor only being handed waiver requests.
                List<NflFantasyWaiverRequest> waivers = (List<NflFantasyWaiverRequest>) this.mDataList;

                // post reorder request
                NflFantasyWebservice.teamReorderWaiverRequests(this.mContext,
                        this.mLeagueTeam,
                        waivers,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.alerts_waiver_requests_order_saved), Toast.LENGTH_SHORT).show();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // On failure the move is undone and the list is redrawn from
                                // mDataList before the error toast is shown.
                                moveItem(endPosition, startPosition);
                                loadData();
                                NflErrorToast.showErrorToast((Activity)mContext, R.string.alerts_waiver_requests_order_saved_error);
                            }
                        });
            }
        }

        /**
         * Moves one element and shifts the rows between by one. For A B C D, moveItem(0, 2)
         * rotates A B C left to give B C A D, and moveItem(2, 0) rotates it right to give back A B
         * C D, which is why the error path can undo a drop by swapping the arguments.
         */
        private void moveItem(int from, int to) {
            if (from < to)
                Collections.rotate(this.mDataList.subList(from, to + 1), -1);
            else
                Collections.rotate(this.mDataList.subList(to, from + 1), 1);
        }
    }
    public static class NotificationsAdapter extends AlertDataLoaderAdapter {

        public NotificationsAdapter(Context context, NflFantasyLeagueTeam leagueTeam, final List<?> dataList) {
            super(context, leagueTeam, dataList);
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            return null;
        }
    }
}
