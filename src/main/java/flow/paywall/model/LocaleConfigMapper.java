/*
 * Maps an optional API locale config to the paywall locale type that is shown. Each of the seven
 * labels is read only when the config is not null, and any value that is still null then falls
 * back to a default. A null config therefore gives a result made entirely of defaults.
 */
package flow.paywall.model;

import com.mirivan.api.model.LocaleConfig;
import com.mirivan.paywall.NamiLocaleConfig;

public abstract class LocaleConfigMapper {
	/**
	 * Never returns null, and none of the seven arguments passed on is null.
	 */
	public static final NamiLocaleConfig toPaywallLocale(LocaleConfig localeConfig) {
		String closeButtonLabel;
		String signInButtonLabel;
		String restoreLabel;
		String purchaseAccessibilityHint;
		String termsAccessibilityHint;
		String termsLabel;
		String termsHintLabel;

		// The same pattern repeats for every label: read it if the config exists, then replace a
		// null with the fallback, so a config can override some labels and not others.
		if (localeConfig != null) {
			closeButtonLabel = localeConfig.getCloseButtonText();
		} else {
			closeButtonLabel = null;
		}
		if (closeButtonLabel == null) {
			closeButtonLabel = "Close";
		}

		if (localeConfig != null) {
			signInButtonLabel = localeConfig.getSignInButtonText();
		} else {
			signInButtonLabel = null;
		}
		if (signInButtonLabel == null) {
			signInButtonLabel = "Sign In";
		}

		if (localeConfig != null) {
			restoreLabel = localeConfig.getRestorePurchaseButtonText();
		} else {
			restoreLabel = null;
		}
		if (restoreLabel == null) {
			restoreLabel = "Restore Purchases";
		}

		if (localeConfig != null) {
			purchaseAccessibilityHint = localeConfig.getPurchaseButtonHintTextToSpeech();
		} else {
			purchaseAccessibilityHint = null;
		}
		if (purchaseAccessibilityHint == null) {
			// The two spoken hints fall back to no text at all, while the visible button labels
			// fall back to English text.
			purchaseAccessibilityHint = "";
		}

		if (localeConfig != null) {
			termsAccessibilityHint = localeConfig.getPurchaseTermsPrefixHintTextToSpeech();
		} else {
			termsAccessibilityHint = null;
		}
		if (termsAccessibilityHint == null) {
			termsAccessibilityHint = "";
		}

		if (localeConfig != null) {
			termsLabel = localeConfig.getShowTermsButtonText();
		} else {
			termsLabel = null;
		}
		if (termsLabel == null) {
			termsLabel = "Show Terms and Privacy Policy";
		}

		if (localeConfig != null) {
			// The hide-terms text comes from getHideTermsButtonText, even though the local
			// variable is named termsHintLabel.
			termsHintLabel = localeConfig.getHideTermsButtonText();
		} else {
			termsHintLabel = null;
		}
		if (termsHintLabel == null) {
			termsHintLabel = "Hide Terms and Privacy Policy";
		}

		// The arguments are positional: the terms hint goes in before the purchase hint, which is
		// a different order from the one in which they are read above, so reordering these lines
		// changes which text lands in which field.
		return new NamiLocaleConfig(
				closeButtonLabel,
				signInButtonLabel,
				restoreLabel,
				termsAccessibilityHint,
				purchaseAccessibilityHint,
				termsLabel,
				termsHintLabel
		);
	}
}
