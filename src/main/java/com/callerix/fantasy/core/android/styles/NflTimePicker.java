package com.callerix.fantasy.core.android.styles;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import com.callerix.fantasy.core.android.NflUserInputValidator;
import com.callerix.fantasy.core.android.R;

/**
 * Custom time picker.
 */
public class NflTimePicker extends NflTextView implements TimePickerDialog.OnTimeSetListener {

    protected TimePickerFragment mTimePicker;

    /**
     * Tracks the validation code to associate with this time picker.
     */
    protected String mValidationId;

    /**
     * Creates an NFL Time Picker given a context and associated attributes.  This object
     * is intended to be specified from within an XML file.
     *
     * @param context of the activity containing this text view
     * @param attrs   attributes to assign to the text view
     */
    public NflTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A final copy for use in the listener; the context must be a FragmentActivity.
        final Context c = context;

        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                mTimePicker = new TimePickerFragment();

                Bundle bundle = new Bundle();
                // Passes this view's id so the fragment can find it again, so the id must be
                // unique in the activity.
                bundle.putInt("textView", getId());
                mTimePicker.setArguments(bundle);
                mTimePicker.show(((FragmentActivity)c).getSupportFragmentManager(), "timePicker");
            }
        };

        // Replaces any href click listener set while the attributes were loaded.
        setOnClickListener(listener);
    }

    /**
     * Stores the custom XML attributes associated with the view.
     *
     * @param context of the activity containing this text view
     * @param attrs   to apply to the time picker
     */
    @Override
    protected void loadCustomAttributes(Context context, AttributeSet attrs) {
        super.loadCustomAttributes(context, attrs);

        // Index 4 of NflDatePicker holds the validation id; without one every value is accepted.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NflDatePicker);
        int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                // validation
                case 4:
                    mValidationId = a.getString(attr);
                    break;
            }
        }
        a.recycle();
    }

    /**
     * Validates the selection specified within the field.
     *
     * @return true if the contents of the field are valid
     */
    public boolean validate() {
        NflUserInputValidator validator = NflUserInputValidator.getInstance(getContext());

        // With a validation id, validation reads the time picker fragment's view, so it only runs
        // once the picker has been shown.
        boolean isValid = mValidationId == null || mTimePicker == null || validator.validateInput(mTimePicker.getView(), mValidationId);
        if (!isValid) {
            setErrorBackground();

            // Display the error message to the screen
            NflErrorToast.showErrorToast((Activity) this.getContext(), validator.getValidationErrorMessage(mValidationId), this);
        } else if (mTimePicker == null) {
            setErrorBackground();
        } else {
            setDefaultBackground();
        }

        return isValid;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Formats in 12-hour time: 0:05 gives "12:05 am", 13:30 gives "1:30 pm".
        this.setText(((hourOfDay % 12 == 0) ? 12 : (hourOfDay % 12)) + ":"
                + (minute < 10 ? "0" + minute : minute) + (hourOfDay < 12 ? " am" : " pm"));
        // Validates each new time so the background reflects it right away.
        validate();
    }

    public static class TimePickerFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Finds the picker again by the id passed in its arguments; it opens at 12:00, noon,
            // in 12-hour mode.
            return new TimePickerDialog(getActivity(), ((NflTimePicker)getActivity().findViewById(getArguments().getInt("textView"))), 12, 0, false);
        }

    }
}
