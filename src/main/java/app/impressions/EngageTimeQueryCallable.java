/*
 * Runs a prepared engage_times query and turns each cursor row into an EngageTimeEntity, mirroring
 * EngageTimeInsertAdapter. Nullable time columns become Start or End wrappers or null, text
 * columns stay null when NULL, and volume fills sequenceNumber. The DAO creates one of these per
 * read with a freshly acquired statement, and call closes the cursor and releases that statement
 * when done.
 */
package app.impressions;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class EngageTimeQueryCallable implements Callable<List<EngageTimeEntity>> {

    public final EngageTimeDaoImpl owner;

    public final RoomSQLiteQuery query;

    public EngageTimeQueryCallable(
        final EngageTimeDaoImpl owner,
        final RoomSQLiteQuery query
    ) {
        super();
        this.owner = owner;
        this.query = query;
    }

    @Override
    public List<EngageTimeEntity> call() {
        // false leaves the cursor uncopied, and null passes no cancellation signal to this query.
        final Cursor _cursor = DBUtil.query(this.owner.database, this.query, false, null);
        try {
            // Indexes are looked up once by name before the loop; a missing column throws here
            // instead of returning -1 and reading a wrong column.
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
            final int _cursorIndexOfMetricName = CursorUtil.getColumnIndexOrThrow(_cursor, "metric_name");
            final int _cursorIndexOfDeveloperLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "developer_labels");
            final int _cursorIndexOfScreenName = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_name");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
            // Sized to the row count so the list does not grow while it fills.
            final List<EngageTimeEntity> _result = new ArrayList<EngageTimeEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final EngageTime.Start _tmpStartTime;
                final Long _tmp;
                // isNull is checked first, so a NULL column yields a null Start instead of
                // whatever getLong returns for NULL.
                if (_cursor.isNull(_cursorIndexOfStartTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfStartTime);
                }
                if (_tmp != null) {
                    _tmpStartTime = new EngageTime.Start(_tmp);
                } else {
                    _tmpStartTime = null;
                }
                final EngageTime.End _tmpEndTime;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfEndTime)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfEndTime);
                }
                if (_tmp_1 != null) {
                    _tmpEndTime = new EngageTime.End(_tmp_1);
                } else {
                    _tmpEndTime = null;
                }
                final String _tmpMetricName;
                if (_cursor.isNull(_cursorIndexOfMetricName)) {
                    _tmpMetricName = null;
                } else {
                    _tmpMetricName = _cursor.getString(_cursorIndexOfMetricName);
                }
                final String _tmpDeveloperLabels;
                if (_cursor.isNull(_cursorIndexOfDeveloperLabels)) {
                    _tmpDeveloperLabels = null;
                } else {
                    _tmpDeveloperLabels = _cursor.getString(_cursorIndexOfDeveloperLabels);
                }
                final String _tmpScreenName;
                if (_cursor.isNull(_cursorIndexOfScreenName)) {
                    _tmpScreenName = null;
                } else {
                    _tmpScreenName = _cursor.getString(_cursorIndexOfScreenName);
                }
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                // The constructor takes six values; sequenceNumber is not among them and is set on
                // the next line from the volume column.
                final EngageTimeEntity _item = new EngageTimeEntity(_tmpStartTime,_tmpEndTime,_tmpMetricName,_tmpDeveloperLabels,_tmpScreenName,_tmpId);
                _item.sequenceNumber = _cursor.getLong(_cursorIndexOfVolume);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            query.release();
        }
    }
}
