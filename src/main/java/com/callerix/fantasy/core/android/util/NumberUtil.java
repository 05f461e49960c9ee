/*
 * Parses strings through one shared US-locale NumberFormat, returning null rather than throwing
 * when the input is null or unparsable.
 */
package com.callerix.fantasy.core.android.util;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * Miscellaneous number parsing utilities.
 */
public class NumberUtil {
	
	/**
	 * US locale treats "," as grouping and "." as decimal, so "1,234.5" parses to 1234.5 whatever
	 * the device locale.
	 */
	private static NumberFormat mNumberFormat = NumberFormat.getInstance(Locale.US);
	
	public static Float parseFloat(String floatString) {
		Float parsedValue = null;

		if (floatString != null) {
			try {
				parsedValue = mNumberFormat.parse(floatString).floatValue();
			} catch (NumberFormatException nfe) {
			} catch (ParseException pe) {
		    }
		}

		return parsedValue;
	}
		
	public static Integer parseInt(String intString) {
		Integer parsedValue = null;
		
		if (intString != null) {
			try {
				// intValue truncates toward zero, so "3.9" yields 3.
				parsedValue = mNumberFormat.parse(intString).intValue();
			} catch (NumberFormatException nfe) {
			} catch (ParseException pe) {
		    }
		}

		return parsedValue;
	}
}
