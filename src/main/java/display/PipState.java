package display;

import enums.EnumEntriesFactory;

import kotlin.enums.EnumEntries;

public enum PipState {
  CLOSED,
  RESTORED,
  TRANSITIONING_TO_PIP;

  /**
   * Created once at class load from values(), in declaration order.
   */
  private static final EnumEntries<PipState> ENTRIES;

  static {
    ENTRIES = EnumEntriesFactory.create(values());
  }
}
