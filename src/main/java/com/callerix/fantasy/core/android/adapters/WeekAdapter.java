/*
 * Lists weeks padded with placeholder weeks built with number -1: one placeholder at the front and
 * four at the end. Rows that report isFake are drawn with invisible text, and the week matching
 * mCurrentWeek is shown in the active color with its indicator. cleanupTrailingFakeWeeks later
 * trims the extra trailing placeholders after a one-second delay.
 */
package com.callerix.fantasy.core.android.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.callerix.fantasy.core.android.NflFantasyWeek;
import com.callerix.fantasy.core.android.R;

import java.util.ArrayList;

public class WeekAdapter extends ArrayAdapter<NflFantasyWeek>	{

    public static final String TAG = WeekAdapter.class.getSimpleName();
    private static final int FAKE_WEEKS_FILLER_COUNT = 4;

    private ArrayList<NflFantasyWeek> mWeeks;
    private NflFantasyWeek mCurrentWeek;
    private int mDefaultColor;
    private int mActiveColor;
    private int mWeeksCount;
        
    public WeekAdapter(Context context, ArrayList<NflFantasyWeek> user_weeks) {
        // ArrayAdapter keeps this list as its backing store, so the padding added below appears in
        // getItem and getCount. The caller's list is modified as well.
        super(context, 0, user_weeks);

        mWeeks = user_weeks;
        // Taken before padding, so it equals the number of real weeks.
        mWeeksCount = mWeeks.size();
        // Shifts real weeks to positions 1 through mWeeksCount. With 17 real weeks there are 22
        // rows, with placeholders at positions 0 and 18 to 21.
        mWeeks.add(0, new NflFantasyWeek(-1));

        for (int i = 0; i < FAKE_WEEKS_FILLER_COUNT; i++) {
            mWeeks.add(new NflFantasyWeek(-1));
        }

        mActiveColor = context.getResources().getColor(R.color.active_blue); 
        mDefaultColor = context.getResources().getColor(R.color.primary_gray);
    }

    public void setCurrentWeek(NflFantasyWeek week) {
    	// A null week is ignored and the previous selection is kept.
    	if (week != null) {
    		mCurrentWeek = week;
    		notifyDataSetChanged();
    	}
    }
     
    public NflFantasyWeek getCurrentWeek() {
    	return mCurrentWeek;
    }

    public int getWeekPosition(NflFantasyWeek curWeek) {
        // When nothing matches, the method returns 0, which is the leading placeholder. Matching
        // is by week number, and a null argument throws NullPointerException.
        int selected = 0;

        for (int i = 0; i < mWeeks.size(); i++) {
            if (mWeeks.get(i).mWeekNumber == curWeek.mWeekNumber) {
                selected = i;
                break;
            }
        }

        return selected;
    }
     
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listview_item_week, parent, false);
        }

        TextView weekTextView = (TextView) convertView.findViewById(R.id.week);
        View currentWeekIndicatorView = convertView.findViewById(R.id.current_week_indicator);
        NflFantasyWeek week = getItem(position);

        if (week.isFake()) {
            // INVISIBLE keeps the row's space, so placeholders still take up width or height.
            weekTextView.setVisibility(View.INVISIBLE);
            currentWeekIndicatorView.setVisibility(View.GONE);
        } else {
            weekTextView.setVisibility(View.VISIBLE);
            weekTextView.setText("Week " + week.mWeekNumber);
            weekTextView.requestLayout();

            if (mCurrentWeek != null && (week.mWeekNumber == mCurrentWeek.mWeekNumber)) {
                weekTextView.setTextColor(mActiveColor);
                currentWeekIndicatorView.setVisibility(View.VISIBLE);
            } else {
                currentWeekIndicatorView.setVisibility(View.GONE);
                weekTextView.setTextColor(mDefaultColor);
            }
        }

        return convertView;
    }

    public void cleanupTrailingFakeWeeks() {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Walks downward so removals do not shift indices still to be visited. It stops
                // above mWeeksCount + 1, keeping one trailing placeholder: with 17 weeks, indices
                // 21 to 19 are removed and index 18 is kept.
                for (int i = mWeeks.size() - 1; i > (mWeeksCount + 1); i--) {
                    if (mWeeks.get(i).isFake()) {
                        mWeeks.remove(i);
                    }
                }
                notifyDataSetChanged();
            }
        }, 1000);
    }

}
