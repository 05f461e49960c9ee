/*
 * Lists every team slot of one mock-draft league, numbered from 1, showing either the owner's user
 * name or an "available" label. A slot is enabled, and shows a right arrow, when it holds the
 * logged-in user's name, or when it is open and the user holds no slot in the league. The slot
 * count is the league's maximum number of teams, which is zero until setMockLeague is called.
 */
package com.callerix.fantasy.core.android.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.NflFantasyMockDraftLeague;
import com.callerix.fantasy.core.android.R;

public class MockDraftLeagueTeamsAdapter extends BaseAdapter {
    private static final String TAG = "MockDraftLeagueTeamsAdapter";

    private Context mContext;
    private NflFantasyMockDraftLeague mLeague;

    /**
     * Only the context is kept.
     */
    public MockDraftLeagueTeamsAdapter(Context context, int textViewResourceId) {
        mContext = context;
    }

    /**
     * Observers are not notified here, so the list shows the new league only after a later
     * refresh.
     */
    public void setMockLeague(NflFantasyMockDraftLeague league) {
        mLeague = league;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.listview_item_mock_draft_league_team, parent, false);

            holder = new ViewHolder();
            holder.mPosition = (TextView) convertView.findViewById(R.id.team_position);
            holder.mUsername = (TextView) convertView.findViewById(R.id.username);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mPosition.setText(String.valueOf(position + 1));

        String userName = mLeague.getTeamUserName(position);
        // isEnabled scans every slot on each call, so binding one row costs time linear in the
        // number of slots.
        boolean isEnabled = isEnabled(position);

        if (isEnabled) {
            // Setup the arrow on the right-hand side to indicate that something can be done with this slot
            Drawable rightArrow = mContext.getResources().getDrawable(R.drawable.button_arrow_right);
            holder.mUsername.setCompoundDrawablesWithIntrinsicBounds(null, null, rightArrow,null);
        }
        else {
            // Clears the arrow a recycled row may still carry.
            holder.mUsername.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Null, "" and "null" are shown as available, as isEnabled also treats them as open.
        if (userName != null && !userName.equals("") && !userName.equals("null")) {
            holder.mUsername.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        else {
            userName = mContext.getString(R.string.mock_draft_team_available);
            holder.mUsername.setTextColor(mContext.getResources().getColor(R.color.mock_draft_league_slot_not_taken));
        }

        holder.mUsername.setText(userName);

        return convertView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Some rows can be disabled, so the list must ask isEnabled for each row.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        boolean result = true;

        // The user counts as already in the draft only if some slot's name equals this name
        // exactly.
        String nflUserName = NflFantasyLoginUser.getInstance(mContext).getUserName();

        boolean inDraft = false;
        for (int i = 0; i < getCount(); i++) {
            String userName = mLeague.getTeamUserName(i);

            if (userName != null && userName.equals(nflUserName)) {
                inDraft = true;
                break;
            }
        }

        String userName = mLeague.getTeamUserName(position);
        // Null, empty and "null" names all count as open slots.
        boolean notTaken = userName == null || userName.equals("") || userName.equals("null");

        // If the user holds slot 3, then slot 3 is enabled, an open slot 5 is disabled, and slot
        // 1, held by another user, is disabled; if the user holds no slot, every open slot is
        // enabled.
        if (notTaken) {
            if (inDraft) {
                result = false;
            }
        }
        else {
            if (!userName.equals(nflUserName)) {
                result = false;
            }
        }

        return result;
    }

    @Override
    public int getCount() {
        return mLeague != null ? mLeague.getMaxTeams() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Slot data is read from mLeague by position, so no item object is returned.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        public TextView mPosition;
        public TextView mUsername;
    }
}
