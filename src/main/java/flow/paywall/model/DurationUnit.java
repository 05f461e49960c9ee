package flow.paywall.model;

import serialization.ValueName;
import enums.EnumEntriesFactory;

import kotlin.enums.EnumEntries;

public enum DurationUnit {
	@ValueName(name = "hour")
	HOUR,
	@ValueName(name = "day")
	DAY,
	@ValueName(name = "week")
	WEEK,
	@ValueName(name = "month")
	MONTH,
	@ValueName(name = "")
	NONE;

	private static final EnumEntries $ENTRIES = EnumEntriesFactory.create(values());
}
