/*
 * Enumerates action targets; Moshi reads and writes each one through the lowercase name given in
 * its @Json annotation.
 */
package flow.paywall.model;

import com.squareup.moshi.Json;
import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ActionTarget {
	@Json(name = "default")
	DEFAULT,
	@Json(name = "label")
	LABEL,
	@Json(name = "url")
	URL;

	private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
