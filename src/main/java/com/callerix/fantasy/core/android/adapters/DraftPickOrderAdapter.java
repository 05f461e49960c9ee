/*
 * Lists the draft pick order, one row per pick. Each row shows the team name, team image and pick
 * number, an autopick marker, and a highlight for the viewer's own team. The constructor reads
 * once from the NflFantasyDraftClient singleton whether the draft is an auction. That flag then
 * decides both the layout inflated and whether round headers appear. The layout is chosen only
 * when a row is first inflated, and a recycled row keeps its layout and its ViewHolder tag.
 */
package com.callerix.fantasy.core.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.callerix.fantasy.core.android.NflFantasyDraftActivityPick;
import com.callerix.fantasy.core.android.NflFantasyDraftClient;
import com.callerix.fantasy.core.android.NflFantasyVolley;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.util.List;

public class DraftPickOrderAdapter extends BaseAdapter   {
    private static final String TAG = "DraftPickOrderAdapter";
    private List<NflFantasyDraftActivityPick> mPicks;
    private LayoutInflater mInflater;
    Context mContext;
    /**
     * Fixed at construction. A later change of draft format is not seen by this adapter.
     */
    private boolean mIsAuction = false;

    public DraftPickOrderAdapter(Context context, List<NflFantasyDraftActivityPick> resource){
        mContext = context;
        mPicks = resource;
        mInflater = LayoutInflater.from(mContext);

        NflFantasyDraftClient draftClient = NflFantasyDraftClient.getInstance();
        if(draftClient.getDraftFormat() == NflFantasyDraftClient.DraftFormat.AUCTION)
        {
            mIsAuction = true;
        }
    }



    @Override
    public int getCount() {
        return (mPicks != null) ? mPicks.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mPicks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The pick id serves as the row id.
        return mPicks.get(position).getId().intValue();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        if(view == null){
            // The compact auction layout is used only on phones. Tablets and non-auction drafts
            // use the extended layout.
            int layout = R.layout.fragment_draft_team_layout_extended;
            if(mIsAuction && !UiUtil.isTablet(mContext))
            {
                layout = R.layout.listview_item_draft_order_auction;
            }
            view = mInflater.inflate(layout, parent, false);
            holder = new ViewHolder();
            holder.tvTeamName = (TextView)view.findViewById(R.id.tv_extended_draft);
            holder.ivTeamIcon = (NetworkImageView)view.findViewById(R.id.niv_draft_extended_draft_team_image);
            holder.roundNum = (TextView)view.findViewById(R.id.round_num);
            holder.pickNum = (TextView)view.findViewById(R.id.draft_team_pick_number);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        // The header is looked up on every bind. The non-auction branch uses it without a null
        // check and relies on the extended layout containing it. The phone auction layout may lack
        // it, so the hide path checks for null.
        View header = view.findViewById(R.id.draft_order_round);
        // The round header appears only on a pick that is first in its round, and never in
        // auctions. Example: with ten teams, the pick with id 11 opens round 2 and shows the
        // header with 2.
        if(!mIsAuction && isHeaderView(position)){
            header.setVisibility(View.VISIBLE);
            holder.roundNum.setText(String.valueOf(mPicks.get(position).getRound()));
        }else{
            if(header != null) {
                header.setVisibility(View.GONE);
            }
        }

        holder.tvTeamName.setText(UiUtil.ellipsize(mPicks.get(position).getTeam().getName(), 8));
        holder.ivTeamIcon.setImageUrl(mPicks.get(position).getTeam().getImageUrlLarge(), NflFantasyVolley.getImageLoader(mContext));
        holder.pickNum.setText(Integer.toString(mPicks.get(position).getId().intValue()));

        NflFantasyDraftClient client = NflFantasyDraftClient.getInstance();
        // By default the inner team cell is tinted. Phone auction rows tint the whole row instead.
        View teamCell = view.findViewById(R.id.draft_team_cell);
        if(mIsAuction && !UiUtil.isTablet(mContext)){
            holder.tvTeamName.setText(mPicks.get(position).getTeam().getName());
            teamCell = view;

            // The viewer's team is found by comparing team ids with the client's user team. Each
            // branch sets the background both ways because a recycled row may have been the
            // highlighted one.
            if(mPicks.get(position).getTeam().getId() == client.getUserTeam().getId()){
                teamCell.setBackgroundResource(R.color.draft_draft_order_my_team_background);
            }else{
                teamCell.setBackgroundResource(R.color.draft_auction_tab_background);
            }
        }else{
            holder.tvTeamName.setText(UiUtil.ellipsize(mPicks.get(position).getTeam().getName(), 8));
            if(mPicks.get(position).getTeam().getId() == client.getUserTeam().getId()){
                teamCell.setBackgroundResource(R.color.draft_draft_order_my_team_background);
            }else{
                teamCell.setBackgroundResource(R.color.draft_draft_order_team_background);
            }
        }

        // The autopick indicator's visibility is set both ways for the same recycling reason.
        if(mPicks.get(position).getTeam().isAutopick()) {
            view.findViewById(R.id.draft_team_autopick_indicator).setVisibility(View.VISIBLE);
        }else {
            view.findViewById(R.id.draft_team_autopick_indicator).setVisibility(View.GONE);
        }

        // The row and its icon take the team id as their view id.
        view.setId(mPicks.get(position).getTeam().getId());
        holder.ivTeamIcon.setId(mPicks.get(position).getTeam().getId());

        return view;
    }

    /**
     * Delegates to the pick's own first-in-round flag.
     */
    private boolean isHeaderView(int position){
        NflFantasyDraftActivityPick pick = mPicks.get(position);
        return pick.isFirstInRound();
    }

    private class ViewHolder{
        TextView tvTeamName;
        NetworkImageView ivTeamIcon;
        TextView roundNum;
        TextView pickNum;
    }

    /**
     * Replaces the list reference without notifying. The list redraws only after
     * notifyDataSetChanged is called.
     */
    public void setList(List<NflFantasyDraftActivityPick> futurePicks){
        mPicks = futurePicks;
    }
}
