/*
 * Room data access for the impressions table. insert stores one ImpressionEntity inside a
 * transaction. getAll reads every row, handing the row mapping to ImpressionListCallable, which
 * queries through this object's database field and releases the statement it is given.
 */
package app.impressions;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.mirivan.store.NamiDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;


public final class ImpressionDaoImpl implements ImpressionDao {
    public final RoomDatabase database;
    public final ImpressionInsertAdapter insertAdapter;

    public ImpressionDaoImpl(NamiDatabase __db) {
        this.database = __db;
        this.insertAdapter = new ImpressionInsertAdapter(__db);
        // The delete adapter is created but never kept.
        new ImpressionDeleteAdapter(__db);
    }

    @Override
    public Object insert(ImpressionEntity impressionEntity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // Any error from the insert skips setTransactionSuccessful, so endTransaction
                    // rolls back and the exception reaches the caller.
                    insertAdapter.insert(impressionEntity);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAll(Continuation loadDataContinuation) {
        // The query has no placeholders, hence 0 arguments; an empty table yields an empty list.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new ImpressionListCallable(this, RoomSQLiteQuery.acquire("SELECT * From impressions", 0)), loadDataContinuation);
    }
}
