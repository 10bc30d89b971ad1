/*
 * Adapts a java.util.Locale to PlatformLocale through its BCP 47 language tag.
 */
package app.locale

import java.util.Locale

internal class JavaPlatformLocale(val javaLocale: Locale) : PlatformLocale {
    override fun languageTag(): String = javaLocale.toLanguageTag()
}
