/*
 * The property is nullable, so readers must handle a null configuration.
 */
package database

/** An open helper that needs the database configuration once the database is set up. */
interface ConfigAwareOpenHelper {
    var configuration: DatabaseConfiguration?
}
