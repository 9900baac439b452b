/*
 * Wraps a Locale so that equality, hashing and text all go through its BCP 47 language tag; two
 * locales that produce the same tag compare equal and hash alike.
 */
package app.defaults

import java.util.Locale

class LocaleWrapper(val locale: Locale) {

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        } else if (other !is LocaleWrapper) {
            return false
        } else if (this === other) {
            return true
        } else {
            val result = locale.toLanguageTag() == other.locale.toLanguageTag()
            return result
        }
    }

    override fun hashCode(): Int {
        return locale.toLanguageTag().hashCode()
    }

    override fun toString(): String {
        return locale.toLanguageTag()
    }
}
