/*
 * Room insert statement for the impressions table that writes one ImpressionEntity per call,
 * binding its fields in the column order listed in the SQL.
 */
package app.impressions;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mirivan.store.NamiDatabase;

public final class ImpressionInsertAdapter extends EntityInsertionAdapter {
    public ImpressionInsertAdapter(NamiDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // nullif turns an id of 0 into NULL, and any other id is stored as given. OR ABORT makes a
        // constraint conflict fail the statement with an error instead of replacing the existing
        // row.
        return "INSERT OR ABORT INTO `impressions` (`timestamp`,`metric_name`,`developer_labels`,`screen_name`,`id`,`volume`) VALUES (?,?,?,?,nullif(?, 0),?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        ImpressionEntity impressionEntity = (ImpressionEntity) entity;
        // The placeholder indexes must follow the column list: 1 timestamp, 2 metric_name, 3
        // developer_labels, 4 screen_name, 5 id, 6 volume.
        statement.bindLong(1, impressionEntity.timestamp);
        String metricName = impressionEntity.metricName;
        if (metricName == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, metricName);
        }
        String developerLabels = impressionEntity.developerLabels;
        if (developerLabels == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, developerLabels);
        }
        String screenName = impressionEntity.screenName;
        if (screenName == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, screenName);
        }
        statement.bindLong(5, impressionEntity.id);
        // The volume column receives the entity's sequenceNumber field; ImpressionListCallable
        // reads that column back into the same field.
        statement.bindLong(6, impressionEntity.sequenceNumber);
    }
}
