/*
 * Hides the platform's locale type behind one method, so callers need only the tag, such as
 * "en-US".
 */
package app.locale

/** A locale of the platform, known by its BCP 47 language tag. */
interface PlatformLocale {
    fun languageTag(): String
}
