/*
 * Enumerates device types; Moshi maps each one to and from the lowercase JSON name in its
 * annotation, and UNSUPPORTED is a named value like the rest.
 */
package flow.paywall.model;

import com.squareup.moshi.Json;
import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum DeviceType {
	@Json(name = "phone")
	PHONE,
	@Json(name = "car")
	CAR,
	@Json(name = "desktop")
	DESKTOP,
	@Json(name = "tablet")
	TABLET,
	@Json(name = "television")
	TELEVISION,
	@Json(name = "watch")
	WATCH,
	@Json(name = "unsupported")
	UNSUPPORTED;

	private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
