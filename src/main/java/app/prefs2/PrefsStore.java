/*
 * Key-value preference storage: typed getters that take a default, typed setters, removal and
 * presence checks, plus PrefValue and PrefFlag reads with a hash switch. In SharedPrefsStore,
 * close stops further writes and its flag also wipes stored data.
 */
package app.prefs2;

import app.data.PrefFlag;
import app.data.PrefValue;

public interface PrefsStore {

  void close(boolean clear);

  boolean contains(String key);

  Boolean getBoolean(String key, Boolean defaultValue);

  PrefValue getPrefValue(String key, boolean isHash);

  Integer getInt(String key, Integer defaultValue);

  PrefFlag getPrefFlag(String key, boolean isHash);

  void setPrefValue(String key, PrefValue prefValue);

  Long getLong(String key, Long defaultValue);

  String getString(String key, String defaultValue);

  void remove(String key);

  void setBoolean(String key, boolean value);

  void setInt(String key, int value);

  void setLong(String key, long value);

  void setString(String key, String value);
}
