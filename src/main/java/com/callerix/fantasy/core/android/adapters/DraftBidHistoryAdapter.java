/*
 * Shows the auction bids placed on a player, one row per bid with the amount, the team name, the
 * team image and the team's budget line. The list starts null and is supplied by setBids, which
 * also triggers the redraw. Until then getCount reports zero, so getView is not called. Rows are
 * recycled through a ViewHolder kept in the view tag.
 */
package com.callerix.fantasy.core.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.callerix.fantasy.core.android.NflFantasyDraftBusEvent;
import com.callerix.fantasy.core.android.NflFantasyVolley;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.util.List;

public class DraftBidHistoryAdapter extends BaseAdapter {
    private static final String TAG = "DraftBidHistoryAdapter";
    Context mContext;
    private LayoutInflater mInflater;
    private List<NflFantasyDraftBusEvent.BidOnPlayer> mBids;

    public DraftBidHistoryAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public int getCount() {
        return (mBids != null) ? mBids.size() : 0;
    }

    @Override
    public Object getItem(int location) {
        return mBids.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The bid amount, narrowed through intValue, serves as the row id.
        return (long)mBids.get(position).getBid().intValue();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        if(view == null){

            view = mInflater.inflate(R.layout.listview_item_draft_bid, parent, false);
            holder = new ViewHolder();
            holder.mBidAmount = (TextView) view.findViewById(R.id.bid_amount);
            holder.mBidTeamName = (TextView) view.findViewById(R.id.bid_team_name);
            holder.mBidTeamIcon = (NetworkImageView) view.findViewById(R.id.bid_team_image);
            holder.mBidBankMax = (TextView) view.findViewById(R.id.bid_team_max_bank);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }


        NflFantasyDraftBusEvent.BidOnPlayer bid;

        bid=mBids.get(position);
        // The amount goes through a dollar-amount format string resource.
        holder.mBidAmount.setText(String.format(mContext.getString(R.string.dollar_amount), bid.getBid()));
        holder.mBidTeamName.setText(bid.getTeam().getName());
        holder.mBidTeamIcon.setImageUrl(bid.getTeam().getImageUrlLarge(),NflFantasyVolley.getImageLoader(mContext));

        String bankMax;
        // Tablets show only the team's maximum bid. Phones show the remaining budget and the
        // maximum bid in one string.
        if(UiUtil.isTablet(mContext)) {
            bankMax = String.format(mContext.getString(R.string.draft_max), bid.getTeam().getMaxAuctionBid());
        }else{
            bankMax = String.format(mContext.getString(R.string.draft_bank_max_player), bid.getTeam().getRemainingAuctionBudget(), bid.getTeam().getMaxAuctionBid());
        }
        holder.mBidBankMax.setText(bankMax);

        return view;
    }

    /**
     * Replaces the list reference and redraws. Passing null empties the list through getCount.
     */
    public void setBids(List<NflFantasyDraftBusEvent.BidOnPlayer> bids){
        mBids = bids;
        notifyDataSetChanged();
    }

    private class ViewHolder{
        TextView mBidAmount;
        TextView mBidTeamName;
        NetworkImageView mBidTeamIcon;
        TextView mBidBankMax;

    }
}
