package app.mirivan.core

import analytics2.AppDataStore
import com.mirivan.Nami
import com.mirivan.internal.Logger2
import com.mirivan.ml.CoreEventTracker

/**
 * Shared SDK state validation helpers used across public API classes.
 *
 * Covers:
 * - SDK initialization checks
 * - Purchase management permission checks
 * - App ID change detection
 */
internal object SdkStateChecker {

	/**
	 * Checks whether the SDK has been initialized and logs an error if not.
	 *
	 * @return Non-null marker if initialized, null otherwise (suitable for `?: return` / `?: return null` patterns)
	 */
	fun checkInitialized() = if (Nami.isInitialized()) {
		// Gives a Boolean? so callers can write `?: return`. It is never false.
		true
	} else {
		Logger2.error("SDK has not been initialized. Make sure to call Nami#Configure() first!")
		null
	}

	/**
	 * Checks whether purchase management is disabled for the current app plan.
	 *
	 * @param tag Optional tag for structured log messages. Pass null to suppress logging.
	 * @return true if purchase management is explicitly disabled
	 */
	fun isPurchaseManagementDisabled(tag: String? = null): Boolean {
		// An unknown feature state (null) counts as not disabled.
		val pmFeatureState = Nami.purchaseManagementEnabled() ?: return false
		val disabled = pmFeatureState == false

		if (tag != null && disabled) {
			Logger2.info("[$tag] Your plan does not have purchase management features.")
		}

		return disabled
	}

	/**
	 * Checks whether the App Platform ID differs from the one in the cached app config.
	 * If it does, flushes pending writes and clears the cached auth token.
	 * Any exception is ignored.
	 *
	 * @param prefs Stored SDK data holding the cached app config
	 * @param rfvManager The event tracker to flush
	 * @param appId The App Platform ID passed to Nami.configure()
	 */
	fun resetIfAppIdChanged(
		prefs: AppDataStore,
		rfvManager: CoreEventTracker,
		appId: String,
	) {
		try {
			val cachedAppConfig = prefs.cachedAppConfig
			// With no cached config, nothing is reset.
			if (cachedAppConfig != null && appId != cachedAppConfig.id) {
				Logger2.debug("SDK has been initialized with a different appPlatformID than previous one")
				rfvManager.flushPendingWrites()
				// If flushing throws, the token is left in place, because the catch below swallows
				// the exception.
				prefs.clearAuthToken()
			}
		} catch (e: Exception) {
		}
	}
}
