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
 * Volume rows are matched by metric_name and developer_labels together, in both update and
 * findVolume.
 */
public final class ImpressionVolumeDaoImpl implements ImpressionVolumeDao {
    private final u4.s_2 delegate;
    private final u4.k_2 insertionAdapter;
    private final u4.j_2 updateAdapter;

    public ImpressionVolumeDaoImpl(u4.s_2 database) {
        this.delegate = database;
        this.insertionAdapter = new u4.k_2(database) {
            @Override
            public String e() {
                // Any constraint conflict fails this insert rather than overwriting an existing
                // row.
                return "INSERT OR ABORT INTO `impressions_volume` (`metric_name`,`developer_labels`,`volume`) VALUES (?,?,?)";
            }

            @Override
            public void i(y4.k_2 statement, Object item) {
                ImpressionVolumeEntity entity = (ImpressionVolumeEntity) item;
                statement.t(1, entity.getMetricName());
                statement.t(2, entity.getDeveloperLabels());
                statement.w(3, entity.getVolume());
            }
        };
        this.updateAdapter = new u4.j_2(database) {
            @Override
            public String e() {
                // The key columns are rewritten with the same values used in WHERE. Only volume
                // can change.
                return "UPDATE OR ABORT `impressions_volume` SET `metric_name` = ?,`developer_labels` = ?,`volume` = ? WHERE `metric_name` = ? AND `developer_labels` = ?";
            }

            @Override
            public void i(y4.k_2 statement, Object item) {
                // Positions 4 and 5 repeat the key for WHERE and must equal positions 1 and 2.
                ImpressionVolumeEntity entity = (ImpressionVolumeEntity) item;
                statement.t(1, entity.getMetricName());
                statement.t(2, entity.getDeveloperLabels());
                statement.w(3, entity.getVolume());
                statement.t(4, entity.getMetricName());
                statement.t(5, entity.getDeveloperLabels());
            }
        };
    }

    /**
     * Empty because every column maps directly.
     */
    public static List requiredConverters() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public Object insert(final ImpressionVolumeEntity volume, Continuation continuation) {
        return u4.f_2.b(delegate, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // E() only after insertionAdapter.j returns normally. delegate.j() in finally on
                // every path.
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
    public Object update(final ImpressionVolumeEntity volume, Continuation continuation) {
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
        // Two text parameters, bound below in WHERE order: name, then labels.
        final w_2 query = w_2.d("SELECT * From impressions_volume WHERE (metric_name=? AND developer_labels=?)", 2);
        query.t(1, name);
        query.t(2, labels);
        CancellationSignal cancellationSignal = w4.b_2.a();
        return u4.f_2.a(delegate, false, cancellationSignal, new Callable<ImpressionVolumeEntity>() {
            @Override
            public ImpressionVolumeEntity call() {
                ImpressionVolumeEntity result = null;
                Cursor cursor = w4.b_2.c(delegate, query, false, null);
                try {
                    int metricNameIndex = w4.a_2.d(cursor, "metric_name");
                    int developerLabelsIndex = w4.a_2.d(cursor, "developer_labels");
                    int volumeIndex = w4.a_2.d(cursor, "volume");
                    // Only the first matching row is used. No match returns null.
                    if (cursor.moveToFirst()) {
                        String metricName = cursor.getString(metricNameIndex);
                        String developerLabels = cursor.getString(developerLabelsIndex);
                        long volumeValue = cursor.getLong(volumeIndex);
                        result = new ImpressionVolumeEntity(metricName, developerLabels, volumeValue);
                    }
                } finally {
                    // Runs even if reading a column throws, so the cursor and query never stay
                    // open.
                    cursor.close();
                    query.release();
                }
                return result;
            }
        }, continuation);
    }
}
