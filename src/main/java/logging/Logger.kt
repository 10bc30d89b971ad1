/*
 * Filters messages against a threshold level and hands the ones that pass to a subclass's write.
 */
package logging

abstract class Logger(var level: LogLevel) {

    fun log(lvl: LogLevel, msg: String) {
        // Writes only when the threshold is at or below the message's level.
        if (level <= lvl) {
            write(lvl, msg)
        }
    }

    fun debug(msg: String) {
        log(LogLevel.DEBUG, msg)
    }

    fun info(msg: String) {
        log(LogLevel.INFO, msg)
    }

    abstract fun write(level: LogLevel, msg: String)

    fun isEnabled(lvl: LogLevel) : Boolean = level <= lvl

    /**
     * The lambda runs only when the level is enabled.
     */
    inline fun logLazy(lvl: LogLevel, msg: () -> String) {
        if (isEnabled(lvl)) log(lvl, msg())
    }
}
