/*
 * Feeds a drag-sortable list of the user's queued draft players, showing name and position-team
 * with a button to pick or unqueue each one. Instead of reordering the player list, it keeps
 * mPosition, a map from display position to list index that every lookup goes through and that
 * drop rearranges before telling the draft client the new order. setPlayerList replaces the list
 * and resets the map to identity.
 */
package com.callerix.fantasy.core.android.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.callerix.fantasy.core.android.NflFantasyDraftClient;
import com.callerix.fantasy.core.android.NflFantasyDraftPlayer;
import com.callerix.fantasy.core.android.R;

import java.util.List;

public class DraftPlayerQueueAdapter extends BaseAdapter implements DragSortListView.DragSortListener {
    
    private static final String TAG = "DraftPlayerQueueAdapter";
    
    Context mContext;
    List<NflFantasyDraftPlayer> mPlayers;

    int mDragHandler;
    /**
     * mPosition[i] is the index into mPlayers shown at display position i; it must match mPlayers
     * in length, so it is rebuilt whenever the list is set.
     */
    int[] mPosition;
        
    private NflFantasyDraftClient mDraftClient;

    
    /**
     * players must not be null, as its size is read here.
     */
    public DraftPlayerQueueAdapter(Context context, List<NflFantasyDraftPlayer> players, int handlerViewId) {
        mContext = context;
        mPlayers = players;
        mDragHandler = handlerViewId;
        mDraftClient = NflFantasyDraftClient.getInstance();
        mPosition = new int[players.size()];
        for (int i = 0; i < players.size(); i++) {
            mPosition[i] = i;
        }
    }

    public void setPlayerList(List<NflFantasyDraftPlayer> players) {
        mPlayers = players;
        mPosition = new int[players.size()];
        for (int i = 0; i < players.size(); i++) {
            mPosition[i] = i;
        }
        this.notifyDataSetChanged();
    }
    
    private class ViewHolder {
        TextView tvPlayerName;
        TextView tvPlayerPosition;
        ImageView ivPickQueue;
    }
    
    /**
     * These overrides hand the mapped list index to BaseAdapter's default behaviour.
     */
    @Override
    public View getDropDownView(int position, View convertView,
            ViewGroup parent) {
        return super.getDropDownView(mPosition[position], convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(mPosition[position]);
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(mPosition[position]);
    }
    
    @Override
    public int getCount() {
        return mPlayers.size();
    }

    @Override
    public Object getItem(int pos) {
        // Positions past the end give null, which the click listener checks for.
        if (mPlayers == null || pos >= mPlayers.size()) return null;
        return mPlayers.get(mPosition[pos]);
    }

    @Override
    public long getItemId(int pos) {
        return mPlayers.get(mPosition[pos]).getId();
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                                                        Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listview_item_draft_my_queue, parent, false);
            
            holder = new ViewHolder();
            holder.tvPlayerName = (TextView)convertView.findViewById(R.id.tv_player_name);
            holder.tvPlayerPosition = (TextView)convertView.findViewById(R.id.tv_player_position);
            holder.ivPickQueue = (ImageView)convertView.findViewById(R.id.iv_queue_icon);
            holder.ivPickQueue.setOnClickListener(mCallToAction);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        NflFantasyDraftPlayer player = (NflFantasyDraftPlayer)getItem(pos);
        
        //Set player queue status resource
        Integer ctaResourceId = mDraftClient.getPlayerCallToActionResource(player, false);
        if (ctaResourceId != null) {
            // The tag is the display position, which the click listener maps through getItem.
            holder.ivPickQueue.setTag(pos);
            holder.ivPickQueue.setVisibility(View.VISIBLE);
            holder.ivPickQueue.setImageResource(ctaResourceId);
        }
        else {
            holder.ivPickQueue.setVisibility(View.INVISIBLE);
        }
        
        holder.tvPlayerName.setText(player.getName());
        holder.tvPlayerPosition.setText(player.getPositionTeam());
        return convertView;
    }

    @Override
    public void drop(int from, int to) {
        // Shifts the entries between from and to one step toward from, then puts the moved entry
        // at to: with mPosition [0,1,2,3], drop(0, 2) gives [1,2,0,3], so display position 2 now
        // shows list index 0; when from equals to the map is unchanged.
        int position = mPosition[from];
        if (from < to) {
            for (int i = from; i < to; i++) {
                mPosition[i] = mPosition[i + 1];
            }
        } else if (to < from) {
            for (int i = from; i > to; i--) {
                mPosition[i] = mPosition[i - 1];
            }
        }
        mPosition[to] = position;
        this.notifyDataSetChanged();
        
        //Update queue order on the draft client
        NflFantasyDraftClient.getInstance().movePlayerInQueue((NflFantasyDraftPlayer)getItem(to), to);
    }

    @Override
    public void drag(int from, int to) {
    }

    @Override
    public void remove(int which) {
    }

    private View.OnClickListener mCallToAction = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int index = (Integer) view.getTag();
            NflFantasyDraftPlayer listItem = (NflFantasyDraftPlayer)getItem(index);
            if (listItem == null) return;
            
            // Uses the same pick rule as the player list; since every player here is queued, a tap
            // that cannot pick only removes the player from the queue.
            NflFantasyDraftClient.DraftStatus draftStatus = mDraftClient.getDraftStatus();
            if (mDraftClient.isUserDrafting() && draftStatus == NflFantasyDraftClient.DraftStatus.DRAFT
                && (mDraftClient.getDraftFormat() == NflFantasyDraftClient.DraftFormat.STANDARD || 
                    mDraftClient.getPickStatus() == NflFantasyDraftClient.PickStatus.NOMINATE))
            {
                Log.d(TAG, String.format("Picking player: %s", listItem.getName()));
                mDraftClient.pickPlayer(listItem);
            }
            else {
                Log.d(TAG, String.format("Removing queued player: %s", listItem.getName()));
                mDraftClient.removePlayerFromQueue(listItem);
                ((ImageView)view).setImageResource(R.drawable.tabular_watch);
            }
        }
        
    };
    
}
