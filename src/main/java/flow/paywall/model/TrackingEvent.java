package flow.paywall.model;

import serialization.ValueName;
import enums.EnumEntriesFactory;

import kotlin.enums.EnumEntries;

/**
 * The wire name differs from the constant name: ENGAGE_TIME is written as "engaged_time".
 */
public enum TrackingEvent {
	@ValueName(name = "impression")
	IMPRESSION,
	@ValueName(name = "engaged_time")
	ENGAGE_TIME;

	private static final EnumEntries $ENTRIES = EnumEntriesFactory.create(values());
}
