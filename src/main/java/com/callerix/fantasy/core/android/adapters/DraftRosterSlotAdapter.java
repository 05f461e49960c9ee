/*
 * Shows roster-slot filters as a list of toggles for DraftMainActivity; the context must be that
 * activity, because getView and onClick both cast to it. Each item is an integer roster slot id,
 * which is written onto both the row view and its toggle. Clicking a row passes the row's id and
 * the activity's current hide-drafted setting to onFilterChanged. On each bind the toggle's
 * selected state is reset and then set only on the row that matches the activity's current filter
 * slot.
 */
package com.callerix.fantasy.core.android.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.callerix.fantasy.core.android.NflFantasyDraftClient;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.DraftMainActivity;

import java.util.List;

public class DraftRosterSlotAdapter extends BaseAdapter
    implements View.OnClickListener {

  private static final String LOG_TAG = "DraftRosterSlotAdapter";

  Context     mContext;
  List<Integer> mArrayList;
  private LayoutInflater lInflater;

  public DraftRosterSlotAdapter(Context context, List<Integer> playerList, Fragment fraggy) {
    mContext = context;
    mArrayList = playerList;
    lInflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    return mArrayList.size();
  }

  @Override
  public Object getItem(int position) {
    return mArrayList.get(position);
  }

  @Override
  public long getItemId(int position) {
    // An Integer's hashCode is its int value, so the item id is the slot id itself.
    return mArrayList.get(position).hashCode();
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;

    if (convertView == null) {
      convertView = lInflater.inflate(R.layout.listview_item_draft_player_filter, parent, false);
      holder = new ViewHolder();
      holder.holdPosition = (TextView) convertView.findViewById(R.id.tv_player_filter_position);
      holder.holdToggle = (ImageButton) convertView.findViewById(R.id.cb_player_filter_position);
      holder.holdToggle.setId(mArrayList.get(position));
      // A new toggle starts unselected; it is set to selected further down only if it matches the
      // filter.
      holder.holdToggle.setSelected(false);

      convertView.setTag(holder);
      // The click listener goes on the whole row and is attached only once per inflated view.
      convertView.setOnClickListener(this);
    } else {
      holder = (ViewHolder) convertView.getTag();
      // Recycled rows get the id of the slot they now show, and their selection is cleared so an
      // old highlight does not carry over.
      holder.holdToggle.setId(mArrayList.get(position));
      holder.holdToggle.setSelected(false);
    }
    int filterRosterSlotId = ((DraftMainActivity) mContext).getFilterRosterSlotId();

    // This compares the row position, not the slot id, with the constant; the row at that index is
    // labelled "all" instead of with a slot abbreviation.
    if (position == DraftMainActivity.sAllPositionsRosterSlotId) {
      holder.holdPosition.setText(mContext.getResources().getString(R.string.draft_player_filter_all));
    }
    else {
      holder.holdPosition.setText(NflFantasyDraftClient.getInstance().getLeague().getGame().getRosterSlotAbbr(mArrayList.get(position)));
    }
    //If the checkbox matches current filter state
    if (mArrayList.get(position) == filterRosterSlotId) {
      holder.holdToggle.setSelected(true);
    }

    // The row id is set on every bind because onClick reports v.getId() as the chosen slot.
    convertView.setId(mArrayList.get(position));

    return convertView;
  }

  private class ViewHolder {
    TextView holdPosition;
    ImageButton holdToggle;
  }

  @Override
  public void onClick(View v) {
    DraftMainActivity draftMainAvtivity = (DraftMainActivity) mContext;
    // notifyDataSetChanged makes getView run again, and it re-reads getFilterRosterSlotId to
    // decide which toggle to highlight.
    notifyDataSetChanged();

    draftMainAvtivity.onFilterChanged(draftMainAvtivity.getHideDraftedPlayers(), v.getId());
  }
}
