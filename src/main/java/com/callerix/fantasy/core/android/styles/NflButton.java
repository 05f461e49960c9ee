/*
 * Reads a font name from the NflTextView attributes. Outside the layout editor, it replaces the
 * button's typeface with the font NflFontResolver gives for that name.
 */
package com.callerix.fantasy.core.android.styles;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.callerix.fantasy.core.android.R;

/**
 * Button with a font.
 */
public class NflButton extends Button {

	public NflButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		// get the font (index 0 of R.styleable.NflTextView)
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NflTextView);
		String font = a.getString(0);
		a.recycle();

		if (font != null && !isInEditMode()) {
			Typeface currentFace = getTypeface();
			// Masking with BOLD_ITALIC keeps only the bold and italic bits of the inherited style.
			setTypeface(NflFontResolver.getFont(context, font), currentFace != null ? currentFace.getStyle() & Typeface.BOLD_ITALIC : Typeface.NORMAL);
		}
	}
}
