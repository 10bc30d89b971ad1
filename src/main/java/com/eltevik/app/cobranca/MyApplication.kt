/*
 * Builds the Room database by hand when the process starts, then starts Koin dependency injection.
 * The database path creates a configuration, loads the generated AppDataBase_Impl by reflection
 * and attaches its open helper. It then matches auto-migration specs and type converters against
 * the configuration, registers auto migrations and copies settings onto the instance. Only after
 * all of this succeeds is the result stored in the companion's database field. The Facebook SDK is
 * then initialized, and Koin is started with an Android context definition plus the login and
 * forgot-password modules. Reading either companion lateinit field before its assignment throws
 * UninitializedPropertyAccessException.
 */
package com.eltevik.app.cobranca

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.util.Log
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.eltevik.app.cobranca.room.AppDataBase
import org.koin.core.Koin as Container
import org.koin.core.KoinApplication as ContainerApplication
import container.ModuleLoader
import context.ApplicationContextDefinition
import context.ContextDefinition
import database.ConfigAwareOpenHelper
import database.DatabaseConfiguration
import database.OpenHelperExtension
import database.RoomDatabase
import database.autoMigrationSpecs
import org.koin.core.module.Module as DefinitionModule
import app.auth.di.ForgotPasswordModules
import app.auth.di.LoginModules
import app.di.util.ModuleUtils
import org.koin.core.error.KoinAppAlreadyStartedException as AlreadyStartedException
import org.koin.core.context.GlobalContext
import java.util.ArrayDeque
import java.util.BitSet
import java.util.Collections
import java.util.Objects
import java.util.TreeMap
import java.util.concurrent.Executor
import org.koin.core.logger.Level
import com.facebook.FacebookException
import com.facebook.FacebookSdk as ApplicationInit
import org.koin.core.time.measureDuration

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Assigned first, so appContext is set even if a later step throws.
        appContext = applicationContext

        // Starts empty; auto migrations are added to it further down through
        // configuration.migrationContainer.
        val migrationContainer = RoomDatabase.MigrationContainer()
        // This one executor instance fills both executor arguments of the configuration.
        val ioExecutor: Executor = ArchTaskExecutor.getIOThreadExecutor()
        val openHelperFactory = FrameworkSQLiteOpenHelperFactory()
        // Cast to a nullable type so a missing service falls through to journal mode 2.
        val activityManager = getSystemService("activity") as ActivityManager?
        // 3 enables write-ahead logging, 2 keeps the plain journal on low-RAM devices
        val journalMode = if (activityManager != null && !activityManager.isLowRamDevice) 3 else 2
        // Every later step reads this object: spec and converter lists, migration container,
        // journal mode, main-thread flag, query executor and multi-instance flag.
        val configuration = DatabaseConfiguration(
            this, "eltevik_db", openHelperFactory, migrationContainer, null, true,
            journalMode, ioExecutor, ioExecutor, false, true, false, null, null, null, null,
            null, null
        )

        // the generated implementation is named <Outer>_<Class>_Impl in the same package
        val packageName = AppDataBase::class.java.getPackage().name
        // canonicalName is used so that nested classes are written with dots, which the replace
        // below turns into underscores.
        val canonicalName = AppDataBase::class.java.canonicalName
        // Example: canonical name com.eltevik.app.cobranca.room.AppDataBase minus its package
        // gives AppDataBase, so the class loaded is AppDataBase_Impl; a nested Outer.Inner would
        // become Outer_Inner_Impl.
        val implName = (if (packageName.isNotEmpty()) canonicalName.substring(packageName.length + 1) else canonicalName)
            .replace('.', '_') + "_Impl"
        // With initialize set to true, static initializers run; newInstance calls the no-argument
        // constructor, and the result is cast at the next step.
        val instance: Any = try {
            Class.forName(
                if (packageName.isEmpty()) implName else "$packageName.$implName",
                true,
                AppDataBase::class.java.classLoader
            ).newInstance()
        } catch (e: ClassNotFoundException) {
            throw RuntimeException(
                StringBuilder("cannot find implementation for ")
                    .append(AppDataBase::class.java.canonicalName).append(". ").append(implName)
                    .append(" does not exist").toString()
            )
        } catch (e: IllegalAccessException) {
            throw RuntimeException(
                StringBuilder("Cannot access the constructor")
                    .append(AppDataBase::class.java.canonicalName).toString()
            )
        } catch (e: InstantiationException) {
            throw RuntimeException(
                StringBuilder("Failed to create an instance of ")
                    .append(AppDataBase::class.java.canonicalName).toString()
            )
        }

        // Throws ClassCastException if the loaded class is not a RoomDatabase.
        val roomDatabase = instance as RoomDatabase
        // The open helper must exist before the unwrap calls and setWriteAheadLoggingEnabled
        // below.
        roomDatabase.openHelper = roomDatabase.createOpenHelper(configuration)

        // Example: one required spec class A and configured specs [x, y], where only x is an A.
        // The scan checks y (index 1), then finds x at index 0 and sets bit 0. Bit 1 stays clear,
        // so the leftover check throws for y.
        val requiredSpecs = roomDatabase.getRequiredAutoMigrationSpecs()
        val usedSpecs = BitSet()
        for (specClass in requiredSpecs) {
            // A value of -1 means no configured spec matched.
            var foundIndex = -1
            // The scan runs from the end, so when several configured specs match, the one added
            // last wins.
            for (index in configuration.autoMigrationSpecs.size - 1 downTo 0) {
                if (specClass.isAssignableFrom(configuration.autoMigrationSpecs[index].javaClass)) {
                    usedSpecs.set(index)
                    foundIndex = index
                    break
                }
            }
            if (foundIndex < 0) {
                throw IllegalArgumentException(
                    StringBuilder("A required auto migration spec (")
                        .append(specClass.canonicalName).append(") is missing in the database configuration.")
                        .toString()
                )
            }
            // The map is keyed by the required class, and its value is the configured instance
            // that matched it.
            roomDatabase.autoMigrationSpecs.put(specClass, configuration.autoMigrationSpecs[foundIndex])
        }
        // Every configured spec must be claimed by some required class. An empty spec list with
        // nothing required passes.
        for (index in configuration.autoMigrationSpecs.size - 1 downTo 0) {
            if (!usedSpecs.get(index)) {
                throw IllegalArgumentException("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.")
            }
        }

        // This depends on the specs map filled above, so it must run after the matching loop.
        for (migration in roomDatabase.getAutoMigrations(roomDatabase.autoMigrationSpecs)) {
            val existingMigrations = Collections.unmodifiableMap(configuration.migrationContainer.migrations)
            // An auto migration is added only when the container has none for its start and end
            // versions.
            if (existingMigrations[migration.startVersion]?.containsKey(migration.endVersion) != true) {
                val targetContainer = configuration.migrationContainer
                for (added in arrayOf(migration)) {
                    // migrations maps a start version to a TreeMap of end version to migration, so
                    // end versions stay sorted.
                    var byEndVersion = targetContainer.migrations[added.startVersion]
                    if (byEndVersion == null) {
                        byEndVersion = TreeMap()
                        targetContainer.migrations[added.startVersion] = byEndVersion
                    }
                    val previous = byEndVersion[added.endVersion]
                    if (previous != null) {
                        Log.w("ROOM", "Overriding migration $previous with $added")
                    }
                    // The migration is stored under its start and end versions, replacing any
                    // earlier entry with a warning.
                    byEndVersion[added.endVersion] = added
                }
            }
        }

        // If an open helper of this type is returned, it receives the configuration.
        val configAwareHelper = roomDatabase.unwrapOpenHelper(ConfigAwareOpenHelper::class.java, roomDatabase.openHelper)
        if (configAwareHelper != null) {
            configAwareHelper.configuration = configuration
        }
        if (roomDatabase.unwrapOpenHelper(OpenHelperExtension::class.java, roomDatabase.openHelper) != null) {
            Objects.requireNonNull(roomDatabase.autoCloser)
            throw NullPointerException()
        }
        // This is true only for mode 3, which the low-RAM check above never picks on low-RAM
        // devices.
        val writeAheadLogging = configuration.journalMode == 3
        roomDatabase.openHelper.setWriteAheadLoggingEnabled(writeAheadLogging)
        roomDatabase.callbacks = null
        // These flags come straight from the configuration.
        roomDatabase.allowMainThreadQueries = configuration.allowMainThreadQueries
        ArrayDeque<Any>()
        roomDatabase.queryExecutor = configuration.queryExecutor
        roomDatabase.multiInstanceInvalidation = configuration.multiInstanceInvalidation

        // This maps each owner class to the converter classes it needs, and is matched the same
        // way as the specs.
        val requiredConverters = roomDatabase.getRequiredTypeConverters()
        val usedConverters = BitSet()
        for ((ownerClass, converterClasses) in requiredConverters) {
            for (converterClass in converterClasses) {
                // The search starts at the last index, so a converter added later wins. Example:
                // with two converters and a match at index 1, bit 1 is set and the search stops
                // there.
                var index = configuration.typeConverters.size - 1
                while (true) {
                    if (index < 0) {
                        // The index is already negative here; the check below uses it to detect
                        // that nothing was found.
                        index = -1
                        break
                    }
                    if (converterClass.isAssignableFrom(configuration.typeConverters[index].javaClass)) {
                        usedConverters.set(index)
                        break
                    }
                    index--
                }
                if (index < 0) {
                    throw IllegalArgumentException(
                        "A required type converter ($converterClass) for " +
                                "${ownerClass.canonicalName} is missing in the database configuration."
                    )
                }
                // A converter class that several owners require is looked up again and stored
                // under the same key.
                roomDatabase.typeConverters.put(converterClass, configuration.typeConverters[index])
            }
        }
        // This runs only after all owners are matched; any converter left unclaimed causes a
        // throw.
        for (index in configuration.typeConverters.size - 1 downTo 0) {
            if (!usedConverters.get(index)) {
                val converter = configuration.typeConverters[index]
                throw IllegalArgumentException(
                    "Unexpected type converter $converter" +
                            ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder."
                )
            }
        }
        // Stored only after all checks pass, so any earlier throw leaves database unset.
        database = roomDatabase as AppDataBase

        // The Facebook SDK starts only with the app's Facebook app id and client token in the manifest's
        // meta-data (com.facebook.sdk.ApplicationId / ClientToken); without them it refuses and the app
        // runs without it.
        try { ApplicationInit.sdkInitialize(this@MyApplication, null) } catch (e: FacebookException) { Log.w("MyApplication", e.message.toString()) }

        // Only built here; it runs inside the lock after the application is registered globally.
        val appDeclaration: (ContainerApplication) -> Unit = { app ->
            val application = this@MyApplication
            val logger = app.koin.logger
            if (logger.isAt(Level.INFO)) {
                // Logged only when the logger is at INFO level.
                app.koin.logger.info("[init] declare Android Context")
            }
            val target: Container
            val contextDefinition: (DefinitionModule) -> Unit
            if (application is Application) {
                target = app.koin
                // Application instances get the application-specific context definition.
                contextDefinition = ApplicationContextDefinition(application)
            } else {
                target = app.koin
                contextDefinition = ContextDefinition(application)
            }
            target.loadModules(listOf(ModuleUtils.createModule(moduleDeclaration = contextDefinition)), true)

            val modules = arrayOf(LoginModules.module, ForgotPasswordModules.module)
            val list = modules.toList()
            if (app.koin.logger.isAt(Level.INFO)) {
                // At INFO level, loading goes through ModuleLoader with the same list and is
                // timed. Otherwise the list is loaded directly.
                val duration = measureDuration(ModuleLoader(app, list))
                // Counts every entry in the instance registry, not only those from this list.
                val count = (app.koin.instanceRegistry.instances as Map<*, *>).size
                app.koin.logger.info("loaded $count definitions - $duration ms")
            } else {
                app.koin.loadModules(list)
            }
        }

        // The lock makes the started check and the assignment atomic, so a second start throws
        // AlreadyStartedException. Koin is registered before the declaration runs.
        synchronized(GlobalContext) {
            // A fresh application is created on each call and checked before it is registered.
            val app = ContainerApplication.init()
            if (GlobalContext.getOrNull() != null) {
                throw AlreadyStartedException("A Koin Application has already been started")
            }
            GlobalContext.startKoin(app)
            appDeclaration(app)
        }
    }

    companion object {
        lateinit var database: AppDataBase
        lateinit var appContext : Context
    }
}
