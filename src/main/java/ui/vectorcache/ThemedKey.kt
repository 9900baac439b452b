/*
 * Key built from a theme and a resource id; data-class equality compares both.
 */
package ui.vectorcache

import android.content.res.Resources

internal data class ThemedKey(val theme: Resources.Theme, val id: Int) {
    override fun toString(): String = "Key(theme=$theme, id=$id)"
}
