/*
 * Builds a sectioned list of published leagues in which a date header row is inserted whenever a
 * league's draft date, formatted without the year, differs from the date of the last header. Rows
 * are Item objects of two kinds, and header rows are reported as pinned. getView renders each row
 * through its item and first calls loadPage, which asks the hosting context for the next page when
 * the row is near the end. addLeagues appends a page and clears the loading flag, while clear
 * resets the counters and the last date so a new first page starts with a fresh header.
 */
package com.callerix.fantasy.core.android.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.hb.views.PinnedSectionListView;
import com.callerix.fantasy.core.android.NflFantasyPublishedLeague;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.helpers.DateHelper;
import com.callerix.fantasy.core.android.interfaces.LoadDataPage;

import java.text.ParseException;
import java.util.Collection;

public class PublishedLeaguesAdapter extends ArrayAdapter<PublishedLeaguesAdapter.Item> implements PinnedSectionListView.PinnedSectionListAdapter {

	public static final String TAG = "PublishedLeaguesAdapter";
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Date of the most recent header. It persists across addLeagues calls, so a page whose first
	 * league shares the previous page's last date adds no duplicate header.
	 */
	private String mLastDate;
	private final Integer NEXT_PAGE_DELTA = 5;
	private int mTotalItemsAvailable = 0;
	/**
	 * Set when a page request goes out and cleared only in addLeagues, so repeated getView calls
	 * issue no second request while one is pending.
	 */
	private boolean mLoadingNextPage = false;
	/**
	 * Counts league rows only. getCount also includes headers, so it cannot be used for paging.
	 */
	private int mLeagueCount = 0;
	/**
	 * Running total of leagues the caller reported as skipped. It is added to mLeagueCount to form
	 * the offset of the next request, so 40 leagues received with 3 skipped request from offset
	 * 43.
	 */
	private int mLeaguesSkipped = 0;
	
	public static enum RowType {
		LIST_ITEM, HEADER_ITEM
	}
	
	public PublishedLeaguesAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}

	/**
	 * The total is overwritten on each page, not summed, while the league and skip counts
	 * accumulate.
	 */
	public void addLeagues(Collection<NflFantasyPublishedLeague> leagues, int totalItemsAvailable, int skipped) {
		mTotalItemsAvailable = totalItemsAvailable;
		mLeagueCount += leagues.size();
		mLeaguesSkipped += skipped;
		
		for (NflFantasyPublishedLeague league : leagues) {
			try {
				// When formatting throws, the league row is still added, under whichever header
				// precedes it.
				String date = DateHelper.FORMAT_DATE_NOYEAR_DISPLAY.format(league.getDraftDateTime());

				if (mLastDate == null || !mLastDate.equals(date)) {
					add(new Header(date));
					mLastDate = date;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			add(new ListItem(league));
		}
		
		notifyDataSetChanged();
		mLoadingNextPage = false;
	}
	
	public void loadPage(int position) {
		if (!mLoadingNextPage) {
			Integer currentItemCount = getCount();
			// With 30 rows, position 26 gives 30 - 26 + 1 = 5, which triggers a request, while
			// position 25 gives 6 and does not.
			int deltaToEnd = currentItemCount - position + 1;
			
			// Compares leagues rather than rows, because header rows would inflate getCount past
			// the server total.
			if (deltaToEnd <= NEXT_PAGE_DELTA && mLeagueCount < mTotalItemsAvailable) {
				Log.d(TAG, "Attempting to load another page of data");
				// The context must implement LoadDataPage or the cast throws ClassCastException.
				// The request passes null as its first argument and the consumed offset as its
				// second.
				mLoadingNextPage = true;
				((LoadDataPage)mContext).loadPage(null, mLeagueCount + mLeaguesSkipped); 
			}
		}
	}
	
	public int getTotalItemsAvailable() {
		return mTotalItemsAvailable;
	}
	
	/* ADAPTER METHODS */
	@Override
	public void clear() {
		super.clear();
		mLeagueCount = 0;
		mLeaguesSkipped = 0;
		mTotalItemsAvailable = 0;
		// Without this reset, a new first page starting on the old last date would get no header.
		mLastDate = null;
	}
	
	@Override
	public int getViewTypeCount() {
		// Two row types let the ListView recycle views only between rows of the same type, so a
		// header view is never handed to ListItem, whose code reads a ViewHolder tag.
		return RowType.values().length;
	}
	
	@Override
	public int getItemViewType(int position) {
		return getItem(position).getViewType();
	}
	
	@Override 
	public View getView(int position, View convertView, ViewGroup parent) {
		// Called on every render, so scrolling near the end prefetches the next page.
		loadPage(position);
		return getItem(position).getView(mInflater, convertView);
	}
	
	/* ITEM VIEWS */
	public interface Item {
		public int getViewType();
		public View getView(LayoutInflater inflater, View convertView);
	}

	public class ListItem implements Item {

		public final NflFantasyPublishedLeague league;

		public ListItem(NflFantasyPublishedLeague league) {
			this.league = league;
		}

		@Override
		public int getViewType() {
			return RowType.LIST_ITEM.ordinal();
		}

		@Override
		public View getView(LayoutInflater inflater, View convertView) {
			View view;
			
			if (convertView == null) {
				view = inflater.inflate(R.layout.listview_item_published_league, null);
				
				// Do some initialization
				holder = new ViewHolder();
				
				holder.leagueName = (TextView) view.findViewById(R.id.league_name);
				holder.draftFormat = (TextView) view.findViewById(R.id.draft_format); 
				holder.draftTime = (TextView) view.findViewById(R.id.draft_time);
				holder.numTeams = (TextView) view.findViewById(R.id.num_teams);

				view.setTag(holder);
			} else  {
				view = convertView;
				// The tag is always a ViewHolder here, because recycled views come only from other
				// list rows.
				holder = (ViewHolder) convertView.getTag();
			}

			Integer totalTeams = league.getMaxTeams();
			Integer totalTeamsFilled = league.getNumTeams();
			
			holder.leagueName.setText(league.getName());
			// Any format other than "standard" is shown as an auction draft.
			String draftFormat = league.getDraftFormat().equals("standard") ? "Standard Draft" : "Auction Draft";
			holder.draftFormat.setText(draftFormat);
			if (totalTeams != null && totalTeamsFilled != null) {
				// With 12 max teams and 9 filled, the row reads "3/12 teams open".
				int openTeams = totalTeams - totalTeamsFilled;
				holder.numTeams.setText(openTeams + "/" + totalTeams + " teams open");				
			} else {
				holder.numTeams.setText("");
			}
			
			try {
				holder.draftTime.setText(DateHelper.FORMAT_TIME_DISPLAY.format(league.getDraftDateTime()).toLowerCase());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			return view;
		}
		
		private class ViewHolder {
			TextView leagueName;
			TextView draftFormat;
			TextView draftTime;
			TextView numTeams;
		}
		
		/**
		 * Stored per ListItem and reassigned on each getView, so it refers to whichever view this
		 * item last bound.
		 */
		private ViewHolder holder;

	}
	
	public class Header implements Item {
		private final String mDate;
		
		public Header(String date) {
			mDate = date;
		}
		
		@Override
		public int getViewType() {
			return RowType.HEADER_ITEM.ordinal();
		}
		
		@Override
		public View getView(LayoutInflater inflater, View convertView) {
			View view;
			if (convertView == null) {
				view = inflater.inflate(R.layout.listview_category_published_league, null);
			} else {
				view = convertView;
			}

			// No holder is kept, so the text view is looked up on every bind.
			TextView text = (TextView) view.findViewById(R.id.draft_date);
			text.setText(mDate);
			return view;
		}
		
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == RowType.HEADER_ITEM.ordinal();
	}
}
