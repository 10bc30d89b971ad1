/*
 * Supplies platform locales from java.util.Locale: the list holds only the JVM default locale, and
 * tags are parsed with Locale.forLanguageTag.
 */
package app.locale

import java.util.Locale

class JavaLocaleProvider : PlatformLocaleProvider {
    override fun getLocales(): List<PlatformLocale> {
        return listOf(JavaPlatformLocale(Locale.getDefault()))
    }

    override fun fromLanguageTag(languageTag: String): PlatformLocale {
        return JavaPlatformLocale(Locale.forLanguageTag(languageTag))
    }
}
