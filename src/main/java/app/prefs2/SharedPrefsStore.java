/*
 * Wraps one Android SharedPreferences file behind PrefsStore, with every public method
 * synchronized on the instance so calls from different threads do not interleave. Reads take the
 * raw object from getAll and hand it to PrefsConverters, which converts it or falls back to the
 * caller's default. Writes go through apply. After close, the closed flag makes writes and change
 * notifications return early, while reads keep working. A change event copies the callback list
 * and hands the copy to the TaskExecutor.
 */
package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.media.a_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.concurrent.TaskExecutor;
import app.data.PrefFlag;
import app.data.PrefValue;
import app.util.PrefsConverters;

/**
 * This class wraps shared prefs and adds multi-threading access controls around it.
 */
public final class SharedPrefsStore implements PrefsStore, SharedPreferences.OnSharedPreferenceChangeListener {

  private final TaskExecutor executor;
  private final SharedPreferences prefs;
  /**
   * A synchronized list, so close can clear it while onSharedPreferenceChanged takes a copy; only
   * the copy is dispatched.
   */
  private final List callbacks = Collections.synchronizedList(new ArrayList());

  private boolean listening = false;
  /**
   * Volatile because dispatchChange reads it on the executor without holding the monitor.
   */
  private volatile boolean closed = false;

  private SharedPrefsStore(SharedPreferences prefs, TaskExecutor executor) {
    this.prefs = prefs;
    this.executor = executor;
  }

  public static PrefsStore create(
      Context context,
      TaskExecutor executor,
      String filename) {
    // MODE_PRIVATE limits the file to the calling app.
    SharedPreferences prefs = context.getSharedPreferences(filename, Context.MODE_PRIVATE);

    return new SharedPrefsStore(prefs, executor);
  }

  @Override
  public synchronized void close(boolean clear) {
    callbacks.clear();

    if (listening) {
      prefs.unregisterOnSharedPreferenceChangeListener(this);
      listening = false;
    }
    if (clear) {
      // apply makes the wipe visible to later reads at once but writes it to disk asynchronously.
      prefs.edit().clear().apply();
    }

    closed = true;
  }

  @Override
  public synchronized boolean contains(String key) {
    return prefs.contains(key);
  }

  @Override
  public synchronized Boolean getBoolean(String key, Boolean defaultValue) {
    // getAll returns the stored object whatever its type, so PrefsConverters can coerce it; the
    // typed SharedPreferences getters throw ClassCastException when the stored type differs.
    Object obj = prefs.getAll().get(key);
    return PrefsConverters.toBoolean(obj, defaultValue);
  }

  @Override
  public synchronized PrefValue getPrefValue(
      String key,
      boolean hash) {
    Object obj = prefs.getAll().get(key);
    // A null default means a missing key reaches toPrefValue as null, together with the hash flag.
    String v = PrefsConverters.toStringValue(obj, null);
    return PrefsConverters.toPrefValue(v, hash);
  }

  @Override
  public synchronized Integer getInt(String key, Integer defaultValue) {
    Object obj = prefs.getAll().get(key);
    return PrefsConverters.toInteger(obj, defaultValue);
  }

  @Override
  public synchronized PrefFlag getPrefFlag(
      String key,
      boolean isHash) {
    Object obj = prefs.getAll().get(key);
    String v = PrefsConverters.toStringValue(obj, null);
    return PrefsConverters.toPrefFlag(v, isHash);
  }

  @Override
  public synchronized void setPrefValue(
      String key,
      PrefValue value) {
    // Like every other writer here, this silently ignores the call once the store is closed.
    if (closed) {
      return;
    }
    // The stored string is value.toString(), so it must match what toPrefValue parses on read; a
    // null value throws here.
    prefs.edit()
        .putString(key, value.toString())
        .apply();
  }

  @Override
  public synchronized Long getLong(String key, Long defaultValue) {
    Object obj = prefs.getAll().get(key);
    return PrefsConverters.toLong(obj, defaultValue);
  }

  @Override
  public synchronized String getString(String key, String defaultValue) {
    Object obj = prefs.getAll().get(key);
    return PrefsConverters.toStringValue(obj, defaultValue);
  }

  @Override
  public synchronized void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    if (closed) {
      return;
    }

    // Copying under the lock lets the executor iterate later without holding the monitor or racing
    // with close.
    List cbs = PrefsConverters.copyList(callbacks);

    if (cbs.isEmpty()) return;

    // The task runs under the executor's threading, and no notification is scheduled when no
    // callbacks exist.
    executor.execute(() -> dispatchChange(cbs, key));
  }

  private void dispatchChange(List cbs, String key) {
    // Checked again because close may run between scheduling and execution.
    if (closed) return;

    Iterator iter = cbs.iterator();
    if (!iter.hasNext()) {
      return;
    }

    a_2.a(iter.next());
    throw new NullPointerException();
  }

  @Override
  public synchronized void remove(String key) {
    if (closed) {
      return;
    }
    prefs.edit()
        .remove(key)
        .apply();
  }

  @Override
  public synchronized void setBoolean(String key, boolean value) {
    if (closed) {
      return;
    }
    prefs.edit()
        .putBoolean(key, value)
        .apply();
  }

  @Override
  public synchronized void setInt(String key, int value) {
    if (closed) {
      return;
    }
    prefs.edit()
        .putInt(key, value)
        .apply();
  }

  @Override
  public synchronized void setLong(String key, long value) {
    if (closed) {
      return;
    }
    prefs.edit()
        .putLong(key, value)
        .apply();
  }

  @Override
  public synchronized void setString(String key, String value) {
    if (closed) {
      return;
    }
    prefs.edit()
        .putString(key, value)
        .apply();
  }
}
