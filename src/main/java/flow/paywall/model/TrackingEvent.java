/*
 * Two tracking event kinds, impression and engaged time, which Moshi maps to JSON strings through
 * @Json names.
 */
package flow.paywall.model;

import com.squareup.moshi.Json;
import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum TrackingEvent {
	@Json(name = "impression")
	IMPRESSION,
	@Json(name = "engaged_time")
	ENGAGE_TIME;

	private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
