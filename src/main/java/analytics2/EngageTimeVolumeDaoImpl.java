package analytics2;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import u4.w_2;

/**
 * Volume rows are matched by metric_name and developer_labels together. Neither column alone
 * identifies a row here.
 */
public final class EngageTimeVolumeDaoImpl implements EngageTimeVolumeDao {
    private final u4.s_2 delegate;
    private final u4.k_2 insertionAdapter;
    private final u4.j_2 updateAdapter;

    public EngageTimeVolumeDaoImpl(u4.s_2 database) {
        this.delegate = database;
        this.insertionAdapter = new u4.k_2(database) {
            @Override
            public String e() {
                // Any constraint conflict fails this insert instead of replacing or merging with
                // an existing row.
                return "INSERT OR ABORT INTO `engage_times_volume` (`metric_name`,`developer_labels`,`volume`) VALUES (?,?,?)";
            }

            @Override
            public void i(y4.k_2 statement, Object item) {
                EngageTimeVolumeEntity entity = (EngageTimeVolumeEntity) item;
                statement.t(1, entity.getMetricName());
                statement.t(2, entity.getDeveloperLabels());
                statement.w(3, entity.getVolume());
            }
        };
        this.updateAdapter = new u4.j_2(database) {
            @Override
            public String e() {
                // The key columns are also in SET but receive the values they were matched on.
                // Only volume can actually change.
                return "UPDATE OR ABORT `engage_times_volume` SET `metric_name` = ?,`developer_labels` = ?,`volume` = ? WHERE `metric_name` = ? AND `developer_labels` = ?";
            }

            @Override
            public void i(y4.k_2 statement, Object item) {
                // Positions 4 and 5 repeat the key for WHERE and must stay equal to positions 1
                // and 2.
                EngageTimeVolumeEntity entity = (EngageTimeVolumeEntity) item;
                statement.t(1, entity.getMetricName());
                statement.t(2, entity.getDeveloperLabels());
                statement.w(3, entity.getVolume());
                statement.t(4, entity.getMetricName());
                statement.t(5, entity.getDeveloperLabels());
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
    public Object insert(final EngageTimeVolumeEntity volume, Continuation continuation) {
        return u4.f_2.b(delegate, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // E() follows only a normal return from insertionAdapter.j. delegate.j() in
                // finally runs whether or not it throws.
                delegate.e();
                try {
                    insertionAdapter.j(volume);
                    delegate.E();
                    return Unit.INSTANCE;
                } finally {
                    delegate.j();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final EngageTimeVolumeEntity volume, Continuation continuation) {
        return u4.f_2.b(delegate, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Same ordering as insert: E() only on success, j() always.
                delegate.e();
                try {
                    updateAdapter.j(volume);
                    delegate.E();
                    return Unit.INSTANCE;
                } finally {
                    delegate.j();
                }
            }
        }, continuation);
    }

    @Override
    public Object findVolume(String name, String labels, Continuation continuation) {
        // The extra whitespace in this SQL has no effect on the query.
        final w_2 query = w_2.d("\n        SELECT * From engage_times_volume \n        WHERE (metric_name=? AND developer_labels=?)\n        ",
                2);
        // Both parameters bind as text, in the order the WHERE clause names them.
        query.t(1, name);
        query.t(2, labels);
        CancellationSignal cancellationSignal = w4.b_2.a();
        return u4.f_2.a(delegate, false, cancellationSignal, new Callable<EngageTimeVolumeEntity>() {
            @Override
            public EngageTimeVolumeEntity call() {
                EngageTimeVolumeEntity result = null;
                Cursor cursor = w4.b_2.c(delegate, query, false, null);
                try {
                    int metricNameIndex = w4.a_2.d(cursor, "metric_name");
                    int developerLabelsIndex = w4.a_2.d(cursor, "developer_labels");
                    int volumeIndex = w4.a_2.d(cursor, "volume");
                    // Only the first matching row is read. With no match the result stays null.
                    if (cursor.moveToFirst()) {
                        String metricName = cursor.getString(metricNameIndex);
                        String developerLabels = cursor.getString(developerLabelsIndex);
                        long volumeValue = cursor.getLong(volumeIndex);
                        result = new EngageTimeVolumeEntity(metricName, developerLabels, volumeValue);
                    }
                } finally {
                    // Cursor closed and query released even if reading a column throws.
                    cursor.close();
                    query.release();
                }
                return result;
            }
        }, continuation);
    }

}
