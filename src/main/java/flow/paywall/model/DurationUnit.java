/*
 * Enumerates duration units from hour to month for Moshi, plus NONE, which has its own annotated
 * JSON name.
 */
package flow.paywall.model;

import com.squareup.moshi.Json;
import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum DurationUnit {
	@Json(name = "hour")
	HOUR,
	@Json(name = "day")
	DAY,
	@Json(name = "week")
	WEEK,
	@Json(name = "month")
	MONTH,
	@Json(name = "")
	NONE;

	private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
