/*
 * A text view that opens a DatePickerDialogFragment when clicked. It passes the dialog its own
 * view id and a yearOlderThan limit read from XML. The owning layout must pass in the real
 * DatePicker via setDatePicker. After that, validate runs NflUserInputValidator with the XML
 * validationId and getDateString formats the picked date. Until a picker is set, validation fails
 * and the date string is empty.
 */
package com.callerix.fantasy.core.android.styles;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;

import com.callerix.fantasy.core.android.NflUserInputValidator;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.fragments.DatePickerDialogFragment;

/**
 * Text view get date picker.
 */
public class NflDatePicker extends NflTextView {

	public static final String TAG = NflDatePicker.class.getSimpleName();

	/**
	 * Stays null until setDatePicker is called. While null, validate() fails whenever a validation
	 * id is set, and getDateString() returns "".
	 */
	protected DatePicker mDatePicker; // set from parent
	protected String mValidationId;
    /**
     * Stays 0 when the attribute is absent, because getInt is given 0 as its default.
     */
    protected int mYearOlderThan;
	/**
	 * Later cast to FragmentActivity and to Activity, so the view must be inflated with an
	 * activity context or those casts throw.
	 */
	protected Context mContext;

	public NflDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		// when clicked, it will open date picker dialog
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i(TAG, "Showing the date picker...");
				
				DatePickerDialogFragment datePickerFragment = new DatePickerDialogFragment();
				Bundle args = new Bundle(1);
				// The fragment gets this view's id through its arguments. A view without an id
				// passes View.NO_ID (-1).
				args.putInt("textViewId", getId());
                args.putInt("yearOlderThan", mYearOlderThan);
				datePickerFragment.setArguments(args);
				
				FragmentActivity myContext = (FragmentActivity) mContext;
				FragmentManager fm = myContext.getSupportFragmentManager();
				datePickerFragment.show(fm, "datePicker");
			}
		});

	}

	@Override
	protected void loadCustomAttributes(Context context, AttributeSet attrs) {
		super.loadCustomAttributes(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NflDatePicker);
	    int N = a.getIndexCount();
	    for (int i = 0; i < N; ++i) {
	        int attr = a.getIndex(i);
	        switch (attr)
	        {
	            // Indexes 4 and 5 are positions within the NflDatePicker styleable. Any other
	            // index is ignored here.
	            case 4: // validationId
					mValidationId = a.getString(attr);
	            	break;
                case 5: // yearOlderThan
                    mYearOlderThan = a.getInt(attr, 0);
                    break;
	            default:
	                break;
	        }
	    }
	    a.recycle();
	}

	/**
	 * Called from parent to set the underlying Datepicker to use.
	 * @param dp A reference from the parent layout's DatePicker.
	 */
	public void setDatePicker(DatePicker dp) {
		mDatePicker = dp;
	}
	
	/**
	 * @return Whether the Datepicker has a valid entry.
	 */
	public boolean validate() {
		// With no validation id from XML, the view always counts as valid.
		if (mValidationId != null) {
			if (mDatePicker == null) {
				setErrorBackground();
				return false;
			}

			NflUserInputValidator inputValidator = NflUserInputValidator.getInstance(this.getContext());

			// default state until further validated
			setErrorBackground();

			boolean isValid;

			isValid = inputValidator.validateInput(mDatePicker, mValidationId);

			if (!isValid) {
				setErrorBackground();
				Activity activity = (Activity) mContext;
				// The toast is anchored to this view and shows the validator's message for the
				// same validation id.
				NflErrorToast.showErrorToast(activity, inputValidator.getValidationErrorMessage(mValidationId), NflDatePicker.this);
			}
			else {
				setDefaultBackground();
			}

			return isValid;
		}
		return true;
	}

	/**
	 * Returns the currently selected date as a string in the format yyyy-mm-dd
	 * @return The currently selected date.
	 */
	public String getDateString() {
		if (mDatePicker == null) {
			return "";
		}
		
		String year = Integer.toString(mDatePicker.getYear());
		// DatePicker months are zero-based, so getMonth() 0 becomes 1 and is padded to "01".
		int iMonth = mDatePicker.getMonth() + 1;
		int iDay = mDatePicker.getDayOfMonth();
		String month = iMonth < 10 ? "0" + Integer.toString(iMonth) : Integer.toString(iMonth);
		String day = iDay < 10 ? "0" + Integer.toString(iDay) : Integer.toString(iDay);
		
		// For example, getMonth() 2 and getDayOfMonth() 5 give "-03-05" after the year. The year
		// is not padded.
		return year + "-" + month + "-" + day;
	}
}
