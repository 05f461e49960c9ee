/*
 * Formats dates and durations for display. It provides shared SimpleDateFormat instances,
 * countdown text until a future date, relative "ago" text for a past date, and clock-style text
 * for a count of seconds. The static block pins only the two value formats to the web service time
 * zone; every other formatter uses the device's default zone. All methods are static and read the
 * current clock through new Date().
 */
package com.callerix.fantasy.core.android.helpers;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateHelper { 
	
	public static final TimeZone WEBSERVICE_TIMEZONE = TimeZone.getTimeZone("America/Los_Angeles");
	public static final SimpleDateFormat FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
	public static final SimpleDateFormat FORMAT_DATE_DISPLAY = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
	public static final SimpleDateFormat FORMAT_DATE_NOYEAR_DISPLAY = new SimpleDateFormat("EEEE, MMM d", Locale.US);
	public static final SimpleDateFormat FORMAT_DATE_VALUE = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
	public static final SimpleDateFormat FORMAT_TIME_DISPLAY = new SimpleDateFormat("h:mm a", Locale.US);
	public static final SimpleDateFormat FORMAT_TIME_VALUE = new SimpleDateFormat("HH:mm:ss", Locale.US);
	public static final SimpleDateFormat FORMAT_TIME_TZ_DISPLAY = new SimpleDateFormat("h:mm a z", Locale.US);
	public static final SimpleDateFormat FORMAT_DAY_DATE_TIME_DISPLAY = new SimpleDateFormat("EEEE MMM d, h:mm a", Locale.US);
	public static final SimpleDateFormat FORMAT_DAY_TIME_DISPLAY = new SimpleDateFormat("EEE, h:mm a", Locale.US);
	public static final SimpleDateFormat FORMAT_MONTH_DAY_DISPLAY = new SimpleDateFormat("MMM d", Locale. US);
	
	static { // init
		// The display formats and FORMAT_DATE are not set here, so they render in the device's
		// default time zone.
		FORMAT_DATE_VALUE.setTimeZone(WEBSERVICE_TIMEZONE);
		FORMAT_TIME_VALUE.setTimeZone(WEBSERVICE_TIMEZONE);
	}
	
	/**
	 * Returns an empty string for null or past dates; otherwise it returns days, hours and
	 * minutes, and leftover seconds are dropped. Once days are shown, hours are always shown even
	 * when zero, and minutes are always shown. Example: a delta of one day and five minutes gives
	 * "1 Day 0 Hours 5 Minutes", 90 seconds gives "1 Minute", and 30 seconds gives "0 Minutes".
	 */
	public static String getTimeRemainingString(Date d) {
		
		String s;
		
		if (d == null) {
			s = "";
		} else {
			
			Date now = new Date();
			// Integer division truncates toward zero, so a date less than a second in the past
			// gives 0 instead of a negative value and yields "0 Minutes" rather than "".
			long delta = (d.getTime() - now.getTime())/1000;

			if (delta < 0) {
				s = "";
				
			} else {
				s = "";
				
				Integer units;
				Boolean addSpace = false;
				
				if ((delta / (24*60*60)) > 0) {
					
					units = (int) (delta / (24*60*60));

					s += (units == 1 ? "1 Day" : "" + units + " Days"); 
					delta -= units * 24*60*60;

					addSpace = true;
				}
				
				if (addSpace || (delta / (60*60) > 0)) {
					if (addSpace) {
						s += " ";
					}

					units = (int) (delta / (60*60));
					
					s += (units == 1? "1 Hour" : "" + units + " Hours"); 
					delta -= units * 60*60;
					
					addSpace = true;
				}

				if (addSpace) {
					s += " ";
				}

				units = (int) (delta / (60));
				
				s += (units == 1? "1 Minute" : "" + units + " Minutes");
			}
		}
		
		return s;
	}

	
	/**
	 * Picks the largest unit with a non-zero count, using 365-day years, 30-day months and 7-day
	 * weeks. Example: 45 days gives "1 month ago" and 20 days gives "2 weeks ago". A future date
	 * makes delta negative, so every test fails and the result is "just now", the same as for
	 * under a minute.
	 */
	public static String getTimeAgo(Date createdTs) {
		
		String s;
		
		if (createdTs == null) {
			s = "";
		} else {
			Date now = new Date();
			long delta = (now.getTime() - createdTs.getTime())/1000;
			
			if (delta/(365*24*60*60) > 0) {
				Integer years = (int) (delta/(365*24*60*60)); 
				
				s = "" + (years == 1 ? "1 year ago" : "" + years + " years ago");
				
			} else if (delta/(30*24*60*60) > 0) {
				Integer months = (int) (delta/(30*24*60*60));

				s = "" + (months == 1 ? "1 month ago" : "" + months + " months ago");
			
			} else if (delta/(7*24*60*60) > 0) {
				Integer weeks = (int) (delta/(7*24*60*60));

				s = "" + (weeks == 1 ? "1 week ago" : "" + weeks + " weeks ago");

			} else if (delta/(24*60*60) > 0) {
				Integer days = (int) (delta/(24*60*60));
				
				s = "" + (days == 1 ? "1 day ago" : "" + days + " days ago");
			
			} else if (delta/(60*60) > 0) {
				Integer hours = (int) (delta/(60*60));
				
				s = "" + (hours == 1 ? "1 hour ago" : "" + hours + " hours ago");
			
			} else if (delta/(60) > 0) {
				Integer minutes = (int) (delta/ 60); 
				
				s = "" + (minutes == 1 ? "1 minute ago" : "" + minutes + " minutes ago");
			
			} else {
				s = "just now";
			}
		}
		
		return s;
	}
	
	/**
	 * Example: 3725 gives " 1:02:05", because "%2d" pads single-digit hours with a space. 125
	 * gives "2:05", and 0 gives "0". A null argument throws NullPointerException when it is
	 * unboxed.
	 */
	public static String getTimeFromSec(Integer sec) {
		
		String s;

		if (sec == 0) {
			
			s = "0";
			
		} else { 
			
			s = "";
			
			Integer hours;
			Integer minutes;
			Integer seconds;
			
			hours = sec / 3600;
	    	if (hours > 0) {
				s += String.format("%2d:", hours);
				sec -= hours * 60*60;
	    	}
	    	
	    	minutes = sec/60;
	    	sec -= minutes * 60;
	    	seconds = sec;
	    	if (hours > 0) {
	    		s += String.format("%02d:%02d", minutes, seconds);
	    	} else {
	    		s += String.format("%d:%02d", minutes, seconds);
	    	}
		}
		
		return s;
	}
	
	/**
	 * The context is not used. The result is in the device's default time zone.
	 */
	public static String formatWeekDayTime(Context context, Date d) {
		return FORMAT_DAY_TIME_DISPLAY.format(d);
	}
}
