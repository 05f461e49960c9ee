package flow.paywall.model;

import serialization.ValueName;
import enums.EnumEntriesFactory;

import kotlin.enums.EnumEntries;

public enum OpenMode {
	@ValueName(name = "deeplink")
	DEEPLINK,
	@ValueName(name = "in_app")
	IN_APP;

	private static final EnumEntries $ENTRIES = EnumEntriesFactory.create(values());
}
