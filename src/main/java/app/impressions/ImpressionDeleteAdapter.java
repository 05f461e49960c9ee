/*
 * Room statement that deletes one impressions row chosen by its id.
 */
package app.impressions;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mirivan.store.NamiDatabase;

public final class ImpressionDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public ImpressionDeleteAdapter(NamiDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `impressions` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // The entity must be an ImpressionEntity; any other type fails with ClassCastException.
        statement.bindLong(1, ((ImpressionEntity) entity).id);
    }
}
