/*
 * Lets the user pick a draft date to filter the league directory. On creation it requests the
 * published draft dates and fills a DateAdapter, which shows each stored date string reformatted
 * for display. Tapping a row sets RESULT_OK with the raw date string as the filterDraftDate extra
 * on the activity's own intent and finishes, which LeagueDirectoryActivity reads in
 * onActivityResult. The mActive flag, cleared in onPause, makes the load callback ignore responses
 * that arrive while paused.
 */
package com.callerix.fantasy.core.android.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.helpers.DateHelper;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.text.ParseException;

public class LeagueDirectoryFilterActivity extends ActionBarActivity {

    private Boolean mActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!RecoveryUtil.checkRequiredData(this)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_league_directory_filter);
        UiUtil.setOrientation(this);
        UiUtil.initTitleOnlyActionBar(this, getSupportActionBar(), null, false);

        final DateAdapter adapter = new DateAdapter(this, 0);
        ListView list = (ListView) findViewById(android.R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The raw stored value, not the displayed text, is returned. putExtra returns the
                // same intent, so the extra travels back as the result data.
                setResult(Activity.RESULT_OK, getIntent().putExtra("filterDraftDate", (String)parent.getItemAtPosition(position)));
                finish();
            }
        });

        // The flag is set here as well as in onResume, so a response is dropped only after onPause
        // has cleared it.
        mActive = true;
        NflFantasyDataLoader.getInstance().loadLeagueDirectoryDraftDates(this, NflFantasyDataLoader.DEFAULT_AGE_LEAGUE_DRAFT_INFO, null, new Response.Listener<Boolean>() {
            @Override
            public void onResponse(Boolean success) {
                // On failure or while paused, the list is left as it is and no reload is
                // scheduled.
                if (!success || !mActive) {
                    return;
                }
                // Clearing before adding keeps a repeated response from listing the same dates
                // twice.
                adapter.clear();
                for (String date : NflFantasyGame.getDefaultInstance().getPublishedLeaguesDraftDates()) {
                    adapter.add(date);
                }
            }
        }, null);
    }

    /**
     * Holds the raw date strings. The resource id passed to super is unused because getView
     * inflates its own row layout.
     */
    public class DateAdapter extends ArrayAdapter<String> {
        private LayoutInflater mInflater;

        public DateAdapter(Context context, int resource) {
            super(context, resource);
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is and only its date text is replaced below.
            if (convertView == null) {
                // Inflate a new view
                convertView = mInflater.inflate(R.layout.listview_item_draft_date, null);
            }
            try {
                ((TextView)(convertView.findViewById(R.id.date))).setText(DateHelper.FORMAT_DATE_NOYEAR_DISPLAY.format(DateHelper.FORMAT_DATE_VALUE.parse(getItem(position))));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActive = true;
        TrackingHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mActive = false;
        TrackingHelper.onPause(this);
    }
}
