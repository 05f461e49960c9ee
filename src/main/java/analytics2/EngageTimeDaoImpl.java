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
 * Reads and writes engage_times. Start and end go through TimeConverters, so this class owns its
 * converter and needs none supplied from outside.
 */
public final class EngageTimeDaoImpl implements EngageTimeDao {
    private final TimeConverters converters = new TimeConverters();
    private final u4.s_2 delegate;
    private final u4.k_2 insertionAdapter;

    public EngageTimeDaoImpl(u4.s_2 database) {
        this.delegate = database;
        this.insertionAdapter = new u4.k_2(database) {
            @Override
            public String e() {
                // nullif(?, 0) stores an id of 0 as NULL rather than 0. OR ABORT makes any
                // constraint conflict fail this insert.
                return "INSERT OR ABORT INTO `engage_times` (`start_time`,`end_time`,`metric_name`,`developer_labels`,`screen_name`,`id`,`volume`) VALUES (?,?,?,?,?,nullif(?, 0),?)";
            }

            @Override
            public void i(y4.k_2 statement, Object item) {
                EngageTimeEntity entity = (EngageTimeEntity) item;
                Long startMillis = converters.toStartMillis(entity.getStartTime());
                // A null start takes the Z branch, so w is never handed a null Long.
                if (startMillis == null) {
                    statement.Z(1);
                } else {
                    statement.w(1, startMillis);
                }
                Long endMillis = converters.toEndMillis(entity.getEndTime());
                // End time follows the same null rule as start, at position 2.
                if (endMillis == null) {
                    statement.Z(2);
                } else {
                    statement.w(2, endMillis);
                }
                statement.t(3, entity.getMetricName());
                statement.t(4, entity.getDeveloperLabels());
                statement.t(5, entity.getScreenName());
                statement.w(6, entity.getId());
                statement.w(7, entity.getVolume());
            }
        };
    }

    /**
     * Empty because the only converter is created in this class.
     */
    public static List requiredConverters() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public Object getAll(Continuation continuation) {
        final w_2 query = w_2.d("SELECT * From engage_times", 0);
        CancellationSignal cancellationSignal = w4.b_2.a();
        return u4.f_2.a(delegate, false, cancellationSignal, new Callable<List<EngageTimeEntity>>() {
            @Override
            public List<EngageTimeEntity> call() {
                Cursor cursor = w4.b_2.c(delegate, query, false, null);
                List<EngageTimeEntity> result;
                try {
                    int startTimeIndex = w4.a_2.d(cursor, "start_time");
                    int endTimeIndex = w4.a_2.d(cursor, "end_time");
                    int metricNameIndex = w4.a_2.d(cursor, "metric_name");
                    int developerLabelsIndex = w4.a_2.d(cursor, "developer_labels");
                    int screenNameIndex = w4.a_2.d(cursor, "screen_name");
                    int idIndex = w4.a_2.d(cursor, "id");
                    int volumeIndex = w4.a_2.d(cursor, "volume");
                    // Sized from the row count, so the list holds every row without regrowing.
                    result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Long startMillis = cursor.isNull(startTimeIndex) ? null : Long.valueOf(cursor.getLong(startTimeIndex));
                        TimeMarker.Start startTime = converters.startTimeFromMillis(startMillis);
                        // A NULL start or end column fails the whole read. No partial list is
                        // returned.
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
                        // Volume is not a constructor argument, so it is set after the entity is
                        // built.
                        entity.setVolume(cursor.getLong(volumeIndex));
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

    @Override
    public Object insert(final EngageTimeEntity engageTime, Continuation continuation) {
        // E() is reached only when insertionAdapter.j returns normally. delegate.j() in finally
        // runs on every path, including exceptions.
        return u4.f_2.b(delegate, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                delegate.e();
                try {
                    insertionAdapter.j(engageTime);
                    delegate.E();
                    return Unit.INSTANCE;
                } finally {
                    delegate.j();
                }
            }
        }, continuation);
    }
}
