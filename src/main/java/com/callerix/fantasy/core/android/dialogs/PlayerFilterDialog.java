/*
 * An alert dialog lets the user choose player filters for status, position, season, week and stat
 * category from spinners filled by the host activity, which must implement PlayerViewInterface. On
 * OK each spinner's selection goes to setFilter under a fixed key, and the view is updated once if
 * any call reports a change; Cancel changes nothing. The season and week rows appear only for the
 * "stats" and "projectedStats" categories, and the week row only for the current season.
 * setStatCategory and the two selection listeners share this rule, using the current season and
 * week captured in onCreateDialog.
 */
package com.callerix.fantasy.core.android.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.interfaces.PlayerViewInterface;
import com.callerix.fantasy.core.android.styles.NflSpinner;
import com.callerix.fantasy.core.android.styles.NflSpinnerItem;
import com.callerix.fantasy.core.android.util.NumberUtil;

import java.util.List;

public class PlayerFilterDialog extends DialogFragment implements DialogInterface.OnClickListener {
    protected NflSpinner mPositionSpinner;
    protected NflSpinner mStatusSpinner;
    protected NflSpinner mWeekSpinner;
    protected NflSpinner mSeasonSpinner;
    protected NflSpinner mStatCategorySpinner;
    /**
     * Current season and week, read once from the host when the dialog is built; used to reset
     * selections and to decide whether the week row shows.
     */
    protected Integer mCurrentSeason;
    protected Integer mCurrentWeek;
    protected Activity mActivity;
    protected PlayerViewInterface mPlayerViewInterface;
    protected View mSeasonFilterGroup;
    protected View mWeekFilterGroup;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mActivity = getActivity();
        // The host activity is cast without a check, so an activity that does not implement
        // PlayerViewInterface causes a ClassCastException.
        mPlayerViewInterface = (PlayerViewInterface) mActivity;
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_player_filter, null);
        mPlayerViewInterface.getLeague();
        mCurrentSeason = mPlayerViewInterface.getCurrentSeason();
        mCurrentWeek = mPlayerViewInterface.getCurrentWeek();

        mSeasonFilterGroup = layout.findViewById(R.id.season_filter_group);
        mWeekFilterGroup = layout.findViewById(R.id.week_filter_group);

        List<NflSpinnerItem> statuses = mPlayerViewInterface.getPlayerStatuses();
        mStatusSpinner = (NflSpinner) layout.findViewById(R.id.status);
        // A null status or position list hides that whole field instead of filling the spinner;
        // the week, season and category spinners are always filled.
        if (statuses != null) {
            mStatusSpinner.setEntries(statuses, mPlayerViewInterface.getPlayerStatus().text);
        }
        else {
            layout.findViewById(R.id.status_field).setVisibility(View.GONE);
        }

        List<NflSpinnerItem> positions = mPlayerViewInterface.getPlayerPositions();
        mPositionSpinner = (NflSpinner) layout.findViewById(R.id.position);
        if (positions != null) {
            mPositionSpinner.setEntries(positions, mPlayerViewInterface.getPlayerPosition().text);
        }
        else {
            layout.findViewById(R.id.position_field).setVisibility(View.GONE);
        }

        mWeekSpinner = (NflSpinner) layout.findViewById(R.id.week);
        mWeekSpinner.setEntries(mPlayerViewInterface.getWeeks(), mPlayerViewInterface.getWeekItem().text);

        mSeasonSpinner = (NflSpinner) layout.findViewById(R.id.season);
        mSeasonSpinner.setEntries(mPlayerViewInterface.getSeasons(), mPlayerViewInterface.getSeasonItem().text);

        NflSpinnerItem statCategory = mPlayerViewInterface.getStatCategory();
        mStatCategorySpinner = (NflSpinner) layout.findViewById(R.id.view_type);
        mStatCategorySpinner.setEntries(mPlayerViewInterface.getStatCategories(), statCategory.text);
        // The visibility rule for the initial category is applied directly, before the selection
        // listeners are attached below.
        setStatCategory(statCategory.value);

        mStatCategorySpinner.setOnItemSelectedListener(statCategoryFilterListener);
        mSeasonSpinner.setOnItemSelectedListener(seasonFilterListener);

        return new AlertDialog.Builder(mActivity)
            .setView(layout)
            .setPositiveButton(R.string.ok, this)
            .setNegativeButton(R.string.cancel, this)
            .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // |= is used instead of || so every setFilter call runs and each filter is stored,
            // even after an earlier one has reported a change.
            boolean anyChanged = mPlayerViewInterface.setFilter("playerStatus", (NflSpinnerItem) mStatusSpinner.getSelectedItem());
            anyChanged |= mPlayerViewInterface.setFilter("position", (NflSpinnerItem) mPositionSpinner.getSelectedItem());
            anyChanged |= mPlayerViewInterface.setFilter("season", (NflSpinnerItem) mSeasonSpinner.getSelectedItem());
            anyChanged |= mPlayerViewInterface.setFilter("week", (NflSpinnerItem) mWeekSpinner.getSelectedItem());
            anyChanged |= mPlayerViewInterface.setFilter("statCategory", (NflSpinnerItem) mStatCategorySpinner.getSelectedItem());

            if (anyChanged) {
                mPlayerViewInterface.updateView();
            }
        }
    }


    public AdapterView.OnItemSelectedListener statCategoryFilterListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            NflSpinnerItem selection = (NflSpinnerItem) parent.getItemAtPosition(position);
            setStatCategory(selection.value);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // Do nothing.
        }
    };

    /**
     * Hides both rows first, then shows what the category allows. For "stats" with the current
     * season selected, both rows show; with an older season only the season row shows and week is
     * set to "Full Season". Any other category keeps both rows hidden and resets the season and
     * week spinners to the current values.
     */
    public void setStatCategory(String value) {
        mSeasonFilterGroup.setVisibility(View.GONE);
        mWeekFilterGroup.setVisibility(View.GONE);

        if (!value.equals("stats") && !value.equals("projectedStats")) {
            mSeasonSpinner.setSelectionByValue(mCurrentSeason.toString());
            mWeekSpinner.setSelectionByValue(mCurrentWeek.toString());
        } else {
            mSeasonFilterGroup.setVisibility(View.VISIBLE);
            // The season spinner's value is parsed to an Integer and compared with equals, so the
            // match is by value, not by reference.
            Integer season = NumberUtil.parseInt(((NflSpinnerItem) mSeasonSpinner.getSelectedItem()).value);
            if (season.equals(mCurrentSeason)) {
                mWeekFilterGroup.setVisibility(View.VISIBLE);
            } else {
                mWeekSpinner.setSelectionByValue("Full Season");
            }
        }
    }

    /**
     * Reacts to season changes only for the "stats" and "projectedStats" categories; for the
     * others the rows stay hidden and setStatCategory has already fixed the selections.
     */
    public AdapterView.OnItemSelectedListener seasonFilterListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            String category = ((NflSpinnerItem) mStatCategorySpinner.getSelectedItem()).value;
            if (!category.equals("stats") && !category.equals("projectedStats")) {
                return;
            }
            Integer season = NumberUtil.parseInt(((NflSpinnerItem) parent.getSelectedItem()).value);

            if (season.equals(mCurrentSeason)) {
                mWeekFilterGroup.setVisibility(View.VISIBLE);
            } else {
                // Unlike setStatCategory, this path hides the week row explicitly, because it may
                // be visible from an earlier current-season choice.
                mWeekFilterGroup.setVisibility(View.GONE);
                mWeekSpinner.setSelectionByValue("Full Season");
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // Do nothing.
        }
    };
}
