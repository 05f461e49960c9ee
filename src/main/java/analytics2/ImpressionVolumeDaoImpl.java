/*
 * Maintains one volume counter per metric name and developer-label pair in impressions_volume, in
 * the same way as the engage-time volume store. Each method hands a Callable to
 * CoroutinesRoom.execute. insert and update run their constructor-built adapter inside a
 * transaction, and findVolume runs a pooled two-argument query that returns the first match or
 * null. Updates find the row by the same pair they write, so that pair identifies the row.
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


public final class ImpressionVolumeDaoImpl implements ImpressionVolumeDao {
    private final RoomDatabase delegate;
    private final EntityInsertionAdapter insertionAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    public ImpressionVolumeDaoImpl(RoomDatabase database) {
        this.delegate = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // Under OR ABORT, a constraint conflict throws and the enclosing transaction rolls
                // back instead of overwriting the existing row.
                return "INSERT OR ABORT INTO `impressions_volume` (`metric_name`,`developer_labels`,`volume`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object item) {
                ImpressionVolumeEntity entity = (ImpressionVolumeEntity) item;
                statement.bindString(1, entity.getMetricName());
                statement.bindString(2, entity.getDeveloperLabels());
                statement.bindLong(3, entity.getVolume());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                // Rows are matched on the metric_name and developer_labels taken from the entity
                // itself, so only volume can differ after the update. Example: an entity
                // ("clicks", "x", 9) sets volume 9 on the ("clicks", "x") row, and if that row
                // does not exist, zero rows change.
                return "UPDATE OR ABORT `impressions_volume` SET `metric_name` = ?,`developer_labels` = ?,`volume` = ? WHERE `metric_name` = ? AND `developer_labels` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object item) {
                ImpressionVolumeEntity entity = (ImpressionVolumeEntity) item;
                statement.bindString(1, entity.getMetricName());
                statement.bindString(2, entity.getDeveloperLabels());
                statement.bindLong(3, entity.getVolume());
                // Positions 4 and 5 repeat name and labels as the WHERE keys.
                statement.bindString(4, entity.getMetricName());
                statement.bindString(5, entity.getDeveloperLabels());
            }
        };
    }

    /**
     * Immutable empty list, so this DAO needs no type converters.
     */
    public static List requiredConverters() {
        return Collections.EMPTY_LIST;
    }

    /**
     * The true flag makes Room run this on its transaction path, and the continuation resumes with
     * Unit after the commit.
     */
    @Override
    public Object insert(final ImpressionVolumeEntity volume, Continuation continuation) {
        return CoroutinesRoom.execute(delegate, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // E() only after insertionAdapter.j returns normally. delegate.endTransaction() in finally on
                // every path.
                delegate.beginTransaction();
                // If the insert throws, setTransactionSuccessful is skipped and endTransaction
                // discards the write.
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
    public Object update(final ImpressionVolumeEntity volume, Continuation continuation) {
        return CoroutinesRoom.execute(delegate, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                delegate.beginTransaction();
                try {
                    // The affected-row count from handle is discarded, so an update for a missing
                    // pair looks the same to the caller as a successful one.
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
        // The two placeholders are bound to name and labels just below, and release in the finally
        // block returns the query to the pool.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * From impressions_volume WHERE (metric_name=? AND developer_labels=?)", 2);
        query.bindString(1, name);
        query.bindString(2, labels);
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(delegate, false, cancellationSignal, new Callable<ImpressionVolumeEntity>() {
            @Override
            public ImpressionVolumeEntity call() {
                ImpressionVolumeEntity result = null;
                Cursor cursor = DBUtil.query(delegate, query, false, null);
                try {
                    int metricNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "metric_name");
                    int developerLabelsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "developer_labels");
                    int volumeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "volume");
                    // moveToFirst reads at most one row. An empty result leaves result null, which
                    // is what the continuation receives for an unknown pair.
                    if (cursor.moveToFirst()) {
                        String metricName = cursor.getString(metricNameIndex);
                        String developerLabels = cursor.getString(developerLabelsIndex);
                        long volumeValue = cursor.getLong(volumeIndex);
                        result = new ImpressionVolumeEntity(metricName, developerLabels, volumeValue);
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
