/*
 * Supplies platform locales from Android's default LocaleList, keeping its order of preference and
 * wrapping each entry as a Java-backed locale; tags are parsed with Locale.forLanguageTag.
 */
package app.locale

import android.os.LocaleList
import java.util.Locale

class LocaleListProvider : PlatformLocaleProvider {
    override fun getLocales(): List<PlatformLocale> {
        val list = LocaleList.getDefault()
        val out = mutableListOf<PlatformLocale>()
        for (i in 0 until list.size()) {
            out.add(JavaPlatformLocale(list.get(i)))
        }
        return out
    }

    override fun fromLanguageTag(languageTag: String): PlatformLocale {
        return JavaPlatformLocale(Locale.forLanguageTag(languageTag))
    }
}
