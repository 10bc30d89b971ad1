/*
 * Four logging levels, ordered by ordinal from DEBUG to NONE.
 */
package logging;

public enum LogLevel {
    DEBUG, INFO, ERROR, NONE
}
