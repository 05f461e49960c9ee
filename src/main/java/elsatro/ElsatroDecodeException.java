package elsatro;

import expo.modules.kotlin.exception.CodedException;

public final class ElsatroDecodeException extends CodedException {
  public ElsatroDecodeException(String elsatro, Exception cause) {
    // The message includes both the elsatro string and the cause's toString().
    super("Cannot decode provided elsatro '" + elsatro + "' " + cause, null);
  }
}
