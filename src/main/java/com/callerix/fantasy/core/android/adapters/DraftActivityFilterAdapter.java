package com.callerix.fantasy.core.android.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.callerix.fantasy.core.android.NflFantasyApplication;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.DraftMainActivity;
import com.callerix.fantasy.core.android.interfaces.DraftActivityFilterListener;

/**
 * Lists the activity filter names. The selected row is the index returned by
 * DraftMainActivity.getActivityFilter().
 */
public class DraftActivityFilterAdapter extends BaseAdapter implements View.OnClickListener {

	private static final String LOG_TAG = "DraftActivityFilterAdapter";

	private String[] mList;
	private Context mContext;
	private LayoutInflater lInflater;
	private DraftActivityFilterListener mListener;

	public DraftActivityFilterAdapter(Context context, String[] list, DraftActivityFilterListener listener) {
		this.mList = list;
		this.mContext = context;
		lInflater = LayoutInflater.from(context);
		mListener = listener;
	}

	@Override
	public int getCount() {
		// A null list gives an empty list view.
		return (mList == null) ? 0 : mList.length;
	}

	@Override
	public Object getItem(int position) {
		return mList[position];
	}

	@Override
	public long getItemId(int position) {
		// The id comes from the filter name's hash, so duplicate names share an id.
		return mList[position].hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;

		if (convertView == null) {
			convertView = lInflater.inflate(R.layout.listview_item_draft_activity_filter, parent, false);
			holder = new ViewHolder();
			holder.filter = (TextView) convertView.findViewById(R.id.tv_activity_filter);
			holder.holdToggle = (ImageButton)convertView.findViewById(R.id.cb_activity_filter);
			// The row's id holds its current position, set again when the row is recycled. onClick
			// reads that id as the chosen filter index.
			holder.holdToggle.setId(position);
			convertView.setId(position);
			holder.holdToggle.setSelected(false);
			convertView.setTag(holder);
		} else {
			// recycle existing view if passed as parameter
			// This will save memory and time on Android
			// This only works if the base layout for all classes are the same
			holder = (ViewHolder) convertView.getTag();
			holder.holdToggle.setId(position);
			convertView.setId(position);
			// A recycled row may still show the old selection, so it is cleared before the check
			// below.
			holder.holdToggle.setSelected(false);
		}
		
		// The context must be a DraftMainActivity, or this cast throws.
		int activityFilter = ((DraftMainActivity)mContext).getActivityFilter();

		holder.filter.setText(mList[position]);
		if (position == activityFilter)
			holder.holdToggle.setSelected(true);
		
		convertView.setOnClickListener(this);

		return convertView;
	}

	private class ViewHolder {
		TextView filter;
		ImageButton holdToggle;
	}

	@Override
	public void onClick(View v) 
	{
		Log.d(LOG_TAG, "Selected: "+v.getId());
		// The clicked view's id is the filter index. It is saved as a string preference and passed
		// on to the listener.
		int activityFilter = v.getId();
		
		// Save the new setting
		NflFantasyApplication.getApp().setPreference("com.callerix.fantasy.core.android.keyActivityFilter", activityFilter+"");
		
		// Refresh the list
		notifyDataSetChanged();
		
		mListener.onFilterSelected(activityFilter);
	}
}
