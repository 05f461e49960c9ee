/*
 * Implements the Room database behind four tables: event rows for impressions and for engagement
 * times, and a per-metric volume table for each. createOpenHelper wires a RoomOpenHelper delegate
 * that creates, drops and validates those tables against the expected TableInfo, then lets the
 * configuration's factory build the actual SQLite helper. When the database opens, the delegate
 * stores it and starts the invalidation tracker, which watches the same four tables. Each DAO
 * getter lazily builds one implementation bound to this database and caches it in a volatile
 * field. clearAllTables empties every table in one transaction and then compacts the file.
 */
package com.mirivan.store;

import app.impressions.EngageTimeDao;
import app.impressions.EngageTimeDaoImpl;
import app.impressions.EngageTimesVolumeDaoImpl;
import app.impressions.ImpressionDao;
import app.impressions.ImpressionDaoImpl;
import app.impressions.VolumeDao;
import app.impressions.ImpressionVolumeDao;
import app.impressions.VolumeDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class NamiDatabase_Impl extends NamiDatabase {
  /**
   * Each DAO field is volatile so that the unlocked null check in its getter sees an instance that
   * another thread has fully built and published.
   */
  public volatile ImpressionDaoImpl _impressionDaoImpl;

  public volatile VolumeDaoImpl _impressionVolumeDaoImpl;

  public volatile EngageTimeDaoImpl _engageTimeDaoImpl;

  public volatile EngageTimesVolumeDaoImpl _engageTimeVolumeDaoImpl;

  @Override
  protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version that Room compares with the version stored in the file to decide
    // whether migrations or a destructive rebuild must run before validation.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public final void createAllTables(SupportSQLiteDatabase database) {
          // Every column is NOT NULL, and id autoincrements as the sole primary key;
          // onValidateSchema expects exactly these flags, so any change here must be mirrored
          // there.
          database.execSQL("CREATE TABLE IF NOT EXISTS `impressions` (`timestamp` INTEGER NOT NULL, `metric_name` TEXT NOT NULL, `developer_labels` TEXT NOT NULL, `screen_name` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `volume` INTEGER NOT NULL)");
          // The volume tables key on the (metric_name, developer_labels) pair, so each pair has at
          // most one row holding its volume.
          database.execSQL("CREATE TABLE IF NOT EXISTS `impressions_volume` (`metric_name` TEXT NOT NULL, `developer_labels` TEXT NOT NULL, `volume` INTEGER NOT NULL, PRIMARY KEY(`metric_name`, `developer_labels`))");
          database.execSQL("CREATE TABLE IF NOT EXISTS `engage_times` (`start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `metric_name` TEXT NOT NULL, `developer_labels` TEXT NOT NULL, `screen_name` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `volume` INTEGER NOT NULL)");
          database.execSQL("CREATE TABLE IF NOT EXISTS `engage_times_volume` (`metric_name` TEXT NOT NULL, `developer_labels` TEXT NOT NULL, `volume` INTEGER NOT NULL, PRIMARY KEY(`metric_name`, `developer_labels`))");
          database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
          // room_master_table keeps the identity hash in a single row with id 42; INSERT OR
          // REPLACE overwrites that row, and Room compares the stored hash on open to detect a
          // file whose schema does not match this code.
          database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4d1ba7b2aeee45137740a0457329e03a')");
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase database) {
          database.execSQL("DROP TABLE IF EXISTS `impressions`");
          database.execSQL("DROP TABLE IF EXISTS `impressions_volume`");
          database.execSQL("DROP TABLE IF EXISTS `engage_times`");
          database.execSQL("DROP TABLE IF EXISTS `engage_times_volume`");
          // Registered callbacks are notified only after all four tables are gone, so they react
          // to the completed data loss; a null list means no callbacks were registered.
          if (NamiDatabase_Impl.this.mCallbacks != null) {
              int _size = NamiDatabase_Impl.this.mCallbacks.size();
              for (int _i = 0; _i < _size; _i++) {
                  NamiDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(database);
              }
          }
      }

      @Override
      public final void onCreate(SupportSQLiteDatabase database) {
          if (NamiDatabase_Impl.this.mCallbacks != null) {
              int _size = NamiDatabase_Impl.this.mCallbacks.size();
              for (int _i = 0; _i < _size; _i++) {
                  NamiDatabase_Impl.this.mCallbacks.get(_i).onCreate(database);
              }
          }
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase database) {
          // The database is stored and the invalidation tracker initialized before the user onOpen
          // callbacks run, so those callbacks see a fully wired instance.
          NamiDatabase_Impl.this.mDatabase = database;
          NamiDatabase_Impl.this.internalInitInvalidationTracker(database);
          if (NamiDatabase_Impl.this.mCallbacks != null) {
              int _size = NamiDatabase_Impl.this.mCallbacks.size();
              for (int _i = 0; _i < _size; _i++) {
                  NamiDatabase_Impl.this.mCallbacks.get(_i).onOpen(database);
              }
          }
      }

      @Override
      public final void onPostMigrate(SupportSQLiteDatabase database) {
      }

      @Override
      public final void onPreMigrate(SupportSQLiteDatabase database) {
          // Removes any FTS synchronization triggers before migrations run; onPostMigrate stays
          // empty because none of these tables use FTS.
          DBUtil.dropFtsSyncTriggers(database);
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
          // Column arguments are the name, the SQL type, notNull, the position in the primary key
          // (0 when the column is not part of it), the default value and the creation source; here
          // id is the only key column, at position 1.
          HashMap<String, TableInfo.Column> _columnsImpressions = new HashMap<String, TableInfo.Column>(6);
          _columnsImpressions.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
          _columnsImpressions.put("metric_name", new TableInfo.Column("metric_name", "TEXT", true, 0, null, 1));
          _columnsImpressions.put("developer_labels", new TableInfo.Column("developer_labels", "TEXT", true, 0, null, 1));
          _columnsImpressions.put("screen_name", new TableInfo.Column("screen_name", "TEXT", true, 0, null, 1));
          _columnsImpressions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
          _columnsImpressions.put("volume", new TableInfo.Column("volume", "INTEGER", true, 0, null, 1));
          HashSet _foreignKeysImpressions = new HashSet(0);
          HashSet _indicesImpressions = new HashSet(0);
          TableInfo _infoImpressions = new TableInfo("impressions", _columnsImpressions, _foreignKeysImpressions, _indicesImpressions);
          // TableInfo.read inspects the table that actually exists in the file, and any difference
          // in columns, keys or indices fails validation with both descriptions in the message.
          TableInfo _existingImpressions = TableInfo.read(database, "impressions");
          if (!_infoImpressions.equals(_existingImpressions)) {
              // Validation stops at the first table that does not match, so the message names only
              // that table even if later tables also differ.
              return new RoomOpenHelper.ValidationResult(false, "impressions(com.mirivan.store.ImpressionEntity).\n"
                      + " Expected:\n" + _infoImpressions + "\n"
                      + " Found:\n" + _existingImpressions);
          }
          HashMap<String, TableInfo.Column> _columnsImpressions_volume = new HashMap<String, TableInfo.Column>(3);
          // Positions 1 and 2 follow the column order inside PRIMARY KEY(...) in the CREATE
          // statement; swapping them would make validation fail against files created from that
          // statement.
          _columnsImpressions_volume.put("metric_name", new TableInfo.Column("metric_name", "TEXT", true, 1, null, 1));
          _columnsImpressions_volume.put("developer_labels", new TableInfo.Column("developer_labels", "TEXT", true, 2, null, 1));
          _columnsImpressions_volume.put("volume", new TableInfo.Column("volume", "INTEGER", true, 0, null, 1));
          HashSet _foreignKeysImpressions_volume = new HashSet(0);
          HashSet _indicesImpressions_volume = new HashSet(0);
          TableInfo _infoImpressions_volume = new TableInfo("impressions_volume", _columnsImpressions_volume, _foreignKeysImpressions_volume, _indicesImpressions_volume);
          TableInfo _existingImpressions_volume = TableInfo.read(database, "impressions_volume");
          if (!_infoImpressions_volume.equals(_existingImpressions_volume)) {
              return new RoomOpenHelper.ValidationResult(false, "impressions_volume(com.mirivan.store.ImpressionVolumeEntity).\n"
                      + " Expected:\n" + _infoImpressions_volume + "\n"
                      + " Found:\n" + _existingImpressions_volume);
          }
          HashMap<String, TableInfo.Column> _columnsEngage_times = new HashMap<String, TableInfo.Column>(7);
          _columnsEngage_times.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, 1));
          _columnsEngage_times.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, 1));
          _columnsEngage_times.put("metric_name", new TableInfo.Column("metric_name", "TEXT", true, 0, null, 1));
          _columnsEngage_times.put("developer_labels", new TableInfo.Column("developer_labels", "TEXT", true, 0, null, 1));
          _columnsEngage_times.put("screen_name", new TableInfo.Column("screen_name", "TEXT", true, 0, null, 1));
          _columnsEngage_times.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
          _columnsEngage_times.put("volume", new TableInfo.Column("volume", "INTEGER", true, 0, null, 1));
          HashSet _foreignKeysEngage_times = new HashSet(0);
          HashSet _indicesEngage_times = new HashSet(0);
          TableInfo _infoEngage_times = new TableInfo("engage_times", _columnsEngage_times, _foreignKeysEngage_times, _indicesEngage_times);
          TableInfo _existingEngage_times = TableInfo.read(database, "engage_times");
          if (!_infoEngage_times.equals(_existingEngage_times)) {
              return new RoomOpenHelper.ValidationResult(false, "engage_times(com.mirivan.store.EngageTimeEntity).\n"
                      + " Expected:\n" + _infoEngage_times + "\n"
                      + " Found:\n" + _existingEngage_times);
          }
          HashMap<String, TableInfo.Column> _columnsEngage_times_volume = new HashMap<String, TableInfo.Column>(3);
          _columnsEngage_times_volume.put("metric_name", new TableInfo.Column("metric_name", "TEXT", true, 1, null, 1));
          _columnsEngage_times_volume.put("developer_labels", new TableInfo.Column("developer_labels", "TEXT", true, 2, null, 1));
          _columnsEngage_times_volume.put("volume", new TableInfo.Column("volume", "INTEGER", true, 0, null, 1));
          HashSet _foreignKeysEngage_times_volume = new HashSet(0);
          HashSet _indicesEngage_times_volume = new HashSet(0);
          TableInfo _infoEngage_times_volume = new TableInfo("engage_times_volume", _columnsEngage_times_volume, _foreignKeysEngage_times_volume, _indicesEngage_times_volume);
          TableInfo _existingEngage_times_volume = TableInfo.read(database, "engage_times_volume");
          if (!_infoEngage_times_volume.equals(_existingEngage_times_volume)) {
              return new RoomOpenHelper.ValidationResult(false, "engage_times_volume(com.mirivan.store.EngageTimeVolumeEntity).\n"
                      + " Expected:\n" + _infoEngage_times_volume + "\n"
                      + " Found:\n" + _existingEngage_times_volume);
          }
          // Reached only when all four tables match their expected definitions.
          return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4d1ba7b2aeee45137740a0457329e03a", "136394d40195e3bb3bb60597d963d02c");
    // The helper is named after the configured database file and uses the RoomOpenHelper above as
    // its callback, so creation, migration and validation run when the file is first opened.
    SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected final InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and the tracker observes
    // only the four named tables.
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "impressions", "impressions_volume", "engage_times", "engage_times_volume");
  }

  @Override
  public final void clearAllTables() {
    // Refuses to run on the main thread, because the deletes, checkpoint and VACUUM below can
    // block for a long time.
    super.assertNotMainThread();
    SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so either every table is emptied or, if any
      // statement fails, none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `impressions`");
      _db.execSQL("DELETE FROM `impressions_volume`");
      _db.execSQL("DELETE FROM `engage_times`");
      _db.execSQL("DELETE FROM `engage_times_volume`");
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction in finally commits it if setTransactionSuccessful was reached and
      // rolls it back otherwise, even when a delete throws.
      super.endTransaction();
      // A full WAL checkpoint writes the deletions into the main file; VACUUM then shrinks that
      // file, but only when no enclosing transaction is still open, because SQLite rejects VACUUM
      // inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO maps to an empty list, meaning none of them needs a type converter supplied at
    // build time.
    _typeConvertersMap.put(ImpressionDao.class, Collections.emptyList());
    _typeConvertersMap.put(ImpressionVolumeDao.class, Collections.emptyList());
    _typeConvertersMap.put(EngageTimeDao.class, Collections.emptyList());
    _typeConvertersMap.put(VolumeDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final List<Migration> getAutoMigrations(Map autoMigrationSpecs) {
    // No automatic migrations are declared, so the spec map is ignored and an empty list is
    // returned.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    // Empty because no automatic migration needs a spec class.
    HashSet<Class<?>> _autoMigrationSpecsSet = new HashSet<Class<?>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final ImpressionVolumeDao paywallDao() {
    // Double-checked lazy initialization: the fast path reads the volatile field without locking,
    // and the synchronized recheck ensures that two racing threads build only one instance.
    if (_impressionVolumeDaoImpl != null) {
      return _impressionVolumeDaoImpl;
    } else {
      synchronized(this) {
        if(_impressionVolumeDaoImpl == null) {
          _impressionVolumeDaoImpl = new VolumeDaoImpl(this);
        }
        return _impressionVolumeDaoImpl;
      }
    }
  }

  @Override
  public final ImpressionDao campaignDao() {
    // Uses the same double-checked pattern, so every caller shares a single ImpressionDaoImpl for
    // the life of this database.
    if (_impressionDaoImpl != null) {
      return _impressionDaoImpl;
    } else {
      synchronized(this) {
        if(_impressionDaoImpl == null) {
          _impressionDaoImpl = new ImpressionDaoImpl(this);
        }
        return _impressionDaoImpl;
      }
    }
  }

  @Override
  public final VolumeDao skuDao() {
    // The recheck inside the lock stops a thread that waited on it from replacing an instance
    // another thread has just created.
    if (_engageTimeVolumeDaoImpl != null) {
      return _engageTimeVolumeDaoImpl;
    } else {
      synchronized(this) {
        if(_engageTimeVolumeDaoImpl == null) {
          _engageTimeVolumeDaoImpl = new EngageTimesVolumeDaoImpl(this);
        }
        return _engageTimeVolumeDaoImpl;
      }
    }
  }

  @Override
  public final EngageTimeDao purchaseDao() {
    // Locks on this database object like the other getters, so concurrent first calls to different
    // getters wait on one another only briefly.
    if (_engageTimeDaoImpl != null) {
      return _engageTimeDaoImpl;
    } else {
      synchronized(this) {
        if(_engageTimeDaoImpl == null) {
          _engageTimeDaoImpl = new EngageTimeDaoImpl(this);
        }
        return _engageTimeDaoImpl;
      }
    }
  }
}
