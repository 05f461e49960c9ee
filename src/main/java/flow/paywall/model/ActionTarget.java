package flow.paywall.model;

import serialization.ValueName;
import enums.EnumEntriesFactory;

import kotlin.enums.EnumEntries;

public enum ActionTarget {
	@ValueName(name = "default")
	DEFAULT,
	@ValueName(name = "label")
	LABEL,
	@ValueName(name = "url")
	URL;

	private static final EnumEntries $ENTRIES = EnumEntriesFactory.create(values());
}
