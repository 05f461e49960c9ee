/*
 * Room data access for the engage_times_volume table: one read that fetches a row by its
 * (metric_name, developer_labels) pair, plus insert and update of an EngageTimeVolumeEntity. Each
 * method wraps its work in a Callable and passes it, with the caller's Continuation, to
 * CoroutinesRoom.execute, so the returned Object is the suspend-call result. The database and the
 * two adapters are built once in the constructor and shared by every call. Each write runs in its
 * own transaction, so a read followed by an insert or update is not one atomic step.
 */
package app.impressions;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.mirivan.store.NamiDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class EngageTimesVolumeDaoImpl implements VolumeDao {
    public final RoomDatabase database;
    public final VolumeInsertAdapter insertAdapter;
    public final VolumeUpdateAdapter updateAdapter;

    public EngageTimesVolumeDaoImpl(NamiDatabase __db) {
        this.database = __db;
        this.insertAdapter = new VolumeInsertAdapter(__db);
        this.updateAdapter = new VolumeUpdateAdapter(__db);
    }

    @Override
    public Object getVolumeByKey(String metricName, String developerLabels, Continuation continuation) {
        // The 2 passed to acquire is the number of placeholders. Binding a null key writes SQL
        // NULL, and "metric_name=NULL" is never true, so a null argument finds no row and the read
        // returns null.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n        SELECT * From engage_times_volume \n        WHERE (metric_name=? AND developer_labels=?)\n        ", 2);
        if (metricName == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, metricName);
        }
        if (developerLabels == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, developerLabels);
        }
        // The false flag runs the read outside a transaction, and the cancellation signal lets the
        // query stop when the coroutine is cancelled.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<EngageTimeVolumeEntity>() {
            @Override
            public EngageTimeVolumeEntity call() {
                Cursor cursor = DBUtil.query(database, _statement, false, null);
                try {
                    int metricNameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "metric_name");
                    int developerLabelsIdx = CursorUtil.getColumnIndexOrThrow(cursor, "developer_labels");
                    int volumeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "volume");
                    EngageTimeVolumeEntity result = null;
                    // Only the first matching row is read. For example, a key pair with no stored
                    // row skips this block and yields null.
                    if (cursor.moveToFirst()) {
                        String rowMetricName = cursor.isNull(metricNameIdx) ? null : cursor.getString(metricNameIdx);
                        String rowDeveloperLabels = cursor.isNull(developerLabelsIdx) ? null : cursor.getString(developerLabelsIdx);
                        long volume = cursor.getLong(volumeIdx);
                        result = new EngageTimeVolumeEntity(rowMetricName, rowDeveloperLabels, volume);
                    }
                    return result;
                } finally {
                    // The statement is acquired outside the Callable, so it is released here in
                    // finally, together with the cursor, even when reading a column throws.
                    cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertVolume(EngageTimeVolumeEntity entity, Continuation continuation) {
        // The true flag asks Room to run this write in a transaction.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The insert commits only if setTransactionSuccessful runs. If the adapter throws,
                // endTransaction in finally rolls the insert back and the exception reaches the
                // caller.
                database.beginTransaction();
                try {
                    insertAdapter.insert(entity);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateVolume(EngageTimeVolumeEntity entity, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // handle binds the entity and runs the update; if no row matches its key,
                    // nothing changes and no error is raised.
                    updateAdapter.handle(entity);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }
}
