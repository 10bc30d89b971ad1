/*
 * Subclasses write bind, which Room calls once per entity to set the insert's placeholders before
 * each run of the one reused statement.
 */
package t4;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room's insertion adapter with bind open to the DAO, which runs its inserts on the shared
 * statement itself.
 */
public abstract class EntityInsertionAdapter<T> extends androidx.room.EntityInsertionAdapter<T> {
    public EntityInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public abstract void bind(SupportSQLiteStatement statement, T entity);
}
