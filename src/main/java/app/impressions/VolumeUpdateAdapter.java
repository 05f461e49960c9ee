/*
 * Binds an EngageTimeVolumeEntity to an update of engage_times_volume that finds the row by metric
 * name and developer labels and rewrites its volume.
 */
package app.impressions;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mirivan.store.NamiDatabase;

public final class VolumeUpdateAdapter extends EntityDeletionOrUpdateAdapter<EngageTimeVolumeEntity> {

    public VolumeUpdateAdapter(final NamiDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // The SET list also rewrites the two key columns, but with the same values the WHERE
        // clause matched, so only volume changes.
        return "UPDATE OR ABORT `engage_times_volume` SET `metric_name` = ?,`developer_labels` = ?,`volume` = ? WHERE `metric_name` = ? AND `developer_labels` = ?";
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
        statement.bindLong(3, entity.volume);
        // The key fields are bound a second time for the WHERE clause. A null one binds NULL, and
        // = NULL matches no row in SQL, so such an entity updates nothing.
        if (entity.metricName == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.metricName);
        }
        if (entity.developerLabels == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.developerLabels);
        }
    }
}
