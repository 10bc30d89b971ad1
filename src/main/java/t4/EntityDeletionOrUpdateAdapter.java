/*
 * Subclasses write bind, which Room calls to set each placeholder of the adapter's query from one
 * entity before running the shared statement.
 */
package t4;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room's deletion or update adapter with bind open to the DAO, which runs its statements on the
 * shared statement itself.
 */
public abstract class EntityDeletionOrUpdateAdapter<T> extends androidx.room.EntityDeletionOrUpdateAdapter<T> {
    public EntityDeletionOrUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public abstract void bind(SupportSQLiteStatement statement, T entity);
}
