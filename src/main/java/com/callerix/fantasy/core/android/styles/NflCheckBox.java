/*
 * A CheckBox that replaces its check graphic with a platform drawable looked up by name. The
 * graphic is placed on the right when the view's style is NflCheckBoxRight, and used as the normal
 * button otherwise. It then applies a font read from the NflTextView styleable through
 * NflFontResolver, keeping the bold and italic bits of the current typeface.
 */
package com.callerix.fantasy.core.android.styles;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.callerix.fantasy.core.android.R;

/**
 * CheckBox with a font.
 */
public class NflCheckBox extends CheckBox {

	public NflCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);

		// getIdentifier resolves the drawable name at runtime from the platform's own resources.
		// It returns 0 when no such drawable exists.
		int check = Resources.getSystem().getIdentifier("btn_check_holo_light", "drawable", "android");
		// This compares the style resource id given in the layout XML, so only a direct
		// style="@style/NflCheckBoxRight" switches to right alignment.
		if (attrs.getStyleAttribute() == R.style.NflCheckBoxRight) {
			// convert check box to right aligned
			setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(check), null);
		}
		else {
			// convert default checkbox to empty checkbox
			setButtonDrawable(check);	
		}
		
		// get the font
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NflTextView);
	    int N = a.getIndexCount();
	    for (int i = 0; i < N; ++i) {
	        int attr = a.getIndex(i);
	        switch (attr)
	        {
	            case 0: // font
	            	// The font is skipped while the layout editor renders the view.
	            	if(!isInEditMode()) {
	            		Typeface currentFace = getTypeface();
	            		// Masking with BOLD_ITALIC keeps only the bold and italic bits. For
	            		// example, a bold face (style 1) stays 1, and a null face falls back to
	            		// NORMAL.
	            		setTypeface(NflFontResolver.getFont(context, a.getString(attr)), currentFace != null ? currentFace.getStyle() & Typeface.BOLD_ITALIC : Typeface.NORMAL);
	            	}
	            	break;
	            default:
	                break;
	        }
	    }

	    // The TypedArray goes back to the framework's pool here, so it must not be read after this
	    // call.
	    a.recycle();
		
	}
}
