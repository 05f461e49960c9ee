/*
 * Turns feed items into list rows. A static factory picks a row subclass from the item's type,
 * event type and data type. The chosen view-type index selects the layout in TYPES. getView
 * inflates that layout unless a recycled row is passed, lets the subclass fill it, then refreshes
 * a shared comment preview block. It wires row, player and comment clicks to whichever listener
 * interfaces the parent's context implements. mContext is set only in getView, so populateView and
 * every click handler rely on getView having run first.
 */
package com.callerix.fantasy.core.android.views;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.callerix.fantasy.core.android.NflFantasyComment;
import com.callerix.fantasy.core.android.NflFantasyFeedItem;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyPlayer;
import com.callerix.fantasy.core.android.NflFantasyVolley;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.LeagueHomeActivity;
import com.callerix.fantasy.core.android.activities.WebViewActivity;
import com.callerix.fantasy.core.android.adapters.CommentAdapter;
import com.callerix.fantasy.core.android.helpers.DateHelper;
import com.callerix.fantasy.core.android.interfaces.ListViewInterface;
import com.callerix.fantasy.core.android.interfaces.PlayerClickListener;
import com.callerix.fantasy.core.android.interfaces.WebViewLinkClickListener;
import com.callerix.fantasy.core.android.styles.NflHeadshot;
import com.callerix.fantasy.core.android.styles.NflTextView;

import java.util.List;

public abstract class FeedItemView implements ListViewInterface, OnClickListener {
    public static final String TAG = FeedItemView.class.getSimpleName();

    /**
     * Each TYPE_ constant is both the value returned by getViewType and an index into TYPES, so
     * the two lists must stay in the same order.
     */
    public static final int TYPE_MESSAGE = 0;
    public static final int TYPE_TROPHY = 1;
    public static final int TYPE_TRANSACTION_LM = 2;
    public static final int TYPE_TRADE = 3;
    public static final int TYPE_ADD_DROP = 4;
    public static final int TYPE_SPONSORED = 5;
    public static final int TYPE_PROMO = 6;

    /**
     * One layout per view type, indexed by the TYPE_ constants; a new type needs its layout at the
     * matching position here.
     */
    public static final int[] TYPES = {
            R.layout.listview_item_feed_message,
            R.layout.listview_item_feed_trophy,
            R.layout.listview_item_feed_transaction_lm,
            R.layout.listview_item_feed_trade,
            R.layout.listview_item_feed_add_drop,
            R.layout.listview_item_feed_sponsored,
            R.layout.listview_item_feed_promo
    };

    /**
     * Each row object wraps exactly one feed item and is rebuilt by getInstance rather than
     * rebound to another item.
     */
    protected NflFantasyFeedItem mItem;
    protected int mViewType;
    /**
     * Null until getView first runs.
     */
    protected Context mContext;
    /**
     * When non-null, getView makes the whole row clickable through openLinkUrl; of the subclasses
     * here, only Promo sets it.
     */
    protected String mLinkUrl = null;


    protected FeedItemView(NflFantasyFeedItem item, int viewType) {
        mItem = item;
        mViewType = viewType;
    }

    /**
     * Returns null for a null item, a null type or event type, an unrecognised event type, or a
     * transaction whose data type matches no branch, so callers must skip null rows. Example: type
     * "promo" gives a Promo whatever its event type. Otherwise event type "transaction" with data
     * type "add_drop" gives an AddDrop with TYPE_ADD_DROP.
     */
    public static FeedItemView getInstance(NflFantasyFeedItem item) {

        if (item == null) return null;

        String type = item.getType();
        if (type == null) return null;
        // The promo check comes first, so promo items need no event type.
        if (type.equals("promo")) {
            return new Promo(item, TYPE_PROMO);
        }

        FeedItemView view = null;
        type = item.getEventType();
        if (type == null) return null;

        // Stories and polls share the plain message layout; Message.populateView adds a prefix to
        // tell them apart.
        if (type.equals("message") || type.equals("story") || type.equals("poll")) {
            view = new Message(item, TYPE_MESSAGE);
        } else if (type.equals("trophy")) {
            view = new Trophy(item, TYPE_TROPHY);
        } else if (type.equals("transaction_commish")) {
            view = new TransactionLm(item, TYPE_TRANSACTION_LM);
        } else if (type.equals("transaction")) {
            // Transactions are split further by data type into trades and add/drop moves; any
            // other data type leaves view null.
            type = item.getDataType();
            if (type.equals("trade") || type.equals("trade_with_drop") || type.equals("trade_veto")) {
                view = new Trade(item, TYPE_TRADE);
            } else if (type.equals("drop") || type.equals("add") || type.equals("add_drop")) {
                view = new AddDrop(item, TYPE_ADD_DROP);
            }
        } else if (type.equals("message_sponsored")) {
            view = new SponsoredMessage(item, TYPE_SPONSORED);
        }

        return view;
    }

    public int getViewType() {
        return mViewType;
    }

    public View getView(View convertView, ViewGroup parent) {
        // The context is taken from the parent on every call, so subclasses and listeners always
        // see the current list's context.
        mContext = parent.getContext();

        // A recycled convertView is reused without re-inflating, so it must have been inflated
        // from the layout for this row's view type.
        if (convertView == null) {
            int resource = TYPES[mViewType];
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(resource, parent, false);
        }
        populateView(convertView);

        List<NflFantasyComment> comments = mItem.getLatestComments();

        // Only layouts that contain a comments_preview block get comments. The block is shown only
        // when the list sits in LeagueHomeActivity.
        final View commentsPreviewView = convertView.findViewById(R.id.comments_preview);
        if (commentsPreviewView != null) {
            commentsPreviewView.setVisibility(mContext instanceof LeagueHomeActivity ? View.VISIBLE : View.GONE);
            TextView commentCountView = (TextView) convertView.findViewById(R.id.comment_count);
            // Counts comments not shown in the preview. For example, 5 in total with 2 latest
            // gives "3 more comments". The label is hidden when the result is 0.
            int commentCount = mItem.getTotalCommentCount() - comments.size();
            commentCountView.setVisibility(commentCount == 0 ? View.GONE : View.VISIBLE);
            commentCountView.setText(new StringBuilder().append(commentCount).append(" more comments").toString());
            // Both the count label and the comment button route to this row's onClick.
            commentCountView.setOnClickListener(this);
            convertView.findViewById(R.id.comment).setOnClickListener(this);
            ViewGroup commentList = (ViewGroup) convertView.findViewById(R.id.comment_list);

            // Runs to the larger of the comment count and the existing child count, so a recycled
            // row reuses its comment views. For example, 2 comments with 4 children refills
            // children 0 and 1 and hides 2 and 3. With 3 comments and 1 child, two new views are
            // built and appended.
            for (int i = 0; i < comments.size() || i < commentList.getChildCount(); ++i) {
                View commentView = null;
                if (i < commentList.getChildCount()) {
                    commentView = commentList.getChildAt(i);
                } else {
                    // A newly built view is filled again at the end of this iteration, the same
                    // call that refreshes reused children.
                    commentView = CommentAdapter.populateView(mContext, comments.get(i), null, commentList);
                }
                commentView.setVisibility(i < comments.size() ? View.VISIBLE : View.GONE);
                // Only views created in this iteration are appended; reused children are already
                // in the list.
                if (i >= commentList.getChildCount()) commentList.addView(commentView);
                if (i < comments.size()) CommentAdapter.populateView(mContext, comments.get(i), commentView, commentList);
            }
        }

        // can be added by subclasses, such as in the Promo class.
        if (mLinkUrl != null) {
            convertView.setOnClickListener(openLinkUrl);
        } else {
            // Clears any row listener left from a recycled row that had a link, so a plain row
            // does not open a stale URL.
            convertView.setOnClickListener(null);
        }

        return convertView;
    }

    /**
     * Forwards the row's URL to the context only if it implements WebViewLinkClickListener;
     * otherwise the tap does nothing.
     */
    public OnClickListener openLinkUrl = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            if (mLinkUrl != null
                    && mContext instanceof WebViewLinkClickListener) {
                ((WebViewLinkClickListener) mContext)
                        .onWebViewLinkClick(mLinkUrl);
            }
        }
    };

    /**
     * Replaces any earlier listener on the view, so a recycled view always points at the player it
     * now shows. The click goes to the context only when it implements PlayerClickListener.
     */
    public void setPlayerClickListener(View view, final NflFantasyPlayer player) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof PlayerClickListener) {
                    ((PlayerClickListener) mContext).onPlayerClick(player, false);
                }
            }
        });
    }

    /**
     * Handles taps on the comment count and comment button: in LeagueHomeActivity it starts a post
     * for this item's id, elsewhere it does nothing.
     */
    @Override
    public void onClick(View view) {
        if (mContext instanceof LeagueHomeActivity) {
            ((LeagueHomeActivity) mContext).postMessage(mItem.getId());
        }
    }

    /**
     * Called from getView after mContext is set, with a view inflated from TYPES[mViewType],
     * possibly recycled. Implementations should set every value they display.
     */
    protected abstract void populateView(View view);


    public static class Message extends FeedItemView {
        protected Message(NflFantasyFeedItem item, int viewType) {
            super(item, viewType);
        }

        @Override
        protected void populateView(View view) {
            // Event type "story" gives "Created league story: " before the body, "poll" gives
            // "Created poll: ", and "message" shows the body alone.
            String prefix = mItem.getEventType().equals("story") ? "Created league story: " : mItem.getEventType().equals("poll") ? "Created poll: " : "";
            ((NetworkImageView) view.findViewById(R.id.team_logo)).setImageUrl(mItem.getTeam().getImageUrl(), NflFantasyVolley.getImageLoader(mContext));
            ((TextView) view.findViewById(R.id.team_name)).setText(mItem.getTeam().getName());
            ((TextView) view.findViewById(R.id.message_body)).setText(new StringBuilder().append(prefix).append(mItem.getBody()).toString());
            ((TextView) view.findViewById(R.id.time_ago)).setText(DateHelper.getTimeAgo(mItem.getCreatedTs()));
        }
    }

    public static class SponsoredMessage extends FeedItemView {
        protected SponsoredMessage(NflFantasyFeedItem item, int viewType) {
            super(item, viewType);
        }

        @Override
        protected void populateView(View view) {
            // Without a message type the method returns before touching any view.
            final String messageType = mItem.getDataMessageType();
            if (messageType == null) return;

            NflFantasyLeagueTeam team = mItem.getTeam();
            // A missing team passes a null image URL to the logo instead of failing.
            String imageUrl = (team != null) ? team.getImageUrl() : null;
            ((NetworkImageView) view.findViewById(R.id.team_logo)).setImageUrl(imageUrl, NflFantasyVolley.getImageLoader(mContext));
            ((TextView) view.findViewById(R.id.time_ago)).setText(DateHelper.getTimeAgo(mItem.getCreatedTs()));

            TextView descriptionView = (TextView) view.findViewById(R.id.sponsored_description);
            // Only this message type sets a title, description and click target; other sponsored
            // types get just the logo and time.
            if (messageType.equals("sponsored_leaderboard_week_riser")) {
                ((TextView) view.findViewById(R.id.item_title)).setText(R.string.fcoy);

                Spanned text;
                // Bolds the team name when a team is present. Otherwise a fallback line is shown;
                // the HTML entity renders as an arrow after "View".
                if(team != null)
                	text = Html.fromHtml("<b>" + team.getName() + "</b> made the biggest move up the FCOY Leaderboard this " +
                        "week. View &raquo;");
                else
                	text = Html.fromHtml("No one moved up the Leaderboard this week, view the FCOY tips and " +
							"coach's corner to prepare for next week! View &raquo;");
                    
                descriptionView.setText(text);
                descriptionView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the clicked view's context to start the web page, with hideUrl set
                        // so the page opens without its address shown.
                        Context context = v.getContext();
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra(
                                "url",
                                "http://fantasy-league.example/features/coachoftheyear?headerless=true"
                        );
                        intent.putExtra("hideUrl", true);
                        context.startActivity(intent);
                    }
                });
            }
        }
    }

    public static class Trophy extends FeedItemView {
        protected Trophy(NflFantasyFeedItem item, int viewType) {
            super(item, viewType);
        }

        @Override
        protected void populateView(View view) {
            ((NetworkImageView) view.findViewById(R.id.team_logo)).setImageUrl(mItem.getTeam().getImageUrl(), NflFantasyVolley.getImageLoader(mContext));
            ((TextView) view.findViewById(R.id.trophy_description)).setText(Html.fromHtml("<b>" + mItem.getTeam().getName() + "</b> earned the " + mItem.getTrophyName() + " award"));
            ((TextView) view.findViewById(R.id.time_ago)).setText(DateHelper.getTimeAgo(mItem.getCreatedTs()));
        }
    }

    public static class TransactionLm extends FeedItemView {
        protected TransactionLm(NflFantasyFeedItem item, int viewType) {
            super(item, viewType);
        }

        @Override
        protected void populateView(View view) {
            // The logo is set only when a team is attached; otherwise the layout's current image
            // stays.
            if (mItem.getTeam() != null) {
                ((NetworkImageView) view.findViewById(R.id.team_logo)).setImageUrl(mItem.getTeam().getImageUrl(), NflFantasyVolley.getImageLoader(mContext));
            }
            String description = new StringBuilder().append("<b>").append(mItem.getUser().getName()).append("</b> ").toString();
            // Builds "<b>user</b> " plus one of three endings. With no values, the raw description
            // is appended. With only a new value, "changed X to Y" is used. Otherwise "changed X
            // from A to Y" is used, and a missing new value prints "-". For example, description
            // "roster size" from 14 to 16 reads "changed roster size from 14 to 16".
            if (mItem.getFromValue() == null && mItem.getToValue() == null) {
                description += mItem.getDescription();
            } else if (mItem.getFromValue() == null) {
                description += new StringBuilder().append("changed ").append(mItem.getDescription()).append(" to ").append(mItem.getToValue() == null ? "-" : mItem.getToValue()).toString();
            } else {
                description += new StringBuilder().append("changed ").append(mItem.getDescription()).append(" from ").append(mItem.getFromValue()).append(" to ").append(mItem.getToValue() == null ? "-" : mItem.getToValue()).toString();
            }
            ((TextView) view.findViewById(R.id.transaction_description)).setText(Html.fromHtml(description));
            ((TextView) view.findViewById(R.id.time_ago)).setText(DateHelper.getTimeAgo(mItem.getCreatedTs()));
        }
    }

    public static class Trade extends FeedItemView {
        protected Trade(NflFantasyFeedItem item, int viewType) {
            super(item, viewType);
        }

        @Override
        protected void populateView(View view) {
            // Used to inflate one pair row per traded player slot below.
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ImageLoader imageLoader = NflFantasyVolley.getImageLoader(mContext);
            ((NetworkImageView) view.findViewById(R.id.team_logo_1)).setImageUrl(mItem.getTeam().getImageUrl(), imageLoader);
            ((NetworkImageView) view.findViewById(R.id.team_logo_2)).setImageUrl(mItem.getTradeeTeam().getImageUrl(), imageLoader);

            String messageBody;
            // Vetoed trades name both teams neutrally; completed trades name the initiating team
            // first.
            if (mItem.getDataType().equals("trade_veto")) {
                messageBody = "Trade between <b>" + mItem.getTeam().getName() + "</b> and <b>" + mItem.getTradeeTeam().getName() + "</b> has been vetoed";
            } else {
                messageBody = "<b>" + mItem.getTeam().getName() + "</b> completed a trade with <b>" + mItem.getTradeeTeam().getName() + "</b>";
            }
            ((TextView) view.findViewById(R.id.message_body)).setText(Html.fromHtml(messageBody));
            ((TextView) view.findViewById(R.id.time_ago)).setText(DateHelper.getTimeAgo(mItem.getCreatedTs()));

            ViewGroup tradeList = (ViewGroup) view.findViewById(R.id.trades);
            List<NflFantasyPlayer> traderPlayers = mItem.getTraderPlayers();
            List<NflFantasyPlayer> tradeePlayers = mItem.getTradeePlayers();

            // One pair row per slot on the longer side. For example, 2 players going out and 1
            // coming back gives two rows, the second showing only the left player.
            int tradeCount = Math.max(traderPlayers.size(), tradeePlayers.size());
            // Same reuse scheme as the comment preview: existing pair rows are refilled, surplus
            // ones hidden, and missing ones inflated.
            for (int i = 0; i < tradeCount || i < tradeList.getChildCount(); ++i) {
                View tradeView = null;
                if (i < tradeList.getChildCount()) {
                    tradeView = tradeList.getChildAt(i);
                } else {
                    // Inflated without a parent and attached just below when it is a new row.
                    tradeView = inflater.inflate(R.layout.listview_item_feed_trade_pair, null);
                }
                tradeView.setVisibility(i < tradeCount ? View.VISIBLE : View.GONE);
                if (i < tradeCount) {
                    // We're adding a new view
                    if (i >= tradeList.getChildCount()) tradeList.addView(tradeView);

                    // Init the team names
                    if (i == 0) {
                        // Only the first pair row carries the transaction icon and both team names
                        // as column headers.
                        tradeView.findViewById(R.id.transaction_icon).setVisibility(View.VISIBLE);
                        TextView teamOneView = (TextView) tradeView.findViewById(R.id.team_1);
                        TextView teamTwoView = (TextView) tradeView.findViewById(R.id.team_2);
                        teamOneView.setVisibility(View.VISIBLE);
                        teamTwoView.setVisibility(View.VISIBLE);
                        teamOneView.setText(mItem.getTeam().getName());
                        teamTwoView.setText(mItem.getTradeeTeam().getName());
                    }

                    // Determine which players are being traded
                    NflFantasyPlayer player1 = i < traderPlayers.size() ? traderPlayers.get(i) : null;
                    NflFantasyPlayer player2 = i < tradeePlayers.size() ? tradeePlayers.get(i) : null;

                    // Init the views we need to populate with player names and positions, and hide them
                    // in case a player was not received in this specific trade
                    TextView player1View = (TextView) tradeView.findViewById(R.id.player_1);
                    TextView player2View = (TextView) tradeView.findViewById(R.id.player_2);
                    TextView player1PositionView = (TextView) tradeView.findViewById(R.id.player_1_position);
                    TextView player2PositionView = (TextView) tradeView.findViewById(R.id.player_2_position);
                    NflHeadshot player1HeadshotView = (NflHeadshot) tradeView.findViewById(R.id.player_headshot_1);
                    NflHeadshot player2HeadshotView = (NflHeadshot) tradeView.findViewById(R.id.player_headshot_2);

                    // Visibility is reset on every bind because pair rows are recycled and a side
                    // may be empty in this slot.
                    player1View.setVisibility(player1 != null ? View.VISIBLE : View.GONE);
                    player2View.setVisibility(player2 != null ? View.VISIBLE : View.GONE);
                    player1PositionView.setVisibility(player1 != null ? View.VISIBLE : View.GONE);
                    player2PositionView.setVisibility(player2 != null ? View.VISIBLE : View.GONE);
                    player1HeadshotView.setVisibility(player1 != null ? View.VISIBLE : View.GONE);
                    player2HeadshotView.setVisibility(player2 != null ? View.VISIBLE : View.GONE);

                    // Populate the name and position
                    if (player1 != null) {
                        player1View.setText(player1.getShortName());
                        // Position text is the position, a dash, then the team abbreviation, e.g.
                        // "QB-ABC".
                        player1PositionView.setText(new StringBuilder().append(player1.getPosition()).append("-").append(player1.getNflTeamAbbr()).toString());
                        player1HeadshotView.setPlayer(player1);
                        setPlayerClickListener(player1View, player1);
                        setPlayerClickListener(player1HeadshotView, player1);
                    }
                    if (player2 != null) {
                        player2View.setText(player2.getShortName());
                        player2PositionView.setText(new StringBuilder().append(player2.getPosition()).append("-").append(player2.getNflTeamAbbr()).toString());
                        player2HeadshotView.setPlayer(player2);
                        setPlayerClickListener(player2View, player2);
                        setPlayerClickListener(player2HeadshotView, player2);
                    }
                }
            }
        }
    }

    public static class AddDrop extends FeedItemView {
        protected AddDrop(NflFantasyFeedItem item, int viewType) {
            super(item, viewType);
        }

        @Override
        protected void populateView(View view) {
            // Data type "add_drop" leaves both flags false. That shows both players: the added one
            // first with the add icon and headshot, the dropped one second. For "drop", the first
            // text and the second headshot both show the dropped player; "add" does the same with
            // the added player.
            boolean isDrop = mItem.getDataType().equals("drop");
            boolean isAdd = mItem.getDataType().equals("add");

            NflFantasyPlayer addedPlayer = mItem.getAddedPlayer();
            NflFantasyPlayer droppedPlayer = mItem.getDroppedPlayer();

            NflTextView player1 = (NflTextView) view.findViewById(R.id.player_1);
            TextView player2 = (TextView) view.findViewById(R.id.player_2);
            TextView player2Position = (TextView) view.findViewById(R.id.player_2_position);
            NflHeadshot player1Headshot = (NflHeadshot) view.findViewById(R.id.player_headshot_1);
            NflHeadshot player2Headshot = (NflHeadshot) view.findViewById(R.id.player_headshot_2);

            NetworkImageView teamLogo = (NetworkImageView) view.findViewById(R.id.team_logo);
            teamLogo.setImageUrl(mItem.getTeam().getImageUrl(), NflFantasyVolley.getImageLoader(mContext));

            TextView messageBody = (TextView) view.findViewById(R.id.message_body);
            // Anything that is not a pure drop, including "add_drop", reads "added a player".
            messageBody.setText(Html.fromHtml("<b>" + mItem.getTeam().getName() + "</b> " + (isDrop ? "dropped a player" : "added a player")));
            ((TextView) view.findViewById(R.id.time_ago)).setText(DateHelper.getTimeAgo(mItem.getCreatedTs()));

            player1.setDrawableLeft(isDrop ? R.drawable.feed_transactions_drop : R.drawable.feed_transactions_add);
            player1.setText((isDrop ? droppedPlayer : addedPlayer).getName());
            ((TextView) view.findViewById(R.id.player_1_position)).setText(isDrop ? new StringBuilder().append(droppedPlayer.getPosition()).append("-").append(droppedPlayer.getNflTeamAbbr()).toString() : new StringBuilder().append(addedPlayer.getPosition()).append("-").append(addedPlayer.getNflTeamAbbr()).toString());

            // For a single add or drop, this second headshot is the only picture shown. In the
            // combined case it shows the dropped player.
            player2Headshot.setPlayer(isAdd ? addedPlayer : droppedPlayer);

            setPlayerClickListener(player1, isDrop ? droppedPlayer : addedPlayer);
            setPlayerClickListener(player2Headshot, isAdd ? addedPlayer : droppedPlayer);

            // The second text pair and the first headshot appear only in the combined add/drop
            // case.
            player2.setVisibility((isDrop || isAdd) ? View.GONE : View.VISIBLE);
            player2Position.setVisibility((isDrop || isAdd) ? View.GONE : View.VISIBLE);
            player1Headshot.setVisibility((isDrop || isAdd) ? View.GONE : View.VISIBLE);
            if (!isDrop && !isAdd) {
                player2.setText(droppedPlayer.getName());
                player2Position.setText(new StringBuilder().append(droppedPlayer.getPosition()).append("-").append(droppedPlayer.getNflTeamAbbr()).toString());
                player1Headshot.setPlayer(addedPlayer);
                setPlayerClickListener(player2, droppedPlayer);
                setPlayerClickListener(player1Headshot, addedPlayer);
            }
        }
    }	

    public static class Promo extends FeedItemView {
        protected Promo(NflFantasyFeedItem item, int viewType) {
            super(item, viewType);
            // The link is set at construction so getView makes the whole promo row open it.
            mLinkUrl = mItem.getLinkUrl();
        }

        @Override
        protected void populateView(View view) {
            ((NetworkImageView) view.findViewById(R.id.promo_logo))
                    .setImageUrl(mItem.getIconImageUrl(), NflFantasyVolley.getImageLoader(mContext));
            ((TextView) view.findViewById(R.id.title)).setText(mItem.getTitle());
            ((TextView) view.findViewById(R.id.description)).setText(mItem.getDescription());

            ((NetworkImageView) view.findViewById(R.id.promo_image))
                    .setImageUrl(mItem.getPromoImageUrl(), NflFantasyVolley.getImageLoader(mContext));
        }
    }
}
