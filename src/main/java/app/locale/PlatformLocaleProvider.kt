/*
 * Works with PlatformLocale: getLocales reads the current ones and fromLanguageTag builds one from
 * a tag.
 */
package app.locale

/** Gives the platform's current locales and makes a locale from a language tag. */
interface PlatformLocaleProvider {
    fun getLocales(): List<PlatformLocale>

    fun fromLanguageTag(languageTag: String): PlatformLocale
}
