/*
 * Stores and reads engagement-time records in the engage_times table through Room, passing each
 * operation to CoroutinesRoom.execute so the result arrives on the caller's continuation. insert
 * runs the adapter built in the constructor inside an explicit transaction, and getAll runs a
 * pooled SELECT and maps every row to an EngageTimeEntity. One TimeConverters instance turns the
 * start and end markers into Long values on write and back into markers on read.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;


public final class EngageTimeDaoImpl implements EngageTimeDao {
    /**
     * Shared by bind and getAll. Its null-to-null mapping lets a missing marker become a NULL
     * column, and a NULL column then fails the read.
     */
    private final TimeConverters converters = new TimeConverters();
    private final RoomDatabase delegate;
    private final EntityInsertionAdapter insertionAdapter;

    public EngageTimeDaoImpl(RoomDatabase database) {
        this.delegate = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // Column order here fixes the bind indexes below. nullif turns an id of 0 into
                // NULL, so an entity with id 0 is stored without an explicit id, while id 7 is
                // written as 7. OR ABORT makes a constraint conflict throw instead of replacing
                // the row.
                return "INSERT OR ABORT INTO `engage_times` (`start_time`,`end_time`,`metric_name`,`developer_labels`,`screen_name`,`id`,`volume`) VALUES (?,?,?,?,?,nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object item) {
                EngageTimeEntity entity = (EngageTimeEntity) item;
                Long startMillis = converters.toStartMillis(entity.getStartTime());
                // A null start marker is written as SQL NULL rather than failing here, but getAll
                // later rejects such a row.
                if (startMillis == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, startMillis);
                }
                Long endMillis = converters.toEndMillis(entity.getEndTime());
                if (endMillis == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, endMillis);
                }
                statement.bindString(3, entity.getMetricName());
                statement.bindString(4, entity.getDeveloperLabels());
                statement.bindString(5, entity.getScreenName());
                statement.bindLong(6, entity.getId());
                // The volume column is filled from getSyncTime, and getAll reads it back through
                // setSyncTime, so the two sides stay paired.
                statement.bindLong(7, entity.getSyncTime());
            }
        };
    }

    /**
     * Returns an immutable empty list, so this DAO reports no extra type converters.
     */
    public static List requiredConverters() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public Object getAll(Continuation continuation) {
        // The query takes no arguments, so the count is 0. The query object comes from Room's pool
        // and must be released, which the finally block below does.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * From engage_times", 0);
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(delegate, false, cancellationSignal, new Callable<List<EngageTimeEntity>>() {
            @Override
            public List<EngageTimeEntity> call() {
                Cursor cursor = DBUtil.query(delegate, query, false, null);
                List<EngageTimeEntity> result;
                try {
                    int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
                    int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
                    int metricNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "metric_name");
                    int developerLabelsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "developer_labels");
                    int screenNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "screen_name");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int volumeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "volume");
                    // The list is sized to the row count. An empty table yields an empty list,
                    // never null.
                    result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Long startMillis = cursor.isNull(startTimeIndex) ? null : Long.valueOf(cursor.getLong(startTimeIndex));
                        TimeMarker.Start startTime = converters.startTimeFromMillis(startMillis);
                        // A NULL start_time converts to a null marker, which aborts the whole read
                        // with IllegalStateException once the finally block has closed the cursor.
                        // No partial list is returned.
                        if (startTime == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.mirivan.store.EngageTime.Start', but it was NULL.");
                        }
                        Long endMillis = cursor.isNull(endTimeIndex) ? null : Long.valueOf(cursor.getLong(endTimeIndex));
                        TimeMarker.End endTime = converters.endTimeFromMillis(endMillis);
                        if (endTime == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.mirivan.store.EngageTime.End', but it was NULL.");
                        }
                        String metricName = cursor.getString(metricNameIndex);
                        String developerLabels = cursor.getString(developerLabelsIndex);
                        String screenName = cursor.getString(screenNameIndex);
                        int id = cursor.getInt(idIndex);
                        EngageTimeEntity entity = new EngageTimeEntity(startTime, endTime, metricName, developerLabels, screenName, id);
                        entity.setSyncTime(cursor.getLong(volumeIndex));
                        result.add(entity);
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return result;
            }
        }, continuation);
    }

    /**
     * The true flag makes execute run the callable on Room's transaction executor, and Unit
     * reaches the continuation after the commit.
     */
    @Override
    public Object insert(final EngageTimeEntity engageTime, Continuation continuation) {
        // E() is reached only when insertionAdapter.j returns normally. delegate.endTransaction() in finally
        // runs on every path, including exceptions.
        return CoroutinesRoom.execute(delegate, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // If setTransactionSuccessful is never reached, endTransaction rolls back, so a
                // failed insert leaves the table unchanged.
                delegate.beginTransaction();
                try {
                    insertionAdapter.insert(engageTime);
                    delegate.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    delegate.endTransaction();
                }
            }
        }, continuation);
    }
}
