package flow.paywall.model;

/**
 * Returns (value.hashCode() + seed) * factor, with int overflow wrapping.
 */
public abstract class StringHashing {
	public static final int mixHash(String value, int seed, int factor) {
		// For "a", with seed 1 and factor 31, this gives (97 + 1) * 31 = 3038; a null value throws
		// NullPointerException here.
		int valueHash = value.hashCode();
		return (valueHash + seed) * factor;
	}
}
