/*
 * Room data access for impressions_volume, keyed by the (metric_name, developer_labels) pair.
 * findVolume reads at most one row, and insert and update write an ImpressionVolumeEntity through
 * the two adapters built in the constructor. Each method wraps its work in a Callable and passes
 * it, with the caller's Continuation, to CoroutinesRoom.execute, which produces the suspend
 * result. Each call is a separate database operation, so finding a row and then inserting or
 * updating it is not atomic.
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

public final class VolumeDaoImpl implements ImpressionVolumeDao {
    public final RoomDatabase database;
    public final ImpressionVolumeInsertAdapter insertAdapter;
    public final ImpressionVolumeUpdateAdapter updateAdapter;

    public VolumeDaoImpl(NamiDatabase __db) {
        this.database = __db;
        this.insertAdapter = new ImpressionVolumeInsertAdapter(__db);
        this.updateAdapter = new ImpressionVolumeUpdateAdapter(__db);
    }

    @Override
    public Object findVolume(String metricName, String developerLabels, Continuation<? super ImpressionVolumeEntity> continuation) {
        // Two placeholders, hence the argument 2. A null argument binds SQL NULL, and
        // "metric_name=NULL" is never true, so that lookup returns null even if a row with a NULL
        // key exists.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * From impressions_volume WHERE (metric_name=? AND developer_labels=?)", 2);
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
        // The false flag reads outside a transaction; the cancellation signal lets the query stop
        // if the coroutine is cancelled.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<ImpressionVolumeEntity>() {
            @Override
            public ImpressionVolumeEntity call() {
                Cursor cursor = DBUtil.query(database, _statement, false, null);
                try {
                    int metricNameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "metric_name");
                    int developerLabelsIdx = CursorUtil.getColumnIndexOrThrow(cursor, "developer_labels");
                    int volumeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "volume");
                    ImpressionVolumeEntity result = null;
                    // Only the first row is used. With no match, result stays null and null is
                    // returned; for example, ("views", "a=b") with no stored row gives null.
                    if (cursor.moveToFirst()) {
                        String rowMetricName = cursor.isNull(metricNameIdx) ? null : cursor.getString(metricNameIdx);
                        String rowDeveloperLabels = cursor.isNull(developerLabelsIdx) ? null : cursor.getString(developerLabelsIdx);
                        long volume = cursor.getLong(volumeIdx);
                        result = new ImpressionVolumeEntity(rowMetricName, rowDeveloperLabels, volume);
                    }
                    return result;
                } finally {
                    // The statement was acquired outside the Callable, so it is released here,
                    // with the cursor, even when reading a column fails.
                    cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(ImpressionVolumeEntity impressionVolumeEntity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The insert is committed only when setTransactionSuccessful runs. If the adapter
                // throws, for example on an ABORT conflict, endTransaction rolls it back and the
                // exception reaches the caller.
                database.beginTransaction();
                try {
                    insertAdapter.insert(impressionVolumeEntity);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(ImpressionVolumeEntity impressionVolumeEntity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // handle runs the bound update; an entity whose key matches no row changes
                    // nothing and raises no error.
                    updateAdapter.handle(impressionVolumeEntity);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }
}
