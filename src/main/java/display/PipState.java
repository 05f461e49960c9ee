/*
 * Three states, from closed through restored to transitioning to pip; ENTRIES wraps values() as
 * Kotlin EnumEntries.
 */
package display;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PipState {
  CLOSED,
  RESTORED,
  TRANSITIONING_TO_PIP;

  private static final EnumEntries<PipState> ENTRIES;

  static {
    ENTRIES = EnumEntriesKt.enumEntries(values());
  }
}
