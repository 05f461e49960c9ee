package flow.paywall.model;

import serialization.ValueName;
import enums.EnumEntriesFactory;

import kotlin.enums.EnumEntries;

public enum DeviceType {
	@ValueName(name = "phone")
	PHONE,
	@ValueName(name = "car")
	CAR,
	@ValueName(name = "desktop")
	DESKTOP,
	@ValueName(name = "tablet")
	TABLET,
	@ValueName(name = "television")
	TELEVISION,
	@ValueName(name = "watch")
	WATCH,
	@ValueName(name = "unsupported")
	UNSUPPORTED;

	private static final EnumEntries $ENTRIES = EnumEntriesFactory.create(values());
}
