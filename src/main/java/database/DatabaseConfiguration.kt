/*
 * An immutable bundle of the settings a database is opened with, handed to
 * RoomDatabase.createOpenHelper, which copies them into Room's own configuration. @JvmField
 * exposes each value to Java as a public final field. migrationContainer is this package's
 * container, so migration paths come from its findMigrationPath.
 */
package database

import android.content.Context
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.io.File
import java.io.InputStream
import java.util.concurrent.Callable
import java.util.concurrent.Executor

/**
 * What a [RoomDatabase] is opened with. journalMode is the ordinal of Room's JournalMode plus
 * one: 1 automatic, 2 truncate, 3 write-ahead logging.
 */
class DatabaseConfiguration(
    @JvmField val context: Context,
    @JvmField val name: String?,
    @JvmField val sqliteOpenHelperFactory: SupportSQLiteOpenHelper.Factory,
    @JvmField val migrationContainer: RoomDatabase.MigrationContainer,
    @JvmField val callbacks: List<androidx.room.RoomDatabase.Callback>?,
    @JvmField val allowMainThreadQueries: Boolean,
    @JvmField val journalMode: Int,
    @JvmField val queryExecutor: Executor,
    @JvmField val transactionExecutor: Executor,
    @JvmField val multiInstanceInvalidation: Boolean,
    @JvmField val requireMigration: Boolean,
    @JvmField val allowDestructiveMigrationOnDowngrade: Boolean,
    @JvmField val migrationNotRequiredFrom: Set<Int>?,
    @JvmField val copyFromAssetPath: String?,
    @JvmField val copyFromFile: File?,
    @JvmField val copyFromInputStream: Callable<InputStream>?,
    typeConverters: List<Any>?,
    autoMigrationSpecs: List<AutoMigrationSpec>?
) {
    /**
     * A null list becomes an empty one, so readers of typeConverters and autoMigrationSpecs never
     * need a null check.
     */
    @JvmField val typeConverters: List<Any> = typeConverters ?: emptyList()
    @JvmField val autoMigrationSpecs: List<AutoMigrationSpec> = autoMigrationSpecs ?: emptyList()
}
