/*
 * A Room database base whose setup fields can be set from outside: the code that builds the
 * database writes the open helper, query executor, callbacks and flags here, and Room's base class
 * reads them through the overridden members. createOpenHelper maps the package's
 * DatabaseConfiguration to Room's and hands it to the generated subclass.
 */
package database

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.TreeMap
import java.util.concurrent.Executor

/**
 * The Room database as MyApplication sets it up itself, step by step, instead of through
 * Room.databaseBuilder(...).build(): the state those steps fill in lives here and the Room base
 * class reads it back, so the generated database and DAO run on it unchanged.
 */
abstract class RoomDatabase : androidx.room.RoomDatabase() {

    /** Migrations by start version, then by end version. */
    class MigrationContainer : androidx.room.RoomDatabase.MigrationContainer() {
        /**
         * The Kotlin getter would be named getMigrations and clash with the override below, which
         * has another return type; the JVM name avoids the clash.
         */
        @get:JvmName("migrationsByStart")
        val migrations: MutableMap<Int, TreeMap<Int, Migration>> = HashMap()

        override fun getMigrations(): Map<Int, Map<Int, Migration>> = migrations

        /**
         * Each call builds a fresh Room container from every stored migration and lets Room search
         * the path; null means no chain leads from start to end.
         */
        override fun findMigrationPath(start: Int, end: Int): List<Migration>? =
            androidx.room.RoomDatabase.MigrationContainer()
                .apply { addMigrations(migrations.values.flatMap { it.values }) }
                .findMigrationPath(start, end)
    }

    /**
     * Reading it before it is set throws UninitializedPropertyAccessException, so it must be set
     * before the database is used.
     */
    override lateinit var openHelper: SupportSQLiteOpenHelper
    override lateinit var queryExecutor: Executor
    var autoCloser: Any? = null
    var allowMainThreadQueries = false
    var multiInstanceInvalidation = false
    val typeConverters: MutableMap<Class<*>, Any> = HashMap()

    var callbacks: List<Callback>?
        get() = mCallbacks
        set(value) {
            // Writes Room's own callback list, so Room's open and create hooks see what is set
            // here.
            mCallbacks = value
        }

    internal val requiredSpecs: MutableMap<Class<out AutoMigrationSpec>, AutoMigrationSpec>
        get() = autoMigrationSpecs

    /** Creates the open helper for [configuration] through the generated createOpenHelper. */
    fun createOpenHelper(configuration: DatabaseConfiguration): SupportSQLiteOpenHelper =
        createOpenHelper(
            androidx.room.DatabaseConfiguration(
                configuration.context, configuration.name, configuration.sqliteOpenHelperFactory,
                configuration.migrationContainer, configuration.callbacks,
                configuration.allowMainThreadQueries,
                // the journal mode is kept as the enum's ordinal plus one
                JournalMode.values()[configuration.journalMode - 1],
                configuration.queryExecutor, configuration.transactionExecutor, null,
                configuration.requireMigration, configuration.allowDestructiveMigrationOnDowngrade,
                configuration.migrationNotRequiredFrom, configuration.copyFromAssetPath,
                configuration.copyFromFile, configuration.copyFromInputStream, null,
                configuration.typeConverters, configuration.autoMigrationSpecs
            )
        )

    /**
     * Redeclared public and abstract so callers outside the class can read it; the generated
     * subclass supplies the map.
     */
    public abstract override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>>

    /** [openHelper] as a [clazz], or null when it is none. */
    fun <T> unwrapOpenHelper(clazz: Class<T>, openHelper: SupportSQLiteOpenHelper): T? =
        if (clazz.isInstance(openHelper)) clazz.cast(openHelper) else null

    override fun assertNotMainThread() {
        if (!allowMainThreadQueries) {
            // Only then does Room's check run, which throws IllegalStateException on the main
            // thread.
            super.assertNotMainThread()
        }
    }

    /**
     * Looked up by exact class; a missing entry yields null, since cast(null) returns null.
     */
    override fun <T> getTypeConverter(klass: Class<T>): T? = klass.cast(typeConverters[klass])
}

/** The auto migration specs of the database, by the spec class each one serves. */
val RoomDatabase.autoMigrationSpecs: MutableMap<Class<out AutoMigrationSpec>, AutoMigrationSpec>
    get() = requiredSpecs
