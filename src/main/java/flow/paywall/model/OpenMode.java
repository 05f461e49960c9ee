/*
 * Two open modes, deeplink and in_app, named for JSON through Moshi @Json annotations.
 */
package flow.paywall.model;

import com.squareup.moshi.Json;
import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum OpenMode {
	@Json(name = "deeplink")
	DEEPLINK,
	@Json(name = "in_app")
	IN_APP;

	private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
