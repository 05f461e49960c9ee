/*
 * A dialog fragment that opens a system date picker and mirrors the chosen date into an
 * NflDatePicker in the host activity. Its arguments give that view's id and a year offset. The
 * picker starts at today's month and day, moved back by the offset in years. Callers must set an
 * arguments bundle; keys left out read as 0. That means no linked view and a start at the current
 * year.
 */
package com.callerix.fantasy.core.android.fragments;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.DatePicker;

import com.callerix.fantasy.core.android.helpers.DateHelper;
import com.callerix.fantasy.core.android.styles.NflDatePicker;

import java.util.Calendar;
import java.util.Date;

public class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public static final String TEXT_VIEW_KEY = "textViewId";
    public static final String YEAR_OLDER_THAN = "yearOlderThan";
    public static final String TAG = DatePickerDialogFragment.class.getSimpleName();

    // The text view to update
    protected NflDatePicker mNflDatePicker;
    /**
     * 0 means no linked view; both link steps check for it before looking the view up.
     */
    protected int mNflDatePickerId = 0;

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.DialogFragment#onCreateDialog(android.os.Bundle)
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // UI view
        mNflDatePickerId = getArguments().getInt(TEXT_VIEW_KEY);

        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        // For example, a value of 18 opens the picker 18 years before the current year on today's
        // month and day.
        final int yearOlderThan = getArguments().getInt(YEAR_OLDER_THAN);
        int year = c.get(Calendar.YEAR) - yearOlderThan;
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog pickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);

        // Link the dialog's date picker to the NflDatePicker
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB && mNflDatePickerId != 0) {
            DatePicker dp = pickerDialog.getDatePicker();
            FragmentActivity activity = getActivity();
            mNflDatePicker = (NflDatePicker) activity.findViewById(mNflDatePickerId);
            mNflDatePicker.setDatePicker(dp);
        }

        return pickerDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so January logs as 0.
        Log.i(TAG, String.format("Date changed: %d-%d-%d", year, monthOfYear, dayOfMonth));

        // Update the NflDatePicker display
        if (mNflDatePickerId != 0) {
            FragmentActivity activity = getActivity();
            NflDatePicker nflDatePicker = (NflDatePicker) activity.findViewById(mNflDatePickerId);
            nflDatePicker.setDatePicker(view);
            nflDatePicker.setText(getDateString(view));
            nflDatePicker.validate();
        }
    }

    /**
     * The Calendar starts at the current instant and only year, month and day are replaced, so the
     * date keeps the current time of day before DateHelper.FORMAT_DATE_DISPLAY formats it.
     */
    private String getDateString(DatePicker dp) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(dp.getYear(), dp.getMonth(), dp.getDayOfMonth());
        Date date = new Date(calendar.getTimeInMillis());
        return DateHelper.FORMAT_DATE_DISPLAY.format(date);
    }

}
