package com.callerix.fantasy.core.android.util;

/**
 * Miscellaneous string utilities.
 */
public class StringUtil {

	/**
	 * True if the string is one or more digits.
	 */
	public static boolean isNumeric(String s) {
		return s != null && s.matches("\\d+");
	}
}
