/*
 * Binds an EngageTimeVolumeEntity to an insert into engage_times_volume, writing NULL for a null
 * metric name or null developer labels.
 */
package app.impressions;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mirivan.store.NamiDatabase;

public final class VolumeInsertAdapter extends EntityInsertionAdapter<EngageTimeVolumeEntity> {

    public VolumeInsertAdapter(final NamiDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // OR ABORT makes a constraint conflict fail this statement.
        return "INSERT OR ABORT INTO `engage_times_volume` (`metric_name`,`developer_labels`,`volume`) VALUES (?,?,?)";
    }

    @Override
    public void bind(final SupportSQLiteStatement statement, final EngageTimeVolumeEntity entity) {
        if (entity.metricName == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.metricName);
        }
        if (entity.developerLabels == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.developerLabels);
        }
        // Unlike the two text fields, volume has no null branch and is always bound as a long.
        statement.bindLong(3, entity.volume);
    }
}
