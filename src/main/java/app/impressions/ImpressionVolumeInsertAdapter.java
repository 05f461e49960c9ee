/*
 * Room insert statement for impressions_volume that writes an ImpressionVolumeEntity as its
 * metric_name, developer_labels and volume, in that order. Null strings are bound as SQL NULL.
 * Because of OR ABORT, a constraint conflict fails the statement with an error rather than
 * overwriting the row.
 */
package app.impressions;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mirivan.store.NamiDatabase;

public final class ImpressionVolumeInsertAdapter extends EntityInsertionAdapter {
    public ImpressionVolumeInsertAdapter(NamiDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "INSERT OR ABORT INTO `impressions_volume` (`metric_name`,`developer_labels`,`volume`) VALUES (?,?,?)";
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
    }
}
