package flow.paywall.model;

import serialization.ValueName;
import enums.EnumEntriesFactory;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum PaywallType {
	@ValueName(name = "paywall_creator")
	CREATOR("paywall_creator"),
	@ValueName(name = "paywall_linked")
	LINKED("paywall_linked"),
	@ValueName(name = "undefined")
	UNDEFINED("undefined"),
	@ValueName(name = "component")
	COMPONENT("component");

	@NotNull
	private final String value;

	private static final EnumEntries $ENTRIES = EnumEntriesFactory.create(values());

	PaywallType(String value) {
		this.value = value;
	}

	@NotNull
	public final String getValue() {
		return value;
	}
}
