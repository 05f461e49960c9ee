package com.callerix.fantasy.core.android.styles;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.callerix.fantasy.core.android.R;

import java.util.Arrays;
import java.util.List;

/**
 * Custom spinner that utilizes the NflTextView for styling contents.
 */
public class NflSpinner extends Spinner {

    /**
     * Text hint to display in the spinner.
     */
    private String mHint;

    /**
     * Custom template to use to customize the spinner.
     */
    private int mSpinnerLayout;

    /**
     * Creates a custom spinner given a context and attributes.
     *
     * @param context to display the custom spinner
     * @param attrs   to apply to the spinner
     */
    public NflSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Load in custom attributes load in from the given XML (0 hint, 1 value, 2 spinner layout)
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NflSpinner);
        mHint = a.getString(0);
        // Index 0 is the hint, 1 the initial value and 2 the item layout, which falls back to
        // nfl_spinner_item.
        mSpinnerLayout = a.getResourceId(2, R.layout.nfl_spinner_item);

        // Load in the default selected value for the spinner
        String value = a.getString(1);
        a.recycle();
        
        // The layout editor skips this step, so entries are loaded only at runtime.
        if (!isInEditMode()) {
            // Attempt to populate the spinner with the given entries
            int entries = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "entries", 0);
            if (entries != 0) {
                setEntries(Arrays.asList(this.getResources().getTextArray(entries)), value);
            }
        }
    }

    /**
     * Populates the spinner with the specified entries.
     *
     * @param entries to associate with the spinner
     * @param value   entry to select, if present
     */
    public void setEntries(List<?> entries, String value) {
        SpinnerAdapter adapter = this.getAdapter();
        // Reuses an existing Adapter so the spinner keeps the same adapter instance; any other
        // adapter is replaced.
        if (adapter instanceof Adapter) {
            ((Adapter)adapter).setEntries(entries);
        } else {
            Adapter a = new Adapter(getContext(), mSpinnerLayout, R.layout.nfl_spinner_dropdown_item);

            a.setEntries(entries);
            this.setAdapter(a);
        }

        // Attempt to set the default selection based on the given value
        if (entries != null && value != null) {
            // The first entry whose toString equals value is selected; with no match the selection
            // stays as it was.
            for (int i = 0; i < entries.size(); i++) {
                if (entries.get(i).toString().equals(value)) {
                    setSelection(i);
                    break;
                }
            }
        }
    }
    
    /**
     * Sets the spinner to display the entry corresponding to the specified value.  
     * 
     * @param value to match within the spinner's entries
     */
    public void setSelectionByValue(String value) {
        if (value != null) {
        	// Expects an adapter to be set already; matching is by toString, first match wins.
        	SpinnerAdapter adapter = this.getAdapter();
	        for (int i = 0; i < adapter.getCount(); i++) {
	            if (adapter.getItem(i).toString().equals(value)) {
	                setSelection(i);
	                break;
	            }
	        }
        }
    }    

    /**
     * Responsible for displaying (and styling) the contents of a dropdown menu.
     */
    public class Adapter extends ArrayAdapter<Object> {

        public Adapter(Context context, int resource, int dropDownResource) {
            super(context, resource);

            this.setDropDownViewResource(dropDownResource);
        }

        /**
         * Returns the view for the currently selected item.  When the view is newly created,
         * applies the spinner's hint.
         * 
         * @return view styled to be displayed in the spinner
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The item layout's root must be an NflTextView, or this cast fails.
            NflTextView view = (NflTextView) super.getView(position, convertView, parent);

            // The hint is set only on newly inflated views; recycled views already have it.
            if (convertView == null && view != null && mHint != null) {
                view.updateHint(mHint);
            }

            return view;
        }

        /**
         * Populates the spinner with the specified entries.
         *
         * @param entries to associate with the spinner
         */
        public void setEntries(List<?> entries) {
            // A null list leaves the adapter empty.
            clear();
            if (entries != null) {
                for (Object entry : entries) {
                    add(entry);
                }
            }
        }
    }
}
