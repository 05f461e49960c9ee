/*
 * Lists capability flags, each with a fixed string returned by getValue. Unlike the sibling enums,
 * it has no @Json annotations, so its strings are kept only in the value field.
 */
package flow.paywall.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum Capability {
	SDK("sdk"),
	ML("ml"),
	THIRD_PARTY_ANALYTICS("third_party_analytics"),
	THIRD_PARTY_TRANSACTIONS("third_party_transactions"),
	PAYWALL_PERSONALIZATION("paywall_personalization"),
	/**
	 * This is the only constant whose string is not its name in lower case, so name() cannot be
	 * used to derive getValue here.
	 */
	ANONYMOUS_MODE_CAPABILITY("anonymous_allowed"),
	LANGUAGE_MANAGEMENT("language_management"),
	ENTITLEMENT_MANAGEMENT("entitlement_management"),
	CONDITIONAL_PRODUCT_GROUPS("conditional_product_groups"),
	CONDITIONAL_PRODUCT_TRIAL("conditional_product_trial"),
	CONDITIONAL_PRODUCT_INTRO("conditional_product_intro"),
	CONDITIONAL_PRODUCT_OFFER("conditional_product_offer"),
	OFFER_STACKING("offer_stacking"),
	ALLOW_ANY_PROMO_ACROSS_SKU_MENUS("allow_any_promo_across_sku_menus");

	/**
	 * Set once in the constructor and never changed, so each constant always returns the same
	 * string.
	 */
	@NotNull
	private final String value;

	private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

	Capability(String value) {
		this.value = value;
	}

	@NotNull
	public final String getValue() {
		return value;
	}
}
