/*
 * Lists mock-draft leagues, each row showing the roster and scoring setting types, the draft time,
 * and the number of open slots against the maximum number of teams. A setting type of exactly
 * "default" is shown capitalized, and any other setting type in upper case.
 */
package com.callerix.fantasy.core.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.callerix.fantasy.core.android.NflFantasyMockDraftLeague;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.helpers.DateHelper;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.util.Date;

public class MockDraftLeaguesAdapter extends ArrayAdapter<NflFantasyMockDraftLeague> {
    private static final String TAG = "MockDraftLeaguesAdapter";

    public MockDraftLeaguesAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.listview_item_mock_draft_league, parent, false);

            holder = new ViewHolder();
            holder.mRosterSettingType = (TextView) convertView.findViewById(R.id.roster_setting_type);
            holder.mScoreSettingType = (TextView) convertView.findViewById(R.id.score_setting_type);
            holder.mDraftTime = (TextView) convertView.findViewById(R.id.draft_time);
            holder.mNumTeams = (TextView) convertView.findViewById(R.id.num_teams);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        NflFantasyMockDraftLeague league = getItem(position);

        holder.mRosterSettingType.setText(getSettingTypeString(league.getRosterSettingType()));
        holder.mScoreSettingType.setText(getSettingTypeString(league.getScoringSettingType()));

        Date draftTime = league.getDraftDateTime();
        // A missing draft time sets empty text, so a recycled row never keeps a previous row's
        // time.
        if (draftTime != null) {
            holder.mDraftTime.setText(DateHelper.FORMAT_TIME_TZ_DISPLAY.format(league.getDraftDateTime()));
        } else {
            holder.mDraftTime.setText("");
        }

        // Open slots are the maximum minus the current count: a league with 10 maximum teams and 7
        // joined passes 3 and 10 to the format string.
        holder.mNumTeams.setText(String.format(getContext().getString(R.string.mock_draft_num_teams),
                league.getMaxTeams() - league.getNumTeams(), league.getMaxTeams()));

        return convertView;
    }

    private String getSettingTypeString(String settingType) {
        // settingType must be non-null; "default" goes through UiUtil.capitalize, while "custom"
        // becomes "CUSTOM".
        return settingType.equals("default") ? UiUtil.capitalize(settingType) : settingType.toUpperCase();
    }

    private class ViewHolder {
        public TextView mRosterSettingType;
        public TextView mScoreSettingType;
        public TextView mDraftTime;
        public TextView mNumTeams;
    }
}
