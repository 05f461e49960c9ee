/*
 * Declares a value readable as long, boolean, String or double, plus an integer source.
 */
package app.error;

public interface Variant {

  long asLong();

  boolean asBoolean();

  String asString();

  double asDouble();

  int getSource();
}
