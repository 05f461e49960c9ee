package analytics2;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import u4.w_2;

/**
 * Reads and writes impressions. The timestamp is a primitive long, so unlike engage times it has
 * no null path.
 */
public final class ImpressionDaoImpl implements ImpressionDao {
    private final u4.s_2 delegate;
    private final u4.k_2 insertionAdapter;
    private final u4.j_2 deletionAdapter;

    public ImpressionDaoImpl(u4.s_2 database) {
        this.delegate = database;
        this.insertionAdapter = new u4.k_2(database) {
            @Override
            public String e() {
                // nullif(?, 0) stores an id of 0 as NULL. OR ABORT fails the insert on any
                // constraint conflict.
                return "INSERT OR ABORT INTO `impressions` (`timestamp`,`metric_name`,`developer_labels`,`screen_name`,`id`,`volume`) VALUES (?,?,?,?,nullif(?, 0),?)";
            }

            @Override
            public void i(y4.k_2 statement, Object item) {
                // Bind order must match e(): 1 timestamp, 2 metric, 3 labels, 4 screen, 5 id, 6
                // volume.
                ImpressionEntity entity = (ImpressionEntity) item;
                statement.w(1, entity.getTimestamp());
                statement.t(2, entity.getMetricName());
                statement.t(3, entity.getDeveloperLabels());
                statement.t(4, entity.getScreenName());
                statement.w(5, entity.getId());
                statement.w(6, entity.getVolume());
            }
        };
        this.deletionAdapter = new u4.j_2(database) {
            @Override
            public String e() {
                return "DELETE FROM `impressions` WHERE `id` = ?";
            }

            @Override
            public void i(y4.k_2 statement, Object item) {
                ImpressionEntity entity = (ImpressionEntity) item;
                statement.w(1, entity.getId());
            }
        };
    }

    /**
     * Empty because no column here needs conversion.
     */
    public static List requiredConverters() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public Object getAll(Continuation continuation) {
        final w_2 query = w_2.d("SELECT * From impressions", 0);
        CancellationSignal cancellationSignal = w4.b_2.a();
        return u4.f_2.a(delegate, false, cancellationSignal, new Callable<List<ImpressionEntity>>() {
            @Override
            public List<ImpressionEntity> call() {
                Cursor cursor = w4.b_2.c(delegate, query, false, null);
                List<ImpressionEntity> result;
                try {
                    int timestampIndex = w4.a_2.d(cursor, "timestamp");
                    int metricNameIndex = w4.a_2.d(cursor, "metric_name");
                    int developerLabelsIndex = w4.a_2.d(cursor, "developer_labels");
                    int screenNameIndex = w4.a_2.d(cursor, "screen_name");
                    int idIndex = w4.a_2.d(cursor, "id");
                    int volumeIndex = w4.a_2.d(cursor, "volume");
                    // Sized from the row count, so filling the list never regrows it.
                    result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long timestamp = cursor.getLong(timestampIndex);
                        String metricName = cursor.getString(metricNameIndex);
                        String developerLabels = cursor.getString(developerLabelsIndex);
                        String screenName = cursor.getString(screenNameIndex);
                        int id = cursor.getInt(idIndex);
                        ImpressionEntity entity = new ImpressionEntity(timestamp, metricName, developerLabels, screenName, id);
                        // Volume is set after construction because the constructor does not take
                        // it.
                        entity.setVolume(cursor.getLong(volumeIndex));
                        result.add(entity);
                    }
                } finally {
                    // The finally block closes the cursor and releases the query whether or not
                    // the loop throws.
                    cursor.close();
                    query.release();
                }
                return result;
            }
        }, continuation);
    }

    @Override
    public Object insert(final ImpressionEntity impression, Continuation continuation) {
        return u4.f_2.b(delegate, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // E() follows only a normal return from insertionAdapter.j. delegate.j() in
                // finally runs on every path.
                delegate.e();
                try {
                    insertionAdapter.j(impression);
                    delegate.E();
                    return Unit.INSTANCE;
                } finally {
                    delegate.j();
                }
            }
        }, continuation);
    }
}
