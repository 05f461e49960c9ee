/*
 * Turns each row returned by the query it is given into an ImpressionEntity, for
 * ImpressionDaoImpl.getAll. It queries through the DAO's database, builds a list in cursor order,
 * and then closes the cursor and releases the statement in finally. Because the statement is
 * released at the end of call, each instance serves one call.
 */
package app.impressions;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ImpressionListCallable implements Callable<List<? extends ImpressionEntity>> {
    public final RoomSQLiteQuery statement;
    public final ImpressionDaoImpl dao;

    public ImpressionListCallable(ImpressionDaoImpl impressionDaoImpl, RoomSQLiteQuery query) {
        this.dao = impressionDaoImpl;
        this.statement = query;
    }

    @Override
    public List<? extends ImpressionEntity> call() {
        int timestampIdx;
        int metricNameIdx;
        int developerLabelsIdx;
        int screenNameIdx;
        int rowIdIdx;
        int columnIndex;
        RoomDatabase database;
        ImpressionEntity impressionEntity;
        database = this.dao.database;
        Cursor cursor = DBUtil.query(database, this.statement, false, (CancellationSignal) null);
        try {
            // Column positions are looked up by name once, before the loop. A missing column
            // throws here, before any row is read.
            timestampIdx = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            metricNameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "metric_name");
            developerLabelsIdx = CursorUtil.getColumnIndexOrThrow(cursor, "developer_labels");
            screenNameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "screen_name");
            rowIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "volume");
            // The list is sized from the row count, so an empty result gives an empty list, not
            // null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long timestamp = cursor.getLong(timestampIdx);
                String metricName = cursor.isNull(metricNameIdx) ? null : cursor.getString(metricNameIdx);
                String developerLabels = cursor.isNull(developerLabelsIdx) ? null : cursor.getString(developerLabelsIdx);
                String screenName = cursor.isNull(screenNameIdx) ? null : cursor.getString(screenNameIdx);
                // The id column is read as an int.
                int rowId = cursor.getInt(rowIdIdx);
                // The constructor takes five values; the volume column is copied into
                // sequenceNumber afterwards, mirroring how ImpressionInsertAdapter writes that
                // field.
                impressionEntity = new ImpressionEntity(timestamp, metricName, developerLabels, screenName, rowId);
                impressionEntity.sequenceNumber = cursor.getLong(columnIndex);
                arrayList.add(impressionEntity);
            }
            return arrayList;
        } finally {
            // Runs even if mapping a row throws, so the cursor is closed and the pooled statement
            // is returned in every case.
            cursor.close();
            this.statement.release();
        }
    }
}
