/*
 * Binds one EngageTimeEntity to the seven placeholders of an insert into engage_times, unwrapping
 * Start and End to longs and writing NULL for any null object field.
 */
package app.impressions;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mirivan.store.NamiDatabase;

public final class EngageTimeInsertAdapter extends EntityInsertionAdapter<EngageTimeEntity> {

    public final EngageTimeDaoImpl owner;

    public EngageTimeInsertAdapter(
        final EngageTimeDaoImpl owner,
        final NamiDatabase database
    ) {
        super(database);
        this.owner = owner;
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL and any other id as given, so 0 becomes NULL and
        // 7 stays 7. OR ABORT makes a constraint conflict fail this statement.
        return "INSERT OR ABORT INTO `engage_times` (`start_time`,`end_time`,`metric_name`,`developer_labels`,`screen_name`,`id`,`volume`) VALUES (?,?,?,?,?,nullif(?, 0),?)";
    }

    @Override
    public void bind(final SupportSQLiteStatement statement, final EngageTimeEntity entity) {
        final EngageTime.Start startTime = entity.startTime;
        final Long _tmp;
        // A null Start or End binds NULL, not 0, so the read side can rebuild a null wrapper.
        if (startTime != null) {
            _tmp = startTime.time;
        } else {
            _tmp = null;
        }
        if (_tmp == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, _tmp);
        }
        final EngageTime.End endTime = entity.endTime;
        final Long _tmp_1;
        if (endTime != null) {
            _tmp_1 = endTime.time;
        } else {
            _tmp_1 = null;
        }
        if (_tmp_1 == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, _tmp_1);
        }
        if (entity.metricName == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.metricName);
        }
        if (entity.developerLabels == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.developerLabels);
        }
        final String tmp = entity.screenName;
        if (tmp == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, tmp);
        }
        statement.bindLong(6, entity.id);
        // sequenceNumber is written to the volume column, and the query callable reads volume back
        // into sequenceNumber.
        statement.bindLong(7, entity.sequenceNumber);
    }
}
