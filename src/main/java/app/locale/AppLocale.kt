/*
 * Wraps a PlatformLocale so that equality, hash code and string form all follow its language tag,
 * so two wrappers with the same tag count as equal.
 */
package app.locale

class AppLocale(val platformLocale: PlatformLocale) {
    fun languageTag(): String {
        return platformLocale.languageTag()
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) { return false }
        if (other !is AppLocale) { return false }
        if (this === other) { return true }
        return languageTag() == other.languageTag();
    }

    override fun hashCode(): Int {
        return languageTag().hashCode()
    }

    override fun toString(): String {
        return languageTag()
    }

    companion object {}
}
