/*
 * Room data access for the engage_times table. Inserts go through EngageTimeInsertAdapter inside a
 * write transaction, and reads build a statement that EngageTimeQueryCallable runs, maps to
 * entities and releases. Both return through the caller's coroutine continuation.
 */
package app.impressions;

import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.mirivan.store.NamiDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class EngageTimeDaoImpl implements EngageTimeDao {
  public final RoomDatabase database;

  public final EngageTimeInsertAdapter insertAdapter;

  public final EngageTimeConverter converter = new EngageTimeConverter();

  public EngageTimeDaoImpl(final NamiDatabase database) {
    this.database = database;
    this.insertAdapter = new EngageTimeInsertAdapter(this,database);
  }

  @Override
  public Object insertEngageTime(final EngageTimeEntity engageTime,
      final Continuation $completion) {
    // true asks Room to run the callable as a transaction on its transaction dispatcher; the
    // explicit begin and end below wrap the single insert.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertAdapter.insert(engageTime);
          // Reached only if insert did not throw. On a failure such as an OR ABORT conflict, this
          // step is skipped and endTransaction rolls the insert back.
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllEngageTimes(final Continuation $completion) {
    final String _sql = "SELECT * From engage_times";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancellation of the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new EngageTimeQueryCallable(this,_statement), $completion);
  }
}
