/*
 * Mixes a list's hashCode with a seed and a factor using wrapping int arithmetic.
 */
package flow.paywall.model;

import java.util.List;

public abstract class ListHashing {
	public static final int mixHash(List items, int seed, int factor) {
		int listHash = items.hashCode();
		// With an empty list, whose hashCode is 1, a seed of 2 and a factor of 31, the result is
		// (1 + 2) * 31 = 93.
		return (listHash + seed) * factor;
	}
}
