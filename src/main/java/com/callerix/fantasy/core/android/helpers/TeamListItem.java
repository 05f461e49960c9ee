/*
 * Holds one row of a team list: a league team together with its division name. getViewType returns
 * 0 when the team is null, which marks a caption row, and 1 for a team row.
 */
package com.callerix.fantasy.core.android.helpers;

import android.view.View;
import android.view.ViewGroup;

import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.interfaces.ListViewInterface;

public class TeamListItem implements ListViewInterface{
    private NflFantasyLeagueTeam mTeam;
    private String mDivisionName;

    /**
     * Pass a null team to make a caption row; the division name is stored in either case.
     */
    public TeamListItem(NflFantasyLeagueTeam team, String divisionName) {
        mTeam = team;
        mDivisionName = divisionName;
    }

    public NflFantasyLeagueTeam getTeam() {
        return mTeam;
    }

    public String getDivisionName() {
        return mDivisionName;
    }

    @Override
    public int getViewType() {
        // no team means a caption row
        return mTeam == null ? 0: 1;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        return null;
    }
}
