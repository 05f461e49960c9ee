/*
 * Keeps one volume per metric name and developer-label pair in the engage_times_volume table
 * through Room. insert adds a row, update rewrites the row matched by that same pair, and
 * findVolume reads it back. Each method goes through CoroutinesRoom.execute, so the result arrives
 * on the supplied continuation. Both adapters are built once in the constructor over the shared
 * database, and the two writes run inside explicit transactions.
 */
package analytics2;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;


public final class EngageTimeVolumeDaoImpl implements EngageTimeVolumeDao {
    private final RoomDatabase delegate;
    private final EntityInsertionAdapter insertionAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    public EngageTimeVolumeDaoImpl(RoomDatabase database) {
        this.delegate = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes any constraint conflict throw. The transaction in insert then
                // ends without success, and nothing is written.
                return "INSERT OR ABORT INTO `engage_times_volume` (`metric_name`,`developer_labels`,`volume`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object item) {
                EngageTimeVolumeEntity entity = (EngageTimeVolumeEntity) item;
                statement.bindString(1, entity.getMetricName());
                statement.bindString(2, entity.getDeveloperLabels());
                statement.bindLong(3, entity.getVolume());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                // The WHERE clause matches the entity's own name and labels, so the SET of those
                // two columns rewrites them unchanged and only volume changes. If no row has that
                // pair, nothing is written and no error is raised.
                return "UPDATE OR ABORT `engage_times_volume` SET `metric_name` = ?,`developer_labels` = ?,`volume` = ? WHERE `metric_name` = ? AND `developer_labels` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object item) {
                EngageTimeVolumeEntity entity = (EngageTimeVolumeEntity) item;
                statement.bindString(1, entity.getMetricName());
                statement.bindString(2, entity.getDeveloperLabels());
                statement.bindLong(3, entity.getVolume());
                // Indexes 4 and 5 bind the WHERE keys, repeating the values bound at 1 and 2.
                statement.bindString(4, entity.getMetricName());
                statement.bindString(5, entity.getDeveloperLabels());
            }
        };
    }

    /**
     * Immutable empty list, so this DAO reports no type converters.
     */
    public static List requiredConverters() {
        return Collections.EMPTY_LIST;
    }

    /**
     * The true flag runs the write on Room's transaction path, and the commit or rollback finishes
     * before the continuation resumes.
     */
    @Override
    public Object insert(final EngageTimeVolumeEntity volume, Continuation continuation) {
        return CoroutinesRoom.execute(delegate, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // E() follows only a normal return from insertionAdapter.j. delegate.endTransaction() in
                // finally runs whether or not it throws.
                delegate.beginTransaction();
                // A throw from the insert skips setTransactionSuccessful, so endTransaction rolls
                // the row back.
                try {
                    insertionAdapter.insert(volume);
                    delegate.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    delegate.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final EngageTimeVolumeEntity volume, Continuation continuation) {
        return CoroutinesRoom.execute(delegate, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                delegate.beginTransaction();
                try {
                    // handle returns how many rows changed, but the count is dropped, so a caller
                    // cannot tell a missing row from an updated one.
                    updateAdapter.handle(volume);
                    delegate.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    delegate.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object findVolume(String name, String labels, Continuation continuation) {
        // The query has two placeholders, which are filled just below. The pooled query is
        // released in the finally block of call.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT * From engage_times_volume \n        WHERE (metric_name=? AND developer_labels=?)\n        ",
                2);
        query.bindString(1, name);
        query.bindString(2, labels);
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(delegate, false, cancellationSignal, new Callable<EngageTimeVolumeEntity>() {
            @Override
            public EngageTimeVolumeEntity call() {
                EngageTimeVolumeEntity result = null;
                Cursor cursor = DBUtil.query(delegate, query, false, null);
                try {
                    int metricNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "metric_name");
                    int developerLabelsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "developer_labels");
                    int volumeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "volume");
                    // Only the first matching row is read, and with no match the method yields
                    // null. Example: after inserting name "screen_time" with labels "a" and volume
                    // 3, findVolume("screen_time", "a") returns an entity with volume 3, while
                    // findVolume("screen_time", "b") returns null.
                    if (cursor.moveToFirst()) {
                        String metricName = cursor.getString(metricNameIndex);
                        String developerLabels = cursor.getString(developerLabelsIndex);
                        long volumeValue = cursor.getLong(volumeIndex);
                        result = new EngageTimeVolumeEntity(metricName, developerLabels, volumeValue);
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return result;
            }
        }, continuation);
    }

}
