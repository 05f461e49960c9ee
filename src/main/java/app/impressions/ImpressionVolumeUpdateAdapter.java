/*
 * Room update statement for impressions_volume that finds a row by its (metric_name,
 * developer_labels) pair and rewrites it. The SET values and the WHERE values come from the same
 * entity fields, so the key columns are set to the values they already hold and only volume can
 * actually change.
 */
package app.impressions;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mirivan.store.NamiDatabase;

public final class ImpressionVolumeUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public ImpressionVolumeUpdateAdapter(NamiDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // There are five placeholders: 1 to 3 for the SET values and 4 to 5 for the WHERE key.
        return "UPDATE OR ABORT `impressions_volume` SET `metric_name` = ?,`developer_labels` = ?,`volume` = ? WHERE `metric_name` = ? AND `developer_labels` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        ImpressionVolumeEntity impressionVolumeEntity = (ImpressionVolumeEntity) entity;
        String metricName = impressionVolumeEntity.metricName;
        if (metricName == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, metricName);
        }
        String developerLabels = impressionVolumeEntity.developerLabels;
        if (developerLabels == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, developerLabels);
        }
        statement.bindLong(3, impressionVolumeEntity.volume);
        // The key is read again from the same fields. For example, the entity ("views", "a=b", 7)
        // binds views, a=b, 7, views, a=b, and the matching row gets volume 7. A null key field
        // binds NULL, and "= NULL" matches no row, so nothing is updated.
        String whereMetricName = impressionVolumeEntity.metricName;
        if (whereMetricName == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, whereMetricName);
        }
        String whereDeveloperLabels = impressionVolumeEntity.developerLabels;
        if (whereDeveloperLabels == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, whereDeveloperLabels);
        }
    }
}
