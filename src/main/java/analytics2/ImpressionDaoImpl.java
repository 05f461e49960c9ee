/*
 * Writes impression records to the impressions table and reads them all back through Room, passing
 * both operations to CoroutinesRoom.execute so the database work completes against the caller's
 * continuation. Inserts run in an explicit transaction through an adapter built once in the
 * constructor. getAll runs a pooled SELECT, maps each row into an ImpressionEntity and restores
 * the volume column through setSyncTime.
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


public final class ImpressionDaoImpl implements ImpressionDao {
    private final RoomDatabase delegate;
    private final EntityInsertionAdapter insertionAdapter;
    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    public ImpressionDaoImpl(RoomDatabase database) {
        this.delegate = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // Placeholder order fixes the bind indexes below. nullif maps id 0 to NULL, so a
                // new entity with id 0 is inserted without an explicit id, while id 12 is stored
                // as 12.
                return "INSERT OR ABORT INTO `impressions` (`timestamp`,`metric_name`,`developer_labels`,`screen_name`,`id`,`volume`) VALUES (?,?,?,?,nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object item) {
                ImpressionEntity entity = (ImpressionEntity) item;
                // timestamp is a primitive long, so unlike the engage-time start and end markers
                // it is never bound as NULL.
                statement.bindLong(1, entity.getTimestamp());
                statement.bindString(2, entity.getMetricName());
                statement.bindString(3, entity.getDeveloperLabels());
                statement.bindString(4, entity.getScreenName());
                statement.bindLong(5, entity.getId());
                // volume is bound from getSyncTime, and getAll reverses this with setSyncTime.
                statement.bindLong(6, entity.getSyncTime());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `impressions` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object item) {
                ImpressionEntity entity = (ImpressionEntity) item;
                statement.bindLong(1, entity.getId());
            }
        };
    }

    /**
     * Immutable empty list, so this DAO reports no type converters.
     */
    public static List requiredConverters() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public Object getAll(Continuation continuation) {
        // The query takes zero arguments. It is taken from Room's pool and returned by release in
        // the finally block.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * From impressions", 0);
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag means the read opens no transaction. The cancellation signal is handed to
        // execute for coroutine cancellation.
        return CoroutinesRoom.execute(delegate, false, cancellationSignal, new Callable<List<ImpressionEntity>>() {
            @Override
            public List<ImpressionEntity> call() {
                Cursor cursor = DBUtil.query(delegate, query, false, null);
                List<ImpressionEntity> result;
                try {
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int metricNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "metric_name");
                    int developerLabelsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "developer_labels");
                    int screenNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "screen_name");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int volumeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "volume");
                    // The list is presized to the cursor's row count. With no rows the loop never
                    // runs and an empty list is returned.
                    result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long timestamp = cursor.getLong(timestampIndex);
                        String metricName = cursor.getString(metricNameIndex);
                        String developerLabels = cursor.getString(developerLabelsIndex);
                        String screenName = cursor.getString(screenNameIndex);
                        int id = cursor.getInt(idIndex);
                        ImpressionEntity entity = new ImpressionEntity(timestamp, metricName, developerLabels, screenName, id);
                        entity.setSyncTime(cursor.getLong(volumeIndex));
                        result.add(entity);
                    }
                } finally {
                    // Closes the cursor and releases the query whether mapping succeeds or a
                    // missing column makes getColumnIndexOrThrow throw.
                    cursor.close();
                    query.release();
                }
                return result;
            }
        }, continuation);
    }

    /**
     * The true flag routes this write through Room's transaction executor, and the result is Unit
     * once the write has committed.
     */
    @Override
    public Object insert(final ImpressionEntity impression, Continuation continuation) {
        return CoroutinesRoom.execute(delegate, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // E() follows only a normal return from insertionAdapter.j. delegate.endTransaction() in
                // finally runs on every path.
                delegate.beginTransaction();
                // Any exception from the insert, including a constraint failure under OR ABORT,
                // bypasses setTransactionSuccessful, so endTransaction rolls back.
                try {
                    insertionAdapter.insert(impression);
                    delegate.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    delegate.endTransaction();
                }
            }
        }, continuation);
    }
}
