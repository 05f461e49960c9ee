/*
 * Typed key-value storage contract. Getters take a fallback for a missing or unusable value, each
 * setter writes one key, and close ends use of the store, with its flag asking for all stored data
 * to be wiped as well.
 */
package prefs;

import storage.StoredBoolean;
import storage.StoredValue;

public interface KeyValueStore {
	void close(boolean clear);

	boolean contains(String key);

	Boolean getBoolean(String key, Boolean defaultValue);

	/**
	 * The fallback here is a boolean and not a StoredValue, so implementations must build the
	 * default result themselves.
	 */
	StoredValue getObject(String key, boolean defaultValue);

	void setObject(String key, StoredValue value);

	Integer getInt(String key, Integer defaultValue);

	StoredBoolean getObjectFlag(String key, boolean defaultValue);

	Long getLong(String key, Long defaultValue);

	String getString(String key, String defaultValue);

	void remove(String key);

	void setBoolean(String key, boolean value);

	void setInt(String key, int value);

	void setLong(String key, long value);

	void setString(String key, String value);
}
