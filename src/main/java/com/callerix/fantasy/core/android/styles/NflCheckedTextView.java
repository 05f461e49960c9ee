/*
 * A CheckedTextView that applies a custom font at construction. It reads the font name from index
 * 0 of the NflTextView styleable and passes it to NflFontResolver.
 */
package com.callerix.fantasy.core.android.styles;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.callerix.fantasy.core.android.R;

/**
 * CheckedTextView with a font.
 * 
 */
public class NflCheckedTextView extends CheckedTextView {

	public NflCheckedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// get the font
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NflTextView);
	    int N = a.getIndexCount();
	    for (int i = 0; i < N; ++i) {
	        int attr = a.getIndex(i);
	        switch (attr)
	        {
	            case 0: // font
	            	if(!isInEditMode()) {
	            		Typeface currentFace = getTypeface();
	            		// Only the bold and italic bits of the existing style carry over to the
	            		// new face. With no current typeface, NORMAL is used.
	            		setTypeface(NflFontResolver.getFont(context, a.getString(attr)), currentFace != null ? currentFace.getStyle() & Typeface.BOLD_ITALIC : Typeface.NORMAL);
	            	}
	            	break;
	            default:
	                break;
	        }
	    }

	    a.recycle();
	}

}
