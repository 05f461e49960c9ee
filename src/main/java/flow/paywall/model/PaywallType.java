/*
 * Paywall kinds whose @Json names match their getValue strings for every constant, so the JSON
 * form and the string read in code agree.
 */
package flow.paywall.model;

import com.squareup.moshi.Json;
import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum PaywallType {
	@Json(name = "paywall_creator")
	CREATOR("paywall_creator"),
	@Json(name = "paywall_linked")
	LINKED("paywall_linked"),
	@Json(name = "undefined")
	UNDEFINED("undefined"),
	@Json(name = "component")
	COMPONENT("component");

	/**
	 * Set once per constant; it repeats the annotation text so that code can get the string
	 * without going through Moshi.
	 */
	@NotNull
	private final String value;

	private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

	PaywallType(String value) {
		this.value = value;
	}

	@NotNull
	public final String getValue() {
		return value;
	}
}
