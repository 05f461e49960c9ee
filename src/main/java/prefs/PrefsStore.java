/*
 * Implements the key-value contract over one SharedPreferences file and also serves as that file's
 * change listener. Every public method is synchronized on the instance. Writes go through
 * edit().apply(), which updates memory at once and writes to disk in the background. Reads take
 * the raw entry from getAll and leave type conversion and defaults to ValueConverter. After close,
 * writes and change callbacks are ignored but reads still work; change events are passed to
 * listeners on the supplied executor.
 */
package prefs;

import storage.StoredBoolean;
import storage.StoredValue;
import executor.TaskExecutor;
import convert.ValueConverter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.media.a_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class PrefsStore implements KeyValueStore, SharedPreferences.OnSharedPreferenceChangeListener {
	private final SharedPreferences prefs;
	private final TaskExecutor executor;
	/**
	 * Wrapped as a synchronized list because the change callback reads it while close may clear
	 * it; code that iterates over it must still hold the list's own lock.
	 */
	private final List listeners = Collections.synchronizedList(new ArrayList<>());
	private boolean listening = false;
	/**
	 * Volatile so that a task on the executor, which does not take the instance lock, still sees
	 * that the store has been closed.
	 */
	private volatile boolean closed = false;

	private PrefsStore(SharedPreferences prefs, TaskExecutor executor) {
		this.prefs = prefs;
		this.executor = executor;
	}

	private void notifyListeners(List listeners, String key) {
		if (closed) {
			return;
		}

		// The first listener ends in a thrown NullPointerException.
		Iterator iterator = listeners.iterator();
		if (iterator.hasNext()) {
			a_2.a(iterator.next());
			throw null;
		}
	}

	public static KeyValueStore create(Context context, TaskExecutor executor, String name) {
		// Mode 0 is Context.MODE_PRIVATE; stores created with the same name share the same
		// underlying preferences.
		SharedPreferences prefs = context.getSharedPreferences(name, 0);
		return new PrefsStore(prefs, executor);
	}

	@Override
	public synchronized void close(boolean clear) {
		listeners.clear();
		if (listening) {
			prefs.unregisterOnSharedPreferenceChangeListener(this);
			listening = false;
		}

		// The wipe is queued with apply before closed is set, so it is the last write this store
		// issues.
		if (clear) {
			prefs.edit().clear().apply();
		}

		// From here on every setter and remove returns early, while the getters and contains still
		// read the preferences.
		closed = true;
	}

	@Override
	public synchronized boolean contains(String key) {
		return prefs.contains(key);
	}

	@Override
	public synchronized Boolean getBoolean(String key, Boolean defaultValue) {
		// Reading through getAll and converting the result avoids the ClassCastException that
		// typed getters such as getInt throw when a key holds another type; a missing key passes
		// null to the converter.
		Object value = prefs.getAll().get(key);
		return ValueConverter.toBoolean(value, defaultValue);
	}

	@Override
	public synchronized StoredValue getObject(String key, boolean defaultValue) {
		Object value = prefs.getAll().get(key);
		String stringValue = ValueConverter.toStringOr(value, null);
		return ValueConverter.toStoredValue(stringValue, defaultValue);
	}

	@Override
	public synchronized void setObject(String key, StoredValue value) {
		if (closed) {
			return;
		}

		// The object is stored as its toString text and read back by getObject through
		// ValueConverter; a null value throws NullPointerException here.
		String serialized = value.toString();
		prefs.edit().putString(key, serialized).apply();
	}

	@Override
	public synchronized Integer getInt(String key, Integer defaultValue) {
		Object value = prefs.getAll().get(key);
		return ValueConverter.toInt(value, defaultValue);
	}

	@Override
	public synchronized StoredBoolean getObjectFlag(String key, boolean defaultValue) {
		Object value = prefs.getAll().get(key);
		String stringValue = ValueConverter.toStringOr(value, null);
		return ValueConverter.toStoredBoolean(stringValue, defaultValue);
	}

	@Override
	public synchronized Long getLong(String key, Long defaultValue) {
		Object value = prefs.getAll().get(key);
		return ValueConverter.toLong(value, defaultValue);
	}

	@Override
	public synchronized String getString(String key, String defaultValue) {
		Object value = prefs.getAll().get(key);
		return ValueConverter.toStringOr(value, defaultValue);
	}

	@Override
	public synchronized void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if (closed) {
			return;
		}

		// Runs under the instance lock, so close cannot clear the listeners while this list is
		// being taken; an empty list means nothing is scheduled.
		List listeners = ValueConverter.copyOf(this.listeners);
		if (listeners.isEmpty()) {
			return;
		}

		// The notification runs later on the executor, which is why notifyListeners checks closed
		// again: close may run between scheduling and running.
		executor.execute(() -> notifyListeners(listeners, key));
	}

	@Override
	public synchronized void remove(String key) {
		if (closed) {
			return;
		}

		prefs.edit().remove(key).apply();
	}

	@Override
	public synchronized void setBoolean(String key, boolean value) {
		if (closed) {
			return;
		}

		prefs.edit().putBoolean(key, value).apply();
	}

	@Override
	public synchronized void setInt(String key, int value) {
		if (closed) {
			return;
		}

		prefs.edit().putInt(key, value).apply();
	}

	@Override
	public synchronized void setLong(String key, long value) {
		if (closed) {
			return;
		}

		prefs.edit().putLong(key, value).apply();
	}

	@Override
	public synchronized void setString(String key, String value) {
		if (closed) {
			return;
		}

		prefs.edit().putString(key, value).apply();
	}
}
