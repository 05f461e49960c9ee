/*
 * Loads typefaces from the assets' fonts folder by file name and caches each one in a static map.
 * Later requests for the same name return the cached Typeface.
 */
package com.callerix.fantasy.core.android.styles;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public final class NflFontResolver {
	public static final String TYPEFACE_ROBOTOLIGHT = "RobotoLight.ttf";

	private static HashMap<String, Typeface> fonts = new HashMap<String, Typeface>();

	public static Typeface getFont(Context context, String font) {
		Typeface tf = null;
		// A null or empty name returns null without touching the cache.
		if (font != null && font.length() > 0) {
			if ( !fonts.containsKey(font) ) {
				fonts.put(font, Typeface.createFromAsset(context.getAssets(), "fonts/" + font));
			}
			tf = fonts.get(font); 
		} 

		return tf;
	}
}
